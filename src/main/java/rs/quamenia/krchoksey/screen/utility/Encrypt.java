/*
 * Encrypts a string with RSA under a public key built from a Base64 modulus and exponent held in
 * the method. It uses OAEP padding with SHA-1 and MGF1 through the SpongyCastle provider and
 * returns the ciphertext as Base64 text. Any failure in decoding, key building or encryption is
 * printed and gives a null result.
 */
package rs.quamenia.krchoksey.screen.utility;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

import org.spongycastle.jce.provider.BouncyCastleProvider;

public class Encrypt {

    public String encrypt(String s)
    {
        String sEncryptKeyM="lnLDMeWvFlC55L72F3UQ9aqUGQWnJh4XtjevXSy+1Gkg+/9neJpNdSKpUBTjtLxORO4f1IMJ4t0pPxMXqvXKZA3Vhuj5e2+tt499MJKHBxuK9hRX0E3ptLSNi3OGtq/p/LgMHBggVj9OAeM9KnAZ5YpcKUIA32ODWRubcupgNOd=";
        String sEksponentKeyM="AQAB";

        byte[] mBasedInPrev = null;
        byte[] eBasedInPrev = null;
        BigInteger m = null;
        BigInteger e = null;
        PublicKey key = null;
        KeyFactory fact = null;
        Cipher cipher = null;

        try {

            // DECODE THE BASE64 MODULUS AND EXPONENT VALUES
            mBasedInPrev = Base64.decode(sEncryptKeyM, Base64.DEFAULT);
            eBasedInPrev = Base64.decode(sEksponentKeyM, Base64.DEFAULT);

            // CONVERT THE BINARY DATA TO POSITIVE BIG INTEGERS
            m = new BigInteger(1, mBasedInPrev);
            e = new BigInteger(1, eBasedInPrev);

            System.getProperties().setProperty("com.ibm.crypto.provider.DoRSATypeChecking", "false");

            //GENERATE THE KEY
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
            fact = KeyFactory.getInstance("RSA");
            key = fact.generatePublic(keySpec);

            //USE BouncyCastleProvider TO SUPPORT "RSA/ECB/OAEPWithSHA1AndMGF1Padding" ENCRYPTION
            Security.addProvider(new BouncyCastleProvider());
            cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA1AndMGF1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, key);

            // The plaintext is encoded as UTF-8 first; with OAEP its byte length must fit within
            // the key size less the padding overhead, or doFinal throws and null is returned.
            // Base64.DEFAULT output includes line breaks.
            s= Base64.encodeToString(cipher.doFinal(s.getBytes("UTF-8")), Base64.DEFAULT);
            return s;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }


}
