/*
 * Mutable record whose public fields start as false, zero or empty strings rather than null.
 */
package com.zendalia.data.model.app;

/**
 * 已安装应用信息
 */
public class AppInfo {
	public boolean isSystemApp = false;
	public int versionCode = 0;
	public String versionName = "";
	public String packageName = "";
	public String appName = "";
	public String signatureMd5 = "";
}
