/*
 * Static helpers over android.os.Environment for external storage paths. None of them creates a
 * directory.
 */
package com.obtatec.gameservice.utils;

import android.os.Environment;

/**
 * The SDK's files live in the public external directory "gameservice"; downloaded APKs (the game
 * hall's and recommended games') go to the public Download folder.
 */
public class StorageUtils {
    private static final String HOME_DIR = "gameservice";

    public static boolean isSDCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getSDCardDir() {
        if (!isSDCardMounted()) {
            // Returns null rather than a path when storage is not mounted, so callers must check
            // before building file paths.
            return null;
        }
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String getHomeDirAbsolute() {
        // Unlike getSDCardDir, this does not check the mount state.
        return Environment.getExternalStoragePublicDirectory(HOME_DIR).getAbsolutePath();
    }
}
