/*
 * Stand-in for the pay plug-in host's record of a package ready to install.
 */
package com.obtatec.gsp.data;

public class GnInstanllPackageInfo {
    public final String packageName;
    public final String versionName;
    public final String filePath;

    public GnInstanllPackageInfo(String packageName, String versionName, String filePath) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.filePath = filePath;
    }
}
