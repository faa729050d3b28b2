/*
 * Hosts a WebView inside the shared pull-to-refresh frame and answers a pull by reloading the page
 * it shows. The listener is registered in the constructor; on refresh it checks the network and
 * reloads the URL from getRefreshUrl, or, when offline, shows a toast and ends the refresh at
 * once. A pull may start only while refreshing is enabled and the page is scrolled to the top.
 */
package com.obtatec.game.offlinesdk.business.core.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> {
    
    public PullToRefreshWebView(Context context) {
        this(context, null);
    }

    public PullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Field initializers run as soon as super returns, so mOnRefreshListener is already
        // non-null when it is registered here.
        setOnRefreshListener(mOnRefreshListener);
    }
    
    public WebView getWebView() {
        return getRefreshableView();
    }
    
    private OnRefreshListener<WebView> mOnRefreshListener = new OnRefreshListener<WebView>() {
        
        @Override
        public void onRefresh(PullToRefreshBase<WebView> refreshView) {
            if (Utils.hasNetwork()) {
                WebView view = refreshView.getRefreshableView();
                String url = getRefreshUrl(view);
                view.loadUrl(url);
            } else {
                ToastUtils.showLimited(GameSdkR.string.zzz_no_net_msg);
                // No page load starts while offline, so the refresh has to be ended here directly.
                onRefreshComplete();
            }
        }
    };
    
    protected String getRefreshUrl(WebView view) {
        return view.getUrl();
    }

    @Override
    protected WebView createRefreshableView(Context context, AttributeSet attrs) {
        return new WebView(context, attrs);
    }

    @Override
    protected void pullRefreshBegin() {

    }

    @Override
    protected void pullRefreshComplete() {

    }

    @Override
    protected boolean isReadyForPullStart() {
        return mPullRefreshEnable && (mRefreshableView.getScrollY() == 0);
    }

    @Override
    protected int getCompletedDelay() {
        return 1000;
    }

}
