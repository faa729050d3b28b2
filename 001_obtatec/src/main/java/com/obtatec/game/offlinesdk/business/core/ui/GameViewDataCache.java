/*
 * Keeps a static string cache in a private SharedPreferences file, wiped whenever the stored SDK
 * version differs from the current one. init must run before any other method because sPre is null
 * until then.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.utils.Utils;

public class GameViewDataCache {
    private static SharedPreferences sPre;
    private static final String GAME_LIST_DATA = "game_list_data";
    private static final String CLIENT_VERSION = "client_version";

    public static void init(Context context) {
        sPre = context.getSharedPreferences(GAME_LIST_DATA, Context.MODE_PRIVATE);
        checkVersion();
    }

    private static void checkVersion() {
        String curVersion = Utils.getGameSdkVersion();
        String oldVersion = getString(CLIENT_VERSION, "");

        // A missing stored version differs from the current one too, so a first run also clears
        // and stores it.
        if (!curVersion.equals(oldVersion)) {
            clear();
            putString(CLIENT_VERSION, curVersion);
        }
    }

    public static void clear() {
        // apply writes to disk in the background; the in-memory values change at once.
        sPre.edit().clear().apply();
    }

    public static void remove(String key) {
        sPre.edit().remove(key).apply();
    }

    public static void putString(String key, String value) {
        sPre.edit().putString(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return sPre.getString(key, defValue);
    }
}
