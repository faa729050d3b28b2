/*
 * Maps view-type strings from navigation and tab data to the Android activities, fragments and
 * containers that display them. A static initializer builds lowercase type lists and lookup maps
 * once. convertViewType folds web-like types into WebView and list-like types into ListView before
 * most lookups. Navigation JSON is unpacked into an Intent whose extras come from a nested param
 * object, and the target Activity comes from getActivityByType. Tab screens are built through
 * createFragment, createGameView and getTabViewContainer, which compare types without regard to
 * case.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.common.ITabViewContainer;
import com.obtatec.game.offlinesdk.business.core.common.MainTabInfo;
import com.obtatec.game.offlinesdk.business.core.common.NormalTabInfo;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.business.core.ui.BaseFragment;
import com.obtatec.game.offlinesdk.business.core.ui.GameViewFragment;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerContainer;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewContainer;
import com.obtatec.game.offlinesdk.business.core.ui.WebViewFragment;
import com.obtatec.game.offlinesdk.business.message.MessageView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewTypeUtil {
    public static final String TYPE_USER_CENTER = "UserCenterView";
    // event
    public static final String TYPE_EVENT_LIST = "EventView";
    // strategy
    public static final String TYPE_STRATEGY_LIST = "StrategyView";

    // gift
    public static final String TYPE_GIFT_LIST = "GiftListView";
    public static final String TYPE_MY_GIFT = "MyGiftView";
    public static final String TYPE_ALL_GIFT = "AllGiftView";
    public static final String TYPE_WELFARE = "WelfareView";
    public static final String TYPE_GAME_TICKET = "GameTicketView";
    public static final String TYPE_LOTTERY_DRAW_DETAIL = "LotteryDrawDetailView";

    public static final String TYPE_COST_BILLBOARD = "CostBillboardView";
    public static final String TYPE_DAILY_SIGN = "DailySignView";
    public static final String TYPE_EVENT_DETAIL = "ActivityDetailView";
    public static final String TYPE_GIFT_DETAIL = "GiftDetailView";

    // forum
    public static final String TYPE_FORUM = "ForumView";

    public static final String TYPE_CHOSEN_GAME = "ChosenGameView";
    public static final String TYPE_HOT_GAME = "HotGameView";
    public static final String TYPE_SINGLE_GAME = "SingleGameView";
    public static final String TYPE_LINK = "Link";
    public static final String TYPE_VIEW_PAGER = "TabViewPager";
    public static final String TYPE_CATEGORY_LIST = "CategoryListView";
    public static final String TYPE_TOPIC_LIST = "TopicListView";
    public static final String TYPE_NEWEST_LIST = "NewestListView";
    public static final String TYPE_HOTEST_LIST = "HotestListView";
    public static final String TYPE_RANK = "RankView";

    public static final String TYPE_WEBVIEW = "WebView";
    public static final String TYPE_LISTVIEW = "ListView";
    public static final String TYPE_LATEST = "LatestView";
    public static final String TYPE_CLASSIC = "ClassicView";
    public static final String TYPE_GUESS = "GuessView";
    public static final String TYPE_COMMENT_DETAIL = "CommentView";
    public static final String TYPE_RECHARGE_RECORD = "RechargeRecordView";
    public static final String TYPE_CONSUME_RECORD = "ConsumeRecordView";
    // message
    public static final String TYPE_MESSAGE = "MessageView";
    // 插件事件
    public static final String TYPE_PLUGIN_EVENT = "onPluginEvent";

    public static final String TYPE_SUBMIT_FEEDBACK = "SubmitFeedbackView";
    public static final String TYPE_MY_FEEDBACK = "MyFeedbackView";
    public static final String TYPE_MY_VALID_GAME_TICK = "MyValidGameTickView";
    public static final String TYPE_MY_INVALID_GAME_TICK = "InvalidGameTickView";

    /**
     * Keys are lowercase view types and values are the Activity classes launched for them. After
     * conversion, only these four keys resolve, and three of them lead to WebViewActivity.
     */
    private static HashMap<String, Class<?>> sActivityTypeMap;
    /**
     * Keys are lowercase view types and values are fixed endpoint strings. The two record entries
     * end with an open page query parameter.
     */
    private static HashMap<String, String> sUrlTypeMap;

    /**
     * Every list stores lowercase names, so membership checks must lowercase the input before
     * calling contains.
     */
    private static ArrayList<String> sSlideListViewTypeList;
    private static ArrayList<String> sWebViewTypeList;
    private static ArrayList<String> sListViewTypeList;
    private static ArrayList<String> sHomeViewTypeList;
    private static ArrayList<String> sSubTabViewTypeList;
    private static ArrayList<String> sChannelViewTypeList;

    static {
        // Order matters. The home, sub-tab and channel lists copy the slide, web and list lists
        // with addAll. Those three must be filled first, or addAll would receive a null field and
        // throw a NullPointerException.
        initSlideListViewTypeList();
        initWebViewTypeList();
        initListViewTypeList();
        initHomeViewTypeList();
        initSubTabViewTypeList();
        initChannelViewTypeList();
        initActivityTypeMap();
        initUrlTypeMap();
    }

    private static void initSlideListViewTypeList() {
        sSlideListViewTypeList = new ArrayList<String>();
        sSlideListViewTypeList.add(toLowerCase(TYPE_CHOSEN_GAME));
        sSlideListViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
        sSlideListViewTypeList.add(toLowerCase(TYPE_SINGLE_GAME));
    }

    /**
     * Any type in this list converts to WebView. For example, "Link" and "TopicListView" both end
     * up opening WebViewActivity.
     */
    private static void initWebViewTypeList() {
        sWebViewTypeList = new ArrayList<String>();
        sWebViewTypeList.add(toLowerCase(TYPE_CATEGORY_LIST));
        sWebViewTypeList.add(toLowerCase(TYPE_TOPIC_LIST));
        sWebViewTypeList.add(toLowerCase(TYPE_WEBVIEW));
        sWebViewTypeList.add(toLowerCase(TYPE_LINK));
    }

    /**
     * Types here convert to ListView, which has no entry in the activity map, so getActivityByType
     * returns null for them.
     */
    private static void initListViewTypeList() {
        sListViewTypeList = new ArrayList<String>();
        sListViewTypeList.add(toLowerCase(TYPE_NEWEST_LIST));
        sListViewTypeList.add(toLowerCase(TYPE_HOTEST_LIST));
        sListViewTypeList.add(toLowerCase(TYPE_CLASSIC));
        sListViewTypeList.add(toLowerCase(TYPE_GUESS));
        sListViewTypeList.add(toLowerCase(TYPE_RANK));
        sListViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
    }

    /**
     * The result is the union of the three base lists plus the pager, latest and forum types; the
     * base lists share no names.
     */
    private static void initHomeViewTypeList() {
        sHomeViewTypeList = new ArrayList<String>();
        sHomeViewTypeList.addAll(sSlideListViewTypeList);
        sHomeViewTypeList.addAll(sWebViewTypeList);
        sHomeViewTypeList.addAll(sListViewTypeList);

        sHomeViewTypeList.add(toLowerCase(TYPE_VIEW_PAGER));
        sHomeViewTypeList.add(toLowerCase(TYPE_LATEST));
        sHomeViewTypeList.add(toLowerCase(TYPE_FORUM));
    }

    /**
     * Holds the web types plus seven more. isSubTabViewTypeValid tests raw types against it
     * without conversion, so "Link" passes because it was copied in from the web list.
     */
    private static void initSubTabViewTypeList() {
        sSubTabViewTypeList = new ArrayList<String>();
        sSubTabViewTypeList.addAll(sWebViewTypeList);

        sSubTabViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
        sSubTabViewTypeList.add(toLowerCase(TYPE_RANK));
        sSubTabViewTypeList.add(toLowerCase(TYPE_NEWEST_LIST));
        sSubTabViewTypeList.add(toLowerCase(TYPE_HOTEST_LIST));
        sSubTabViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
        sSubTabViewTypeList.add(toLowerCase(TYPE_COMMENT_DETAIL));
        sSubTabViewTypeList.add(toLowerCase(TYPE_MESSAGE));

    }

    private static void initChannelViewTypeList() {
        sChannelViewTypeList = new ArrayList<String>();
        sChannelViewTypeList.addAll(sWebViewTypeList);

        sChannelViewTypeList.add(toLowerCase(TYPE_LISTVIEW));
        sChannelViewTypeList.add(toLowerCase(TYPE_CLASSIC));
        sChannelViewTypeList.add(toLowerCase(TYPE_GUESS));
        sChannelViewTypeList.add(toLowerCase(TYPE_RANK));
        sChannelViewTypeList.add(toLowerCase(TYPE_LATEST));
        sChannelViewTypeList.add(toLowerCase(TYPE_SINGLE_GAME));
        sChannelViewTypeList.add(toLowerCase(TYPE_HOT_GAME));
        sChannelViewTypeList.add(toLowerCase(TYPE_FORUM));
    }

    /**
     * Lookups here always go through convertViewType first. For example, "CategoryListView"
     * becomes WebView, whose lowercase key maps to WebViewActivity.
     */
    private static void initActivityTypeMap() {
        sActivityTypeMap = new HashMap<String, Class<?>>();
        sActivityTypeMap.put(toLowerCase(TYPE_WEBVIEW), WebViewActivity.class);
        sActivityTypeMap.put(toLowerCase(TYPE_WELFARE), WebViewActivity.class);
        sActivityTypeMap.put(toLowerCase(TYPE_GAME_TICKET), WebViewActivity.class);
        sActivityTypeMap.put(toLowerCase(TYPE_LOTTERY_DRAW_DETAIL), LotteryDrawDetailActivity.class);
    }

    private static void initUrlTypeMap() {
        sUrlTypeMap = new HashMap<String, String>();
        sUrlTypeMap.put(toLowerCase(TYPE_RECHARGE_RECORD),
                "http://api.store.example/api/task/myPaymentMoneyList?page=");
        sUrlTypeMap.put(toLowerCase(TYPE_CONSUME_RECORD),
                "http://api.store.example/api/task/myConsumeMoneyList?page=");
        sUrlTypeMap.put(toLowerCase(TYPE_FORUM), "http://portal.store.example/client/bbs/index");
    }

    private static String toLowerCase(String type) {
        return type.toLowerCase(Locale.US);
    }

    /**
     * Expects a top-level object with string fields viewType and param. The param field is itself
     * JSON text that the overload parses again. A missing field or malformed text shows the
     * data-error toast, and nothing is started.
     */
    public static void onClickNavigations(Context context, String jsonData, String source) {
        LogUtils.logd("test", "onClickNavigations/jsonData==" + jsonData);
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            String viewType = jsonObject.getString("viewType");
            String param = jsonObject.getString("param");
            onClickNavigations(context, viewType, param, source);
        } catch (JSONException e) {
            onDataError();
        }
    }

    /**
     * source must not be null, because source.equals is called on it and only JSONException is
     * caught. Plugin events return before any Intent is built.
     */
    public static void onClickNavigations(Context context, String type, String param, String source) {
        try {
            if (TYPE_PLUGIN_EVENT.equalsIgnoreCase(type)) {
                // 插件事件不做跳转
                return;
            }
            // A "push" source asks for clear-top behaviour, which getIntent applies only when the
            // context is not an Activity.
            Intent intent = getIntent(context, source.equals("push"));
            JSONObject json = new JSONObject(param);
            // optString turns missing keys into empty extras instead of throwing. The param's own
            // "source" is stored as curSource so it does not clash with the caller's source extra
            // set below.
            intent.putExtra("contentId", json.optString("contentId"));
            intent.putExtra("gameId", json.optString("gameId"));
            intent.putExtra("title", json.optString("title"));
            intent.putExtra("url", json.optString("url"));
            intent.putExtra("curSource", json.optString("source"));
            intent.putExtra("packageName", json.optString("package"));
            intent.putExtra("source", source);
            // For types with no activity, getActivityByType has already shown the data-error toast
            // before this branch runs.
            Class<?> nextActivity = getActivityByType(type);
            if (nextActivity != null) {
                intent.setClass(context, nextActivity);
                GameActivityUtils.startActivity(context, intent);
            } else {
                onDataError();
            }
        } catch (JSONException e) {
            onDataError();
        }
    }

    /**
     * Converts the type before lookup. For example, "Link" becomes WebView and resolves to
     * WebViewActivity, while "RankView" becomes ListView and yields null with a toast. A null or
     * empty type becomes TabViewPager, which is also absent from the map.
     */
    public static Class<?> getActivityByType(String type) {
        type = convertViewType(type);
        Class<?> activityClass = sActivityTypeMap.get(toLowerCase(type));
        if (activityClass == null) {
            onDataError();
        }
        return activityClass;
    }

    private static void onDataError() {
        ToastUtils.showLimited(GameSdkR.string.zzz_data_error);
    }

    /**
     * A non-Activity context, such as an application or service, needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity. FLAG_ACTIVITY_CLEAR_TOP additionally removes the activities above an
     * existing instance of the target in that task.
     */
    private static Intent getIntent(Context context, boolean isClearTop) {
        Intent intent = new Intent();
        if (context instanceof Activity) {
            // an Activity context needs no extra task flags
        } else {
            if (isClearTop) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return intent;
    }

    /**
     * A null or empty type becomes TabViewPager. The web list is checked before the list list. Any
     * other type comes back unchanged in its original case, so callers compare with
     * equalsIgnoreCase or lowercase again.
     */
    private static String convertViewType(String viewType) {
        if (TextUtils.isEmpty(viewType)) {
            return TYPE_VIEW_PAGER;
        }
        String lowerCaseType = toLowerCase(viewType);
        if (sWebViewTypeList.contains(lowerCaseType)) {
            return TYPE_WEBVIEW;
        } else if (sListViewTypeList.contains(lowerCaseType)) {
            return TYPE_LISTVIEW;
        }
        return viewType;
    }

    public static boolean isActivityTypeValid(String type) {
        // Rejecting an empty type here keeps it from being converted to TabViewPager.
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        type = convertViewType(type);
        return sActivityTypeMap.containsKey(toLowerCase(type));
    }

    public static boolean isSubTabViewTypeValid(String viewType) {
        if (TextUtils.isEmpty(viewType)) {
            return false;
        }
        // There is no conversion, so only names stored in the sub-tab list itself are accepted,
        // compared without regard to case.
        String lowerCaseType = toLowerCase(viewType);
        return sSubTabViewTypeList.contains(lowerCaseType);
    }

    /**
     * Returns null for the submit-feedback type, so callers must handle a missing fragment.
     * WebView, including every converted web type, and ForumView get a WebViewFragment loaded from
     * the tab URL. All other types, ListView included, get a GameViewFragment.
     */
    public static BaseFragment createFragment(NormalTabInfo tabInfo, int index) {
        String viewType = convertViewType(tabInfo.mTabViewType);
        if (TYPE_SUBMIT_FEEDBACK.equalsIgnoreCase(viewType)) {
            return null;
        }
        if (viewType.equalsIgnoreCase(TYPE_WEBVIEW) || viewType.equalsIgnoreCase(TYPE_FORUM)) {
            return WebViewFragment.newInstance(tabInfo.mTabUrl, index);
        } else {
            return GameViewFragment.newInstance(tabInfo, index);
        }
    }

    /**
     * The type is converted here and then again inside getTabViewContainer's callers' path.
     * Converting twice gives the same result, since WebView and ListView map to themselves.
     */
    public static AbstractGameView createGameView(Activity activity, NormalTabInfo tabInfo) {
        String viewType = tabInfo.mTabViewType;
        viewType = convertViewType(viewType);
        return GameViewFactory.createGameView(activity, tabInfo, viewType);
    }

    /**
     * Dispatches on the converted tab type. TabViewPager, including a null or empty type, builds a
     * pager over the sub-tab list starting at pageIndex. WebView and converted web types load the
     * tab URL. Strategy and user-center types yield no container from this method, and anything
     * else falls through to createGameView.
     */
    public static ITabViewContainer getTabViewContainer(int pageIndex, MainTabInfo tabInfo, Activity activity) {
        String viewType = convertViewType(tabInfo.mTabViewType);
        if (viewType.equalsIgnoreCase(TYPE_VIEW_PAGER)) {
            return new ViewPagerContainer(activity, tabInfo.mSubTabList, pageIndex, 0);
        } else if (viewType.equalsIgnoreCase(TYPE_WEBVIEW)) {
            return new WebViewContainer(activity, tabInfo.mTabUrl);
        } else if (viewType.equalsIgnoreCase(TYPE_STRATEGY_LIST)) {
            return createStrategyView(activity, tabInfo.mTabUrl);
        } else if (viewType.equalsIgnoreCase(TYPE_USER_CENTER)) {
            return null;
        } else {
            return createGameView(activity, tabInfo);
        }
    }

    private static ITabViewContainer createStrategyView(Activity activity, String url) {
        return null;
    }

    /**
     * Lowercases before lookup, so a null type throws and an unknown type returns null. For
     * example, "ForumView" yields the forum entry.
     */
    public static String getUrl(String type) {
        type = toLowerCase(type);
        return sUrlTypeMap.get(type);
    }

    private static class GameViewFactory {

        /**
         * Only the message type produces a view, built from the tab URL. Every other converted
         * type, such as ListView, returns null.
         */
        public static AbstractGameView createGameView(Activity activity, NormalTabInfo tabInfo, String viewType) {
            if (TYPE_MESSAGE.equalsIgnoreCase(viewType)) {
                return new MessageView(activity, tabInfo.mTabUrl);
            }
            return null;
        }
    }

}
