/*
 * List screen that loads gifts and recommended games for one game with a single combined request.
 * getUrl builds the key URL from the package name. doPost sends the game id to the gift-list and
 * recommend-list endpoints through MultiUrlBean. parseJsonData hands the response to the list
 * view's startWork. exit shuts down the base view and the list view, then clears the cached data.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.business.core.ui.MultiUrlBean;
import com.obtatec.game.offlinesdk.business.core.ui.MultiUrlBeanData;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.gameinfo.GameInfo;

import java.util.HashMap;

public class OfflineGameView extends NormalListGameView<OfflineGameListData> {
    private static final String TAG = "OfflineGameView";
    private GameInfo mGameInfo;
    
    public OfflineGameView(Context context, GameInfo gameInfo) {
        // getUrl must be static because it runs inside the super call, before mGameInfo is
        // assigned.
        super(context, getUrl(gameInfo), GameSdkR.layout.zzz_offline_gift_list);
        mGameInfo = gameInfo;
    }

    public static String getUrl(GameInfo gameInfo) {
        // Only page 1 is requested, and the package name is appended without URL encoding, giving
        // for example packageName=com.a.b.
        StringBuilder builder = new StringBuilder("https://game.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1");
        builder.append("&").append("packageName").append("=").append(gameInfo.getPackageName());
        return builder.toString();
    }

    @Override
    protected void addHeaderView() {
    }

    @Override
    protected void addPullViewToContainer() {
        mContainer.addPullViewByDialogTheme(mPullView);
    }

    @Override
    protected void prepareView(View contentView) {
        // Unchecked cast: the layout's zzz_listview must be an AbstractGameListView, such as
        // OfflineGameListView.
        mListView = (AbstractGameListView<OfflineGameListData>) contentView.findViewById(GameSdkR.id.zzz_listview);
    }

    @Override
    protected HashMap<String, String> getPostMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        // Each call builds a new map, so each of the two requests gets its own map holding the
        // same gameId.
        params.put("gameId", mGameInfo.getGameIdFromNet());
        return params;
    }
    
    @Override
    protected String doPost() {
        MultiUrlBean multiUrlBean = createMultiUrlBean();
        return multiUrlBean.postData();
    }

    private MultiUrlBean createMultiUrlBean() {
        // Exactly two requests, the gift list first and the recommend list second.
        MultiUrlBeanData[] multiUrlBeanData = new MultiUrlBeanData[2];
        multiUrlBeanData[0] = new MultiUrlBeanData("https://game.example/Api/Sdk_Gift/sdkGiftListByGameId?page=1",
                getPostMap());
        multiUrlBeanData[1] = new MultiUrlBeanData("https://game.example/api/sdk_single/recommendlist",
                getPostMap());
        return new MultiUrlBean(multiUrlBeanData);
    }
    
    @Override
    protected boolean parseJsonData(String data) {
        return mListView.startWork(mActivity, getKeyUrl(), data);
    }
    
    @Override
    public void exit() {
        // The base exit runs first, then the list view and the cached data are cleared.
        super.exit();
        mListView.exit();
        clearCacheData();
    }
}
