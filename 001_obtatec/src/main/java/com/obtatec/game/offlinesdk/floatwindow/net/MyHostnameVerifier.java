/*
 * Hostname verification for HTTPS connections that passes every check to the platform's default
 * verifier, so it accepts exactly the hosts that verifier accepts.
 */
package com.obtatec.game.offlinesdk.floatwindow.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {

    @Override
    public boolean verify(String hostname, SSLSession session) {
        // 使用系统默认的主机名校验
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
