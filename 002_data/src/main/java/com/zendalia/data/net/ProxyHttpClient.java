/*
 * A DefaultHttpClient configured per instance from ProxyDetector. A non-empty proxy host becomes
 * the default route proxy. Connect and read timeouts are 180000 ms, the socket buffer is 8 KB, the
 * user agent is set when one is given, and Expect: 100-continue is turned off. Each instance is
 * for one use: release shuts down its connection manager, and finalize logs the stored creation
 * exception if release was never called.
 */
package com.zendalia.data.net;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendalia.data.util.Logger;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ProxyHttpClient extends DefaultHttpClient {

	private static final Logger log = Logger.getInstance("NetworkProxyHttpClient");

	private boolean isWapNetwork = false;
	private String proxyHost = "";
	private String proxyPort = "";

	/**
	 * Stays non-null until release, so it serves as the released flag and keeps the stack trace of
	 * where the client was created for the leak log.
	 */
	private RuntimeException creationTrace;

	public ProxyHttpClient(Context ctx, String userAgent) {
		super();

		creationTrace = new IllegalStateException("NetworkProxyHttpClient created and never closed");

		ProxyConfig proxyConfig = (new ProxyDetector(ctx)).getProxyConfig();
		isWapNetwork = proxyConfig.isWap;
		proxyHost = proxyConfig.proxyHost;
		proxyPort = proxyConfig.proxyPort;
		log.debug("mIsWapNetwork=" + isWapNetwork + ";mProxyHost=" + proxyHost + ";mProxyPoint=" + proxyPort);
		if (!TextUtils.isEmpty(proxyHost)) {
			Integer port = 80;
			try {
				// An empty or non-numeric port, such as "" from a default proxy host, throws here
				// and falls back to 80.
				port = Integer.valueOf(proxyPort);
			} catch (Exception e) {
				port = 80;
			}
			HttpHost proxy = new HttpHost(proxyHost, port.intValue());
			getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// 180000 ms is three minutes, for both connecting and waiting on socket reads.
		HttpConnectionParams.setConnectionTimeout(getParams(), 180000);
		HttpConnectionParams.setSoTimeout(getParams(), 180000);
		HttpConnectionParams.setSocketBufferSize(getParams(), 8192);
		if (!TextUtils.isEmpty(userAgent))
			HttpProtocolParams.setUserAgent(getParams(), userAgent);
	}

	public HttpResponse executeRequest(HttpUriRequest request) throws ClientProtocolException, IOException {
		try {
			return execute(request);
		} catch (NullPointerException e) {
			// report an NPE from the client as a protocol error
			throw new ClientProtocolException(e);
		}
	}

	public void release() {
		// The guard makes a second release call do nothing instead of shutting down again.
		if (creationTrace != null) {
			getConnectionManager().shutdown();
			creationTrace = null;
		}
	}

	@Override
	protected HttpParams createHttpParams() {
		// The superclass calls this when it first builds its params, so turning off
		// Expect-continue here applies to every request this client sends.
		HttpParams params = super.createHttpParams();
		HttpProtocolParams.setUseExpectContinue(params, false);
		return params;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (creationTrace != null)
			Log.e("NetworkProxyHttpClient", "Leak found", creationTrace);
	}
}
