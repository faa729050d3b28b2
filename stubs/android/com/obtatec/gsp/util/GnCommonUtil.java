/*
 * Stand-in for the pay plug-in host's file helper: copies a component's APK bundled in the assets
 * (<package>.apk) to the app's files. This project bundles none, so it gives null.
 */
package com.obtatec.gsp.util;

import android.app.Activity;

import com.obtatec.gsp.data.GnComponentConfigData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class GnCommonUtil {

    public static File copyApk(Activity activity, GnComponentConfigData data) {
        String name = data.packageName + ".apk";
        File file = new File(activity.getFilesDir(), name);
        try (InputStream in = activity.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0;) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
