/*
 * Holds the text constants used to record usage events and translates the display tags in those
 * events into short ASCII IDs. A static dictionary from each TAG_ string to its ID_ string is
 * filled once, when the class is initialized. getIdByTag looks up a single tag, and
 * getIdMapByTagMap rewrites a whole map of event attributes, translating keys and values alike.
 * Most ID_ constants are private, so callers normally get them only as lookup results.
 */
package com.obtatec.game.offlinesdk.floatwindow.statis;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Every member is static and every constant is a compile-time String. The compiler inlines these
 * into any class that uses them, so changing a value means recompiling those classes too.
 */
public class StatisConst {
    /**
     * These attribute names are already ASCII and are not dictionary keys. getIdByTag returns null
     * for them, and getIdMapByTagMap passes them through unchanged as keys.
     */
    public static final String TIME_STAMP = "timeStamp";
    public static final String FLOAT = "offline_float";
    public static final String PACKAGE_NAME = "GameAPP";
    public static final String JAR_VERSION = "jarVersion";
    public static final String JAR_TYPE = "jarType";
    public static final String IMEI = "imei";
    public static final String ACCOUNT = "account";
    public static final String SUPERVISE_DIALOG = "superviseDialog";
    public static final String REAL_NAME_DIALOG = "realNameDialog";
    public static final String INSTALL_PLUGIN = "installPlugin";
    /**
     * The separator strings are not dictionary keys either, so they are never translated by the
     * lookups below.
     */
    public static final String ARROW = "->";

    public static final String LEFT_BRACKET = "(";
    public static final String RIGHT_BRACKET = ")";
    public static final String COLON = ":";
    public static final String SEMICOLON = ";";

    public static final String SOURCE = "source";

    /**
     * The module names are not registered in the dictionary. The "2_" prefix here matches the
     * prefix of the ID_ values for the update and cancel-pay events.
     */
    public static final String MODULE_PLUGIN_UPGRADE = "2_更新页面";
    public static final String MODULE_PLUGIN_CANCEL_PAY_DIALOG = "2_退出支付二次确认页面";
    public static final String MODULE_PLUGIN_FLOAT_WINDOWS = "floatWindows";

    /**
     * Several module names have exactly the same text as a tag: MODULE_PAY and TAG_PAY,
     * MODULE_LOGIN and TAG_LOGIN, MODULE_LOTTERY and TAG_LOTTERY_DRAW, MODULE_PLUGIN_INIT and
     * TAG_PLUGIN_INIT, and MODULE_PAY_INIT and TAG_PAY_INIT. Looking one of them up therefore
     * returns that tag's ID, for example getIdByTag(MODULE_PAY) gives "pay". MODULE_FLOAT,
     * MODULE_QUIT_GAME and PERSONAL_CENTER have no matching tag.
     */
    public static final String MODULE_FLOAT = "悬浮窗";
    public static final String MODULE_PAY = "支付";
    public static final String MODULE_LOGIN = "登录";
    public static final String MODULE_LOTTERY = "抽奖";
    public static final String MODULE_QUIT_GAME = "退出";
    public static final String MODULE_PLUGIN_INIT = "插件初始化";
    public static final String MODULE_PAY_INIT = "金立钱包初始化";

    public static final String PERSONAL_CENTER = "个人中心";

	/**
	 * Each TAG_ text is a dictionary key matched by exact String equality. A caller's text must
	 * match character for character, or the lookup falls through to the untranslated path.
	 */
	public static final String TAG_ENTER_UPDATE_NOTICE = "出现提示页面";
	public static final String TAG_CLICK_GIVEUP_UPDATE = "点击暂不更新";
	public static final String TAG_CLICK_INSTALLATION = "点击安装";
	public static final String TAG_ENTER_CANCEL_PAY_DIALOG = "出现二次确认页面";
	public static final String TAG_CLICK_CANCEL_PAY = "点击取消支付";
	public static final String TAG_CLICK_CONTINUE_PAY = "点击继续支付";

	public static final String TAG_CLICK_FLOAT_WINDOWS = "点击悬浮窗";
	public static final String TAG_FLOAT_STATE = "悬浮窗状态";
	public static final String TAG_EXPAND = "展开";
	public static final String TAG_EXTRACT = "收起";
	/**
	 * The same text as MODULE_LOTTERY, so any map value equal to the lottery module name is also
	 * rewritten to "lotteryDraw".
	 */
	public static final String TAG_LOTTERY_DRAW = "抽奖";
	public static final String TAG_GIFT = "礼包";
	public static final String TAG_CLICK_POPUP_BUTTON = "点击弹出框按钮";
	public static final String TAG_BTN_FLAG = "按钮标记";
	public static final String TAG_MY_CENTER = "我的";
	public static final String TAG_EVENT = "活动";
	public static final String TAG_PAY = "支付";
	public static final String TAG_PAY_METHOD = "支付方式";

	public static final String TAG_LOGIN = "登录";
	public static final String TAG_LOGIN_ACCOUNT_SUCCESS = "登录帐号成功";
	public static final String TAG_LOGIN_ACCOUNT_FAILED = "登录帐号失败";
	public static final String TAG_LOGIN_GAMEHALL = "登录游戏大厅";
	public static final String TAG_LOGIN_GAMEHALL_SUCCESS = "登录游戏大厅成功";

	public static final String TAG_ON_GET_GAME_LOTTERY = "当前游戏有倒计时抽奖活动";
	public static final String TAG_ON_GET_LOTTERY_CHANCE = "获取到抽奖机会";
	public static final String TAG_NOT_GET_LOTTERY_CHANCE = "没有获取到抽奖机会";
	public static final String TAG_SHOW_QUIT_DIALOG = "显示退出游戏对话框";
	public static final String TAG_QUIT_GAME = "退出游戏";
	public static final String TAG_CANCEL_QUIT_GAME = "取消退出游戏";

	public static final String TAG_GO_GAMEHALL = "跳转游戏大厅";
	public static final String TAG_GO_H5_GAMEHALL = "跳转游戏大厅H5";
	public static final String TAG_GO_GAMEHALL_DETAIL = "跳转游戏大厅游戏详情";
	public static final String TAG_GO_GAMEHALL_EVENT = "跳转游戏大厅活动详情";

	public static final String TAG_CONTINUE_PLAY_GAME = "继续游戏";

	public static final String TAG_GAME_ID = "游戏ID";
	public static final String TAG_EVENT_ID = "活动ID";
  
	public static final String TAG_PLUGIN_INIT = "插件初始化";

    /**
     * The ASCII names REALNAME_TIPS and REAL_NAME_COMMIT are not in the dictionary. Only the TAG_
     * texts beside them are translated.
     */
    public static final String REALNAME_TIPS = "realnameTips";
    public static final String TAG_VISIT_REAL_NAME = "访问实名认证页面";

    public static final String REAL_NAME_COMMIT = "realnameCommit";
    public static final String TAG_CLICK_SUBMIT_REAL_NAME = "点击提交实名认证信息";
    public static final String TAG_STATUS = "状态";
    /**
     * Success and failure are registered as tags in their own right and are not tied to the
     * TAG_STATUS key. Any map value equal to one of them is translated, whatever key it sits
     * under.
     */
    public static final String TAG_STATUS_SUCCESS = "成功";
    public static final String TAG_STATUS_FAIL = "失败";
    public static final String TAG_SHOW_SUPERVISE_DIALOG = "显示家长监护弹窗";

    public static final String TAG_SILENT_INSTALL_FAILED = "静默安装插件失败";
    public static final String TAG_SILENT_INSTALL_SUCCESS = "静默安装插件成功";
    public static final String TAG_MANUAL_INSTALL_FAILED = "手动安装插件失败";
    public static final String TAG_MANUAL_INSTALL_SUCCESS = "手动安装插件成功";
    public static final String TAG_PAY_INIT = "金立钱包初始化";

    public static final String TAG_VISIT_SILENT_INSTALL_PAY = "访问静默安装页面";
    public static final String TAG_VISIT_MANUAL_INSTALL_PAY = "访问手动安装金立钱包页面";
    public static final String TAG_INSTALL_PAY_NOW = "点击立即安装金立钱包";

    public static final String TAG_REASON = "原因";

    public static final String TAG_CLICK_USER_ICON_LOGIN = "点击头像进行登录";
    public static final String TAG_VISIT_MINE = "访问我的";
    public static final String TAG_HIDE_FLOAT_WINDOW = "隐藏悬浮图标";

    public static final String TAG_SHOW_SHAKE_DIALOG = "显示摇一摇动画";
    public static final String TAG_CLOSE_SHAKE_DIALOG = "关闭摇一摇动画";
    public static final String TAG_SHOW_FLOAT_BY_SHAKE = "通过摇一摇显示悬浮窗";

	/**
	 * The ID_ values are the output side of the dictionary. If two of them were equal, two
	 * different tags would produce the same ID and their events could not be told apart after
	 * translation.
	 */
	private static final String ID_ENTER_UPDATE_NOTICE = "2_enterUpdateNotice";
	private static final String ID_CLICK_GIVEUP_UPDATE = "2_clickGiveupUpdate";
	private static final String ID_CLICK_INSTALLATION = "2_clickInstallation";
	private static final String ID_ENTER_CANCEL_PAY_DIALOG = "2_enterCancelPayDialog";
	private static final String ID_CLICK_CANCEL_PAY = "2_clickCancelPay";
	private static final String ID_CLICK_CONTINUE_PAY = "2_clickContinuePay";

	private static final String ID_CLICK_FLOAT_WINDOWS = "click";
	private static final String ID_LOTTERY_DRAW = "lotteryDraw";
	private static final String ID_FLOAT_STATE = "floatState";
	private static final String ID_EXPAND = "expand";
	private static final String ID_EXTRACT = "extract";
	private static final String ID_GIFT = "gift";
	private static final String ID_CLICK_POPUP_BUTTON = "clickPopupButton";
	private static final String ID_BTN_FLAG = "buttonTag";
	private static final String ID_MY_CENTER = "myCenter";
	private static final String ID_EVENT = "event";
	private static final String ID_PAY = "pay";
	private static final String ID_PAY_METHOD = "payMethod";

	private static final String ID_LOGIN = "login";
	private static final String ID_LOGIN_ACCOUNT_SUCCESS = "loginAccountSuccess";
	private static final String ID_LOGIN_ACCOUNT_FAILED = "loginAccountFailed";
	private static final String ID_LOGIN_GAMEHALL = "loginGameHall";
	private static final String ID_LOGIN_GAMEHALL_SUCCESS = "loginGameHallSuccess";

	private static final String ID_ON_GET_GAME_LOTTERY = "onGetLotteryInfo";
	private static final String ID_ON_GET_LOTTERY_CHANCE = "onGetLotteryChance";
	private static final String ID_NOT_GET_LOTTERY_CHANCE = "notGetLotteryChance";
	private static final String ID_SHOW_QUIT_DIALOG = "showQuitDialog";
	private static final String ID_QUIT_GAME = "quitGame";
	private static final String ID_CANCEL_QUIT_GAME = "cancelQuitGame";

	private static final String ID_GO_GAMEHALL = "goGameHall";
	private static final String ID_GO_H5_GAMEHALL = "goGameHallH5";
	private static final String ID_GO_GAMEHALL_DETAIL = "goGameHallDetail";
	private static final String ID_GO_GAMEHALL_EVENT = "goGameHallEvent";

	private static final String ID_CONTINUE_PLAY_GAME = "continuePlayGame";

	private static final String ID_GAME_ID = "gameId";
	private static final String ID_EVENT_ID = "eventId";

	private static final String ID_PLUGIN_INIT = "pluginInit";

    /**
     * These three IDs are public, unlike the rest, so other code can use them directly without a
     * lookup.
     */
    public static final String ID_CLICK_SUBMIT_REAL_NAME = "clickSubmitRealName";
    public static final String ID_VISIT_REAL_NAME = "visitRealName";
    private static final String ID_STATUS_SUCCESS = "success";
    private static final String ID_STATUS_FAIL = "fail";
    public static final String ID_STATUS = "status";
    private static final String ID_SHOW_SUPERVISE_DIALOG = "showSuperviseDialog";
    private static final String ID_SILENT_INSTALL_FAILED = "silentInstallFailed";
    private static final String ID_SILENT_INSTALL_SUCCESS = "silentInstallSuccess";
    private static final String ID_MANUAL_INSTALL_FAILED = "manualInstallFailed";
    private static final String ID_MANUAL_INSTALL_SUCCESS = "manualInstallSuccess";

    private static final String ID_PAY_INIT = "payInit";

    private static final String ID_VISIT_SILENT_INSTALL_PAY = "visitSilentInstallPay";
    private static final String ID_VISIT_MANUAL_INSTALL_PAY = "visitManualInstallPay";
    private static final String ID_INSTALL_PAY_NOW = "installPayNow";

    private static final String ID_REASON = "reason";

    private static final String ID_CLICK_USER_ICON_LOGIN = "clickUserIconLogin";
    private static final String ID_VISIT_MINE = "visitMine";
    private static final String ID_HIDE_FLOAT_WINDOW = "hideFloatWindow";

    private static final String ID_SHOW_SHAKE_DIALOG = "showShackDialog";
    private static final String ID_CLOSE_SHAKE_DIALOG = "closeShackDialog";
    private static final String ID_SHOW_FLOAT_BY_SHAKE = "showFloatByShack";

    /**
     * This tag and its ID are declared apart from the other groups, but they are still registered
     * at the end of fillTagDictionary.
     */
    public static final String TAG_USER_ACTIVE = "用户处于活动状态";
    private static final String ID_USER_ACTIVE = "userActive";

	// 标签字典，以标签对应一个ID
	private static Map<String, String> sTagIdDictionary = new HashMap<String, String>();

	static {
		// The map field is declared, with its initializer, above this block. Static initializers
		// run in textual order, so the map already exists here. If the field moved below this
		// block, each put would hit a null field.
		fillTagDictionary();
	}

	/**
	 * Every tag text must be unique. A second put with the same text would silently replace the
	 * earlier ID. The map is written only here, during class initialization,
	 * and only read after that.
	 */
	private static void fillTagDictionary() {
		sTagIdDictionary.put(TAG_ENTER_UPDATE_NOTICE, ID_ENTER_UPDATE_NOTICE);
		sTagIdDictionary.put(TAG_CLICK_GIVEUP_UPDATE, ID_CLICK_GIVEUP_UPDATE);
		sTagIdDictionary.put(TAG_CLICK_INSTALLATION, ID_CLICK_INSTALLATION);
		sTagIdDictionary.put(TAG_ENTER_CANCEL_PAY_DIALOG, ID_ENTER_CANCEL_PAY_DIALOG);
		sTagIdDictionary.put(TAG_CLICK_CONTINUE_PAY, ID_CLICK_CONTINUE_PAY);
		sTagIdDictionary.put(TAG_CLICK_CANCEL_PAY, ID_CLICK_CANCEL_PAY);

		sTagIdDictionary.put(TAG_CLICK_FLOAT_WINDOWS, ID_CLICK_FLOAT_WINDOWS);
		sTagIdDictionary.put(TAG_LOTTERY_DRAW, ID_LOTTERY_DRAW);
		sTagIdDictionary.put(TAG_FLOAT_STATE, ID_FLOAT_STATE);
		sTagIdDictionary.put(TAG_EXPAND, ID_EXPAND);
		sTagIdDictionary.put(TAG_EXTRACT, ID_EXTRACT);
		sTagIdDictionary.put(TAG_GIFT, ID_GIFT);
		sTagIdDictionary.put(TAG_CLICK_POPUP_BUTTON, ID_CLICK_POPUP_BUTTON);
		sTagIdDictionary.put(TAG_BTN_FLAG, ID_BTN_FLAG);
		sTagIdDictionary.put(TAG_MY_CENTER, ID_MY_CENTER);
		sTagIdDictionary.put(TAG_EVENT, ID_EVENT);
		sTagIdDictionary.put(TAG_PAY, ID_PAY);
		sTagIdDictionary.put(TAG_PAY_METHOD, ID_PAY_METHOD);

		sTagIdDictionary.put(TAG_LOGIN, ID_LOGIN);
		sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_SUCCESS, ID_LOGIN_ACCOUNT_SUCCESS);
		sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_FAILED, ID_LOGIN_ACCOUNT_FAILED);
		sTagIdDictionary.put(TAG_LOGIN_GAMEHALL, ID_LOGIN_GAMEHALL);
		sTagIdDictionary.put(TAG_LOGIN_GAMEHALL_SUCCESS, ID_LOGIN_GAMEHALL_SUCCESS);

		sTagIdDictionary.put(TAG_ON_GET_GAME_LOTTERY, ID_ON_GET_GAME_LOTTERY);
		sTagIdDictionary.put(TAG_ON_GET_LOTTERY_CHANCE, ID_ON_GET_LOTTERY_CHANCE);
		sTagIdDictionary.put(TAG_NOT_GET_LOTTERY_CHANCE, ID_NOT_GET_LOTTERY_CHANCE);
		sTagIdDictionary.put(TAG_SHOW_QUIT_DIALOG, ID_SHOW_QUIT_DIALOG);
		sTagIdDictionary.put(TAG_QUIT_GAME, ID_QUIT_GAME);
		sTagIdDictionary.put(TAG_CANCEL_QUIT_GAME, ID_CANCEL_QUIT_GAME);

		sTagIdDictionary.put(TAG_GO_GAMEHALL, ID_GO_GAMEHALL);
		sTagIdDictionary.put(TAG_GO_H5_GAMEHALL, ID_GO_H5_GAMEHALL);
		sTagIdDictionary.put(TAG_GO_GAMEHALL_DETAIL, ID_GO_GAMEHALL_DETAIL);
		sTagIdDictionary.put(TAG_GO_GAMEHALL_EVENT, ID_GO_GAMEHALL_EVENT);

		sTagIdDictionary.put(TAG_CONTINUE_PLAY_GAME, ID_CONTINUE_PLAY_GAME);
		sTagIdDictionary.put(TAG_GAME_ID, ID_GAME_ID);
		sTagIdDictionary.put(TAG_EVENT_ID, ID_EVENT_ID);

		sTagIdDictionary.put(TAG_PLUGIN_INIT, ID_PLUGIN_INIT);

        sTagIdDictionary.put(TAG_CLICK_SUBMIT_REAL_NAME, ID_CLICK_SUBMIT_REAL_NAME);
        sTagIdDictionary.put(TAG_VISIT_REAL_NAME, ID_VISIT_REAL_NAME);
        // The order of puts has no effect on lookups, because no tag text appears twice as a key.
        sTagIdDictionary.put(TAG_STATUS_SUCCESS, ID_STATUS_SUCCESS);
        sTagIdDictionary.put(TAG_STATUS_FAIL, ID_STATUS_FAIL);
        sTagIdDictionary.put(TAG_STATUS, ID_STATUS);
        sTagIdDictionary.put(TAG_SHOW_SUPERVISE_DIALOG, ID_SHOW_SUPERVISE_DIALOG);

        sTagIdDictionary.put(TAG_SILENT_INSTALL_FAILED, ID_SILENT_INSTALL_FAILED);
        sTagIdDictionary.put(TAG_SILENT_INSTALL_SUCCESS, ID_SILENT_INSTALL_SUCCESS);
        sTagIdDictionary.put(TAG_MANUAL_INSTALL_FAILED, ID_MANUAL_INSTALL_FAILED);
        sTagIdDictionary.put(TAG_MANUAL_INSTALL_SUCCESS, ID_MANUAL_INSTALL_SUCCESS);

        sTagIdDictionary.put(TAG_PAY_INIT, ID_PAY_INIT);

        sTagIdDictionary.put(TAG_VISIT_SILENT_INSTALL_PAY, ID_VISIT_SILENT_INSTALL_PAY);
        sTagIdDictionary.put(TAG_VISIT_MANUAL_INSTALL_PAY, ID_VISIT_MANUAL_INSTALL_PAY);
        sTagIdDictionary.put(TAG_INSTALL_PAY_NOW, ID_INSTALL_PAY_NOW);

        sTagIdDictionary.put(TAG_REASON, ID_REASON);

        sTagIdDictionary.put(TAG_CLICK_USER_ICON_LOGIN, ID_CLICK_USER_ICON_LOGIN);
        sTagIdDictionary.put(TAG_VISIT_MINE, ID_VISIT_MINE);
        sTagIdDictionary.put(TAG_HIDE_FLOAT_WINDOW, ID_HIDE_FLOAT_WINDOW);

        sTagIdDictionary.put(TAG_SHOW_SHAKE_DIALOG, ID_SHOW_SHAKE_DIALOG);
        sTagIdDictionary.put(TAG_CLOSE_SHAKE_DIALOG, ID_CLOSE_SHAKE_DIALOG);
        sTagIdDictionary.put(TAG_SHOW_FLOAT_BY_SHAKE, ID_SHOW_FLOAT_BY_SHAKE);

        sTagIdDictionary.put(TAG_USER_ACTIVE, ID_USER_ACTIVE);
	}

	/**
	 * Translates one tag into its ID. A null tag gives an empty string, while a non-null text with
	 * no entry gives null. For example, TAG_EXPAND gives "expand" and "timeStamp" gives null, so
	 * callers must handle both results.
	 */
	public static String getIdByTag(String tag) {
		// The dictionary has no null key, so without this check a null tag would fall through to
		// the get and return null.
		if (tag == null) {
			return "";
		}
		return sTagIdDictionary.get(tag);
	}

	/**
	 * Builds a new map in which each key is turned from a tag into an ID. Each value is also
	 * translated if it is itself a tag. For example, {"状态": "成功", "原因": "timeout"} becomes
	 * {"status": "success", "reason": "timeout"}. Keys that are not tags stay as they are, and
	 * values that are not tags are kept as text. The input map is never modified.
	 */
	public static Map<String, Object> getIdMapByTagMap(Map<String, Object> tagMap) {
		// A fresh map is built on every call, so callers may change the result without touching
		// the input or the dictionary.
		Map<String, Object> idMap = new HashMap<String, Object>();
		// When Utils.isMapValid rejects the input, an empty map is returned rather than null, so
		// callers can iterate the result without a null check.
		if (!Utils.isMapValid(tagMap)) {
			return idMap;
		}
		// Keys can collide in the output. If the input holds both "状态" and "status", both become
		// "status", and the entry written last wins. That entry depends on the input map's
		// iteration order.
		for (Map.Entry<String, Object> entry : tagMap.entrySet()) {
			// 标签对应的ID
			String idKey = sTagIdDictionary.get(entry.getKey());
			// A key that is not in the dictionary keeps its own name.
			if (TextUtils.isEmpty(idKey)) {
				// For example, the key "timeStamp" is not a tag, so it stays "timeStamp".
				idKey = entry.getKey();
			}
			// The value is looked up as an Object. A non-String value such as Integer 3 never
			// equals a String key and yields null. A null value also yields null, because the
			// dictionary holds no null key.
			String idValue = sTagIdDictionary.get(entry.getValue());
			// No ID in the dictionary is empty, so this branch is taken exactly when the value is
			// not a known tag. Such values are kept as their text (a number as its digits).
			if (TextUtils.isEmpty(idValue)) { // 如果字典中不存在，则使用原value
				// Objects.toString with a null default keeps a null value as null instead of
				// turning it into the text "null". Integer 3 becomes "3".
				idValue = Objects.toString(entry.getValue(), null);
			}
			// Every value stored in the result is a String or null, even though the map is typed
			// to hold Object values.
			idMap.put(idKey, idValue);
		}
		return idMap;
	}


}
