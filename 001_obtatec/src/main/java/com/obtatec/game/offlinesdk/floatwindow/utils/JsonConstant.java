/*
 * Holds JSON key names for countdown events, real-name verification, status replies and request
 * parameters. It also holds the two marker strings that DataRequester's sign check looks for in a
 * reply.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * JSON常量
 * 
 */
public final class JsonConstant {


    //倒计时事件信息
    public static final String COUNT_DOWN_EVENT_INFO = "countDownEventInfo";
    
    //事件界面地址
    public static final String EVENT_URL= "url";
    
    //事件的结束时间
    public static final String EVENT_TIME_LIMIT = "timeLimit";
    
    //是否获取到抽奖次数
    public static final String RECEIVE_LOTTERY_DRAW_CHANCE= "receiveLotteryDrawChance";
    
    //事件
    public static final String EVENT_ID = "id";
    
    /**
     * EVENT_ID above and ID here have the same value "id", so either constant addresses the same
     * field.
     */
    public static final String DATA = "data";

    public static final String TYPE = "type";

    public static final String CONTENT = "content";

    public static final String TEXT = "text";

    public static final String ID = "id";

    public static final String CONTENT_ID = "contentId";

    public static final String PACKAGE_NAME = "packageName";

    public static final String GAME_ID = "gameId";
    
    /**
     * DataRequester treats a reply as signed when this text or JSON_GAME_HALL_SIGN appears
     * anywhere in it, as a substring rather than as a parsed field.
     */
    public static final String JSON_SIGN = "GameSDK";
    
    public static final String JSON_GAME_HALL_SIGN = "GioneeGameHall";
    
    public static final String SHOW_REAL_NAME = "showRealname";
    
    public static final String IS_FORCE = "isForce";
    
    public static final String REAL_NAME_VERIFY = "realNameVerify";

    public static final String HAS_REAL_NAME_INFO = "hasRealNameInfo";
    
    public static final String CONTENT_TIP = "contentTip";
    
    public static final String VERIFY_RESULT = "verifyResult";

    public static final String MESSAGE = "msg";
    
    /**
     * Same text as Constant.SUCCESS; STATUS below likewise matches Constant.STATUS.
     */
    public static final String SUCCESS = "success";
    
    public static final String STATUS = "status";
    
    public static final String TIME_INTERVAL = "timeInterval";
    
    public static final String ACTION = "action";
    
    public static final String OBJECT = "object";
    
    public static final String INTERSRC = "intersrc";

    public static final String IS_THIRD_PART = "isThirdPart";
    
    public static final String CLIENT_PKG = "client_pkg";
    
    public static final String PUBLIC_PARAMETER = "sp";
    
    public static final String BRAND = "brand";
}
