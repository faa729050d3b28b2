/*
 * Fetches download info for an apk and caches it in preferences, using a CoolChecker with zero
 * cool time so startCheck asks on every call. The reply's data object supplies link, update_tips
 * and version. These are saved under fixed preference keys, and then a finished event is raised
 * for listeners, who read the saved values.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.PreferenceManager;

import org.json.JSONObject;

public class GameHallApkInfoChecker {
    private static final String TAG = "GameHallApkInfoChecker";
    private static final String GAMEHALL_LAST_CHECK_TIME = "gamehall_last_check_time";
    
    public static void startCheck() {
        CoolChecker checker = new CoolChecker(GAMEHALL_LAST_CHECK_TIME) {
            @Override
            protected void onCheckSuccess(String data) {
                try {
                    JSONObject object = new JSONObject(data);
                    // A missing data object throws here, and the catch below only logs. Nothing is
                    // saved and no finished event is sent, although CoolChecker has already stored
                    // the check time.
                    JSONObject dataObject = object.getJSONObject("data");
                    
                    // optString gives an empty string for an absent key, so such a field is saved
                    // as empty.
                    String apkLinkStr = dataObject.optString("link");
                    String apkTipsStr = dataObject.optString("update_tips");
                    String apkVersionStr = dataObject.optString("version");
                    saveApkInfo(apkLinkStr, apkTipsStr, apkVersionStr);
                    GameListenerManager.onEvent(GameListenerManager.CHECK_GAME_HALL_VERSION_FINISHED);
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
            
            private void saveApkInfo(String apkLinkStr, String apkTipsStr, String apkVersionStr) {
                PreferenceManager.putString("gamehall_info_link_key", apkLinkStr);
                PreferenceManager.putString("gamehall_info_tips_key", apkTipsStr);
                PreferenceManager.putString("gamehall_info_version_key", apkVersionStr);
            }
            
            @Override
            protected String getDataFromNet() {
                return JsonUtils.postData("https://game-api.example/Api/Sdk_DownloadUrl/getUrl");
            }
        };
        checker.startInstant();
    }
}
