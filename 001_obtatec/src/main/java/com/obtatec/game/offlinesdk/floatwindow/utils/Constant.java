/*
 * Holds shared string keys, fixed values and millisecond durations for the floating-window code,
 * plus four mutable static session fields (sUuid, sAccount, sPlayerId, sToken). Those four start
 * empty and can be reassigned by any caller, so they act as process-wide shared state.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * 常量类
 * 
 */
public class Constant {

    public static final String GSP_PACKAGE_NAME = "com.obtatec.gsp";

    /**
     * The literal text "null", not a Java null. SystemPropertiesUtil uses it as the default for
     * missing properties and as a placeholder field in its statistics string.
     */
    public static final String NULL = "null";

    public static final String EMPTY = "";

    public static final String TEXT_MIME_TYPE = "text/html";

    public static final String DRAWABLE_PATH_HEADER = "game/drawable/";

    public static final String UTF_8 = "UTF-8";

    /**
     * A full-width colon character, not the ASCII one.
     */
    public static final String COLON = "：";

    // 升级版本信息key
    public static final String UPGRADE_MODE = "upgrademode";

    // 发布说明
    public static final String RELEASE_NOTE = "releaseNote";

    // 显示版本
    public static final String DISPLAY_VERSION = "displayVersion";

    // 版本号
    public static final String VERSION = "version";

    // 产品名
    public static final String PRODUCT_NAME = "productName";

    // 大小
    public static final String SIZE = "size";

    // 状态
    public static final String STATUS = "status";

    // 描述
    public static final String DESCRIPTION = "description";

    /**
     * Durations from here on are in milliseconds. SECOND_5, MILLIS_1000 and MILLIS_300 are int
     * while the others are long, so pick the one that matches the receiving parameter type.
     */
    public static final long SECOND_1 = 1000;

    public static final long SECOND_2 = 2000;

    public static final long SECOND_3 = 3 * 1000L;

    public static final int MILLIS_1000 = 1000;

    public static final int MILLIS_300 = 300;

    public static final int SECOND_5 = 5 * 1000;

    public static final long MINUTE_1 = 60 * 1000L;

    public static final int VERSION_CODE_3_0_2 = 30002000;

    public static String sUuid = "";

    public static String sAccount = "";

    public static String sPlayerId = "";

    public static String sToken = "";

    public static final String INTENT_KEY_GAME_PACKAGE = "key_game_package";

    public static final String INTENT_KEY_UUID = "key_uuid";

    public static final String INTENT_KEY_APP_ID = "app_id";

    public static final String INTENT_KEY_ACCOUNT = "key_account";

    public static final String INTENT_KEY_PLAY_ID = "key_play_id";

    /**
     * Holds the same package string as GSP_PACKAGE_NAME.
     */
    public static final String AMIGO_PLAY_PACKAGE_NAME = "com.obtatec.gsp";

    /**
     * Fallback version name that SystemPropertiesUtil.getGameSdkVersion returns when the package
     * lookup throws NameNotFoundException.
     */
    public static final String DEFAULT_VERSION_NAME = "4.0.5.t";

    /**
     * Paired with JAR_TYPE as key and value; UrlConstant uses the same pair as a query parameter.
     */
    public static final String JAR_OFFLINE = "offline";

    public static final String GAME_HALL_PACKAGE_NAME = "gn.com.android.gamehall";

    public static final String JAR_TYPE = "jarType";
    
    public static final String TYPE_GAME_HOME = "GameHallHome";
    
    public static final String TYPE_GAME_PLAY = "PlayGame";
    
    public static final String TYPE_GAME_DETAIL = "GameDetail";
    
    public static final String TYPE_EVENT_DETAIL = "EventDetail";

    public static final String HTML_BR_TAG = "<br />";
    
    public static final String NEW_LINE_SYMBOL = "\n";
    
    public static final String FROM= "from";
    
    public static final String GAME_SDK = "gamesdk";
    
    public static final String INTENT_KEY_EVENT_ID = "event_id";

    public static final String ACTION_GAME_DETAIL = "gn.com.android.gamehall.action.DETAIL";
    
    public static final String ACTION_GAME_HALL_EVENT_DETAIL = "gn.com.android.gamehall.action.EVENT_DETAIL";

    public static final String ACTION_GO_TO_GAMEHALL = "gn.com.android.gamehall.action.SDK_ENTRY";
    
    public static final String TARGET_ACTION = "targetAction";
    
    /**
     * Same text as JsonConstant.SUCCESS.
     */
    public static final String SUCCESS = "success";
}
