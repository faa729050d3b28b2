/*
 * Finds the zip end record of the installed APK by scanning backwards from the end of the file,
 * and returns its comment as trimmed UTF-8 text.
 */
package com.obtatec.gsp.util;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Reads the channel written into the comment of the APK's zip file.
 */
public class ApkCommentReader {
    private static final int END_HEADER_SIZE = 22;
    private static final int END_SIGNATURE = 0x06054b50;

    /**
     * The comment of the zip end-of-central-directory record of the installed APK; "" when there is
     * none or the file can't be read.
     */
    public static String readApkCommentInfo(Context context) {
        try (RandomAccessFile file = new RandomAccessFile(context.getPackageCodePath(), "r")) {
            long length = file.length();
            // A comment is at most 0xFFFF bytes long, so the record starts no earlier than this
            // point. A file under 22 bytes skips the loop and gives "".
            long stop = Math.max(0, length - END_HEADER_SIZE - 0xFFFF);
            for (long pos = length - END_HEADER_SIZE; pos >= stop; pos--) {
                file.seek(pos);
                // Zip fields are little-endian while readInt reads big-endian, hence reverseBytes.
                if (Integer.reverseBytes(file.readInt()) != END_SIGNATURE) {
                    continue;
                }
                file.seek(pos + END_HEADER_SIZE - 2);
                int commentLength = Short.reverseBytes(file.readShort()) & 0xFFFF;
                // Rejects a signature that happens to lie inside the comment bytes. Example:
                // length 1000 and a record at 968 with comment length 10 give 968 + 22 + 10 =
                // 1000, and readFully then reads from 990.
                if (pos + END_HEADER_SIZE + commentLength != length) {
                    continue;
                }
                byte[] comment = new byte[commentLength];
                file.readFully(comment);
                return new String(comment, StandardCharsets.UTF_8).trim();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
