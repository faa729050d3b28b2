/*
 * Hex encoding of bytes, two digits per byte.
 */
package com.obtatec.account.sdk.core.utils;

public class HexUtility {

    /** Lower-case hex of the bytes. */
    public static String toHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // The mask after the shift drops the byte's sign extension: -1 (0xff) gives "ff", not
            // a negative digit.
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
