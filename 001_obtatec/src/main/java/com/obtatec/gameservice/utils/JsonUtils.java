/*
 * postData opens a connection, writes the body built by getRequestData and returns the reply text
 * or null. Callers then test the reply with isRequestDataSuccess and can fold several replies into
 * one with mergeRequestResult. optTime and getBoolean read values out of parsed replies. No state
 * is shared between calls, and each request opens and closes its own connection.
 */
package com.obtatec.gameservice.utils;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.utils.JsonConstant;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.net.MyHostnameVerifier;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * The game servers' client: a form POST of the caller's parameters plus the SDK's common ones.
 * A reply counts only when it carries one of the two sign markers
 * (floatwindow JsonConstant.JSON_SIGN / JSON_GAME_HALL_SIGN).
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    /**
     * The limit applies to connecting and to every read, so each single wait is capped at 15
     * seconds, not the whole request.
     */
    private static final int TIMEOUT_MS = 15000;
    /**
     * optTime treats any value below this boundary as seconds.
     */
    private static final long SECONDS_LIMIT = 100000000000L;

    public static String postData(String url) {
        // An empty map means the body carries only the common parameters.
        return postData(url, new HashMap<String, String>());
    }

    /**
     * The reply body, or null when the request failed. Call off the main thread.
     */
    public static String postData(String url, Map<String, String> params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setHostnameVerifier(new MyHostnameVerifier());
            }
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            // setDoOutput must come before getOutputStream. The body stream is closed before the
            // response code is requested.
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = conn.getOutputStream()) {
                // The url is passed along so the serverId field matches the server being called.
                out.write(getRequestData(params, url).getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 200 returns null after logging the url and the code.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils.loge(TAG, LogUtils.getFunctionName() + url + " " + conn.getResponseCode());
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int count;
                // Reads until the end of the stream. The whole body is decoded as UTF-8, whatever
                // charset the reply declares.
                while ((count = in.read(buffer)) > 0) {
                    body.write(buffer, 0, count);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            // Bad urls, timeouts and I/O errors all end here as null, so callers cannot tell them
            // apart from a reply that was not 200.
            LogUtils.loge(TAG, LogUtils.getFunctionName() + url, e);
            return null;
        } finally {
            if (conn != null) {
                // Disconnect runs on every path, including the early null returns.
                conn.disconnect();
            }
        }
    }

    /**
     * The url-encoded body postData sends: the caller's params, then the device's public
     * statistics string, encoded IMEI, account and the server id for this url.
     */
    public static String getRequestData(Map<String, String> params, String url) {
        Map<String, String> all = new LinkedHashMap<String, String>();
        if (params != null) {
            // LinkedHashMap keeps the caller's keys first, in their own order. The common keys are
            // put afterwards, so a caller key with the same name, such as imei, is replaced.
            all.putAll(params);
        }
        all.put("sp", Utils.getPublicStatisArgs(false));
        all.put("imei", Utils.getEncodeIMEI());
        all.put("uname", AccountManager.getAccountName());
        all.put("puuid", AccountManager.getUUID());
        all.put("serverId", TimeUtils.getServerId(url));
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : all.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                // Keys and values are UTF-8 form-encoded and the pairs are joined with &. For
                // example, appList "a,b" becomes appList=a%2Cb.
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(Utils.noNullString(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // If encoding fails, the pairs already built are still returned.
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return body.toString();
    }

    public static boolean hasGameSdkSign(String data) {
        // A plain substring test. The reply is not parsed, so the marker anywhere in the text
        // counts.
        return data != null && data.contains(JsonConstant.JSON_SIGN);
    }

    public static boolean hasGioneeSign(String data) {
        return data != null && data.contains(JsonConstant.JSON_GAME_HALL_SIGN);
    }

    public static boolean isRequestDataSuccess(String data) {
        return hasGameSdkSign(data) || hasGioneeSign(data);
    }

    /**
     * One reply made of the signed results in order: the first one's fields, with the "data"
     * objects of all of them merged (a later key wins). Null when none is signed.
     */
    public static String mergeRequestResult(String[] results) {
        JSONObject merged = null;
        JSONObject mergedData = new JSONObject();
        for (String result : results) {
            // Unsigned results, null included, are skipped entirely. An empty array therefore
            // gives null.
            if (!isRequestDataSuccess(result)) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(result);
                JSONObject data = json.optJSONObject("data");
                if (merged == null) {
                    // The first signed result that parses supplies the top-level fields. Later
                    // results contribute only their data.
                    merged = json;
                }
                if (data != null) {
                    for (Iterator<String> keys = data.keys(); keys.hasNext();) {
                        String key = keys.next();
                        // Later results overwrite equal keys. For example, data {x:1} followed by
                        // {x:2,y:3} merges to {x:2,y:3}.
                        mergedData.put(key, data.get(key));
                    }
                }
            } catch (Exception e) {
                // A signed but unparseable result is logged and skipped, so the next good one can
                // become the base.
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
        if (merged == null) {
            return null;
        }
        try {
            // Replaces the base's own data with the merged object, so a base without data still
            // gets an empty object.
            merged.put("data", mergedData);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
        return merged.toString();
    }

    /**
     * A time in milliseconds; values small enough to be seconds are converted.
     */
    public static long optTime(JSONObject object, String key) {
        long time = object.optLong(key);
        // For example, 1500000000 is below the limit and becomes 1500000000000. A value already in
        // milliseconds passes unchanged, and a missing key gives 0.
        return time < SECONDS_LIMIT ? time * 1000 : time;
    }

    public static boolean getBoolean(String value) {
        // Accepts "true" in any case or exactly "1". Anything else, null included, is false.
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
