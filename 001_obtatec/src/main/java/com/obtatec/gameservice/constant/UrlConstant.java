/*
 * Holds the absolute addresses of the remote endpoints, spread over two hosts, with paths under
 * /api, /Api, /client and a few other prefixes. Many values end in a query parameter name with an
 * empty value, such as "?page=" or "?id=", and are completed by string concatenation. For example,
 * EVENT_URL + 3 yields "...activityList?page=3". The rest are complete addresses used as they
 * stand. There are no methods or state, and the compile-time constants are inlined into callers.
 */
package com.obtatec.gameservice.constant;

public class UrlConstant {

    public static final String EVENT_URL = "http://service.example/api/Sdk_Ad/activityList?page=";

    public static final String ASK_URL = "http://service.example/api/Sdk_Feedback/addFeedback";

    public static final String UPLOAD_ATTACH_URL = "http://service.example/api/Sdk_Feedback/attach";

    public static final String MY_QUESTION_LIST_URL = "http://service.example/api/Sdk_Feedback/myFeedback?page=";

    public static final String MY_GIFT_LIST_URL = "http://service.example/api/Sdk_Gift/myGiftListByGameId?page=";

    public static final String GET_GAME_INFO_BY_PACKAGE = "http://service.example/api/Sdk_Gift/getGameInfoByPackage";

    public static final String GET_GAME_INFO_BY_APPID = "http://service.example/api/Sdk_Gift/getGameInfoByAppId";

    public static final String GAME_HALL_DOWNLOAD_URL = "http://service.example/Api/Sdk_Game/gamehallDownload";

    public static final String TICKET_UNREAD_COUNT_URL = "http://service.example/Api/Sdk_Unread/ticket";

    public static final String MY_GAME_TICKET_COUNT_URL = "http://service.example/Api/Sdk_Voucher/gameTicketCount";

    public static final String VALID_GAME_TICKET_URL = "http://service.example/Api/Sdk_Voucher/gameTicket?page=";

    public static final String INVALID_GAME_TICKET_URL = "http://service.example/Api/Sdk_Voucher/invalidGameTicket?page=";

    public static final String OTHER_USABLE_GAME_TICKET_URL = "http://service.example/Api/Sdk_Voucher/otherValidGameTicket?page=";

    public static final String GRAB_GAME_TICKET_LIST_URL = "http://service.example/Api/Sdk_Voucher/getVoucherList";

    public static final String GAME_TICKET_KEY = "http://service.example/Api/Sdk_Voucher/grabVoucher";

    public static final String STRATEGY_LIST_H5_URL = "http://service.example/client/strategy/index";

    public static final String EVENT_GAME_URL = "http://service.example/client/activity/index";

    /**
     * Ends in "/?id=", so the id follows a slash-terminated path. Appending 42 gives
     * ".../addetail/?id=42".
     */
    public static final String EVENT_DETAIL_URL = "http://service.example/client/Activity/addetail/?id=";

    public static final String MONEY_INTRO_H5_URL = "http://service.example/client/task/aintro";

    /**
     * Served from the second host, not the one most endpoints here use.
     */
    public static final String MENU_MY_ATICKET = "http://portal.example/client/Voucher/aTicket";

    public static final String FEEDBACK_FAQ_URL = "http://service.example/client/Feedback/faq";

    /**
     * Uses https, unlike the other gift endpoints in this class.
     */
    public static final String GIFT_KEY = "https://service.example/Api/Gift/sdkGrab";

    /**
     * The page is fixed at 1 inside the string itself. Appending a number would extend it, so
     * adding 2 would read as page 12.
     */
    public static final String GIFT_LIST_URL = "http://service.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1";

    /**
     * Ends with "gift_id=", the same snake-case name as JsonConstant.GIFT_ID_S, and the gift id is
     * appended directly after it.
     */
    public static final String GIFT_DETAIL_GAME_URL = "http://service.example/Api/Gift/detail?gift_id=";

    /**
     * The three account endpoints use https and end with a slash, so any appended segment follows
     * the slash directly.
     */
    public static final String ACCOUNT_TOKEN_URL = "https://service.example/api/account/gettoken/";

    public static final String ACCOUNT_AUTO_LOGIN_URL = "https://service.example/api/account/autologin/";

    public static final String ACCOUNT_SERVER_TIME_URL = "https://service.example/api/account/gettime/";

    /**
     * Ends in a bare "?". Appended parameters must therefore start without another "?", and
     * multiple parameters are joined with "&".
     */
    public static final String SERVER_CONFIG = "http://service.example/Api/Local_Index/ServerConfig?";

    public static final String SERVER_TIME_URL = "http://service.example/Api/Freedl/serverTime";

    public static final String ACOIN_RECHARGE_LIST_URL = "http://service.example/api/task/myPaymentMoneyList?page=";

    public static final String ACOIN_CONSUME_LIST_URL = "http://service.example/api/task/myConsumeMoneyList?page=";

    public static final String USER_MONEY_INFO_URL = "http://service.example/api/task/myBalance";

    public static final String NEW_MESSAGE_URL = "http://service.example/api/msg/getMyMsg";

    /**
     * Uses https on the second host, unlike the other account endpoints, which use the first host.
     */
    public static final String ACCOUNT_SYNC_LOGIN_URL = "https://portal.example/Api/account/newLogin";

    /**
     * The page is fixed at 1, as in GIFT_LIST_URL, so appending a number alters that page value.
     */
    public static final String POINT_MARKET_GOODS_LIST = "http://service.example/api/Mall/index?page=1";

    public static final String POINT_MALL_H5_URL = "http://portal.example/client/Mall/index";

    public static final String POINT_PRIZE_H5_URL = "http://portal.example/client/prize/index";

    public static final String POINT_PRIZE_GOODS_LIST = "http://service.example/Api/point/getPrizeConfig";

    public static final String DAILY_SIGN_STATUS_URL = "http://service.example/api/Sdk_Webcheckin/getEvent";

    public static final String DAILY_SIGN_URL = "http://service.example/api/Sdk_Webcheckin/checkin";

    public static final String DAILY_SIGN_INFO_URL = "http://service.example/api/Sdk_Webcheckin/getMine";

    public static final String RECOMMEND_GAME_LIST = "http://service.example/api/sdk_single/recommendlist";

    public static final String GAME_LOTTERY_DRAW_INFO_URL = "http://service.example/api/sdk_prize/countdown";

    public static final String GAME_LOTTERY_DRAW_COUNT_DOWN_NOTIFY = "http://service.example/api/sdk_prize/countdownend";

    /**
     * Ends in "gameId=", so the game id is appended to complete the query. For example, appending
     * 7 gives "...index?gameId=7".
     */
    public static final String SINGLE_MY_PRIZE_H5_URL = "http://service.example/game/sdk_myprize/index?gameId=";

    public static final String LOTTERY_INFO_URL = "http://service.example/Api/Sdk_Prize/getItem";

    public static final String WASH_QUERY_URL = "http://portal.example/Api/Local_Protectedgames/getList";

    public static final String FILTER_APPS_URL = "http://portal.example/Api/Local_Mygames/FilterApps";

    public static final String USER_COST_BILLBOARD_STATUS_URL = "http://service.example/api/Sdk_Consumerank/index";

    public static final String COST_BILLBOARD_URL = "http://service.example/api/Sdk_Consumerank/detail";

    public static final String ROLE_INFO_GET_URL = "http://service.example/api/Sdk_Consumerank/getServerInfo";

    public static final String ROLE_INFO_SUBMIT_URL = "http://service.example/api/Sdk_Consumerank/submitServer";

    public static final String USER_ADDRESS_SUBMIT_URL = "http://service.example/api/Sdk_Consumerank/submitReceiver";

    public static final String USER_ADDRESS_GET_URL = "http://service.example/api/Sdk_Consumerank/getAddress";

    /**
     * Ends in a bare "?", like SERVER_CONFIG, so parameters are appended without a leading "?".
     */
    public static final String MY_MESSAGE_LIST_URL = "http://portal.example/api/msg/getMsgTab?";

    public static final String TARGET_GAME_FORUM_URL = "http://service.example/Api/Sdk_Forum/getForumFid";

    public static final String FORUM_HOME_URL = "http://portal.example/client/bbs/index";

    public static final String WELFARE_GUIDE_URL = "http://service.example/Api/Sdk_Wealguide/index";

    /**
     * The path has no /api, /Api or /client segment, unlike most entries on this host.
     */
    public static final String SUPERVISE_URL = "http://service.example/Guardianship/index";

    public static final String GAMEHALL_INFO_URL = "http://service.example/Api/Sdk_DownloadUrl/getUrl";
}
