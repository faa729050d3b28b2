/*
 * Reversible Base64, not encryption: both directions pass null through, and NO_WRAP keeps the
 * output on one line.
 */
package com.obtatec.account.sdk.core.utils;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * The form the pass key is kept in (the store, the provider's encrypedpk column): Base64 of its
 * UTF-8 bytes.
 */
public class PassKeyUtil {
    private static final Charset UTF8 = Charset.forName("utf-8");

    public static String encodePasskey(String passKey) {
        if (passKey == null) {
            return null;
        }
        return Base64.encodeToString(passKey.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String decodePasskey(String encoded) {
        if (encoded == null) {
            return null;
        }
        // Text that is not valid Base64 makes Base64.decode throw IllegalArgumentException, which
        // reaches the caller.
        return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF8);
    }
}
