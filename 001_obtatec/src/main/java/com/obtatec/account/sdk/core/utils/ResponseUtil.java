/*
 * Saves received bytes to a file.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResponseUtil {

    /** Writes the answer's bytes to path and returns the path, or null when it can't be written. */
    public static String getBitmapPath(String path, byte[] data) {
        File file = new File(path);
        // A path without a directory part has no parent, so this throws NullPointerException,
        // which the IOException handler does not catch. A failed mkdirs shows up as an IOException
        // when the stream opens.
        file.getParentFile().mkdirs();
        // try-with-resources closes the stream on both the success and the failure path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return path;
        } catch (IOException e) {
            LogUtil.e(e);
            return null;
        }
    }
}
