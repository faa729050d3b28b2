/*
 * Static registry for the home screen's tab pages: it holds the main tab list, builds each page's
 * view container on demand and manages the containers' lifetime. The list is created lazily,
 * either restored from a saved Bundle or built as a default of five tabs, and every public
 * accessor calls init() first so the list is set before it is read. TAB_CONTENT_FACTORY leads to
 * getTabContent, which creates a container and caches it by page index. initLoad then loads the
 * chosen page and recycles cached containers far from it. onHomeDestroy exits and forgets the
 * containers, while clear drops the tab list and the activity.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TabHost;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class TabInfoManager {
    private static final String TABINFO_LIST_KEY = "tabinfo_list";
    private static final int MAX_CACHE_TAB_CONTAINER = 3;
    private static ArrayList<MainTabInfo> sTabList;
    /**
     * Keyed by page index and filled only by getTabContent.
     */
    private static HashMap<Integer, ITabViewContainer> sTabViewContainers = new HashMap<Integer, ITabViewContainer>();
    private static Activity sHomeActivity;
    private static HashMap<String, Bitmap> sMainTabIconsMap = new HashMap<String, Bitmap>();
    /**
     * Page indices already marked on first load; cleared in onHomeDestroy.
     */
    private static ArrayList<Integer> sHasSendTab = new ArrayList<Integer>();

    public static void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(TABINFO_LIST_KEY, sTabList);
    }

    public static void init(Activity activity, Bundle savedInstanceState) {
        sHomeActivity = activity;
        // If the static list already exists, the saved state is ignored and only the activity is
        // replaced.
        if (sTabList == null) {
            if (savedInstanceState != null) {
                // When the Bundle lacks the key this yields null, and init() below falls back to
                // the defaults.
                sTabList = savedInstanceState.getParcelableArrayList(TABINFO_LIST_KEY);
            }
            init();
        }
    }

    public static void init() {
        if (sTabList == null) {
            sTabList = getDefaultTabInfo();
        }
    }

    /**
     * Five main tabs with indices 0 to 4. The gift and help tabs carry two sub-tabs each and use
     * the view-pager type. The other three take their URL from the view type.
     */
    private static ArrayList<MainTabInfo> getDefaultTabInfo() {
        Context context = GameSdkApplication.getInstance().getApplicationContext();
        ArrayList<MainTabInfo> tabList = new ArrayList<MainTabInfo>();
        tabList.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_user_center), ViewTypeUtil.TYPE_USER_CENTER,
                "com.obtatec.pay.ic.IndividualCenterActivity"));

        ArrayList<NormalTabInfo> subTabList = new ArrayList<NormalTabInfo>();
        subTabList.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_gift_list), ViewTypeUtil.TYPE_GIFT_LIST,
                "http://game-portal.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1"));
        subTabList.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_my_gift), ViewTypeUtil.TYPE_MY_GIFT,
                "http://game-portal.example/api/Sdk_Gift/myGiftListByGameId?page="));
        tabList.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_gift), subTabList,
                "amigoplay.intent.action.GIFT"));

        tabList.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_event), ViewTypeUtil.TYPE_EVENT_LIST,
                "amigoplay.intent.action.EVENT_LIST"));
        tabList.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_strategy), ViewTypeUtil.TYPE_STRATEGY_LIST,
                "amigoplay.intent.action.STRATEGY"));

        ArrayList<NormalTabInfo> subHelpTabList = new ArrayList<NormalTabInfo>();
        subHelpTabList.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_ask), ViewTypeUtil.TYPE_SUBMIT_FEEDBACK));
        subHelpTabList.add(new NormalTabInfo(context.getString(GameSdkR.string.zzz_my_question), ViewTypeUtil.TYPE_MY_FEEDBACK));
        tabList.add(new MainTabInfo(context.getString(GameSdkR.string.zzz_help), subHelpTabList,
                "amigoplay.intent.action.HELP"));

        return tabList;
    }

    public static int getTabSize() {
        init();
        return sTabList.size();
    }

    public static String getTabName(int pageIndex) {
        init();
        return sTabList.get(pageIndex).mTabName;
    }

    public static String getSubTabName(int tabIndex, int subTabIndex) {
        init();
        // Callers must check hasSubTab first: for tabs without sub-tabs mSubTabList is null, and
        // this line throws.
        return sTabList.get(tabIndex).mSubTabList.get(subTabIndex).mTabName;
    }

    public static int getTabIndex(String action) {
        init();
        for (int i = 0; i < sTabList.size(); i++) {
            if (sTabList.get(i).mAction.equals(action)) {
                return i;
            }
        }
        // An unknown action falls back to the first tab, so it cannot be told apart from a match
        // on index 0.
        return 0;
    }

    public static boolean hasSubTab(int pageIndex) {
        init();
        return sTabList.get(pageIndex).mSubTabList != null;
    }

    /**
     * Tab tags must be decimal page indices; any other tag makes parseInt throw
     * NumberFormatException.
     */
    public static final TabHost.TabContentFactory TAB_CONTENT_FACTORY = new TabHost.TabContentFactory() {

        @Override
        public View createTabContent(String tag) {
            return getTabContent(Integer.parseInt(tag));
        }

    };

    public static View getTabContent(int pageIndex) {
        init();
        MainTabInfo tabInfo = sTabList.get(pageIndex);
        ITabViewContainer curViewContainer = ViewTypeUtil.getTabViewContainer(pageIndex, tabInfo, sHomeActivity);
        // A later call for the same index replaces the cached entry.
        sTabViewContainers.put(pageIndex, curViewContainer);
        return curViewContainer.getRootView();
    }

    private static void setPageSource(int pageIndex) {
        if (hasSubTab(pageIndex)) {
            return;
        }
    }

    /**
     * Marks each page without sub-tabs the first time it is loaded. Tabs with sub-tabs are never
     * marked.
     */
    private static void sendVisitStatis(int pageIndex) {
        if (sHasSendTab.contains(pageIndex) || hasSubTab(pageIndex)) {
            return;
        }
        sHasSendTab.add(pageIndex);
    }

    public static void initLoad(int pageIndex) {
        setPageSource(pageIndex);
        sendVisitStatis(pageIndex);
        // Far pages are recycled before the new page loads.
        recycleRemotePage(pageIndex);
        // The get returns null if getTabContent has not run for this index; the catch absorbs the
        // resulting exception.
        try {
            sTabViewContainers.get(pageIndex).initLoad();
        } catch (Exception e) {
            // NPE
        }
    }

    /**
     * Runs only once more than three containers are cached. Worked with five tabs: at page 0 the
     * smaller edge distance is 0, so distance becomes max(0, 3) = 3 and pages 3 and 4 are
     * recycled. At page 2 the distance is 2, and pages 0 and 4 are recycled. At page 1 the
     * distance is also 2, and pages 3 and 4 are recycled.
     */
    private static void recycleRemotePage(int pageIndex) {
        int size = sTabViewContainers.size();
        if (size <= MAX_CACHE_TAB_CONTAINER) {
            return;
        }
        int tabSize = getTabSize();
        int distance = 1;
        // Recycle containers whose distance to the current page reaches the computed limit
        int leftDistance = pageIndex;
        int rightDistance = tabSize - pageIndex - 1;
        int minDistance = Math.min(leftDistance, rightDistance);
        if (minDistance < distance) {
            distance = Math.max(minDistance, Math.abs(MAX_CACHE_TAB_CONTAINER - minDistance));
        } else {
            distance = distance + 1;
        }
        // Recycled containers stay in the map, so they are recycled again on later loads while
        // they are still far away.
        for (int key : sTabViewContainers.keySet()) {
            if (Math.abs(pageIndex - key) >= distance) {
                sTabViewContainers.get(key).recycle();
            }
        }
    }

    /**
     * Only the containers, the marked pages and the icons are released. The tab list and activity
     * survive, so a recreated home screen reuses the same list.
     */
    public static void onHomeDestroy() {
        for (int key : sTabViewContainers.keySet()) {
            sTabViewContainers.get(key).exit();
        }
        sTabViewContainers.clear();
        sHasSendTab.clear();
        recycleIcons();
    }

    /**
     * After this call the next accessor rebuilds the default tab list, because sTabList is null.
     */
    public static void clear() {
        if (sTabList != null) {
            for (MainTabInfo tabInfo : sTabList) {
                tabInfo.clear();
            }
            sTabList.clear();
            sTabList = null;
        }
        sHomeActivity = null;
    }

    /**
     * Recycles every cached icon bitmap and then empties the map.
     */
    private static void recycleIcons() {
        Collection<Bitmap> tabBitmaps = sMainTabIconsMap.values();
        for (Bitmap bitmap : tabBitmaps) {
            Utils.recycleBitmap(bitmap);
        }
        sMainTabIconsMap.clear();
    }

}
