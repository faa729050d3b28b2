/*
 * Stand-in for the pay plug-in host's install callback that carries the packages to install.
 */
package com.obtatec.gsp.service.account.sdk.listener;

import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnBaseInstallListener;

import java.util.List;

public abstract class IGnInstallListener extends GnBaseInstallListener {

    private final List<GnInstanllPackageInfo> mPackages;

    public IGnInstallListener(List<GnInstanllPackageInfo> packages) {
        mPackages = packages;
    }

    public List<GnInstanllPackageInfo> getPackages() {
        return mPackages;
    }
}
