/*
 * Mutable holder for the detected APN, proxy host and port strings, and WAP flag.
 */
package com.zendalia.data.net;

public class ProxyConfig {
	public String apn = "";
	public String proxyHost = "";
	public String proxyPort = "";
	public boolean isWap = false;

	public ProxyConfig() {

	}
}
