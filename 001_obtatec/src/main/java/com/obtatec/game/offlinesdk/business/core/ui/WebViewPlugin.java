/*
 * Serves JavaScript bridge requests named by "gamehall." action strings, which come with a JSON
 * argument. onEvent performs side-effecting actions, such as opening a page, a toast, the dialer,
 * copying to the clipboard or sending statistics, and reports whether it handled the action.
 * getValue answers queries as strings, for example login, network, storage, account or server-id,
 * with JSON text for structured answers. All JSON reads go through getJsonValue, so missing fields
 * become empty strings instead of exceptions.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;

import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.StorageUtils;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewPlugin {

    public static final String ACTION_SHARE = "gamehall.share";// 分享功能
    private static final String ACTION_WELFARE = "gamehall.welfare";// 跳转到Web原声活动界面
    private static final String ACTION_ISLOGIN = "gamehall.islogin";// 判断用户是否登陆
    private static final String ACTION_HAS_NETWORK = "gamehall.hasnetwork";// 判断用户是否联网
    private static final String ACTION_ISWIFI = "gamehall.iswifi";// 判断用户是否使用数据流量
    private static final String ACTION_ISMOUNT = "gamehall.ismount";// 判断SD卡是否挂载
    private static final String ACTION_ACCOUNT_INFO = "gamehall.account.info";// 获取账号相关信息
    private static final String ACTION_SERVER_ID = "gamehall.getserverid";// 根据url获取serverId
    private static final String ACTION_ALERT = "gamehall.alert";// 弹出指定内容的Toast
    private static final String ACTION_DIAL = "gamehall.dial";// 传递指定号码到拨号界面
    private static final String ACTION_COPY = "gamehall.copy";// 复制到剪贴板
    private static final String ACTION_SEND_STATIS = "gamehall.sendstatis";// 发送统计信息

    /**
     * Returns false for any action it does not handle, including ACTION_SHARE, so the caller can
     * try other handlers. ACTION_WELFARE is matched case-sensitively; the others ignore case.
     */
    public static boolean onEvent(final String action, Activity activity, JSONObject data) {
        boolean isExecutedAction = true;
        if (ACTION_WELFARE.equals(action)) {
            String url = "http://portal.example/client/activity/index";
            GameActivityUtils.goToWebviewActivity(activity, url, GameSdkR.string.zzz_event, true);
        } else if (ACTION_ALERT.equalsIgnoreCase(action)) {
            String text = getJsonValue(data, "alertStr");
            ToastUtils.showLimited(text);
        } else if (ACTION_DIAL.equalsIgnoreCase(action)) {
            String phoneNum = getJsonValue(data, "phoneNum");
            GameActivityUtils.goToDialPlate(activity, phoneNum);
        } else if (ACTION_COPY.equalsIgnoreCase(action)) {
            copy(data);
        } else if (ACTION_SEND_STATIS.equalsIgnoreCase(action)) {
            sendStatis(data);
        } else {
            isExecutedAction = false;
        }
        return isExecutedAction;
    }

    /**
     * Booleans come back as "true" or "false", and an unknown action gives an empty string.
     */
    public static String getValue(final String action, JSONObject data) {
        if (ACTION_ISLOGIN.equalsIgnoreCase(action)) {
            return String.valueOf(AccountManager.getLoginStatus());
        } else if (ACTION_HAS_NETWORK.equalsIgnoreCase(action)) {
            return String.valueOf(Utils.hasNetwork());
        } else if (ACTION_ISWIFI.equalsIgnoreCase(action)) {
            // Reports the negation of Utils.isMobileNet(), not a direct Wi-Fi check.
            return String.valueOf(!Utils.isMobileNet());
        } else if (ACTION_ISMOUNT.equalsIgnoreCase(action)) {
            return String.valueOf(StorageUtils.isSDCardMounted());
        } else if (ACTION_ACCOUNT_INFO.equalsIgnoreCase(action)) {
            return getAccountInfo();
        } else if (ACTION_SERVER_ID.equalsIgnoreCase(action)) {
            return getServerId(data);
        }
        return "";
    }

    /**
     * Returns a JSON object with uname, nickname and uuid, or an empty string if building it
     * fails.
     */
    private static String getAccountInfo() {
        try {
            JSONObject json = new JSONObject();
            json.put("uname", AccountManager.getAccountName());
            json.put("nickname", AccountManager.getNickName());
            json.put("uuid", AccountManager.getUUID());
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Wraps the server id derived from the request's "url" field as {"serverId": ...}. A missing
     * url is passed on as an empty string.
     */
    private static String getServerId(JSONObject data) {
        try {
            String url = getJsonValue(data, "url");
            String serverId = TimeUtils.getServerId(url);
            JSONObject json = new JSONObject();
            json.put("serverId", serverId);
            return json.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    /**
     * Any failure, such as a missing key, a null data object or another exception, gives an empty
     * string. Callers then act on an empty value instead of failing.
     */
    private static String getJsonValue(JSONObject data, String key) {
        try {
            return data.getString(key);
        } catch (Exception e) {
            return "";
        }
    }

    private static void copy(JSONObject data) {
        String content = getJsonValue(data, "content");
        Utils.copyToClipboard(content);
    }

    private static void sendStatis(JSONObject data) {
        String action = getJsonValue(data, "action");
        String source = getJsonValue(data, "intersrc");
        StatisHelper.get().send(source, action);
    }
}
