/*
 * Derives identifying values for an installed package from its PackageInfo: the label, an MD5 of
 * the APK file, and one MD5 covering all signing certificates. Each certificate is hashed to
 * lowercase hex and reformatted as colon-separated uppercase pairs. The results are then sorted,
 * joined and hashed again via Utils.getStringMd5. shouldInstall separately gates installing a
 * package by name.
 */
package com.obtatec.gameservice.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.obtatec.gameservice.CommonApplication;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;

public class WashUtils {
    
    public static String getAppName(PackageInfo pkgInfo) {
        Context context = CommonApplication.getInstance().getApplicationContext();
        PackageManager packageManager = context.getPackageManager();
        return (String)packageManager.getApplicationLabel(pkgInfo.applicationInfo);
    }

    public static String getApkMd5(PackageInfo pkgInfo) {
        File file = new File(pkgInfo.applicationInfo.sourceDir);
        return Utils.getFileMd5(file);
    }

    public static String getSignMd5(PackageInfo pkgInfo) {
        String signMd5 = "";
        Signature[] signatures = pkgInfo.signatures;
        // A null signature array gives "", and so does an empty one, since signMd5 keeps its
        // initial value.
        if (null == signatures) {
            return "";
        }
        if (signatures.length > 0) {
            signMd5 = getMultiSignatureMd5(signatures);
        }
        return signMd5;
    }

    private static String getMultiSignatureMd5(Signature[] signatures) {
        ArrayList<String> signMd5Array = new ArrayList<String>(signatures.length);
        for (Signature signature : signatures) {
            signMd5Array.add(getSignatureFormatMd5(signature));
        }
        // Sorting makes the combined hash independent of the order in which the certificates
        // appear.
        Collections.sort(signMd5Array);
        StringBuilder signMd5s = new StringBuilder();
        for (int i = 0; i < signMd5Array.size(); i++) {
            signMd5s.append(signMd5Array.get(i));
        }
        return Utils.getStringMd5(signMd5s.toString());
    }

    private static String getSignatureFormatMd5(Signature signature) {
        String signMd5 = getMessageDigest(signature.toByteArray());
        return formatMd5(signMd5);
    }

    private static String getMessageDigest(byte[] data) {
        char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            MessageDigest digester = MessageDigest.getInstance("MD5");
            digester.update(data);
            byte[] digest = digester.digest();
            int length = digest.length;
            char[] hexChars = new char[length * 2];
            int k = 0;
            for (int j = 0; j < length; j++) {
                // Each byte maps to two hex chars. Because >>> binds tighter than &, the first
                // index is the high nibble: byte 0xA3 (-93 as an int) gives 'a' then '3'. k
                // advances by two per byte.
                int b = digest[j];
                int n = k + 1;
                hexChars[k] = hexDigits[(0xF & b >>> 4)];
                k = n + 1;
                hexChars[n] = hexDigits[(b & 0xF)];
            }
            return new String(hexChars);
        } catch (Exception e) {
        }
        // Reached only when MD5 is unavailable; formatMd5 turns the resulting null into "".
        return null;
    }

    @SuppressLint("DefaultLocale")
    private static String formatMd5(String signMd5) {
        if (TextUtils.isEmpty(signMd5)) {
            return "";
        }
        char[] signMd5Chars = signMd5.toUpperCase().toCharArray();
        StringBuilder signMd5SB = new StringBuilder();
        // Reads characters in pairs, so "a3f0" becomes "A3:F0"; the 32-char MD5 hex always has
        // even length.
        for (int i = 0; i < signMd5Chars.length; i += 2) {
            if (0 != i) {
                signMd5SB.append(":");
            }
            signMd5SB.append(signMd5Chars[i]);
            signMd5SB.append(signMd5Chars[i + 1]);
        }
        return signMd5SB.toString();
    }

    public static boolean shouldInstall(String pkgName) {
        if (!Utils.permitSilentInstall(pkgName)) {
            return false;
        }
        PackageInfo packageInfo = Utils.getPackageInfoByName(pkgName);
        if (null == packageInfo) {
            return false;
        }
        // The result is true only when installing is permitted for pkgName, its package info is
        // found, and it is not the package of the top activity.
        String topPkgName = Utils.getTopActivityPkgName();
        return !pkgName.equals(topPkgName);
    }
}
