// A stand-in for the rs.cyrpto CryptoLib helper that the app's login handshake and encrypted
// service calls use; written from its callers, not that library's code. Plain JVM only
// (java.security, javax.crypto, java.util.Base64), so a stand-in server can use the same class.
//
// Conventions, shared by both ends:
//  - RSA: 2048-bit key pairs, "RSA/ECB/PKCS1Padding"; keys travel as Base64 of their standard
//    encoding (X.509 for public keys); ciphertext travels as Base64.
//  - AES session key: a string holding the Base64 of the raw key bytes (16, 24 or 32 bytes), as
//    made by genAESKey + keyToBase64String; stringToAESKey turns it back into a key.
//  - AES data: "AES/CBC/PKCS5Padding" with a fresh 16-byte IV per message; the IV travels beside
//    the data as Base64 (createIV), the ciphertext as Base64.
//  - hashString(salt, text): hex of SHA-256 over the UTF-8 bytes of salt followed by text.
// No method throws a checked exception: decryption that fails (wrong key, bad data) gives null;
// other failures throw IllegalStateException.
package rs.cyrpto;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoLib {

    private static final String RSA = "RSA";
    private static final String RSA_TRANSFORMATION = "RSA/ECB/PKCS1Padding";
    private static final String AES = "AES";
    private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int RSA_KEY_BITS = 2048;
    private static final int AES_KEY_BITS = 256;
    private static final int IV_BYTES = 16;

    private static final SecureRandom RANDOM = new SecureRandom();

    /** When true, failures are also printed to System.err. Every caller in the app passes false. */
    private final boolean verbose;

    public CryptoLib(boolean verbose) {
        this.verbose = verbose;
    }

    // ---------------------------------------------------------------- RSA

    /** A new RSA key pair; the public half goes to the server, the private half stays here. */
    public KeyPair genRSAKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(RSA);
            generator.initialize(RSA_KEY_BITS, RANDOM);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw failure(e);
        }
    }

    /** Base64 of the key's standard encoding (X.509 for a public key, the raw bytes for AES). */
    public String keyToBase64String(Key key) {
        return Base64.getEncoder().encodeToString(key.getEncoded());
    }

    /** The public key from keyToBase64String's output (the server's side of the handshake). */
    public PublicKey base64StringToPublicKey(String base64) {
        try {
            byte[] encoded = Base64.getDecoder().decode(base64.trim());
            return KeyFactory.getInstance(RSA).generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw failure(e);
        }
    }

    /** RSA-encrypts the UTF-8 text; Base64 ciphertext (the server's side of the handshake). */
    public String encryptStringRSA(PublicKey publicKey, String text) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw failure(e);
        }
    }

    /** Decrypts Base64 RSA ciphertext to text, or null if it cannot be decrypted with this key. */
    public String decryptStringRSA(PrivateKey privateKey, String base64CipherText) {
        try {
            Cipher cipher = Cipher.getInstance(RSA_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64CipherText));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            report(e);
            return null;
        }
    }

    // ---------------------------------------------------------------- AES

    /** A new random AES session key (the server's side); keyToBase64String gives its string form. */
    public SecretKey genAESKey() {
        try {
            KeyGenerator generator = KeyGenerator.getInstance(AES);
            generator.init(AES_KEY_BITS, RANDOM);
            return generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw failure(e);
        }
    }

    /** The AES key whose raw bytes the string holds in Base64 (the session key string). */
    public SecretKey stringToAESKey(String key) {
        byte[] raw;
        try {
            raw = Base64.getMimeDecoder().decode(key.trim());
        } catch (IllegalArgumentException e) {
            throw failure(e);
        }
        if (raw.length != 16 && raw.length != 24 && raw.length != 32) {
            throw new IllegalStateException("AES key must be 16, 24 or 32 bytes, got " + raw.length);
        }
        return new SecretKeySpec(raw, AES);
    }

    /** A fresh random 16-byte IV as Base64, to be sent beside the data it encrypts. */
    public String createIV() {
        byte[] iv = new byte[IV_BYTES];
        RANDOM.nextBytes(iv);
        return Base64.getEncoder().encodeToString(iv);
    }

    /** AES/CBC-encrypts the UTF-8 text with the key and the Base64 IV; Base64 ciphertext. */
    public String encryptStringAES(SecretKey key, String text, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, ivSpec(iv));
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw failure(e);
        }
    }

    /** Decrypts Base64 AES/CBC ciphertext made with this key and IV, or null if it cannot. */
    public String decryptStringAES(SecretKey key, String base64CipherText, String iv) {
        try {
            Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, ivSpec(iv));
            byte[] plain = cipher.doFinal(Base64.getMimeDecoder().decode(base64CipherText));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            report(e);
            return null;
        }
    }

    private static IvParameterSpec ivSpec(String iv) {
        return new IvParameterSpec(Base64.getMimeDecoder().decode(iv.trim()));
    }

    // ---------------------------------------------------------------- hash

    /** Salted hash of a secret (password, PIN, pattern): hex of SHA-256(salt + text), lower case. */
    public String hashString(String salt, String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((salt + text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw failure(e);
        }
    }

    // ---------------------------------------------------------------- errors

    private void report(Exception e) {
        if (verbose) {
            e.printStackTrace();
        }
    }

    private IllegalStateException failure(Exception e) {
        report(e);
        return new IllegalStateException(e);
    }
}
