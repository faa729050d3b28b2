/*
 * Loads every link itself in the same WebView and records in mBlankPage whether the last
 * navigation or error left a blank page. It reports page finishes, with that flag, and load errors
 * to an optional listener.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 监听WebView的加载状态
 */
public class NetWebViewClient extends WebViewClient {
    // 用来记录移动或联通加载移动认证页面
    public boolean mBlankPage = false;
    // 用来加载错误页面显示
    private String mErrorHtml = "";
    private NetWebviewStateListener mListener;

    public interface NetWebviewStateListener {
        void onReceivedError(int errorCode, String description, String failingUrl);
        void onPageFinished(boolean isLoadBlankPage);
    }

    public NetWebViewClient(NetWebviewStateListener listener) {
        mListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // URLs that contain both "wlanacname" and "wlanuserip" are not loaded; only the flag is
        // set. Returning true means the WebView never navigates on its own.
        if (isCMCCUrl(url)) {
            mBlankPage = true;
        } else {
            mBlankPage = false;
            view.loadUrl(url);
        }
        return true;
    }

    private boolean isCMCCUrl(String url) {
        return (url.contains("wlanacname") && url.contains("wlanuserip"));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mListener != null) {
            // The flag reflects the latest override or error, not necessarily the page that just
            // finished.
            mListener.onPageFinished(mBlankPage);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description,
                    String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // 网络错误，标记为空白页并加载错误页面内容
        mBlankPage = true;
        view.loadData(mErrorHtml, "text/html", "UTF-8");
        if (mListener != null) {
            mListener.onReceivedError(errorCode, description, failingUrl);
        }
    }
}
