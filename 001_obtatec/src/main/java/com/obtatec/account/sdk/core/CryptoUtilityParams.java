/*
 * Immutable bundle of the four strings aesDecryptString takes besides the data, so they can be
 * passed as one value; each field is set once in the constructor.
 */
package com.obtatec.account.sdk.core;

/**
 * What decrypting an encrypted answer of the account server takes (see CryptoUtility).
 */
public class CryptoUtilityParams {
    private final String nonce;
    private final String ts;
    private final String passKey;
    /**
     * Base64 text, which aesDecryptString decodes without line wrapping.
     */
    private final String iv;

    public CryptoUtilityParams(String nonce, String ts, String passKey, String iv) {
        this.nonce = nonce;
        this.ts = ts;
        this.passKey = passKey;
        this.iv = iv;
    }

    public String getNonce() {
        return nonce;
    }

    public String getTs() {
        return ts;
    }

    public String getPassKey() {
        return passKey;
    }

    public String getIv() {
        return iv;
    }
}
