package com.obtatec.gameservice.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the platform default, so host checks match a plain HttpsURLConnection.
 */
public class MyHostnameVerifier implements HostnameVerifier {
    // Checks the host name against the session using the platform's default verifier.
    public boolean verify(String hostname, SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
