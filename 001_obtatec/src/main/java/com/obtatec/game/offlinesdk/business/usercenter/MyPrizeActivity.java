/*
 * WebViewActivity whose page address is SINGLE_MY_PRIZE_H5_URL followed by the game id from
 * GameInfoManager.
 */
package com.obtatec.game.offlinesdk.business.usercenter;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.constant.UrlConstant;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

/**
 * The player's prizes in this game, a web page.
 */
public class MyPrizeActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        // The title is set here, as a side effect of asking for the URL.
        initTitle(getString(GameSdkR.string.zzz_single_my_prize));
        return UrlConstant.SINGLE_MY_PRIZE_H5_URL + GameInfoManager.getGameId();
    }
}
