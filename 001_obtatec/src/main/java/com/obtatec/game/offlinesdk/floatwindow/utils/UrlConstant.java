/*
 * Holds the server endpoint addresses for login reporting, quit-screen data, real-name checks and
 * commits, the agreement page, supervision info and third-party verification.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

public class UrlConstant {
    public static final String SUBMIT_LOGIN_INFOR_URL = "https://store.example/Api/Unionlogin/Unionlogin";
    /**
     * Ends with an open id parameter, so callers append the id to the string.
     */
    public static final String GAME_HALL_DETAIL_H5_URL = "http://store.example/index/detail?id=";
    /**
     * The jarType query key and offline value match Constant.JAR_TYPE and Constant.JAR_OFFLINE;
     * REALNAME_COMMIT carries the same pair.
     */
    public static final String GAME_QUIT_INFO = "http://api.store.example/Api/Sdk_Drainage/getDrainageSet?jarType=offline";
    public static final String REAL_NAME_INFO = "https://api.store.example/Api/User/realnameSingleCheck";
    public static final String REAL_NAME_CHECK = "https://api.store.example/Api/User/thirdPartyId";
    public static final String REALNAME_COMMIT = "https://api.store.example/Api/User/realname?jarType=offline";
    public static final String REALNAME_AGREEMENT = "http://api.store.example/Client/About/auth";
    public static final String SUPERVISE_INFO = "https://api.store.example/Api/Sdk_Guardian/getGuardian";
    public static final String THIRD_REAL_NAME_VERIFY = "https://api.store.example/game/Sdk_Ident/index";
}
