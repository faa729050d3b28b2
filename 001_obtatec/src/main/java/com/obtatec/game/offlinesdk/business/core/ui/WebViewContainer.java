/*
 * Holds a WebViewHelper inside a pull view and keeps the URL until initLoad loads it; recycle and
 * exit both free the web view's memory.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

public class WebViewContainer extends AbstractViewContainer implements ITabViewContainer {
	
	private WebViewHelper mWebViewHelper;
	protected GNCordovaActivity mActivity;
	private String mUrl;
	
	public WebViewContainer(Context context, String url) {
		mUrl = url;
		// The context must be a GNCordovaActivity; any other context fails this cast.
		mActivity = (GNCordovaActivity) context;
		// The pull view is added first because the WebViewHelper is built on the root view.
		addPullView(getPullViewId());
		mWebViewHelper = new WebViewHelper(mActivity, getRootView());
	}
	
	/**
	 * Subclasses may override the layout used for the pull view.
	 */
	protected int getPullViewId() {
		return GameSdkR.layout.zzz_gn_webview;
	}
	
	public void initLoad() {
		mWebViewHelper.loadUrl(mUrl, true);
	}
	
	public WebView getWebView() {
		return mWebViewHelper.getWebView();
	}
	
	public WebViewHelper getWebViewHelper() {
		return mWebViewHelper;
	}
	
	@SuppressWarnings("deprecation")
	public void recycle() {
		mWebViewHelper.getWebView().freeMemory();
	}

	public void exit() {
		recycle();
	}
	
}
