/*
 * Rewrites photo-pick and crop intents to custom actions and adds the boolean extra "gn_crop".
 * isSupport always returns true, so both methods always change the intent they are given.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Intent;

public class GnZoomClipper {

    public static boolean isSupport() {
        return true;
    }

    public static void processPhotoPickIntent(Intent intent) {
        if (!isSupport()) {
            return;
        }

        // Changes the passed intent in place; any earlier action is replaced.
        intent.setAction("android.intent.action.GN_GET_CONTENT");
        intent.putExtra("gn_crop", true);
    }

    public static void processCropIntent(Intent intent) {
        if (!isSupport()) {
            return;
        }

        intent.setAction("com.android.camera.action.GNCROP");
        intent.putExtra("gn_crop", true);
    }

}
