/*
 * Stand-in for the pay plug-in host: the part of the outside platform that checks for and installs
 * the wallet plug-in (the app com.obtatec.gsp). It checks the device's installed packages for real;
 * it has no plug-in APK to install, so an install of a missing plug-in fails.
 */
package com.obtatec.gsp.service;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;

import java.util.ArrayList;
import java.util.List;

public abstract class GnCommplatformImplForBase extends GnCommplatform {

    /** The wallet plug-in's package and the version this SDK was built with. */
    private static final String PLUGIN_PACKAGE = "com.obtatec.gsp";
    private static final String PLUGIN_VERSION = "4.0.5.t";

    /** True when every configured component is installed on the device. */
    public boolean checkInstanllState(Activity activity) {
        for (List<GnComponentConfigData> list : getGnComponentConfigDataList(activity)) {
            for (GnComponentConfigData data : list) {
                try {
                    activity.getPackageManager().getPackageInfo(data.packageName, 0);
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public List<GnComponentConfigData>[] getGnComponentConfigDataList(Activity activity) {
        GnComponentConfigData wallet = new GnComponentConfigData();
        wallet.packageName = PLUGIN_PACKAGE;
        wallet.currentVersion = PLUGIN_VERSION;
        List<GnComponentConfigData> list = new ArrayList<GnComponentConfigData>();
        list.add(wallet);
        return new List[] { list };
    }

    /** Nothing can be installed here: done when already installed, else the install fails. */
    public void install(Activity activity, IGnInstallListener listener, boolean auto) {
        if (checkInstanllState(activity)) {
            listener.onComplete();
        } else {
            listener.onError(new Exception("plug-in not installed, " + listener.getPackages().size()
                    + " package(s) to install, no installer available"));
        }
    }
}
