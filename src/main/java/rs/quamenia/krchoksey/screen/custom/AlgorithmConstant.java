/*
 * Pairs each constant with a cipher transformation string; toString returns that string instead of
 * the constant name.
 */
package rs.quamenia.krchoksey.screen.custom;

public enum AlgorithmConstant {
    RSAENCRYPTION("RSA/ECB/PKCS1Padding"),
    AESENCRYTPION("PBEWITHMD5AND256BITAES-CBC-OPENSSL");
    private String algorithm;

    AlgorithmConstant(String algorithm)
    {
        this.algorithm = algorithm;
    }

    @Override
    public String toString() {
        return algorithm;
    }
}
