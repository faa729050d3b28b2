/*
 * Base for tab pages that show JSON fetched from a per-page URL, with a timestamped local cache,
 * loading and error views, and pull-to-refresh. The constructor builds the pull view, wraps it in
 * a container root and attaches a helper for the loading, content and exception views. initLoad
 * runs startLoad once. Cached JSON is shown first and a pull refresh is started once isDataExpired
 * reports it past the one-hour limit; an empty cache triggers a network fetch instead. Fetches run
 * on a thread pool and hand their results to the UI thread, where subclasses parse them through
 * parseJsonData, and replies that parse are cached as "<millis>@<json>".
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.pulltorefresh.PullToRefreshGameView;
import com.obtatec.game.offlinesdk.business.core.utils.ViewHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.TimeUtils;
import com.obtatec.gameservice.utils.TimeoutChecker;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractGameView extends FrameLayout implements ITabViewContainer {
    protected static final int NULL_LAYOUT_ID = -1;
    
    private String mKeyUrl;
    private long mStartTime = 0;
    private boolean mHasCache = false;
    private boolean mNeedReset = false;
    private boolean mHasLoad = false;
    protected PullToRefreshGameView mPullView;
    protected PullToRefreshViewHelper mViewHelper;   
    protected Activity mActivity;
    protected AbstractViewContainer mContainer;
    private TitleListener mTitleListener;
    public static final int TYPE_PARSE_FAIL = 0;
    public static final int TYPE_PARSE_SUCCESS = 1;
    public static final int TYPE_PARSE_CONTINUE = 2;
    public interface TitleListener {
        void onGetTitle(String title);
    }
    
    protected AbstractGameView(Context context, String keyUrl) {
        this(context, keyUrl, NULL_LAYOUT_ID, null);
    }
    
    protected AbstractGameView(Context context, String keyUrl, TitleListener titleListener) {
        this(context, keyUrl, NULL_LAYOUT_ID, titleListener);
    }
    
    protected AbstractGameView(Context context, String keyUrl, int id) {
        this(context, keyUrl, id, null);
    }
    
    /**
     * The context is cast to Activity, so it must be one; that Activity later runs network results
     * on its UI thread.
     */
    protected AbstractGameView(Context context, String keyUrl, int id, TitleListener titleListener) {
        super(context);
        mKeyUrl = keyUrl;
        mActivity = (Activity) context;
        mTitleListener = titleListener;
        init(id);
    }
    
    /**
     * Minimum time in ms between construction and showing a parse result, enforced by
     * onParseResult.
     */
    protected final int PARSE_TIME = 300;
    protected abstract boolean parseJsonData(String jsonData);
    
    /**
     * Subclasses may override this to return TYPE_PARSE_CONTINUE, which onGetJsonData treats as
     * neither success nor failure, so the current view is left as it is.
     */
    protected int parseJsonDataExtend(String jsonData) {
        return parseJsonData(jsonData) ? TYPE_PARSE_SUCCESS : TYPE_PARSE_FAIL;
    }
    
    /**
     * The order matters: initHelperView calls getRootView, which reads the container root that
     * addPullViewToContainer builds, so the pull view must be added to the container first. A
     * given layout id is inflated and put at index 0 of this frame.
     */
    private void init(int layoutId) {
        if (layoutId != NULL_LAYOUT_ID) {
            View view = Utils.getInflater().inflate(layoutId, null);
            prepareView(view);
            addView(view, 0);
        }
        mStartTime = System.currentTimeMillis();
        mContainer = new AbstractViewContainer();
        initPullView();
        addPullViewToContainer();
        initHelperView();
        setViewHelper();
    }

    protected void initPullView() {
        mPullView = new PullToRefreshGameView(mActivity, this);
    }
    
    protected void addPullViewToContainer() {
        mContainer.addPullView(mPullView);
    }

    protected void initHelperView() {
        mViewHelper = new PullToRefreshViewHelper(getRootView(), mPullView);
    }
    
    /**
     * Besides turning off pulls, this makes the next startLoad drop an expired cache and fetch
     * anew instead of showing it.
     */
    public void disablePullRefresh() {
        mPullView.setPullRefreshEnable(false);
        mNeedReset = true;
    }
    
    private void setViewHelper() {
        mViewHelper.mUnnetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.hasNetwork()) {
                    reloadData();
                } else {
                    ToastUtils.showLimited(com.obtatec.game.offlinesdk.floatwindow.utils.Utils.getString(GameSdkR.string.zzz_no_net_msg));
                }
            }
        });
    }

    protected void prepareView(View view) {

    }

    /**
     * Guarded by mHasLoad so that repeated calls load only once; startLoad itself has no such
     * guard.
     */
    public void initLoad() {
        if (mHasLoad) {
            return;
        }
        mHasLoad = true;
        startLoad();
    }
    
    /**
     * Cache strings hold "<millis>@<json>". An empty cache, or an expired one after
     * disablePullRefresh, is cleared and replaced by a fetch, or by the no-network view when
     * offline. Otherwise the cached JSON is parsed and shown, and only then is its age checked, so
     * the old data stays on screen while a refresh is scheduled.
     */
    public void startLoad() {
        String cacheData = getCacheData();
        if (cacheData.isEmpty() || needReset(cacheData)) {
            mNeedReset = false;
            clearCacheData();
            onDataEmpty();
            return;
        }
        String data = getJsonData(cacheData);
        mViewHelper.showLoadingView();
        onGetJsonData(data);
        // reminder : first get data, then to determine validity
        if (isDataExpired(cacheData)) {
            onDataExpired();
        }
    }
    
    private boolean needReset(String cacheData) {
        return mNeedReset && isDataExpired(cacheData);
    }
    
    private void onDataEmpty() {
        if (Utils.hasNetwork()) {
            loadData();
        } else {
            mViewHelper.showExceptionView(ViewHelper.TYPE_NO_NETWORK);
        }
    }

    /**
     * Reads the optional title first, then dispatches on the parse status. Success and failure go
     * through onParseResult, while TYPE_PARSE_CONTINUE returns false without touching the views.
     * The return value decides whether onLoadDataSucc caches the reply.
     */
    protected boolean onGetJsonData(final String data) {
        checkTitle(data);
        int status = parseJsonDataExtend(data);
        switch (status) {
        case TYPE_PARSE_SUCCESS:
            onParseResult(data, true);
            return true;
        case TYPE_PARSE_FAIL:
            onParseResult(data, false);
            return false;
        default:
            return false;
        }
    }
    
    /**
     * Holds the result back until PARSE_TIME has passed since construction. If 120 ms have gone
     * by, time is 180 and the result is posted with that delay; after 450 ms, time is -150 and it
     * runs at once. Math.abs turns a negative elapsed time into a positive one.
     */
    protected void onParseResult(final String data, final boolean success) {
        long deltaTime = Math.abs(System.currentTimeMillis() - mStartTime);
        long time = PARSE_TIME - deltaTime;
        if (time < 0) {
            parseResult(data, success);
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    parseResult(data, success);
                }
            }, time);
        }
    }
    
    /**
     * Only a successful parse sets mHasCache, which lets parseFail keep the content on screen
     * after a later network failure.
     */
    private void parseResult(String data, boolean success) {
        if (success) {
            parseSuccess();
            mHasCache = true;
        } else {
            parseFail(ViewHelper.TYPE_NO_DATA);
        }
    }
    
    /**
     * Forwards a top-level "title" string to the listener; text that is not valid JSON is ignored
     * here.
     */
    private void checkTitle(String jsonData) {
        if (mTitleListener == null) {
            return;
        }
        try {
            JSONObject data = new JSONObject(jsonData);
            String title = data.optString("title", null);
            if (title != null) {
                mTitleListener.onGetTitle(title);
            }
        } catch (JSONException e) {
        }
    }
    
    protected void parseSuccess() {
        mViewHelper.showContent();
    }
    
    /**
     * TYPE_NO_DATA means the reply could not be parsed, so the cache is wiped and the exception
     * view is shown. Any other type, here the network type, shows a toast, and if earlier data was
     * parsed the content stays visible instead of the error.
     */
    protected void parseFail(int type) {
        if (type == ViewHelper.TYPE_NO_DATA) {
            mHasCache = false;
            clearCacheData();
        } else {
            ToastUtils.showLimited(Utils.getString(GameSdkR.string.zzz_check_net));
        }
        if (mHasCache) {
            mViewHelper.showContent();
        } else {
            mViewHelper.showExceptionView(type);
        }
    }
    
    protected void reloadData() {
        loadData();
    }
    
    protected void loadData() {
        mViewHelper.showLoadingView();
        checkDataFromNet();
    }
    
    protected HashMap<String, String> getPostMap() {
        return new HashMap<String, String>();
    }
    
    public void checkDataPullToRefresh() {
        checkDataFromNet();
    }
    
    /**
     * Runs the request on a pool thread and passes the outcome back to the UI thread; any reply
     * that JsonUtils.isRequestDataSuccess rejects is reported as TYPE_NO_NETWORK.
     */
    public void checkDataFromNet() {
        ThreadPoolUtil.post(new Runnable() {
            @Override
            public void run() {   
                String data = postData();
                if (JsonUtils.isRequestDataSuccess(data)) {
                    onLoadDataSucc(data);
                } else {
                    onLoadDataFail(ViewHelper.TYPE_NO_NETWORK);
                }
            }
        });
    }
    
    /**
     * TimeoutChecker runs doPost with a limit of 20 * 1000 ms, that is 20 s.
     */
    protected String postData() {
        TimeoutChecker checker = new TimeoutChecker() {
            @Override
            public String getData() {
               return doPost();
            }           
        };
        return checker.start(20 * 1000);
    }
    
    /**
     * Parsing and view changes happen on the UI thread, and the raw reply is cached with a fresh
     * timestamp only when parsing succeeded.
     */
    protected void onLoadDataSucc(final String data) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean success = onGetJsonData(data);
                if (success) {
                    putCacheData(data);
                }
            }
        });
    }
    
    private void onLoadDataFail(final int type) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                parseFail(type);
            }
        });
    }
    
    protected String doPost() {
        return JsonUtils.postData(mKeyUrl, getPostMap());
    }

    
    /**
     * Acts only when there is network, waiting 1000 ms before starting the pull refresh.
     */
    protected void onDataExpired() {
        if (Utils.hasNetwork()) {
             postDelayed(new Runnable() {
                @Override
                public void run() {
                    mViewHelper.startPullRefreshing();
                }
            }, 1000);
        }
    }
    
    /**
     * The age limit is 3600000 ms, one hour, measured from the timestamp stored at the front of
     * the cache string.
     */
    protected boolean isDataExpired(String cacheData) {
        long lastCheckTime = getLastCheckTime(cacheData);
        return TimeUtils.isExceedLimitTime(lastCheckTime, System.currentTimeMillis(),
                3600000L);
    }

    /**
     * Parses the text before the first divider, so "123@{}" gives 123; the cache string must
     * contain the divider.
     */
    private long getLastCheckTime(String cacheData) {
        String time = cacheData.substring(0, cacheData.indexOf(TIME_DIVIDER));
        return Long.parseLong(time);
    }
    
    public static final String TIME_DIVIDER = "@";
    /**
     * Stores the current time, the divider and the raw reply under the page URL, for example
     * "123@{...}".
     */
    protected void putCacheData(String data) {
        GameViewDataCache.putString(mKeyUrl, System.currentTimeMillis() + TIME_DIVIDER + data);
    }
    
    protected String getCacheData() {
        return GameViewDataCache.getString(mKeyUrl, "");
    }

    /**
     * Takes everything after the first divider, so an @ inside the JSON stays intact:
     * "123@{"a":"b@c"}" yields {"a":"b@c"}.
     */
    protected String getJsonData(String cacheData) {
        return cacheData.substring(cacheData.indexOf(TIME_DIVIDER) + TIME_DIVIDER.length()); 
    }
    
    public String getKeyUrl() {
        return mKeyUrl;
    }
    
    public PullToRefreshViewHelper getViewHelper() {
        return mViewHelper;
    }
    
    /**
     * Overrides View.getRootView to return the container's inflated root rather than the top of
     * the view hierarchy; that root exists only after the pull view has been added to the
     * container.
     */
    public View getRootView() {
        return mContainer.getRootView();
    }
    
    public PullToRefreshGameView getPullView() {
        return mPullView;
    }
    
    public void clearCacheData() {
        GameViewDataCache.remove(mKeyUrl);
    }
    
    @Override
    public void recycle() {}
    
    @Override
    public void exit() {
        // exit and recycle share one teardown path, so overriding recycle changes both.
        recycle();
    };

    /**
     * A pull may start only when this frame itself is not scrolled.
     */
    public boolean isReadyForPullStart() {
        return getScrollY() == 0;
    }

    public void pullRefreshBegin() {

    }

    public void pullRefreshComplete() {

    }
}
