/*
 * Exposes JavaScript-callable methods so a web page can open native pages, open a URL with an
 * external VIEW intent, and pass named events or value queries to WebViewPlugin. The page-start
 * and page-finish hooks do nothing here and are meant to be overridden. Page launches from the web
 * share one timestamp, mLastStartTime, and any launch less than a second after the previous one is
 * dropped.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.obtatec.game.offlinesdk.business.core.ui.WebViewPlugin;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.gameservice.utils.GameActivityUtils;
import com.obtatec.gameservice.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GNCordovaActivity extends BaseActivity {

    private static final String TAG = "GNCordovaActivity";
    private static final String HTML_ARGS = "newArgs";

    /**
     * Starts at 0, so the first launch always gets past isTimeEnable.
     */
    private long mLastStartTime = 0;
    
    @JavascriptInterface
    public void onPageStarted(String pageUrl) {
    }
    
    @JavascriptInterface
    public void onWebViewPageFinished() {
    }
    

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * List and detail requests take the same path; adSource and adtext are ignored.
     */
    @JavascriptInterface public void startlistactivity(Object adSource, Object adtext, String args) {
        startActivityFromWeb(args);
    }

    @JavascriptInterface public void startdetailsactivity(Object adSource, Object adtext, String args) {
        startActivityFromWeb(args);
    }

    private void startActivityFromWeb(String args) {    	
    	if (!isTimeEnable()) {
    		return;
    	}
        try {
            // Expects args shaped like {"newArgs": "..."} and passes the inner string on
            // unchanged. Bad JSON is caught and logged, but the one-second window has already been
            // used by then.
            JSONObject message = new JSONObject(args);
            String jsonParams = message.getString(HTML_ARGS);
            // Source is always passed as an empty string.
            String source = "";
            ViewTypeUtil.onClickNavigations(this, jsonParams, source);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    @JavascriptInterface public void startlocalbrowser(Object adSource, Object adtext, String args) {
        if (!isTimeEnable()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(args);
            String url = json.getString("url");
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            GameActivityUtils.startActivity(this, intent);
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * 距上次启动不足1秒时返回false，防止重复启动页面
     */
    private boolean isTimeEnable() {
        long time = System.currentTimeMillis();
        // Example: last launch at 10000 ms; a call at 10999 gives 999 and is refused, while a call
        // at 11000 passes and becomes the new mark. Math.abs also refuses a clock moved back by
        // less than a second.
        if (Math.abs(time - mLastStartTime) < 1000) {
            return false;
        }
        mLastStartTime = time;
        return true;
    }

    @JavascriptInterface
    public boolean onEvent(final String name, final String argument) {
        try {
            // Share events return true without ever reaching WebViewPlugin.
            if (WebViewPlugin.ACTION_SHARE.equalsIgnoreCase(name)) {
                return true;
            }
            return WebViewPlugin.onEvent(name, this, new JSONObject(argument));
        } catch (JSONException e) {
            return false;
        }
    }

    @JavascriptInterface
    public String getValue(final String name, final String argument) {
        try {
            return WebViewPlugin.getValue(name, new JSONObject(argument));
        } catch (JSONException e) {
            // A malformed argument string yields an empty string for the page.
            return "";
        }
    }
}
