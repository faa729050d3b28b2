/*
 * Rewrites production host names in a URL to their test equivalents when Utils.isTestEnv() reports
 * a test environment; otherwise, or when no known host matches, the URL is returned unchanged.
 */
package com.obtatec.gameservice.net;

import com.obtatec.gameservice.utils.Utils;

public class UrlTranslator {
    private static final String FORUM_TEST_URL = "t-bbs.amigo.cn";
    private static final String FORUM_PRODUCT_URL = "bbs.amigo.cn";
    private static final String GAME_TEST_URL = "t-game.obtatec.com";
    private static final String GAME_PRODUCT_URL = "game.obtatec.com";
    private static final String SDK_TEST_URL = "t-sdkgame.obtatec.com";
    private static final String SDK_PRODUCT_URL = "amigo.game.obtatec.com";

    private UrlTranslator(){}

    public static String translateUrl(final String url){
        return translate(url);
    }

    private static String translate(final String url){
        if(!Utils.isTestEnv()){
            return url;
        }

        // The test forum host contains the production forum host, so it is checked first to keep
        // it from being rewritten again.
        if(url.contains(FORUM_TEST_URL)){
            return url;
        }

        if(url.contains(FORUM_PRODUCT_URL)){
            return url.replaceFirst(FORUM_PRODUCT_URL , FORUM_TEST_URL);
        }

        // The SDK production host contains the game production host, so it is handled before the
        // game checks below.
        if(url.contains(SDK_PRODUCT_URL)) {
            return url.replaceFirst(SDK_PRODUCT_URL,SDK_TEST_URL);
        }

        // Both test hosts also contain the game production host, so they return early.
        if(url.contains(GAME_TEST_URL) || url.contains(SDK_TEST_URL)) {
            return url;
        }

        if(url.contains(GAME_PRODUCT_URL)) {
            return url.replaceFirst(GAME_PRODUCT_URL,GAME_TEST_URL);
        }

        return url;
    }
}
