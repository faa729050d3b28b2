/*
 * Asks the server whether real-name verification applies to this app package and turns the answer
 * into a login request or a dialog on the RealNameManager singleton. getDataFromNet posts the map
 * built by getParamsMap. onRequestSuccess reads the "data" object and then either requests login
 * or stores the tip text and verify mode before showing the tips dialog. A failed request, a
 * switched-off flag or unparseable JSON each end in a non-forced login request.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RealNameInfoTask extends DataRequester {
    private static final String TAG = "RealNameInfoTask";
    //下发的需要显示实名认证提示
    private static final int SHOW_REAL_NAME_FLAG = 1;
    private static final int HIDE_REAL_NAME_FLAG = 0;

    public RealNameInfoTask() {
    }

    @Override
    protected String getDataFromNet() {
        return NetworkUtil.post("https://api.example/Api/User/realnameSingleCheck", getParamsMap());
    }

    /**
     * The only parameter sent is the host app's package name, taken from the application context.
     */
    protected HashMap<String, String> getParamsMap() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("packageName", GamePlatformImpl.getAppContext().getPackageName());
        return paramsMap;
    }

    /**
     * 请求失败时, 未登陆状态下按非强制方式调用登陆接口
     */
    @Override
    protected void onRequestFailed(String data) {
        LogUtils.logd(TAG, "real name onRequestFailed  start default login....return");
        RealNameManager.getInstance().sendLoginRequest(false);
    }

    @Override
    protected void onRequestSuccess(String data) {
        try {
            JSONObject jsonObj = new JSONObject(data);
            JSONObject dataObj = jsonObj.optJSONObject("data");
            LogUtils.logd(TAG, "dataObj: " + dataObj);
            // A response without a "data" object falls back to non-forced login, as a failed
            // request does.
            if (null == dataObj) {
                RealNameManager.getInstance().sendLoginRequest(false);
                return;
            }
            // A missing "showRealname" defaults to hidden, and any value other than 1, for example
            // 2, is also treated as hidden.
            int showRealFlag = dataObj.optInt("showRealname", HIDE_REAL_NAME_FLAG);
            RealNameManager realNameManager = RealNameManager.getInstance();
            if (showRealFlag != SHOW_REAL_NAME_FLAG) {
                LogUtils.logd(TAG, "real name has closed,  start default login....return");
                realNameManager.sendLoginRequest(false);
                return;
            }
            boolean isForce = dataObj.optBoolean("isForce", false);
            // The force flag is stored before the login check, so the manager holds it even when
            // only a login request follows, and dialogs the manager builds later read it.
            realNameManager.mIsForce = isForce;
            // Example: {"showRealname":1,"isForce":true} while not logged in leads to
            // sendLoginRequest(true), and the tip and third-party fields are left unread.
            if (!FloatWindowService.isLogonGameHall()) {
                if (isForce) {
                    LogUtils.logd(TAG, "not login, force to login....return");
                    realNameManager.sendLoginRequest(true);
                } else {
                    realNameManager.sendLoginRequest(false);
                    LogUtils.logd(TAG, "not force, not login, default login....return");
                }
                return;
            }
            String contentTip = dataObj.optString("contentTip");
            realNameManager.mContentTip = contentTip;
            // A missing "isThirdPart" gives 0; RealNameManager switches to the third-party input
            // dialog only when this value equals 1.
            int enableThirdPart = dataObj.optInt("isThirdPart", 0);
            realNameManager.mIsEnableThirdVerify = enableThirdPart;
            LogUtils.logd(TAG, "already login  start showRealNameInputDialog....return");
            realNameManager.showRealNameTipsDialog();
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            RealNameManager.getInstance().sendLoginRequest(false);
        }
    }
}
