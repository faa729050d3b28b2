/*
 * Template for one request. The constructor takes the body from the command, excute posts it
 * through RequestUtil and sorts the answer with analyze, then calls the hook for that kind. A
 * handler object holds the state of a single call: the answer, the parsed JSON and the result.
 */
package com.obtatec.account.sdk.core;

import android.os.Bundle;

import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.utils.HttpUtil;
import com.obtatec.account.sdk.core.utils.RequestUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;
import com.obtatec.account.sdk.itf.utils.LogUtil;

import org.json.JSONObject;

/**
 * Runs one request to the account server on the calling thread and hands the answer to the
 * subclass: handleResponseSuccess for a result, doSomeThingWhenHasR for an error "r",
 * handleResponseIsEmpty or handleContentTypeIsWrong otherwise. excute returns what the subclass
 * gave to setResult, or null.
 */
public abstract class GnHttpTaskBaseHandler extends GNResponseAnalyze {
    private static final String TAG = "GnHttpTaskBaseHandler";

    protected HttpTaskCommand command;
    protected BaseHttpParVo httpParVo;
    protected JSONObject mResponseJSONObject;
    /**
     * Passed to doSomeThingWhenHasR so a subclass can put error details in it; nothing here reads
     * it afterwards.
     */
    protected Bundle mBundle = new Bundle();
    protected String mResponseContent;
    /**
     * Written only by setResult, which takes a String, so excute returns a String or null.
     */
    private Object mResult;

    public GnHttpTaskBaseHandler(HttpTaskCommand command) {
        this.command = command;
        this.httpParVo = command.getHttpParVo();
    }

    /** The message id a caller would be sent on success. */
    public abstract int getSuccessCode();

    /** The message id a caller would be sent on failure. */
    public abstract int getFailCode();

    public void handleResponseSuccess() throws Throwable {
        // Malformed content throws JSONException here; excute logs it, and the result stays as it
        // was.
        mResponseJSONObject = new JSONObject(mResponseContent);
    }

    protected void doSomeThingWhenHasR(int r, Bundle b, String responseContent) {
        LogUtil.i(TAG, getClass().getSimpleName() + " r=" + r + " " + responseContent);
    }

    protected void handleContentTypeIsWrong() {
        LogUtil.i(TAG, getClass().getSimpleName() + " content type is wrong");
    }

    protected void handleResponseIsEmpty() {
        LogUtil.i(TAG, getClass().getSimpleName() + " response is empty");
    }

    protected void setResult(String result) {
        mResult = result;
    }

    public Object excute() {
        // postRequest hands back the answer map directly, so excute blocks its thread until the
        // answer or a failure comes back.
        setResponse(RequestUtil.postRequest(httpParVo));
        try {
            switch (analyze()) {
                case ResponseIsEmpty:
                    handleResponseIsEmpty();
                    break;
                case ContentTypeIsWrong:
                    handleContentTypeIsWrong();
                    break;
                case HasR:
                    mResponseContent = mResponse.get("content");
                    // Passed on as r when the error code can't be read from the content, so the
                    // hook is still called exactly once.
                    int r = 9999;
                    try {
                        r = HttpUtil.getErrorCode(new JSONObject(mResponseContent));
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    doSomeThingWhenHasR(r, mBundle, mResponseContent);
                    break;
                default:
                    mResponseContent = mResponse.get("content");
                    handleResponseSuccess();
                    break;
            }
        } catch (Throwable e) {
            // Because Throwable is caught, any failure in a hook, such as a missing JSON key, is
            // logged and excute still returns normally.
            LogUtil.e(TAG, e);
        }
        return mResult;
    }
}
