/*
 * Shows a paged list of items of type T with a footer that shows loading, load-failure or
 * end-of-list states. Subclass hooks run during construction and set up the data manager, icon
 * manager and adapter. startWork then stores the activity, URL and params and passes the first
 * page to the data manager. Each parsed page comes back through update, which posts to the UI
 * thread to replace or append adapter rows, or to pick a footer state for an empty or failed page.
 * Tapping the retry footer calls onFoot to request the next page.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.GamesIconsManager;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class AbstractGameListView<T> extends ListView {

    protected Activity mActivity;
    protected ImageView mLoadingImageView;
    protected GamesIconsManager mIconsManager;
    protected PageDataManager<T> mDataManager;
    /**
     * True only while the list is flinging; the scroll listener set in initSetting keeps it
     * current.
     */
    protected boolean mOnFlingScroll = false;
    private Animation mFooterAnim;
    protected TextView mFooterText;
    protected String mUrl;
    protected HashMap<String, String> mParams;
    protected GameBaseAdapter<T> mAdapter;

    public AbstractGameListView(Context context) {
        super(context);
        init();
    }

    public AbstractGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AbstractGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Runs from every constructor, so these hooks execute inside the ListView constructor, before
     * subclass field initializers run and before startWork, while mActivity is still null. The
     * footer is added before setListView calls setAdapter, which older Android versions require. A
     * subclass that leaves mAdapter null makes construction fail.
     */
    protected void init() {
        initSetting();
        initFooter();
        initDataManager();
        initIconManager();
        initAdapter();
        setListView();

        initStatusChangeListener();
        initFooterAnim();
        if (mAdapter == null) {
            throw new NullPointerException("mAdapter is null !");
        }
    }

    private void initFooterAnim() {
        mFooterAnim = Utils.createRotateAnim();
    }

    private void initSetting() {
        setSelector(android.R.color.transparent);
        setVerticalScrollBarEnabled(false);
        setFooterDividersEnabled(false);

        setOverScrollMode(OVER_SCROLL_NEVER);
        setOnScrollListener(new OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mOnFlingScroll = (scrollState == SCROLL_STATE_FLING);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    protected void initAdapter() {
    }

    /**
     * If the data manager reports the last page, it shows the end-of-list text and stops. With no
     * network it shows a toast and the tappable load-fail footer and sends no request. Otherwise
     * it shows the loading footer, spins the icon and starts the asynchronous fetch, whose result
     * returns through update.
     */
    public void onFoot() {
        if (mDataManager.isLastPage()) {
            showFooterText();
            return;
        }
        if (!Utils.hasNetwork()) {
            ToastUtils.showLimited(Utils.getString(GameSdkR.string.zzz_check_net));
            showFooterLoadFail();
            return;
        }
        showFooterLoad();
        startFooterLoad();
        mDataManager.getNextPageData(mUrl, mParams);
    }

    private void initFooter() {
        View footView = Utils.getInflater().inflate(GameSdkR.layout.zzz_pull_to_refresh_footer, null);
        addFooterView(footView);
        mLoadingImageView = (ImageView) footView.findViewById(GameSdkR.id.zzz_footer_refreshing_anim);
        mFooterText = (TextView) footView.findViewById(GameSdkR.id.zzz_footer_text);

        // setOnClickListener makes the text clickable, and each footer state then sets
        // clickability, so only the load-fail state retries through onFoot.
        mFooterText.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onFoot();
            }
        });

    }

    protected void initDataManager() {
    }

    protected void initIconManager() {
    }

    private void setListView() {
        setAdapter(mAdapter);
        setOnItemClickListener(mItemClickListener);
    }

    private OnItemClickListener mItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            AbstractGameListView.this.onItemClick(view, id);
        }

    };

    protected void onItemClick(View view, long id) {
    }

    protected void initStatusChangeListener() {
    }

    /**
     * The data manager may call this from a worker thread, so the work is posted to the UI thread.
     * startWork must have set mActivity first. An update that arrives once the activity is
     * finishing is dropped, and the footer animation is left running.
     */
    protected void update(ArrayList<T> list, int exceptionType) {
        if (mActivity.isFinishing()) {
            return;
        }

        post(new Runnable() {

            @Override
            public void run() {
                updateList(list, exceptionType);
                endFooterLoad();
            }
        });
    }

    /**
     * A null or empty list means the page failed or had no items, and exceptionType picks the
     * footer state. A first page replaces all rows, so icons for the old rows are released first.
     */
    private void updateList(ArrayList<T> list, int exceptionType) {
        if (list == null || list.isEmpty()) {
            onDataException(exceptionType);
            return;
        }

        if (mDataManager.isFirstPage()) {
            recycleIconsManager();
        }
        updateList(list);
    }

    public void updateItem(T obj) {
    }

    /**
     * The first page replaces the adapter contents and later pages are appended, so a response
     * that parses page 1 again starts the list over.
     */
    protected void updateList(ArrayList<T> list) {
        if (mDataManager.isFirstPage()) {
            mAdapter.setAllData(list);
        } else {
            mAdapter.addData(list);
        }

        requestLayout();
        mAdapter.baseNotifyDataSetChanged();
    }

    /**
     * INVALID_PAGE hides the footer and OTHER_EXCEPTION shows the end text. INVALID_DATA or any
     * other code shows a toast and the retry footer and leaves the rows untouched. In the first
     * two cases, a first page also clears the adapter and its icons so no stale rows remain.
     */
    private void onDataException(int exceptionType) {
        if (exceptionType == PageDataManager.INVALID_PAGE) {
            hideFooter();
        } else if (exceptionType == PageDataManager.OTHER_EXCEPTION) {
            showFooterText();
        } else {
            ToastUtils.showLimited(GameSdkR.string.zzz_check_net);
            showFooterLoadFail();
            return;
        }

        if (mDataManager.isFirstPage()) {
            mAdapter.clearData();
            recycleIconsManager();
            notifyChange();
        }
    }

    protected void startFooterLoad() {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }

        if (null == mFooterAnim) {
            return;
        }

        mLoadingImageView.clearAnimation();
        mLoadingImageView.startAnimation(mFooterAnim);
    }

    private void endFooterLoad() {
        if (null == mActivity || mActivity.isFinishing()) {
            return;
        }

        mLoadingImageView.clearAnimation();
    }

    /**
     * On the first page the whole footer is hidden instead, so a single-page list shows no end
     * tip. The text is made non-clickable so a tap does not retry.
     */
    protected void showFooterText() {
        if (mDataManager.isFirstPage()) {
            hideFooter();
            return;
        }
        mLoadingImageView.setVisibility(View.GONE);
        mFooterText.setClickable(false);
        mFooterText.setText(GameSdkR.string.zzz_game_list_bottomtips);
        mFooterText.setVisibility(View.VISIBLE);
    }

    private void showFooterLoad() {
        mFooterText.setVisibility(View.VISIBLE);
        mFooterText.setText(GameSdkR.string.zzz_loading_text);
        mLoadingImageView.setVisibility(View.VISIBLE);
    }

    private void showFooterLoadFail() {
        mLoadingImageView.setVisibility(View.GONE);
        mFooterText.setClickable(true);
        mFooterText.setText(GameSdkR.string.zzz_game_list_load_fail);
        mFooterText.setVisibility(View.VISIBLE);
    }

    private void hideFooter() {
        mFooterText.setVisibility(View.GONE);
        mLoadingImageView.setVisibility(View.GONE);
    }

    public boolean startWork(Activity activity, String url, String firstPageData) {
        return startWork(activity, url, new HashMap<String, String>(), firstPageData);
    }

    /**
     * mActivity must be set before the first page is parsed, because parsing calls update
     * synchronously and update reads mActivity. Returns false when the response is not a success
     * or does not parse.
     */
    public boolean startWork(Activity activity, String url, HashMap<String, String> params, String firstPageData) {
        mActivity = activity;
        if (mIconsManager != null) {
            mIconsManager.setActivity(activity);
        }
        mUrl = url;
        mParams = params;
        return mDataManager.parseFirstPageData(firstPageData);
    }

    public void notifyChange() {
        mAdapter.notifyDataSetChanged();
    }

    public void exit() {
        endFooterLoad();
        if (mIconsManager != null) {
            mIconsManager.exit();
        }
    }

    public void recycle() {
        recycleIconsManager();
    }

    /**
     * Exceptions from the icon manager are printed and swallowed, so a failed release does not
     * interrupt a refresh or teardown.
     */
    private void recycleIconsManager() {
        try {
            if (mIconsManager != null) {
                mIconsManager.recycle();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

}
