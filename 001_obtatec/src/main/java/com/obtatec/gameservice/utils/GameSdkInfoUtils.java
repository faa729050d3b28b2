/*
 * Loads the game and account context carried by an intent into AccountManager and GameInfoManager,
 * then refreshes both managers from local storage. Stored values are cleared and replaced only
 * when the account, app id, package name or user id differs from what the managers report; an
 * unchanged set leaves existing state as it is. initData(Intent) always runs the local refresh
 * after the intent step, even when nothing changed.
 */
package com.obtatec.gameservice.utils;

import android.content.Intent;

import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

public class GameSdkInfoUtils {
    private static final String TAG = "GameSdkInfoUtils";

    public static void initData(Intent intent) {
        initDataFromIntent(intent);
        initDataFromLocal();
    }

    private static void initDataFromIntent(Intent intent) {
        String gamePkgName = intent.getStringExtra("key_game_package");
        String account = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");
        String userId = intent.getStringExtra("key_uuid");
        initData(userId, account, appId, gamePkgName);
    }

    /**
     * Change checks run in the order account, app id, package name, user id and stop at the first
     * difference, which is logged. Both managers are reset before the four new values are set, so
     * no field from the previous game or account survives.
     */
    public static void initData(String userId, String account, String appId, String gamePkgName) {
        if (!isDataChange(userId, account, appId, gamePkgName)) {
            return;
        }
        resetData();
        AccountManager.setUserId(userId);
        AccountManager.setAccountName(account);
        GameInfoManager.setAppId(appId);
        GameInfoManager.setPackageName(gamePkgName);
    }

    private static boolean isDataChange(String userId, String account, String appId, String gamePkgName) {
        if (AccountManager.isAccountChanged(account)) {
            LogUtils.logd(TAG, "account change");
            return true;
        }
        if (GameInfoManager.isAppIdChanged(appId)) {
            LogUtils.logd(TAG, "appId change");
            return true;
        }
        if (GameInfoManager.isGamePkgChanged(gamePkgName)) {
            LogUtils.logd(TAG, "gamePkgName change");
            return true;
        }
        if (AccountManager.isUserIdChanged(userId)) {
            LogUtils.logd(TAG, "userId change");
            return true;
        }
        LogUtils.logd(TAG, "data not changed");
        return false;
    }

    private static void resetData() {
        GameInfoManager.resetData();
        AccountManager.resetData();
    }

    private static void initDataFromLocal() {
        GameInfoManager.updateGameInfoFromLocal();
        AccountManager.updateAccountInfo(null);
    }
}
