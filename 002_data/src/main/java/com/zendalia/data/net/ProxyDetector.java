/*
 * Builds one ProxyConfig in the constructor from the active network. Wi-Fi sets apn to "wifi" and
 * no proxy. On other networks the lowercased extra info chooses between a direct connection and
 * WAP with a fixed proxy. An empty or unknown extra info falls back to the system default proxy
 * host. With no active network the defaults stay: empty strings and isWap false.
 * isNetworkAvailable is a separate static check that the task queue uses.
 */
package com.zendalia.data.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.text.TextUtils;

public class ProxyDetector {
	private ProxyConfig proxyConfig = null;

	public ProxyDetector(Context ctx) {
		initNetworkConfig(ctx);
	}

	private void initNetworkConfig(Context ctx) {
		proxyConfig = new ProxyConfig();
		detectNetworkType(ctx);
	}

	public ProxyConfig getProxyConfig() {
		return proxyConfig;
	}

	private void detectNetworkType(Context ctx) {
		NetworkInfo activeNetworkInfo = ((ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE))
			.getActiveNetworkInfo();
		if (activeNetworkInfo != null && !TextUtils.isEmpty(activeNetworkInfo.getTypeName())) {
			// The type name is lowercased first, so "WIFI" and "wifi" both match.
			if (TextUtils.equals(activeNetworkInfo.getTypeName().toLowerCase(), "wifi")) {
				proxyConfig.apn = "wifi";
				proxyConfig.isWap = false;
				return;
			}
			configureFromExtraInfo(ctx, activeNetworkInfo);
		}
	}

	private void configureFromExtraInfo(Context ctx, NetworkInfo networkInfo) {
		if (!TextUtils.isEmpty(networkInfo.getExtraInfo())) {
			String extraInfo = networkInfo.getExtraInfo().toLowerCase();
			if ((extraInfo.startsWith("cmnet")) || (extraInfo.startsWith("uninet")) || (extraInfo.startsWith("ctnet")) || (extraInfo.startsWith("3gnet"))) {
				proxyConfig.isWap = false;
				proxyConfig.apn = extraInfo;
			} else if ((extraInfo.startsWith("cmwap")) || (extraInfo.startsWith("uniwap")) || (extraInfo.startsWith("3gwap"))) {
				proxyConfig.isWap = true;
				proxyConfig.apn = extraInfo;
				proxyConfig.proxyHost = "10.0.0.172";
				proxyConfig.proxyPort = "80";
			} else if (extraInfo.startsWith("ctwap")) {
				proxyConfig.isWap = true;
				proxyConfig.apn = extraInfo;
				proxyConfig.proxyHost = "10.0.0.200";
				proxyConfig.proxyPort = "80";
			} else {
				configureFromDefaultProxy();
			}
		} else {
			configureFromDefaultProxy();
		}
	}

	private void configureFromDefaultProxy() {
		String defaultHost = Proxy.getDefaultHost();
		if (!TextUtils.isEmpty(defaultHost)) {
			proxyConfig.proxyHost = defaultHost.trim();
			// The two known addresses mark WAP with port 80. Any other host keeps its trimmed
			// value and an empty port, which ProxyHttpClient turns into 80 when the parse fails.
			if (TextUtils.equals("10.0.0.172", proxyConfig.proxyHost)) {
				proxyConfig.isWap = true;
				proxyConfig.proxyPort = "80";
			} else if (TextUtils.equals("10.0.0.200", proxyConfig.proxyHost)) {
				proxyConfig.isWap = true;
				proxyConfig.proxyPort = "80";
			} else {
				proxyConfig.isWap = false;
			}
		} else {
			proxyConfig.isWap = false;
		}
	}

	public static boolean isNetworkAvailable(Context ctx) {
		NetworkInfo info = ((ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (info != null) {
			// This also returns true while the network is still connecting.
			return info.isConnectedOrConnecting();
		}
		return false;
	}
}
