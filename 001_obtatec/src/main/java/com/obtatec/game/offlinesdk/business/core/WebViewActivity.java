/*
 * Shows a web page chosen by intent extras inside the SDK web view layout. onCreate sets the
 * layout and then runs init, which reads gameId, applies the account name and app id, sets the
 * title, may turn off pull-to-refresh, shows or hides the recharge panel and finally loads the URL
 * through WebViewHelper. A statistics event is sent last. While the user browses, the page
 * callbacks keep the title bar in step with the page, and webViewBack walks the history, skipping
 * entries that match the current page or the blank offline page.
 */
package com.obtatec.game.offlinesdk.business.core;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.Button;

import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshWebView;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewHelper;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statis.StatisHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * webview页面呈现类
 *
 */
public class WebViewActivity extends GNCordovaActivity {

    private static final String SPLITTER = "\\|";

    private static final String[] JUMP_PAGES = new String[] {
            "bbs.vendor.example/member.php", "id.vendor.example/user/login?tel=undefined" };

    /**
     * Prefix of a blank data URL used as the offline page; page callbacks ignore it, and history
     * entries equal to it are skipped.
     */
    private final static String UNNETWORK_URL = "data:text/html,";

    protected String mGameId;

    private WebViewHelper mWebViewHelper;

    protected WebView mWebView;

    private View mCloseBtn;
    
    private String mLastPageUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_webview_page);
        init();
        sendStatis();
    }
    
    @Override
    public void onPageStarted(String pageUrl) {
    	// Loading the offline page leaves both the title and mLastPageUrl unchanged.
    	if (UNNETWORK_URL.equals(pageUrl)) {
    		return;
    	}
        // The title is cleared only when leaving an earlier page, so the title from the intent
        // stays for the first page until onWebViewPageFinished replaces it.
        if (!TextUtils.isEmpty(mLastPageUrl)) {
            initTitle("");
        }

        mLastPageUrl = pageUrl;
    }

    @Override
    public void onWebViewPageFinished() {
    	String title = mWebView.getTitle();
    	
    	// An empty or offline title keeps whatever text the title bar already shows.
    	if (!TextUtils.isEmpty(title) && !UNNETWORK_URL.equals(title)) {
    		initTitle(title);
    	} else {
    		return;
    	}
    }

    private void init() {
        Intent intent = getIntent();
        mGameId = intent.getStringExtra("gameId");
        setAccountInfo();
        setDefaultTitle();
        setPullable();
        initRechargePanel();
        // Runs last because it reads the content view, which needs setContentView and the steps
        // above done first.
        loadWebView();
    }

    private void sendStatis() {
        Intent intent = getIntent();
        String source = intent.getStringExtra("curSource");
        String strategyId = intent.getStringExtra("contentId");
        // Only sources starting with strategy or sdkmyprize send an event; a null or other source
        // sends nothing.
        if (!TextUtils.isEmpty(source) && source.startsWith("strategy")) {
            Map<String, Object> extraInfo = new HashMap<String, Object>();
            extraInfo.put("来源", "示例");
            extraInfo.put("攻略id", strategyId);
            StatisHelper.get().send("攻略", "显示攻略详情", extraInfo);
        } else if (!TextUtils.isEmpty(source) && source.startsWith("sdkmyprize")){
            StatisHelper.get().send("我的奖品", "我的奖品详情");
        }
    }

    private void setAccountInfo() {
        Intent intent = getIntent();
        String accountName = intent.getStringExtra("key_account");
        String appId = intent.getStringExtra("app_id");
        if (!TextUtils.isEmpty(accountName)) {
            AccountManager.setAccountName(accountName);
        }
        if (!TextUtils.isEmpty(appId)) {
            GameInfoManager.setAppId(appId);
        }
    }

    private void setDefaultTitle() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        initTitle(title);
    }

    protected boolean isForum() {
    	return false;
    }
    
    protected void webViewBack() {
    	WebBackForwardList webList = mWebView.copyBackForwardList();
    	int curIndex = webList.getCurrentIndex();
		int index = 0;
		// Scans backwards from the entry just before the current one and stops at the first entry
		// that isValidWebHistory accepts.
		for(int i = curIndex - 1; i >= 0; i--) {
			WebHistoryItem item = webList.getItemAtIndex(i);
			String url = item.getUrl();
			if (isValidWebHistory(url)) {
				// This works out to i - curIndex, a negative step. Example: curIndex 3 with entry
				// 2 invalid and entry 1 valid gives 1 - 2 - 1 = -2, so the view goes back two
				// pages.
				index = i - (curIndex - 1) - 1;
				break;
			}
		}
		
			// Zero means no earlier entry passed, including when the current page is the first, so
			// the activity closes.
			if (index == 0) {
				finish();
			} else {
				mWebView.goBackOrForward(index);
			}
    }
    
    protected boolean isValidWebHistory(String url) {
    	return isValidUrl(url);
    }
    
    private boolean isValidUrl(String url) {
    	String curUrl = mWebView.getUrl();
    	// Rejects entries equal to the current URL and the offline page, and rejects every entry
    	// while the offline page is showing, so going back from it closes the activity.
    	return !url.equals(curUrl) 
    			&& !url.equals(UNNETWORK_URL) 
    			&& !curUrl.endsWith(UNNETWORK_URL);
    }

    private void initRechargePanel() {
        View rechargePanel = findViewById(GameSdkR.id.zzz_recharge_parent);
        Button rechargeButton = (Button) findViewById(GameSdkR.id.zzz_recharge);
        rechargeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameActivityUtils.gotoRechargeActivity(WebViewActivity.this);
                StatisHelper.get().send("活动", "点击充值");
            }
        });
        // The panel is hidden unless the intent sets is_show_recharge to true.
        boolean isShowRechargePanel = getIntent()
                .getBooleanExtra("is_show_recharge", false);
        rechargePanel.setVisibility(isShowRechargePanel ? View.VISIBLE : View.GONE);
    }

    private void setPullable() {
        boolean disablePull = getIntent().getBooleanExtra("disablePull", false);
        if (disablePull) {
            // Pull-to-refresh stays on by default and is turned off only when disablePull is true.
            PullToRefreshWebView prWebView = (PullToRefreshWebView) findViewById(GameSdkR.id.zzz_page_webview);
            prWebView.setPullRefreshEnable(false);
        }
    }

    private void loadWebView() {
        // getActivityType returns null here; subclasses can override it to give WebViewHelper a
        // type.
        mWebViewHelper = new WebViewHelper(WebViewActivity.this, getContentView(), getActivityType());
        mWebView = mWebViewHelper.getWebView();
        String url = getUrl();
        // A null URL leaves the web view created but empty.
        if (url != null) {
            mWebViewHelper.loadUrl(url, false);
        }

    }
    
    public WebViewHelper getWebViewHelper() {
        return mWebViewHelper;
    }

    public View getContentView(){
    	return ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
    }

    protected void reLoadWebView() {
        mWebViewHelper.reloadUrl();
    }

    /**
     * Checks webview_url first, then url, then a URL from ViewTypeUtil for viewType, treating
     * empty extras as absent. It can return null, or an empty url when url is empty and no
     * viewType is given.
     */
    protected String getUrl() {
        Intent intent = getIntent();
        String keyUrl = intent.getStringExtra("webview_url");
        if (!TextUtils.isEmpty(keyUrl)) {
            return keyUrl;
        }
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            String viewType = intent.getStringExtra("viewType");
            if (!TextUtils.isEmpty(viewType)) {
                url = ViewTypeUtil.getUrl(viewType);
            }
        }
        return url;
    }

    protected String getActivityType() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }
}
