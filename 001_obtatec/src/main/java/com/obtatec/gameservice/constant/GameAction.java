/*
 * Holds the string constants used as Android intent action names for opening screens, with two
 * values in fully qualified class-name form and one key among them. The class has no methods or
 * state, and callers read the public static final fields directly. Because these are compile-time
 * constants, their values are inlined into calling code, so changing one means recompiling every
 * caller. Most values share one of two dotted action-name prefixes.
 */
package com.obtatec.gameservice.constant;

public class GameAction {
    /**
     * Unlike most entries, this value has the form of a fully qualified class name in another
     * package, not an action string, and an intent action must equal it exactly to match.
     */
    public static final String ACTION_USER_CENTER = "com.obtatec.pay.ic.IndividualCenterActivity";

    public static final String ACTION_GIFT = "amigoplay.intent.action.GIFT";

    public static final String ACTION_EVENT_LIST = "amigoplay.intent.action.EVENT_LIST";

    public static final String ACTION_STRATEGY = "amigoplay.intent.action.STRATEGY";

    public static final String ACTION_HELP = "amigoplay.intent.action.HELP";

    /**
     * Same class-name form as ACTION_USER_CENTER, in the same outer package.
     */
    public static final String ACTION_RECHARGE = "com.obtatec.pay.components.activities.GoldRechargeActivity";

    public static final String ACTION_WEBVIEW_ACTIVITY = "amigoplay.intent.action.WEBVIEW";

    public static final String ACTION_GO_TO_GAMEHALL = "gn.com.android.gamehall.action.SDK_ENTRY";

    public static final String ACTION_GO_TO_HOT_GIFT = "gn.com.android.gamehall.action.SDK_GIFT_LIST";

    public static final String ACTION_VIP_CENTER = "gn.com.android.gamehall.action.VIP_CENTER";

    public static final String ACTION_GOTO_MARKET = "gn.com.android.gamehall.action.POINT_MALL_WEBVIEW";

    public static final String ACTION_GOTO_POINT_LOTTERY = "gn.com.android.gamehall.action.POINT_LOTTERY_WEBVIEW";

    public static final String ACTION_GIFT_DETAIL = "gn.com.android.gamehall.action.GIFT_DETAIL";

    public static final String ACTION_GAME_DETAIL = "gn.com.android.gamehall.action.DETAIL";

    public static final String ACTION_GET_DATA_FROM_AMIGO_PLAY = "amigoplay.intent.action.GET_DATA";

    public static final String ACTION_USER_INFO_EDIT = "gn.com.android.gamehall.action.USER_INFO_EDIT";

    /**
     * Not an action name: the value is a plain camel-case word with no dots, the same form as the
     * keys in JsonConstant.
     */
    public static final String TARGET_ACTION = "targetAction";

    /**
     * The only action value whose prefix is this class's own package name.
     */
    public static final String ACTION_LOGON_GAMEHALL_SUC = "com.obtatec.gameservice.action.LOGON_GAMEHALL_SUC";

    public static final String ACTION_FORUM = "amigoplay.intent.action.FORUM";

    public static final String AMIGOPLAY_INTENT_ACTION_WELFARE_GUIDE = "amigoplay.intent.action.WELFARE_GUIDE";

    public static final String ACTION_GAME_HALL_HOME_PAGE = "gn.com.android.gamehall.action.HOME";

    public static final String ACTION_GAMEHALL_MESSAGE = "gn.com.android.gamehall.action.MESSAGE";
}
