/*
 * Holds server-supplied support and feedback settings in static fields. init restores them from
 * the JSON reply last saved in preferences. startCheck, at most once a day through CoolChecker,
 * posts the saved data version. When the reply parses, it applies it and saves both the raw reply
 * and its version for the next init and request. The getters read the static fields, which keep
 * their defaults until some parse succeeds.
 */
package com.obtatec.gameservice.common;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONObject;

public class ServerConfig {
    private static final String SERVER_CONFIG_TIMEKEY = "server_config";
    private static final String SERVER_CONFIG_VERSION = "server_config_version";
    private static final String SERVER_CONFIG_DATA = "server_config_data";
    /**
     * parseData returns this for empty or unparsable input, and onCheckSuccess treats it as the
     * sign not to save a reply.
     */
    private static final String DEFAULT_VERSION = "-1";
    private static final String USE_WANKA_DATA = "1";
    private static final String USE_GIONEE_DATA = "2";
    private static final String CUSTOMER_SERVICE_PHONE = "cuphone";
    private static final String CUSTOMER_SERVICE_QQ = "cuQQ";
    private static final String CUSTOMER_SERVICE_WORK_TIME = "cuWorkTime";
    private static final String CUSTOMER_WECHAT = "cuWechat";
    private static final String STRATEGY_SOURCE = "strategySource";
    private static final String FEEDBACK_CONTENT_HINT = "feedbackContentHint";
    private static final String FEEDBACK_HAS_FAQ = "feedbackHasFAQ";
    
    private static String sCustomerServicePhone = "";
    private static String sCustomerServiceQQ = "";
    private static String sCustomerServiceWorkTime = "";
    private static String sCustomerServiceWechat = "";
    /**
     * Matches the parseData fallback for a missing strategySource, so isUseWanKaStrategy stays
     * false until the server sends "1".
     */
    private static String sStrategySource = USE_GIONEE_DATA;
    private static String sFeedbackContentHint = "";
    private static boolean sHasFeedbackFAQ = true;

    public static void init() {
        String data = PreferenceManager.getString(SERVER_CONFIG_DATA);
        parseData(data);
    }
    
    public static void startCheck() {
        CoolChecker checker = new CoolChecker(SERVER_CONFIG_TIMEKEY) {
            @Override
            protected String getDataFromNet() {
                // Sends the version saved with the last accepted reply.
                String version = PreferenceManager.getString(SERVER_CONFIG_VERSION);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("dataVersion", version);
                return JsonUtils.postData("http://game-api.example/Api/Local_Index/ServerConfig?", map);
            }
            
            @Override
            protected void onCheckSuccess(String data) {
               String version = parseData(data);
               // A reply that failed to parse leaves the saved data and version untouched, so init
               // keeps restoring the last good configuration.
               if (! version.equals(DEFAULT_VERSION)) {
                   PreferenceManager.putString(SERVER_CONFIG_DATA, data);
                   PreferenceManager.putString(SERVER_CONFIG_VERSION, version);
                   sendStatis();
               }
            }
        };
        checker.start();
    }

    private static String parseData(String data) {
        if (TextUtils.isEmpty(data)) {
            return DEFAULT_VERSION;
        }
        try {
            // getJSONObject and getString throw when data or dataVersion is missing, before any
            // field is assigned. A failed parse therefore keeps the previous values and returns
            // DEFAULT_VERSION.
            JSONObject object = new JSONObject(data);
            JSONObject jsonObject = object.getJSONObject("data");
            // dataVersion is read from the top-level object, not from data.
            String version = object.getString("dataVersion");
            String customerServicePhone = jsonObject.optString(CUSTOMER_SERVICE_PHONE);
            String customerServiceQQ = jsonObject.optString(CUSTOMER_SERVICE_QQ);
            String customerServiceWorkTime = jsonObject.optString(CUSTOMER_SERVICE_WORK_TIME);
            // Absent keys fall back: strategySource to "2" and feedbackHasFAQ to "true". Other
            // fields become empty strings.
            String strategySource = jsonObject.optString(STRATEGY_SOURCE, USE_GIONEE_DATA);
            String feedbackContentHint = jsonObject.optString(FEEDBACK_CONTENT_HINT);
            String customerServiceWechat = jsonObject.optString(CUSTOMER_WECHAT);
            String hasFeedbackFAQ = jsonObject.optString(FEEDBACK_HAS_FAQ, "true");
            sCustomerServicePhone = customerServicePhone;
            sCustomerServiceQQ = customerServiceQQ;
            sCustomerServiceWorkTime = customerServiceWorkTime;
            sStrategySource = strategySource;
            sFeedbackContentHint = feedbackContentHint;
            sCustomerServiceWechat = customerServiceWechat;
            sHasFeedbackFAQ= JsonUtils.getBoolean(hasFeedbackFAQ);
            return version;
        } catch (Exception e) {
            return DEFAULT_VERSION;
        }
    }

    private static void sendStatis() {
    }

    /**
     * 获取微游戏客服电话号码
     * @return         电话号码      如果没有则返回空字符串
     */
    public static String getServicePhoneNum() {
        // Returns the stored value only when Utils.isTextAllNum accepts it, so a non-numeric value
        // from the server shows as empty.
        return Utils.isTextAllNum(sCustomerServicePhone) ? sCustomerServicePhone : "";
    }
    
    public static String getCustomerServiceQQ() {
        return Utils.isTextAllNum(sCustomerServiceQQ) ? sCustomerServiceQQ : "";
    }
    
    public static String getWechatAccount() {
        // The literal text "null" is treated like an empty value.
        if(TextUtils.isEmpty(sCustomerServiceWechat) || "null".equals(sCustomerServiceWechat)){
            return "";
        }
        return sCustomerServiceWechat;
    }
    
    /**
     * 获取微游戏客服工作时间
     * @return         工作时间    如果没有则返回空字符串
     */
    public static String getServiceWorkTime() {
        // Returned without the numeric check the two getters above apply.
        return sCustomerServiceWorkTime;
    }
    
    public static boolean isUseWanKaStrategy() {
        return sStrategySource.equalsIgnoreCase(USE_WANKA_DATA);
    }
    
    public static boolean hasFeedbackFAQ() {
        return sHasFeedbackFAQ;
    }
    
    public static String getFeedbackContentHint() {
        return sFeedbackContentHint;
    }
}
