/*
 * Runs the token step of a login. excute records a login-begin statistic for the app's last player
 * before the base request runs. Success then passes through handleResponseSuccess and error codes
 * through doSomeThingWhenHasR. The success path checks the reply against the requesting user and
 * wraps as, with an optional user level, into a JSON string. The error path builds a JSON object
 * with status, reason and an error code. Both paths write the shared token field and then call
 * setResult.
 */
package com.obtatec.account.sdk.core.gnHttpTaskHandler;

import android.os.Bundle;

import com.obtatec.account.sdk.core.CryptoUtility;
import com.obtatec.account.sdk.core.GnHttpTaskBaseHandler;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.manager.StatisticsManager;
import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;
import com.obtatec.account.sdk.core.statics.StaticsAssistant;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.HexUtility;
import com.obtatec.account.sdk.core.vo.httpParVo.macVerify.GetTokenHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GetTokenGnHttpTaskHandler extends GnHttpTaskBaseHandler {
    private static final String TAG = "GetAccessTokenGnHttpTaskHandler";

    public GetTokenGnHttpTaskHandler(HttpTaskCommand command) {
        super(command);
    }

    @Override
    public void handleResponseSuccess() throws Throwable {
        super.handleResponseSuccess();
        // Any exception in the success path, such as a missing as key, is logged and swallowed. In
        // that case this method does not call setResult.
        try {
            GetTokenHttpParVo getTokenVo = (GetTokenHttpParVo) command.getHttpParVo();
            String as = mResponseJSONObject.getString("as");
            if (mResponseJSONObject.has("u")) {
                // the server returns the MD5 of the user id; a mismatch means the token belongs to another account
                String serverID = mResponseJSONObject.getString("u");
                String localID = HexUtility.toHexString(CryptoUtility.md5(getTokenVo.getU().getBytes("utf-8")));
                // On a mismatch the error path runs with 9994, which falls to the default case and
                // gives reason error_9994. Returning skips the token and the player-info
                // statistic.
                if (!serverID.equals(localID)) {
                    StaticsAssistant.getInstance().submitTokenErrorResult(getTokenVo.getA(), as, getTokenVo.getU(), serverID);
                    doSomeThingWhenHasR(9994, mBundle, mResponseContent);
                    return;
                }
            }
            // as is inserted without quotes, so it must already be a JSON value. For example, as
            // 42 with ul 3 gives {"as":42,"ul":"3"}.
            if (mResponseJSONObject.has("ul")) {
                String userLevel = mResponseJSONObject.getString("ul");
                token = "{\"as\":" + as + ",\"ul\":\"" + userLevel + "\"}";
            } else {
                token = "{\"as\":" + as + "}";
            }
            // The bundle gets the raw as value, while the result gets the wrapped string.
            mBundle.putString("token", as);
            setResult(token);

            String appid = getTokenVo.getA();
            PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(appid);
            StatisticsManager.getInstance().loginPlayerInfo(playerInfo);
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    @Override
    protected void doSomeThingWhenHasR(int r, Bundle b, String responseContent) {
        JSONObject pwdErrorResult;
        switch (r) {
            // Case 1011 also stores r in the bundle and logs out the request's user id. Its reason
            // is the number r itself, not a prefixed string.
            case 1011:
                mBundle.putInt("r", r);
                GetTokenHttpParVo getTokenVo = (GetTokenHttpParVo) command.getHttpParVo();
                String u = getTokenVo.getUserId();
                AccountUtil.logout(u);
                pwdErrorResult = new JSONObject();
                try {
                    pwdErrorResult.put("status", "login");
                    pwdErrorResult.put("reason", r);
                    pwdErrorResult.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token = pwdErrorResult.toString();
                break;
            // This case only adds a log line. Its JSON is the same as what the default case would
            // build for 1012.
            case 1012:
            LogUtil.i(TAG, "应用不存在（app-id不正确）");
            JSONObject result = new JSONObject();
            try {
                result.put("status", "login");
                result.put("reason", "error_1012");
                result.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            token = result.toString();
            break;
            default:
                pwdErrorResult = new JSONObject();
                try {
                    pwdErrorResult.put("status", "login");
                    pwdErrorResult.put("reason", "error_" + r);
                    pwdErrorResult.put(SdkStaticsAssistant.getErrorKey(), SdkStaticsAssistant.getLoginErrorCode(r));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                token = pwdErrorResult.toString();
                break;
        }
        setResult(token);
    }

    String token;


    @Override
    public int getSuccessCode() {
        return 120;
    }

    @Override
    public int getFailCode() {
        return 20;
    }


    @Override
    public Object excute() {
        GetTokenHttpParVo getTokenVo = (GetTokenHttpParVo) command.getHttpParVo();
        PlayerInfoRowEntity playerInfo = DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(getTokenVo.getA());
        StatisticsManager.getInstance().loginPlayerBegin(playerInfo);
        return super.excute();
    }
}
