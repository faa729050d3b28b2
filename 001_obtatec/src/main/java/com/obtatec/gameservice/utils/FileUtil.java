/*
 * Copies one file's bytes to another path and reports success as a boolean instead of throwing.
 */
package com.obtatec.gameservice.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    public static boolean copyFile(File src, File dst) {
        // A null argument, a directory or a missing source fails at once without touching dst.
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            // Missing parent folders are created. If that fails, opening dst throws and the method
            // returns false.
            parent.mkdirs();
        }
        // An existing dst is overwritten. Both streams are closed on every path, error included.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            LogUtils.loge("FileUtil", LogUtils.getFunctionName(), e);
            return false;
        }
    }
}
