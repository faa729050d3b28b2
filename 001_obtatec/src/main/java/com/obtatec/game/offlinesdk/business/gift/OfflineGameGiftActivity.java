/*
 * Dialog-themed screen listing one game's gifts and recommended games. onCreate records a visit
 * statistic, reads the caller's app id and package name from the intent, and sets the title. It
 * then builds an OfflineGameView from them, adds it to the zzz_content container and starts its
 * first load. onDestroy shuts down that view and the shared download manager.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.Manifest;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.download.SDKDownloadManager;
import com.obtatec.gameservice.gameinfo.GameInfo;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class OfflineGameGiftActivity extends DialogThemeBaseActivity {

    private static final String GAME_PACKAGE = "key_game_package";
    private static final String GAME_APP_ID = "app_id";

    private String mGameAppId = "";

    private String mGamePackageName = "";

    private String mGameId = "";
    
    private OfflineGameView mOfflineGameView; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_offline_welfare_activity);
        sendStatis();
        // Must run before setGiftListView, which passes these fields into GameInfo.
        setGameInfo();
        initTitle(getString(GameSdkR.string.zzz_personal_center_welfare));
        setGiftListView();
        // Without write permission the list still loads; a limited toast is posted one second
        // later through the application.
        if (!Utils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            GameSdkApplication.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLimited(CommonR.string.zzz_not_have_write_storage_permission);
                }
            } , 1000);
        }
    }
    
    private void sendStatis() {
        StatisHelper.get().send("单机游戏礼包", "访问单机游戏礼包推荐游戏列表");
    }
    
    private void setGameInfo() {  
        // getStringExtra returns null when an extra is absent, replacing the empty default.
        mGameAppId = getIntent().getStringExtra(GAME_APP_ID);
        mGamePackageName = getIntent().getStringExtra(GAME_PACKAGE);
    }

    private void setGiftListView() {

        LinearLayout parentView = (LinearLayout) findViewById(GameSdkR.id.zzz_content);
        mOfflineGameView = new OfflineGameView(this, new GameInfo(mGameAppId, mGamePackageName, mGameId));
        // The list's root view fills the container in both directions.
        parentView.addView(mOfflineGameView.getRootView(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mOfflineGameView.initLoad();
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the list and clears its cached data before the download manager exits.
        mOfflineGameView.exit();
        SDKDownloadManager.getInstance().exit();
    }
   
}
