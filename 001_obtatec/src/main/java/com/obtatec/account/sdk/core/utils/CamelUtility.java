package com.obtatec.account.sdk.core.utils;

public class CamelUtility {

    /** Lower-case hex of the bytes. */
    public static String hexToString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
