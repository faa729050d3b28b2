/*
 * Binds a row of tabs in a TabHost to a ViewPager of fragments, one page per tab description
 * parsed from JSON or passed in. Tab clicks and page swipes both write the one stored page index
 * and mirror each other: a tab change moves the pager without animation and loads that page, and a
 * swipe selects the matching tab and scrolls the tab strip to center it. The adapter creates
 * fragments lazily and caches them in a sparse array keyed by position, which loadPage, exit,
 * recycle, reset and getCurrentGameView all read. createFragment hands the load-end listener only
 * to the fragment at position 0.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ViewPager模板封装类
 */
public class ViewPagerHelper implements TabHost.TabContentFactory {
	
	/**
	 * Marks that no pager id was given, so setId leaves the ViewPager's layout id unchanged.
	 */
	private static final int NULL_ID = -1;
	private static final int DEFAULT_PAGE_INDEX = 0;
	private ViewPagerAdapter mViewPagerAdapter;
	private FragmentManager mFragmentManager;
	/**
	 * 记录已发送页面访问记录的Tab
	 */
	private ArrayList<Integer> mHasSendTab = new ArrayList<Integer>();
	private IOnLoadEndListener mListener;
	
	private ViewPager mViewPager;
	private HorizontalScrollView mScrollView;
	private ArrayList<NormalTabInfo> mTabInfos;
	protected TabHost mTabHost;
	/**
	 * Fragments by tab position, filled by the adapter's getItem and emptied by exit and reset.
	 */
	protected SparseArray<BaseFragment> mFragmentArray = new SparseArray<BaseFragment>();
	protected Activity mActivity;
	/**
	 * Position of the page being shown; written by the tab and page listeners and read by
	 * loadPage, sendVisitStatis and getCurrentGameView.
	 */
	private int mPageIndex;
	
	public ViewPagerHelper(Activity activity, View parentView, String jsonData) {
		// The JSON constructors parse with initTabInfo; every constructor ends in the main one
		// with NULL_ID, so the pager keeps its layout id.
		this(activity, parentView, initTabInfo(jsonData), NULL_ID, DEFAULT_PAGE_INDEX, null);
	}
	
	public ViewPagerHelper(Activity activity, View parentView, String jsonData, 
			int pageIndex, IOnLoadEndListener listener) {
		this(activity, parentView, initTabInfo(jsonData), NULL_ID, pageIndex, listener);
	}
	
	public ViewPagerHelper(Activity activity, View parentView, 
			ArrayList<NormalTabInfo> subTabList) {
		this(activity, parentView, subTabList, NULL_ID, DEFAULT_PAGE_INDEX, null);
	}
	
    public ViewPagerHelper(Activity activity, View parentView, ArrayList<NormalTabInfo> subTabList, 
    		int viewPageId, int pageIndex, IOnLoadEndListener listener) {
    	// With no tabs no fragment will ever finish loading, so the loading indicator is hidden
    	// here instead.
    	if (subTabList.size() == 0) {
    		dismissProgress(activity);
    	}
    	mListener = listener;
    	mActivity = activity;
    	mPageIndex = pageIndex;
    	mTabInfos = subTabList;
    	initView(parentView, viewPageId);
    }
    
    private void dismissProgress(Activity activity) {
    	if (activity.isFinishing()) {
    		return;
    	}
		final View progress = activity.findViewById(GameSdkR.id.zzz_page_loading);
		if (progress == null) {
			return;
		}
    	// The indicator found now is hidden 300 ms later through the application's delayed post.
    	GameSdkApplication.getInstance().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				progress.setVisibility(View.GONE);
			}
		}, 300);
    }
    
    public void initLoad() {
    	loadPage();
    }
    
	/**
	 * Expects an object with an "items" array. A missing or null "items" gives an empty list,
	 * items that createTabInfo rejects are skipped, and any parse error returns null, which
	 * notifyDataSetChanged takes as "keep the current tabs".
	 */
	private static ArrayList<NormalTabInfo> initTabInfo(String jsonData) {
		try {
			JSONObject json = new JSONObject(jsonData);
			ArrayList<NormalTabInfo> tabInfos = new ArrayList<NormalTabInfo>();
			if (json.isNull("items")) {
				return tabInfos;
			}
			JSONArray items = json.getJSONArray("items");
			int length = items.length();
			for (int i = 0; i < length; i++) {
				NormalTabInfo info = createTabInfo(items.getJSONObject(i));
				if (info != null) {
					tabInfos.add(info);
				}
			}
			return tabInfos;
		} catch (Exception e) {
			return null;
		}
	}
	
	/**
	 * Each item needs "viewType", "title" and "url" strings; an unsupported view type or a missing
	 * key returns null, so the item is dropped.
	 */
	private static NormalTabInfo createTabInfo(JSONObject tabJson) {
		try {
			String tabViewType = tabJson.getString("viewType");
			if (!ViewTypeUtil.isSubTabViewTypeValid(tabViewType)) {
				return null;
			}
			
			String tabName = tabJson.getString("title");
			String tabUrl = tabJson.getString("url");
			
			return new NormalTabInfo(tabName, tabViewType, tabUrl);
		} catch (Exception e) {
			return null;
		}
	}
    
    /**
     * The pager and its adapter must exist before initTabHost, because adding and selecting tabs
     * fires mTabChangeListener, which reads mViewPager.
     */
    private void initView(View parentView, int viewPageId) {
    	mScrollView = (HorizontalScrollView) parentView.findViewById(GameSdkR.id.zzz_scroll_view);
    	initViewPager(parentView, viewPageId);
        setTabWidgetStyle(parentView);
        initTabHost(parentView);
    }
    
    private void initViewPager(View parentView, int viewPageId) {
    	mViewPager= (ViewPager) parentView.findViewById(GameSdkR.id.zzz_pager);
        setId(viewPageId);
        mFragmentManager = mActivity.getFragmentManager();
        mViewPagerAdapter = new ViewPagerAdapter(mFragmentManager);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.setOnPageChangeListener(new PageChangeListener());
    }
    
    /**
     * A given id is applied as viewPageId + 1.
     */
    private void setId(int viewPageId) {
    	if (viewPageId != NULL_ID) {
            mViewPager.setId(viewPageId+1);
    	}
    }
    
    /**
     * Empty hook for subclasses that style the tab row.
     */
    protected void setTabWidgetStyle(View parentView) {
    	
    }
    /**
     * Returns the tab count. clearAllTabs lets notifyDataSetChanged run this again without
     * duplicating tabs.
     */
    protected int initTabHost(View parentView) {
    	mTabHost = (TabHost) parentView.findViewById(GameSdkR.id.zzz_tabhost);
    	mTabHost.setup();
    	mTabHost.clearAllTabs();
    	mTabHost.setOnTabChangedListener(mTabChangeListener);
        int size = mTabInfos.size();
    	if (size > 0) {
    		// Adding the first tab selects tab 0 through the listener, so the page to show is kept.
    		int pageIndex = getPageIndex();
            int tabWidth = calculateTabWidth(size);
            for (int i = 0; i < size; i++) {
            	addTab(i, mTabInfos.get(i).mTabName, tabWidth);
            }
            TabWidget tabWidget = (TabWidget) parentView.findViewById(android.R.id.tabs);
    	    // Focuses and selects the saved page once every tab exists; the selection goes through
    	    // mTabChangeListener, which moves the pager and loads the page.
    	    tabWidget.focusCurrentTab(pageIndex);
    	    mTabHost.setCurrentTab(pageIndex);
    	}
    	setTabWidget(parentView, size);
    	return size;
    }
    
    // 只有一个Tab时隐藏Tab栏
    protected void setTabWidget(View parentView, int size) {
    	TabWidget tabWidget = (TabWidget) parentView.findViewById(android.R.id.tabs);
    	// Zero or one tab hides the row, two or more show it.
    	if (size <= 1) {
			tabWidget.setVisibility(View.GONE);
		} else {
			tabWidget.setVisibility(View.VISIBLE);
		}
    }
    
    /**
     * Divides the screen width less the margin evenly, but never below the minimum item width.
     * Example: a 1080 px screen, 60 px margin and 3 tabs give 340 px each; with 10 tabs the 102 px
     * share is raised to the minimum and the row scrolls. It is called only with size > 0.
     */
    protected int calculateTabWidth(int size) {
    	int tabWidth = (Utils.getPhonePixels()[0] - tabWidgetMargin()) / size;
    	int minTabWidth = (int) mActivity.getResources().getDimension(GameSdkR.dimen.zzz_sub_tab_item_width);
    	return Math.max(tabWidth, minTabWidth);
    }
    
    protected int tabWidgetMargin() {
    	return Utils.getDimenPx(GameSdkR.dimen.zzz_sub_tab_margin);
    }
    
    /**
     * The tab tag is the index as text, which onTabChanged parses back to a position. Tab content
     * is a blank view from createTabContent; the real page lives in the ViewPager.
     */
    private void addTab(int tabIndex, String tabName, int tabWidth) {
    	View tab = getSubTabWidgetView();
		View parentView = tab.findViewById(GameSdkR.id.zzz_tab_parent);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) parentView.getLayoutParams();
		params.width = tabWidth;
		TextView tabText = (TextView) tab.findViewById(GameSdkR.id.zzz_tab_text);
    	tabText.setText(tabName);
    	mTabHost.addTab(mTabHost.newTabSpec(String.valueOf(tabIndex)).setIndicator(tab)
    			.setContent(this));
    }
    
    protected View getSubTabWidgetView() {
    	return Utils.getInflater().inflate(GameSdkR.layout.zzz_sub_tab_item, null);
    }
    
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        
        public void onPageScrollStateChanged(int state) {}
        
        public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {}
        
        /**
         * The index is stored before setCurrentTab, so when the tab listener runs, the pager is
         * already at position and is not moved again.
         */
        public void onPageSelected(int position) {
        	setPageIndex(position);
        	mTabHost.setCurrentTab(position);
        	scrollToCurrentTab(position);
        }
    }
    
    private final TabHost.OnTabChangeListener mTabChangeListener = 
    		new TabHost.OnTabChangeListener() {

		public void onTabChanged(String tabId) {
			if (mActivity.isFinishing()) {
				return;
			}
			// Tags are the indices given in addTab, so this parse always finds a number.
			int position = Integer.parseInt(tabId);
			setPageIndex(position);
			// Skipped when the change came from a swipe; otherwise jumps without a smooth scroll.
			if (mViewPager.getCurrentItem() != position) {
				mViewPager.setCurrentItem(position, false);
		    }
			loadPage();
		}
    };
    
    /**
     * Only a cached fragment is told to load here. A fragment not yet made does its first load in
     * its own onCreateView when its index matches getPageIndex (see WebViewFragment).
     */
    private void loadPage() {
		BaseFragment fragment = mFragmentArray.get(getPageIndex());
		if (fragment != null) {
			fragment.initLoad();
		}
		setPageSource();
		sendVisitStatis();
	}
    
    public int getPageIndex() {
    	return mPageIndex;
    }
    
    private void setPageIndex(int pageIndex) {
    	mPageIndex = pageIndex;
    }
    
    public ArrayList<NormalTabInfo> getTabInfos() {
    	return mTabInfos;
    }
    
    /**
     * Centers the tab in the scroll view. Example: a tab at left 900 and width 200 in a 1000 px
     * view scrolls to 900 - (1000 - 200) / 2 = 500.
     */
    private void scrollToCurrentTab(int position) {
    	TabWidget tabWidget = mTabHost.getTabWidget();
    	View childView = tabWidget.getChildTabViewAt(position);
    	mScrollView.smoothScrollTo(
    			childView.getLeft() - (mScrollView.getWidth() - childView.getWidth()) / 2, 
    			0);
    }
    
    /**
     * Every tab gets a blank view, since pages are shown by the ViewPager, not the TabHost.
     */
    public View createTabContent(String tag) {
        return new View(mActivity);
    }
    
    /**
     * ViewTypeUtil picks the fragment type from the tab info; the helper reference lets the
     * fragment compare its own index with getPageIndex.
     */
    protected BaseFragment createFragment(int position) {
    	NormalTabInfo info = mTabInfos.get(position);
    	BaseFragment fragment = ViewTypeUtil.createFragment(info, position);
    	fragment.setViewPageHelper(this);
    	if (position == 0) {
    		setFragmentOnLoadEndListener(fragment);
    	}
    	return fragment;
    }
    
    /**
     * Only WebViewFragment and GameViewFragment take the listener; other fragment types are left
     * as they are.
     */
    private void setFragmentOnLoadEndListener(BaseFragment fragment) {
    	if (fragment instanceof WebViewFragment) {
    		((WebViewFragment) fragment).setOnLoadEndListener(mListener);
    	} else if (fragment instanceof GameViewFragment) {
    		((GameViewFragment) fragment).setOnLoadEndListener(mListener);
    	}
    }
    
    private class ViewPagerAdapter extends FragmentStatePagerAdapter {
    	
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Reuses the cached fragment for a position, so each position is created once until the
		 * cache is cleared.
		 */
		@Override
		public Fragment getItem(int position) {
    	    /* 优先使用已缓存的Fragment */
    		BaseFragment retFrag = mFragmentArray.get(position);
    		if (retFrag == null) {
    			retFrag = createFragment(position);
    			mFragmentArray.put(position, retFrag);
    		}
    		return retFrag;
		}

		@Override
		public int getCount() {
			// Reads mTabInfos directly, which is why notifyDataSetChanged changes that list in
			// place.
			return mTabInfos.size();
		}

		// After notifyDataSetChanged every page is made again: the tabs may all have changed.
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
    }
    
    /**
     * Stores the listener for fragments made later at position 0 and applies it to the fragment
     * the FragmentManager holds under the pager's id.
     */
    public void setOnLoadEndListener(IOnLoadEndListener listener) {
    	mListener = listener;
    	Fragment fragment = mActivity.getFragmentManager().findFragmentById(GameSdkR.id.zzz_pager);
    	if (fragment != null) {
    		setFragmentOnLoadEndListener((BaseFragment) fragment);
    	}
    }
    
    /**
     * Data that cannot be parsed keeps the tabs shown. New tabs drop the old pages and rebuild the
     * tab row, starting on the first tab.
     */
    public void notifyDataSetChanged(String jsonData) {
    	ArrayList<NormalTabInfo> tabInfos = initTabInfo(jsonData);
    	if (tabInfos == null) {
    		return;
    	}
    	// The old fragments are exited and dropped before the adapter is notified, so getItem
    	// creates pages for the new tabs.
    	mTabInfos.clear();
    	mTabInfos.addAll(tabInfos);
    	exit();
    	setPageIndex(DEFAULT_PAGE_INDEX);
    	mViewPagerAdapter.notifyDataSetChanged();
    	// The TabHost itself is passed as the parent: findViewById matches a view's own id, and
    	// the tab widget lies inside it.
    	initTabHost(mTabHost);
    }
    
    private String getPageSource(int tabIndex) {
    	return null;
	}

	private void setPageSource() {
	}
	
	/**
	 * Records each page index once; later visits to the same tab return early.
	 */
	private void sendVisitStatis() {
		if (mHasSendTab.contains(getPageIndex())) {
			return;
		}
		mHasSendTab.add(getPageIndex());
	}
	
	// 移除所有Fragment并清除缓存
	public void reset() {
		// Skipped while the activity finishes. All cached fragments are removed in one
		// transaction, then recycled and forgotten, so getItem builds new ones.
		if (mActivity.isFinishing()) {
			return;
		}

		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		int size = mFragmentArray.size();
		for (int i = 0; i < size; i++) {
			BaseFragment fragment = mFragmentArray.valueAt(i);
			transaction.remove(fragment);
		}
		transaction.commit();

		recycle();
		mFragmentArray.clear();
	}
	
	public void recycle() {
		int size = mFragmentArray.size();
		for (int i = 0; i < size; i++) {
			mFragmentArray.valueAt(i).recycle();
		}
	}
	
	/**
	 * Unlike reset, fragments stay in the FragmentManager; each is exited and the cache cleared.
	 */
	public void exit() {
		int size = mFragmentArray.size();
		for (int i = 0; i < size; i++) {
			mFragmentArray.valueAt(i).exit();
		}

		mFragmentArray.clear();
	}
	
	/**
	 * Returns a view only when the shown page is a cached GameViewFragment; otherwise null.
	 */
	public AbstractGameView getCurrentGameView() {
		if (mFragmentArray.size() == 0) {
			return null;
		}
		BaseFragment fragment = mFragmentArray.get(getPageIndex());
		if (fragment instanceof GameViewFragment) {
			return ((GameViewFragment) fragment).getGameView();
		}
		return null;
	}
    
	/**
	 * Selects the first tab whose view type equals viewType, which then moves the pager through
	 * the tab listener; with no match nothing changes.
	 */
	public void callTabView(String viewType) {
		int index = -1;
		for (int i = 0; i < mTabInfos.size(); i++) {
			NormalTabInfo info = mTabInfos.get(i);
			if (info.mTabViewType.equals(viewType)) {
				index = i;
				break;
			}
		}
		if (index > -1) {
			mTabHost.setCurrentTab(index);
		}
	}
}
