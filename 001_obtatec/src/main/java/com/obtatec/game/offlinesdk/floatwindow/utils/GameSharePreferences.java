/*
 * Keeps the float window's settings as key/value pairs in one private preferences file, which is
 * reached through a single instance made on first use and bound to the application context. Writes
 * go through apply, so they return before the value reaches disk. Reads give the caller's default
 * when a key is absent.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.CommonApplication;

/**
 * The float window's settings, in one preferences file of the application.
 */
public class GameSharePreferences {
    private static final String PREF_NAME = "game_float_pref";
    private static GameSharePreferences sInstance;
    private final SharedPreferences mPre;

    private GameSharePreferences(Context context) {
        mPre = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls make only one instance. CommonApplication must
     * already be set up before the first call.
     */
    public static synchronized GameSharePreferences getInstance() {
        if (sInstance == null) {
            sInstance = new GameSharePreferences(CommonApplication.getInstance().getApplicationContext());
        }
        return sInstance;
    }

    public void putBoolean(String key, boolean value) {
        mPre.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPre.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        mPre.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPre.getString(key, defValue);
    }
}
