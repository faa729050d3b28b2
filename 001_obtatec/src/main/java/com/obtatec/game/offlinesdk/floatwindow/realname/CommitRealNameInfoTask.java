/*
 * Runs one real-name submission as a DataRequester: getDataFromNet builds the form and posts it, a
 * reply goes to onRequestSuccess, and a failed request goes to onRequestFailed. Every outcome
 * first records a statistics event with status 成功 or 失败, then tells RealNameManager what happened.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.DataRequester;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.JsonConstant;
import com.obtatec.game.offlinesdk.floatwindow.utils.UrlConstant;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the player's name and ID number. On success the result dialog shows; otherwise the
 * server's message (or a default) becomes the commit dialog's warning and the button comes back.
 */
class CommitRealNameInfoTask extends DataRequester {
    private String mName;
    private String mId;

    public CommitRealNameInfoTask(String name, String id) {
        mName = name;
        mId = id;
    }

    @Override
    protected String getDataFromNet() {
        // Unlike InfoInputDialog's check, this form also carries Constant.sUuid. The package name
        // comes from the application context.
        HashMap<String, String> params = new HashMap<>();
        params.put("name", mName);
        params.put("idNum", mId);
        params.put("uuid", Constant.sUuid);
        params.put("packageName", GamePlatformImpl.getAppContext().getPackageName());
        return NetworkUtil.post(UrlConstant.REALNAME_COMMIT, params);
    }

    @Override
    protected void onRequestSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // optBoolean reads a missing success field as false, so such a reply takes the failure
            // path with the server's message.
            if (json.optBoolean(JsonConstant.SUCCESS)) {
                sendStatis("成功");
                // Returning here means the failure statistic and the warning and button updates
                // below never run after a success.
                RealNameManager.getInstance().onVerifySuccess();
                return;
            }
            // optString gives an empty string when the message is missing, and onCommitFailed
            // replaces that with the default text.
            onCommitFailed(json.optString(JsonConstant.MESSAGE));
        } catch (JSONException e) {
            // A reply that is not valid JSON is handled like a failed request and gets the default
            // warning.
            onCommitFailed(null);
        }
    }

    @Override
    protected void onRequestFailed(String data) {
        onCommitFailed(null);
    }

    /**
     * All failure paths end here. The statistic is sent, a null or empty message becomes
     * zzz_submit_failed, the commit dialog shows it as its warning, and the button text is
     * restored.
     */
    private void onCommitFailed(String msg) {
        sendStatis("失败");
        if (TextUtils.isEmpty(msg)) {
            msg = Utils.getString(GameSdkR.string.zzz_submit_failed);
        }
        RealNameManager.getInstance().updateCommitContentView(msg);
        RealNameManager.getInstance().updateCommitButtonText();
    }

    private void sendStatis(String status) {
        // Success and failure log the same module and tag; only the 状态 value differs.
        StatisHelper.getInstance().send("realnameCommit", "点击提交实名认证信息", "状态", status);
    }
}
