package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public class SignUtil {
    private final Context ctx;

    public SignUtil(Context ctx) {
        this.ctx = ctx;
    }

    /**
     * Concatenates the MD5 digest of each signing certificate in the order PackageManager returns
     * them. One certificate gives a single digest; none gives "".
     */
    public String getSign(String paramString) {
        Signature[] arrayOfSignature = getRawSignature(this.ctx, paramString);
        if ((arrayOfSignature == null) || (arrayOfSignature.length == 0)) {
            ToastEnumUtil.builder.displayShort("signs is null");
            return "";
        }
        String signString = "";
        for (Signature sign : arrayOfSignature) {
            String str = MD5.getMessageDigest(sign.toByteArray());
            signString += str;
        }
        return signString;
    }

    /**
     * Each failure shows a short toast and returns null.
     */
    private Signature[] getRawSignature(Context paramContext, String paramString) {
        if ((paramString == null) || (paramString.length() == 0)) {
            ToastEnumUtil.builder.displayShort("getSignature, packageName is null");
            return null;
        }
        PackageManager localPackageManager = paramContext.getPackageManager();
        PackageInfo localPackageInfo;
        try {
            localPackageInfo = localPackageManager.getPackageInfo(paramString, PackageManager.GET_SIGNATURES);
            if (localPackageInfo == null) {
                ToastEnumUtil.builder.displayShort("info is null, packageName = " + paramString);
                return null;
            }
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            ToastEnumUtil.builder.displayShort("NameNotFoundException");
            return null;
        }
        return localPackageInfo.signatures;
    }
}
