/*
 * Hex MD5 digest, joining CryptoUtility.md5 with HexUtility.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.CryptoUtility;

public class MD5 {

    /** MD5 of the bytes as lower-case hex. */
    public static String getMessageDigest(byte[] data) {
        return HexUtility.toHexString(CryptoUtility.md5(data));
    }
}
