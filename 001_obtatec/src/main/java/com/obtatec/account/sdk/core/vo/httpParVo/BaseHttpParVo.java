/*
 * Base of every request body: a subclass supplies a path and its fields, and the base supplies the
 * host, the address and, through signMac, the Authorization header. GSPAutoLoginHttpParVo calls
 * signMac from its constructor after setting its own fields.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

import android.util.Base64;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * A request to the account server: the fields of a subclass are its JSON body (GsonUtil leaves
 * out host, headerParams and pk), getUrl its address. Requests made for a user are signed with
 * his pass key (MAC authorization), so the key itself is never sent.
 */
public abstract class BaseHttpParVo {
    private String host = "https://accounts.example";
    /**
     * Null until signMac succeeds.
     */
    private Map<String, String> headerParams;

    /** The path on the account server, e.g. "/api/gsp/autologin". */
    protected abstract String getPath();

    public String getUrl() {
        return host + getPath();
    }

    public Map<String, String> getHeaderParams() {
        return headerParams;
    }

    /**
     * Adds the header Authorization: MAC id="u",ts="..",nonce="..",mac="..", where mac is the
     * Base64 HMAC-SHA1, keyed with the pass key, of ts, nonce, POST, path and host, one per line.
     * Without a user or key nothing is added.
     */
    protected void signMac(String u, String pk) {
        if (u == null || pk == null) {
            return;
        }
        try {
            // Seconds, not milliseconds.
            String ts = String.valueOf(System.currentTimeMillis() / 1000);
            // A random 64-bit value in hex, up to 16 digits, so two requests in the same second
            // still sign different text.
            String nonce = Long.toHexString(new SecureRandom().nextLong());
            // With the default host and the auto-login path, this joins ts, nonce, "POST",
            // "/api/gsp/autologin" and "accounts.example", each followed by a newline; the scheme
            // is stripped from the host.
            String text = ts + "\n" + nonce + "\nPOST\n" + getPath() + "\n" + host.replaceFirst("^https?://", "") + "\n";
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(pk.getBytes("utf-8"), "HmacSHA1"));
            String sign = Base64.encodeToString(mac.doFinal(text.getBytes("utf-8")), Base64.NO_WRAP);
            // The map is created only after signing succeeds, so an exception leaves headerParams
            // as it was.
            headerParams = new HashMap<String, String>();
            headerParams.put("Authorization", "MAC id=\"" + u + "\",ts=\"" + ts + "\",nonce=\"" + nonce
                    + "\",mac=\"" + sign + "\"");
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
