/*
 * Static helpers that judge HTTP replies: whether a content type is acceptable, whether the
 * device's mobile APN is "cmwap", whether JSON text has a key, and whether a reply map carries
 * error code 1011. A null content type counts as acceptable only on a cmwap mobile connection.
 */
package com.obtatec.account.sdk.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.util.Map;

import org.json.JSONObject;

public class HttpUtil {

    /**
     * Accepts octet-stream, XML and WML by prefix, and JSON anywhere in the header. For example,
     * "text/html; charset=utf-8" gives false.
     */
    public static boolean checkContentType(String contentType) {
        if (null == contentType) {
            if (isCMWAP()) {
                return true;
            }
            return false;
        }
        if (contentType.startsWith("application/octet-stream")
                || contentType.contains("application/json")
                || contentType.startsWith("text/xml")
                || contentType.startsWith("text/vnd.wap.wml")) {
            return true;
        }
        return false;
    }

    /**
     * Same test as checkContentType except that JSON types are not matched. For example,
     * "application/json" gives true from checkContentType but false here.
     */
    public static boolean contentTypeIsWrong(String contentType) {
        if (null == contentType) {
            if (isCMWAP()) {
                return true;
            }
            return false;
        }
        if (contentType.startsWith("application/octet-stream")
                || contentType.startsWith("text/xml")
                || contentType.startsWith("text/vnd.wap.wml")) {
            return true;
        }
        return false;
    }

    /**
     * Reads the extra info of the mobile network and matches it exactly and case-sensitively
     * against "cmwap". For example, "CMWAP" gives false.
     */
    public static boolean isCMWAP() {
        String currentAPN = "";
        ConnectivityManager conManager = (ConnectivityManager)GNAccountSDKApplication.getInstance().getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // devices without a mobile network have no such info
        if (info == null) {
            return false;
        }
        currentAPN = info.getExtraInfo();
        if (null != currentAPN && !"".equals(currentAPN)) {
            if ("cmwap".equals(currentAPN)) {
                LogUtil.e("Current APN is CMWAP");
                return true;
            }
            return false;
        }
        return false;
    }

    public static boolean hasKey(String content, String key) {
        try {
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            JSONObject object = new JSONObject(content);
            return object.has(key);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public static boolean responseIsEmpty(Map<String, String> response) {
        return null == response || response.isEmpty();
    }

    public static boolean responseIsNotEmpty(Map<String, String> response) {
        return !responseIsEmpty(response);
    }


    /**
     * Returns 9999 when "r" is missing or is not an integer string. For example, {"r":"1011"}
     * gives 1011 and {"r":"x"} gives 9999.
     */
    public static int getErrorCode(JSONObject jo) {
        int status = 9999;
        try {
            status = Integer.parseInt(jo.getString("r"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    /**
     * True only when the map's "content" entry is JSON whose "r" parses to 1011. A content string
     * that is not JSON makes the constructor throw out of this method.
     */
    public static boolean resultIsERROR_1011(Map<String, String> response) throws Exception{
        boolean result = false;
        if(responseIsNotEmpty(response) && response.containsKey("content")){
            if(response.get("content") != null){
                if(new JSONObject(response.get("content")).has("r")){
                    if (HttpUtil.getErrorCode((new JSONObject(response.get("content")))) == 1011) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }
}
