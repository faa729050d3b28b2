/*
 * Hosts a page in the pull-to-refresh WebView, wiring a WebView client for load results, a chrome
 * client, a download handler and the activity as the "gamehall" JavaScript object. loadUrl(url,
 * needCache) fixes the page URL once: it strips slashes from the query, translates the URL and
 * adds the public arguments. Every later load goes through the private loadUrl. That method clears
 * the view, shows the loading state, builds the login-dependent URL in createFullUrl, and can add
 * an extra parameter from the ParamGetter before loading. Page-finished and error callbacks switch
 * between the content view and the no-network view.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.business.core.GNCordovaActivity;
import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.forum.ForumStatus;
import com.obtatec.gameservice.net.UrlTranslator;
import com.obtatec.gameservice.utils.GameActivityUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.lang.reflect.Method;

public class WebViewHelper extends PullToRefreshViewHelper {

    private static final String TAG = "WebViewHelper";
    /**
     * 8 * 1024 * 1024 bytes, which is 8 MiB of app cache.
     */
    private static final int APPCACHE_MAXSIZE = 8388608;
    private static final String INTERFACE_NAME = "gamehall";
    /**
     * Passed to setBlockNetworkImage once a page finishes. With false, images that were blocked
     * during loading are fetched at that point.
     */
    private boolean mNeedHideImage = false;
    private ParamGetter mParamGetter;
    protected String mActivityType;
    protected WebView mWebView;

    protected String mPageUrl;

    public WebViewHelper(final GNCordovaActivity activity, View view) {
        this(activity, view, null);
    }

    public WebViewHelper(final GNCordovaActivity activity, View view, String activityType) {
        super(view, (PullToRefreshWebView) view.findViewById(GameSdkR.id.zzz_page_webview));
        mActivityType = activityType;
        mWebView = ((PullToRefreshWebView) mPullView).getWebView();
        // The listener decides whether a finished load shows content or the no-network view.
        NetWebViewClient client = new NetWebViewClient(getWebviewStateListener(activity));
        mWebView.setWebViewClient(client);
        mWebView.setWebChromeClient(new NetWebViewChromeClient());
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved here. The URL is handed to an ACTION_VIEW intent so that
                // another activity opens it.
                downloadFile(activity, url);
            }

            private void downloadFile(final GNCordovaActivity activity, String url) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                GameActivityUtils.startActivity(activity, intent);
            }
        });

        setWebView(activity, mWebView);
        // Tapping the no-network view retries the current page when a network is available,
        // otherwise it shows a limited toast.
        mUnnetworkView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.hasNetwork()) {
                    loadUrl();
                } else {
                    ToastUtils.showLimited(GameSdkR.string.zzz_no_net_msg);
                }
            }
        });
    }

    private void setWebView(final GNCordovaActivity activity, WebView webView) {
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setInitialScale(0);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.requestFocusFromTouch();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Images stay blocked while the page loads. onPageFinished lifts the block through
        // mNeedHideImage.
        webSettings.setBlockNetworkImage(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Cache and database files go to private directories of the application context, so they
        // do not depend on the hosting activity.
        String cacheDirPath = GameSdkApplication.getInstance().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCacheMaxSize(APPCACHE_MAXSIZE);
        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setDatabaseEnabled(true);
        String dir = GameSdkApplication.getInstance().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setDomStorageEnabled(true); // 开启 DOM storage API
        webSettings.getUserAgentString();
        // Exposes the activity's JavaScript-callable methods to the page under the name
        // "gamehall".
        webView.addJavascriptInterface(activity, INTERFACE_NAME);
    }

    private NetWebViewClient.NetWebviewStateListener getWebviewStateListener(final GNCordovaActivity activity) {
        return new NetWebViewClient.NetWebviewStateListener() {
            @Override
            public void onReceivedError(int errorCode, String description, String failingUrl) {
                showExceptionView(TYPE_NO_NETWORK);
            }

            @Override
            public void onPageFinished(boolean isBlankPage) {
                // The activity is notified first, whatever the outcome of the load.
                activity.onWebViewPageFinished();
                if (isBlankPage) {
                    showExceptionView(TYPE_NO_NETWORK);
                } else if (mUnnetworkView.getVisibility() == View.GONE) {
                    mWebView.getSettings().setBlockNetworkImage(mNeedHideImage);
                    showContent();
                }
            }
        };
    }

    /**
     * Turns on remote WebView debugging through reflection, and only on KitKat in the test
     * environment. Failures are only logged.
     */
    @SuppressLint("NewApi")
    public static void init() {
        if (com.obtatec.game.offlinesdk.floatwindow.utils.Utils.isKitKat() && Utils.isTestEnv()) {
            try {
                Class<?>[] innerParams = new Class<?>[1];
                innerParams[0] = boolean.class;
                Method setDebuggingEnabled = WebView.class.getMethod("setWebContentsDebuggingEnabled", innerParams);
                setDebuggingEnabled.invoke(null, true);
            } catch (Exception e) {
                LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            }
        }
    }

    /**
     * Reloads only after loadUrl(url, needCache) has set mPageUrl. Before that it does nothing.
     */
    public void reloadUrl() {
        if (mPageUrl != null) {
            loadUrl();
        }
    }

    public void setParamGetter(ParamGetter paramGetter) {
        mParamGetter = paramGetter;
    }

    /**
     * Only the first call takes effect. Once mPageUrl is set, later calls are ignored, and reloads
     * reuse the stored URL.
     */
    public void loadUrl(String url, boolean needCache) {
        if (mPageUrl == null) {
            url = filterUrlParam(url);
            String pageUrl = UrlTranslator.translateUrl(url);
            mPageUrl = Utils.appendPublicArgs(pageUrl, needCache);
            loadUrl();
        }
    }

    private void loadUrl() {
        // Clears the old page and shows the loading state before the URL is built, so stale
        // content is not visible while loading.
        mWebView.clearView();
        showLoadingView();

        String url = createFullUrl();
        loadWebView(url);
    }

    private void loadWebView(final String url) {
        if (mParamGetter == null) {
            LogUtils.logd("test", "loadWebView==" + url);
            mWebView.loadUrl(url);
        } else {
            // The load waits until the getter delivers its parameter. If onGet is never called,
            // the page never loads and stays in the loading state.
            mParamGetter.getParam(new ParamGetter.OnGetListener() {
                @Override
                public void onGet(final String param) {
                    // Loads through GameSdkApplication.post instead of calling the WebView
                    // directly inside the listener callback.
                    GameSdkApplication.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            final String finalUrl = appendParam(url, param);
                            LogUtils.logd("test", "loadWebView==" + finalUrl);
                            mWebView.loadUrl(finalUrl);
                        }
                    });
                }
            });
        }
    }

    /**
     * Chooses how account data is attached. A logged-out user gets the bare URL, and non-forum
     * pages get appendAccount. A forum page gets an encrypted account only when a token reset is
     * pending and the token has not timed out. On timeout it starts loadForumToken and loads the
     * bare URL.
     */
    protected String createFullUrl() {
        if (!Utils.isLogin()) {
            return mPageUrl;
        }
        if (!"ForumActivity".equals(mActivityType)) {
            return AccountManager.appendAccount(mPageUrl);
        }
        if (!ForumStatus.isNeedResetForumToken()) {
            return mPageUrl;
        }
        // The reset flag is cleared before the timeout check. A timed-out token therefore does not
        // get the encrypted account on a later load unless the flag is set again.
        ForumStatus.setNeedResetForumToken(false);
        if (ForumStatus.isForumTokenTimeout()) {
            GNAccountManager.loadForumToken();
            return mPageUrl;
        }
        return AccountManager.appendEncryptedAccount(mPageUrl);
    }

    /**
     * Joins with "&" if the URL already has a query, else with "?". For example, "p?a=1" plus
     * "b=2" gives "p?a=1&b=2", and "p" plus "b=2" gives "p?b=2".
     */
    private String appendParam(String url, String param) {
        StringBuffer sb = new StringBuffer(url);
        sb = url.contains("?") ? sb.append("&") : sb.append("?");
        return sb.append(param).toString();
    }

    /**
     * Removes every "/" after the first "?" and leaves the path alone. For example, "h/a?x=1/2"
     * becomes "h/a?x=12".
     */
    private String filterUrlParam(String url) {
        if (url.contains("?")) {
            int index = url.indexOf("?");
            StringBuffer newUrl = new StringBuffer(url.substring(0, index + 1));
            String param = url.substring(index + 1);
            return newUrl.append(param.replaceAll("/", "")).toString();
        }
        return url;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public boolean isWebViewVisible() {
        return mPullView.getVisibility() == View.VISIBLE;
    }

    public void hideWebView() {
        hideAllView();
    }

}
