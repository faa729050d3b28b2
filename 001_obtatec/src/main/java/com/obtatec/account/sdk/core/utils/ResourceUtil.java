/*
 * Looks up host-app resources by name through the SDK context, so init must have run first.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class ResourceUtil {

    /** The drawable of that name in the host app, or 0. */
    public static int getDrawableId(String name) {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
