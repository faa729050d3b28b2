/*
 * Stand-in for the pay plug-in host's component record (one plug-in package).
 */
package com.obtatec.gsp.data;

public class GnComponentConfigData {
    public String packageName;
    public String currentVersion;
}
