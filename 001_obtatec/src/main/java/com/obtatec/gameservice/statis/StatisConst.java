/*
 * Maps Chinese statistics labels (tags) to English identifiers, and translates single tags and
 * whole extra-data maps from one to the other. Declared constants come in pairs: a TAG_ label and
 * its ID_ identifier. Only the pairs registered in fillTagDictionary can be translated. A static
 * initializer fills one private HashMap when the class loads, and after that the shown code only
 * reads it. getIdByTag looks up a single tag. getIdMapByTagMap rewrites every key of a map through
 * the dictionary, and getExtraValue also rewrites each value whose text matches a registered tag.
 */
package com.obtatec.gameservice.statis;

import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 统计Tag常量表
 */
public class StatisConst {

    // 登陆
    public static final String MODULE_LOGIN = "登录";
    /**
     * TAG_LOGIN holds the same text as MODULE_LOGIN. Neither is registered in the dictionary, so
     * passing either to getIdByTag returns null.
     */
    public static final String TAG_LOGIN = "登录";
    public static final String TAG_LOGIN_ACCOUNT_SUCCESS = "登录帐号成功";
    public static final String TAG_LOGIN_ACCOUNT_FAILED = "登录帐号失败";
    public static final String TAG_INSTALL_GAMEHALL_SUCCESS = "安装游戏大厅成功";
    public static final String TAG_DOWNLOAD_GAMEHALL_FAIL = "下载游戏大厅失败";
    public static final String TAG_DOWNLOAD_GAMEHALL_SUCCESS = "下载游戏大厅成功";

    /**
     * These IDs are private, so outside code reaches them only by translating the matching tags
     * through the dictionary.
     */
    private static final String ID_LOGIN_ACCOUNT_SUCCESS = "loginAccountSuccess";
    private static final String ID_LOGIN_ACCOUNT_FAILED = "loginAccountFailed";
    private static final String ID_INSTALL_GAMEHALL_SUCCESS = "installGamehallSuccess";
    private static final String ID_DOWNLOAD_GAMEHALL_SUCCESS = "downloadGamehallSuccess";
    private static final String ID_DOWNLOAD_GAMEHALL_FAIL = "downloadGamehallFail";

    // 登陆 提醒
     public static final String TAG_CLICK_GAMEHALL_INSTALL_BUTTON = "点击立即下载游戏大厅";
     public static final String TAG_CLICK_GAMEHALL_UPGRADE_BUTTON = "点击立即升级游戏大厅";
     public static final String TAG_CLOSE_USER_CENTER = "关闭个人中心";
     public static final String TAG_CLICK_USER_ICON = "点击头像";
     public static final String TAG_CLICK_CLOSE = "点击关闭";
     public static final String TAG_CLICK_GAME_TICKET = "点击游戏券";
     public static final String TAG_CLICK_CUSTOMER_SERVICE = "点击客服";

    /**
     * The click IDs in this group are registered against the tags above. ID_CLICK_CUSTOMER_SERVICE
     * is public and its neighbours are private, but all of them resolve the same way through
     * getIdByTag.
     */
    private static final String ID_CLICK_GAMEHALL_INSTALL_BUTTON = "clickInstallGamehall";
    private static final String ID_CLICK_GAMEHALL_UPGRADE_BUTTON = "clickUpgradeGamehall";
    private static final String ID_CLOSE_USER_CENTER = "closeUserCenter";
    private static final String ID_CLICK_USER_ICON = "clickUserIcon";
    private static final String ID_CLICK_GAME_TICKET = "clickGameTicket";
    private static final String ID_CLICK_CLOSE = "clickClose";
    public static final String ID_CLICK_CUSTOMER_SERVICE = "clickCustomerService";

    // 下载游戏大厅
    public static final String TAG_DOWNLOAD_GAMEHALL = "下载游戏大厅";
    /**
     * TAG_CLICK_GAMEHALL_INSTALL_CLOSE and the download tag above it have no ID constant and no
     * dictionary entry, so they translate to null.
     */
    public static final String TAG_CLICK_GAMEHALL_INSTALL_CLOSE = "关闭下载游戏大厅框";
     
     // 个人中心
     public static final String TAG_SHOW_USER_CENTER = "显示个人中心";
     public static final String TAG_CLICK_USER_RECHARGE = "点击个人中心充值";
     public static final String TAG_CLICK_A_COIN = "点击我的A币";
     public static final String TAG_CLICK_A_TICKET = "点击我的A券";
     public static final String TAG_CLICK_MY_MESSAGE = "点击我的消息";
     public static final String TAG_CLICK_ABOUT = "点击关于";

     /**
      * Tag and ID pairs keep a one-to-one match only by the order they are written in; what
      * actually links them is each put call in fillTagDictionary.
      */
     public static final String ID_SHOW_USER_CENTER = "showUserCenter";
     public static final String ID_CLICK_USER_RECHARGE = "clickUserCenterRecharge";
     public static final String ID_CLICK_A_COIN = "clickACoin";
     public static final String ID_CLICK_A_TICKET = "clickATicket";
     public static final String ID_CLICK_MY_MESSAGE = "clickMessage";
     public static final String ID_CLICK_ABOUT = "clickAbout";

     // 活动
     public static final String TAG_SHOW_EVENT_LIST = "显示活动列表";
     public static final String TAG_CLICK_EVENT_ITEM = "点击活动列表条目";
     public static final String TAG_SHOW_EVENT_DETAIL = "显示活动详情";
     public static final String TAG_CLICK_EVENT_RECHARGE = "点击充值";
     
     public static final String ID_SHOW_EVENT_LIST = "showEventList";
     public static final String ID_CLICK_EVENT_ITEM = "clickEventList";
     public static final String ID_SHOW_EVENT_DETAIL = "showEventDetail";
     public static final String ID_CLICK_EVENT_RECHARGE ="clickEventRecharge";

     // 礼包
     public static final String TAG_SHOW_GIFT_LIST = "显示礼包列表";
     public static final String TAG_SHOW_GIFT_DETAIL = "显示礼包详情";
     public static final String TAG_SHOW_MY_GIFT_LIST = "显示我的礼包列表";
     public static final String TAG_CLICK_GRAB_GIFT = "点击抢礼包";
     public static final String TAG_GRAB_GIFT_RESULT = "抢礼包结果";

     public static final String ID_SHOW_GIFT_LIST = "showGiftList";
     public static final String ID_SHOW_GIFT_DETAIL = "showGiftDetail";
     public static final String ID_SHOW_MY_GIFT_LIST = "showMyGiftList";
     public static final String ID_CLICK_GRAB_GIFT = "clickGrabGift";
     public static final String ID_GRAB_GIFT_RESULT = "grabGiftResult";

     // 攻略
     public static final String TAG_SHOW_STRATEGY_LIST = "显示攻略列表";
     public static final String TAG_SHOW_STRATEGY_DETAIL = "显示攻略详情";
     public static final String TAG_CLICK_SUBMIT_QUESTION = "点击提交";
     public static final String TAG_SUBMIT_QUESTION_RESULT = "提交状态";
     public static final String TAG_CLICK_FAQ = "点击常见问题";

     public static final String ID_SHOW_STRATEGY_LIST = "showStrategyList";
     public static final String ID_SHOW_STRATEGY_DETAIL = "showStrategyDetail";
     public static final String ID_CLICK_SUBMIT_QUESTION = "clickSubmit";
     public static final String ID_SUBMIT_QUESTION_RESULT = "submitStatus";
     /**
      * The ID for the FAQ click is spelled "clickFQA". Any code that reads the translated output
      * must use that exact string.
      */
     public static final String ID_CLICK_FAQ = "clickFQA";
     
     // 帮助模块
     public static final String TAG_CLICK_MY_WALLET = "点击我的钱包";
     public static final String TAG_CLICK_POINT_MARKET = "点击积分商城";
     public static final String TAG_CLICK_POINT_PRIZE = "点击积分抽奖";

     /**
      * The wallet and points pairs are registered in the dictionary group headed daily sign in
      * fillTagDictionary, not under a help heading.
      */
     public static final String ID_CLICK_MY_WALLET = "clickMyWallet";
     public static final String ID_CLICK_POINT_MARKET = "clickPointMall";
     public static final String ID_CLICK_POINT_PRIZE = "clickPointPrize";

     // 每日签到
     public static final String TAG_CLICK_DAILY_SIGN = "点击每日签到";
     public static final String TAG_CLICK_ACCOUNT = "点击个人账户";
     public static final String TAG_CLICK_DAILY_SIGN_GIFT = "点击签到礼物";
     public static final String TAG_VISIT_DAILY_SIGN = "访问签到页面";
     public static final String TAG_CLICK_SIGN = "点击签到";
     public static final String TAG_SIGN_SUCCESS = "签到成功";

     public static final String ID_CLICK_DAILY_SIGN = "clickDailySign";
     public static final String ID_CLICK_ACCOUNT = "clickUserAccount";
     public static final String ID_CLICK_DAILY_SIGN_GIFT = "clickDailySignGift";
     public static final String ID_VISIT_DAILY_SIGN = "visitDailySign";
     public static final String ID_CLICK_SIGN = "clickSign";
     public static final String ID_SIGN_SUCCESS = "signSuccess";

     // 单机推荐游戏
     public static final String TAG_CLICK_RECOMMEND_GAME = "点击跳转到游戏大厅游戏详情";
     public static final String TAG_CLICK_GRAP_GIFT = "点击领取礼包";
     public static final String TAG_DOWNLOAD_GAME = "点击下载游戏";

     public static final String ID_CLICK_RECOMMEND_GAME = "clickRecommendGame";
     public static final String ID_CLICK_GRAP_GIFT = "clickGrapGift";
     /**
      * TAG_DOWNLOAD_GAME translates to the plain identifier "download", which is shorter than the
      * camel-case style used for the other IDs.
      */
     public static final String ID_DOWNLOAD_GAME = "download";
     
     // 记录游戏大厅内推荐游戏位
     public static final String TAG_VISIT_OFFLINE_RECOMMEND_GAME = "访问单机游戏礼包推荐游戏列表";
     public static final String TAG_OPEN_GAME = "打开游戏";
     public static final String TAG_PAUSE_DOWNLOAD = "暂停下载游戏";
     public static final String TAG_CONTINUE_DOWNLOAD = "继续下载游戏";
     public static final String TAG_INSTALL_GAME = "安装游戏";
     public static final String TAG_DOWNLOAD_COMPLETE = "下载完成";
     
     public static final String ID_VISIT_OFFLINE_RECOMMEND_GAME = "visitOfflineRecommendGame";
     public static final String ID_OPEN_GAME = "openGame";
     public static final String ID_PAUSE_DOWNLOAD = "pauseDownload";
     public static final String ID_CONTINUE_DOWNLOAD = "continueDownload";
     public static final String ID_INSTALL_GAME = "installGame";
     public static final String ID_DOWNLOAD_COMPLETE = "downloadComplete";
         
     // 游戏大厅返回的我的奖品详情
     public static final String TAG_MY_PRIZE_DETAIL = "我的奖品详情";

     /**
      * The lottery tags are already identifier strings and equal their IDs. Translating them
      * through the dictionary returns the same text, so they pass through the key and value
      * translation unchanged.
      */
     public static final String TAG_CLICK_LOTTERY = "sdklotteryclick";
     public static final String TAG_LOTTERY_NOT_WINNING = "notwinning"; 
     public static final String TAG_LOTTERY_WINNING = "winning"; 

     public static final String ID_CLICK_LOTTERY = "sdklotteryclick";
     public static final String ID_MY_PRIZE_DETAIL = "myPrizeDetail";
     public static final String ID_LOTTERY_NOT_WINNING = "notwinning";
     public static final String ID_LOTTERY_WINNING = "winning";
     
     // 单机来自UC
     public static final String TAG_VISIT_OFFLINE_USER_CENTER = "访问单机个人中心";
     public static final String TAG_CLICK_SWITCH_ACCOUNT = "点击切换帐号";
     public static final String TAG_CLICK_MY_PRIZE = "点击我的奖品";
     public static final String TAG_AUTO_LOGIN = "自动登录";
     public static final String TAG_VISIT_A_COIN = "访问我的A币";
     public static final String TAG_CLICK_MORE_GAME_TICKET = "点击更多游戏券";

     /**
      * ID_AUTO_LOGIN carries a different wording from its constant name ("autoLoginGameHall"). The
      * string value is what ends up in translated maps.
      */
     public static final String ID_VISIT_OFFLINE_USER_CENTER = "visitOfflineUserCenter";
     public static final String ID_CLICK_SWITCH_ACCOUNT = "clickSwitchAccount";
     public static final String ID_CLICK_MY_PRIZE = "clickMyPrize";
     public static final String ID_AUTO_LOGIN = "autoLoginGameHall";
     public static final String ID_VISIT_A_COIN = "visitACoin";
     public static final String ID_CLICK_MORE_GAME_TICKET = "clickMoreGameTicket";
     
     //非游戏大厅接入方静默安装
     public static final String TAG_WASH_SCAN = "洗包扫描";
     public static final String TAG_WASH_SCAN_SUCCESS = "洗包扫描成功";
     public static final String TAG_WASH_SILENT_INSTALL = "洗包静默安装";
     
     /**
      * The wash IDs mix lower-case and camel-case spellings. Each string is used exactly as
      * written here.
      */
     public static final String ID_WASH_SCAN = "washscan";
     public static final String ID_WASH_SCAN_SUCCESS = "washscansuccess";
     public static final String ID_WASH_SILENT_INSTALL = "washSlientInstall";

     // 个人中心
     public static final String TAG_GOTO_GAME_HALL_MORE_GIFT = "点击更多热门游戏礼包";
     public static final String TAG_CLICK_GOTO_OFFLINE_FEEDBACK = "点击单机意见反馈";

     public static final String ID_GOTO_GAME_HALL_MORE_GIFT = "gotoGameHallMoreGift";
     public static final String ID_CLICK_GOTO_OFFLINE_FEEDBACK = "clickGotoOfflineFeedback";

    // 单机发送游戏消费榜单, 单机点击消费榜单, 单机点击家长监护
    public static final String TAG_SUPERVISE = "点击家长监护";
    public static final String TAG_CLICK_COST_BILLBOARD = "点击消费榜单";
    public static final String TAG_VISIT_COST_BILLBOARD = "访问消费榜单";

    /**
     * These billboard and supervise pairs are registered in the last group of fillTagDictionary.
     */
    public static final String ID_CLICK_COST_BILLBOARD = "clickCostBillboard";
    public static final String ID_VISIT_COST_BILLBOARD = "visitCostBillboard";
    public static final String ID_SUPERVISE = "clickSupervise";

    /**
     * The separator, MODULE_ and plain key constants from here down are not registered in the
     * dictionary, so getIdByTag returns null for them.
     */
    public static final String SEMICOLON = ";";
    public static final String COLON = ":";
    public static final String LEFT_BRACKET = "(";
    public static final String RIGHT_BRACKET = ")";
    public static final String MODULE_EVENT = "活动";
    public static final String MODULE_GAME_GIFT = "单机游戏礼包";
    public static final String MODULE_MY_PRIZE = "我的奖品";
    public static final String MY_PRIZE = "sdkmyprize";
    public static final String ACCOUNT = "account";
    public static final String STRATEGY = "strategy";
    public static final String MODULE_STRATEGY = "攻略";
    public static final String MODULE_DAILY_SIGN = "签到";
    public static final String MODULE_RECOMMEND_GAME = "单机推荐游戏";
    public static final String SOURCE = "source";
    public static final String MODULE_USER_CENTER = "个人中心";
    public static final String MODULE_GIFT = "礼包";
    /**
     * TAG_ERROR_CODE has no ID partner and no dictionary entry.
     */
    public static final String TAG_ERROR_CODE = "错误码";
    public static final String MODULE_HELP = "帮助";
    public static final String MODULE_A_COIN = "我的A币";
    public static final String APPID = "appId";
    public static final String MODULE_ACCOUNT = "账户";
    public static final String MODULE_INSTALL_GAMEHALL = "安装游戏大厅";
    public static final String MODULE_WASH = "洗包";
    public static final String ARROW = "->";
    public static final String MODULE_BILLBOARD = "消费榜单";

    // 游戏id
    public static final String TAG_GAME_ID = "游戏id";
    public static final String ID_GAME_ID = "gameId";

    // 礼包id
    public static final String TAG_GIFT_ID = "礼包id";
    public static final String ID_GIFT_ID = "giftId";

    // 活动id
    public static final String TAG_EVENT_ID = "活动id";
    public static final String ID_EVENT_ID = "eventId";

    // 状态
    public static final String TAG_STATUS = "状态";
    public static final String ID_STATUS = "status";

    public static final String TAG_FROM = "来源";
    public static final String ID_FROM = "from";

    // 攻略id
    public static final String TAG_STRATEGY_ID = "攻略id";
    public static final String ID_STRATEGY_ID = "strategyId";

    /**
     * Status and source tags such as these are meant to appear as values in an extras map;
     * getExtraValue turns a value "成功" into "success".
     */
    public static final String TAG_STATUS_SUCCESS = "成功";
    public static final String ID_STATUS_SUCCESS = "success";

    public static final String TAG_STATUS_FAIL = "失败";
    public static final String ID_STATUS_FAIL = "fail";

    /**
     * The source values translate the same way as the status values. A from value of "玩咖" becomes
     * "wanka" in the output map.
     */
    public static final String TAG_FROM_WANKA = "玩咖";
    public static final String ID_FROM_WANKA = "wanka";

    public static final String TAG_FROM_GIONEE = "金立";
    public static final String ID_FROM_GIONEE = "gionee";

    /**
     * The package, version, app name and timestamp keys are registered in separate groups of
     * fillTagDictionary but are translated the same way as the other extras keys.
     */
    public static final String TAG_PACKAGE_NAME = "游戏包名";
    public static final String ID_PACKAGE_NAME = "packageName";

    public static final String TAG_VERSION_CODE = "版本号";
    public static final String ID_VERSION_CODE = "versionCode";

    public static final String TAG_VERSION_NAME = "版本名称";
    public static final String ID_VERSION_NAME = "versionName";

    public static final String TAG_APP_NAME = "应用名称";
    public static final String ID_APP_NAME = "appName";

    public static final String TAG_TIME_STAMP = "时间戳";
    public static final String ID_TIME_STAMP = "timeStamp";

    /**
     * This map is shared by every lookup. It must be declared before the static block, because
     * static initializers run in text order; with the blocks swapped, fillTagDictionary would call
     * put on a null field and class loading would fail.
     */
    private static Map<String, String> sTagIdDictionary = new HashMap<String, String>();
    static {
        // Class initialization runs this once, before any static method of the class can run. The
        // JVM's class-initialization lock makes the filled map visible to every thread that uses
        // the class afterwards.
        fillTagDictionary();
    }

    /**
     * Each put registers a tag as a key and its ID as the value. Tag strings must stay distinct,
     * because a repeated tag would let the later put silently replace the earlier ID. A tag left
     * out here translates to null, even when a matching ID constant exists.
     */
    private static void fillTagDictionary() {
        // The plain install, download and click pairs are registered first. Order does not matter
        // for distinct keys.
        sTagIdDictionary.put(TAG_INSTALL_GAMEHALL_SUCCESS, ID_INSTALL_GAMEHALL_SUCCESS);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAMEHALL_FAIL, ID_DOWNLOAD_GAMEHALL_FAIL);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAMEHALL_SUCCESS, ID_DOWNLOAD_GAMEHALL_SUCCESS );
        sTagIdDictionary.put(TAG_CLICK_GAMEHALL_INSTALL_BUTTON, ID_CLICK_GAMEHALL_INSTALL_BUTTON);
        sTagIdDictionary.put(TAG_CLICK_GAMEHALL_UPGRADE_BUTTON, ID_CLICK_GAMEHALL_UPGRADE_BUTTON);
        sTagIdDictionary.put(TAG_CLOSE_USER_CENTER, ID_CLOSE_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_USER_ICON, ID_CLICK_USER_ICON);
        sTagIdDictionary.put(TAG_CLICK_CLOSE, ID_CLICK_CLOSE);
        sTagIdDictionary.put(TAG_CLICK_GAME_TICKET, ID_CLICK_GAME_TICKET);
        sTagIdDictionary.put(TAG_CLICK_CUSTOMER_SERVICE, ID_CLICK_CUSTOMER_SERVICE);
        
        // 账号模块
        sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_SUCCESS, ID_LOGIN_ACCOUNT_SUCCESS);
        sTagIdDictionary.put(TAG_LOGIN_ACCOUNT_FAILED, ID_LOGIN_ACCOUNT_FAILED);
        
        // 个人中心
        sTagIdDictionary.put(TAG_SHOW_USER_CENTER, ID_SHOW_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_USER_RECHARGE, ID_CLICK_USER_RECHARGE);
        sTagIdDictionary.put(TAG_CLICK_A_COIN, ID_CLICK_A_COIN);
        sTagIdDictionary.put(TAG_CLICK_A_TICKET, ID_CLICK_A_TICKET);
        sTagIdDictionary.put(TAG_CLICK_MY_MESSAGE, ID_CLICK_MY_MESSAGE);
        sTagIdDictionary.put(TAG_CLICK_ABOUT, ID_CLICK_ABOUT);

        // 活动
        sTagIdDictionary.put(TAG_SHOW_EVENT_LIST, ID_SHOW_EVENT_LIST);
        sTagIdDictionary.put(TAG_CLICK_EVENT_ITEM, ID_CLICK_EVENT_ITEM);
        sTagIdDictionary.put(TAG_SHOW_EVENT_DETAIL, ID_SHOW_EVENT_DETAIL);
        sTagIdDictionary.put(TAG_CLICK_EVENT_RECHARGE, ID_CLICK_EVENT_RECHARGE);

        // 礼包
        sTagIdDictionary.put(TAG_SHOW_GIFT_LIST, ID_SHOW_GIFT_LIST);
        sTagIdDictionary.put(TAG_SHOW_GIFT_DETAIL, ID_SHOW_GIFT_DETAIL);
        sTagIdDictionary.put(TAG_SHOW_MY_GIFT_LIST, ID_SHOW_MY_GIFT_LIST);
        sTagIdDictionary.put(TAG_CLICK_GRAB_GIFT, ID_CLICK_GRAB_GIFT);
        sTagIdDictionary.put(TAG_GRAB_GIFT_RESULT, ID_GRAB_GIFT_RESULT);

        // 攻略
        sTagIdDictionary.put(TAG_SHOW_STRATEGY_LIST, ID_SHOW_STRATEGY_LIST);
        sTagIdDictionary.put(TAG_SHOW_STRATEGY_DETAIL, ID_SHOW_STRATEGY_DETAIL);
        sTagIdDictionary.put(TAG_CLICK_SUBMIT_QUESTION, ID_CLICK_SUBMIT_QUESTION);
        sTagIdDictionary.put(TAG_SUBMIT_QUESTION_RESULT, ID_SUBMIT_QUESTION_RESULT);
        sTagIdDictionary.put(TAG_CLICK_FAQ, ID_CLICK_FAQ);

        // 通用Extra数据
        sTagIdDictionary.put(TAG_GAME_ID, ID_GAME_ID);
        sTagIdDictionary.put(TAG_GIFT_ID, ID_GIFT_ID);
        sTagIdDictionary.put(TAG_EVENT_ID, ID_EVENT_ID);
        sTagIdDictionary.put(TAG_STATUS, ID_STATUS);
        sTagIdDictionary.put(TAG_FROM, ID_FROM);
        sTagIdDictionary.put(TAG_STRATEGY_ID, ID_STRATEGY_ID);
        sTagIdDictionary.put(TAG_STATUS_SUCCESS, ID_STATUS_SUCCESS);
        sTagIdDictionary.put(TAG_STATUS_FAIL, ID_STATUS_FAIL);
        sTagIdDictionary.put(TAG_FROM_WANKA, ID_FROM_WANKA);
        sTagIdDictionary.put(TAG_FROM_GIONEE, ID_FROM_GIONEE);

        // 每日签到
        sTagIdDictionary.put(TAG_CLICK_DAILY_SIGN, ID_CLICK_DAILY_SIGN);
        // The help-module pairs for wallet, points mall and points prize are registered here
        // alongside the daily sign pairs.
        sTagIdDictionary.put(TAG_CLICK_MY_WALLET, ID_CLICK_MY_WALLET);
        sTagIdDictionary.put(TAG_CLICK_POINT_MARKET, ID_CLICK_POINT_MARKET);
        sTagIdDictionary.put(TAG_CLICK_POINT_PRIZE, ID_CLICK_POINT_PRIZE);
        sTagIdDictionary.put(TAG_CLICK_ACCOUNT, ID_CLICK_ACCOUNT);
        sTagIdDictionary.put(TAG_CLICK_DAILY_SIGN_GIFT, ID_CLICK_DAILY_SIGN_GIFT);
        sTagIdDictionary.put(TAG_VISIT_DAILY_SIGN, ID_VISIT_DAILY_SIGN);
        sTagIdDictionary.put(TAG_CLICK_SIGN, ID_CLICK_SIGN);
        sTagIdDictionary.put(TAG_SIGN_SUCCESS, ID_SIGN_SUCCESS);

        // 单机推荐游戏
        sTagIdDictionary.put(TAG_CLICK_RECOMMEND_GAME, ID_CLICK_RECOMMEND_GAME);
        sTagIdDictionary.put(TAG_CLICK_GRAP_GIFT, ID_CLICK_GRAP_GIFT);
        sTagIdDictionary.put(TAG_DOWNLOAD_GAME, ID_DOWNLOAD_GAME);
        // The package name extra key is grouped with the recommended game events it accompanies.
        sTagIdDictionary.put(TAG_PACKAGE_NAME, ID_PACKAGE_NAME);
        
        // 游戏大厅内推荐游戏位
        sTagIdDictionary.put(TAG_VISIT_OFFLINE_RECOMMEND_GAME, ID_VISIT_OFFLINE_RECOMMEND_GAME);
        sTagIdDictionary.put(TAG_OPEN_GAME, ID_OPEN_GAME);
        sTagIdDictionary.put(TAG_PAUSE_DOWNLOAD, ID_PAUSE_DOWNLOAD);
        sTagIdDictionary.put(TAG_CONTINUE_DOWNLOAD, ID_CONTINUE_DOWNLOAD);
        sTagIdDictionary.put(TAG_INSTALL_GAME, ID_INSTALL_GAME);
        sTagIdDictionary.put(TAG_DOWNLOAD_COMPLETE, ID_DOWNLOAD_COMPLETE);
        
        // 游戏大厅返回的我的奖品详情
        sTagIdDictionary.put(TAG_MY_PRIZE_DETAIL, ID_MY_PRIZE_DETAIL);

        // 点击抽奖
        sTagIdDictionary.put(TAG_CLICK_LOTTERY, ID_CLICK_LOTTERY);
        sTagIdDictionary.put(TAG_LOTTERY_NOT_WINNING, ID_LOTTERY_NOT_WINNING);
        sTagIdDictionary.put(TAG_LOTTERY_WINNING, ID_LOTTERY_WINNING);
        
        // 单机来自UC
        sTagIdDictionary.put(TAG_VISIT_OFFLINE_USER_CENTER, ID_VISIT_OFFLINE_USER_CENTER);
        sTagIdDictionary.put(TAG_CLICK_SWITCH_ACCOUNT, ID_CLICK_SWITCH_ACCOUNT);
        sTagIdDictionary.put(TAG_CLICK_MY_PRIZE, ID_CLICK_MY_PRIZE);
        sTagIdDictionary.put(TAG_AUTO_LOGIN, ID_AUTO_LOGIN);
        sTagIdDictionary.put(TAG_VISIT_A_COIN, ID_VISIT_A_COIN);
        sTagIdDictionary.put(TAG_CLICK_MORE_GAME_TICKET, ID_CLICK_MORE_GAME_TICKET);
        // Version code, version name and app name are extras keys registered with the user-center
        // group.
        sTagIdDictionary.put(TAG_VERSION_CODE, ID_VERSION_CODE);
        sTagIdDictionary.put(TAG_VERSION_NAME, ID_VERSION_NAME);
        sTagIdDictionary.put(TAG_APP_NAME, ID_APP_NAME);

        // 洗包扫描
        sTagIdDictionary.put(TAG_WASH_SCAN, ID_WASH_SCAN);
        sTagIdDictionary.put(TAG_WASH_SCAN_SUCCESS, ID_WASH_SCAN_SUCCESS);
        sTagIdDictionary.put(TAG_WASH_SILENT_INSTALL, ID_WASH_SILENT_INSTALL);
        // The timestamp extra key is registered with the wash group.
        sTagIdDictionary.put(TAG_TIME_STAMP, ID_TIME_STAMP);

        // 个人中心
        sTagIdDictionary.put(TAG_GOTO_GAME_HALL_MORE_GIFT, ID_GOTO_GAME_HALL_MORE_GIFT);
        sTagIdDictionary.put(TAG_CLICK_GOTO_OFFLINE_FEEDBACK, ID_CLICK_GOTO_OFFLINE_FEEDBACK);

        // 游戏消费榜单
        sTagIdDictionary.put(TAG_CLICK_COST_BILLBOARD, ID_CLICK_COST_BILLBOARD);
        sTagIdDictionary.put(TAG_VISIT_COST_BILLBOARD, ID_VISIT_COST_BILLBOARD);
        // Last registration. New tag and ID pairs must be added to this method to become
        // translatable.
        sTagIdDictionary.put(TAG_SUPERVISE, ID_SUPERVISE);
    }

    /**
     * Returns the ID for a registered tag. A null tag gives the empty string, but an unregistered
     * tag gives null from HashMap.get, so callers must handle both results.
     */
    public static String getIdByTag(String tag) {
        if (tag == null) {
            return "";
        }

        return sTagIdDictionary.get(tag);
    }

    /**
     * Builds a new map and never modifies tagMap. Each key is replaced by its ID and each value by
     * its translated text, so all output values are Strings. For example, {"状态": "成功", "游戏id":
     * 123} becomes {"status": "success", "gameId": "123"}.
     */
    public static Map<String, Object> getIdMapByTagMap(Map<String, Object> tagMap) {
        Map<String, Object> idMap = new HashMap<String, Object>();
        // When Utils.isMapValid rejects the input, an empty, modifiable map is returned instead of
        // null.
        if (!Utils.isMapValid(tagMap)) {
            return idMap;
        }

        String idKey;
        String idValue;
        Set<String> tags = tagMap.keySet();
        for (String tag : tags) {
            // An unregistered key yields a null idKey, and HashMap stores it under the null key.
            // Several unregistered tags share that one entry, so only one of their values
            // survives.
            idKey = sTagIdDictionary.get(tag);
            // The value is looked up by the original tag, not by the translated key, because
            // tagMap is keyed by tags.
            idValue = getExtraValue(tagMap, tag);
            idMap.put(idKey, idValue);
        }

        return idMap;
    }

    /**
     * Converts a value to text and then tries it as a tag. A value that matches a registered tag,
     * such as "打开游戏", is replaced by its ID, "openGame", and any other value is kept as its plain
     * text.
     */
    private static String getExtraValue(Map<String, Object> tagMap, String tag) {
        // String.valueOf turns a null or missing value into the text "null". That text is not a
        // registered tag, so the result is "null".
        String idValue = String .valueOf(tagMap.get(tag));
        String translatedValue = sTagIdDictionary.get(idValue);
        // The dictionary lookup returns null for text that is not a registered tag, and that null
        // result is what selects the original value.
        return translatedValue == null ? idValue : translatedValue;
    }
    
}
