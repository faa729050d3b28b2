/*
 * Wraps one private SharedPreferences file. init must run before any other method, because every
 * accessor uses sPre and throws NullPointerException while it is unset.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceManager {

    private static SharedPreferences sPre;
    private static final String SDK_PREF = "sdk_pref";

    public static void init(Context context) {
        // Calling init again simply rebinds to the same named file.
        sPre = context.getSharedPreferences(SDK_PREF, Context.MODE_PRIVATE);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards already sees the new value.
        sPre.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "", never null.
        return sPre.getString(key, "");
    }

    public static void putLong(String key, long value) {
        sPre.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return sPre.getLong(key, defValue);
    }

    /**
     * Stores a check time moved back by a random 0-4 hours, so the daily checks of many clients
     * don't all fall at the same moment.
     */
    public static void putHashTime(String key, long time) {
        putLong(key, time - Utils.getRandomTimeMs());
    }
}
