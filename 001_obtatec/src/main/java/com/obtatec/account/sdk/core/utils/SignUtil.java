/*
 * Reads a package's signing certificates through PackageManager and turns them into a string of
 * MD5 digests. Each failure on the way shows a short toast through ToastEnumUtil and ends as "".
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignUtil {
    /**
     * The context whose PackageManager is asked.
     */
    private final Context ctx;

    public SignUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Concatenates the MD5 digest of each signing certificate in the order PackageManager returns
     * them. One certificate gives a single digest; none gives "".
     */
    public String getSign(String packageName) {
        // A null from here, whether for an empty name, a missing package or missing info, shows
        // the "signs is null" toast in addition to the toast for the cause.
        Signature[] signatures = getRawSignature(this.ctx, packageName);
        if ((signatures == null) || (signatures.length == 0)) {
            ToastEnumUtil.builder.displayShort("signs is null");
            return "";
        }
        String signString = "";
        for (Signature sign : signatures) {
            String str = MD5.getMessageDigest(sign.toByteArray());
            signString += str;
        }
        return signString;
    }

    /**
     * Returns null for a null or empty name, an unknown package or null info. Otherwise it returns
     * the package's signatures array.
     */
    private Signature[] getRawSignature(Context context, String packageName) {
        if ((packageName == null) || (packageName.length() == 0)) {
            ToastEnumUtil.builder.displayShort("getSignature, packageName is null");
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try {
            packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                ToastEnumUtil.builder.displayShort("info is null, packageName = " + packageName);
                return null;
            }
        } catch (PackageManager.NameNotFoundException e) {
            ToastEnumUtil.builder.displayShort("NameNotFoundException");
            return null;
        }
        return packageInfo.signatures;
    }
}
