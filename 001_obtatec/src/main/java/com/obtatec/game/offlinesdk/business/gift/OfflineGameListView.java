/*
 * List view that wires up the offline gift list by supplying the adapter, the data manager and a
 * GamesRepeatIconsManager through the AbstractGameListView init hooks. A row click on a
 * recommended game records a statistic and opens that game's detail screen on the application's
 * top activity. A click on a gift row does nothing here, because the gift's grab button has its
 * own listener.
 */
package com.obtatec.game.offlinesdk.business.gift;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData.RecommendGameData;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.common.GamesRepeatIconsManager;
import com.obtatec.gameservice.statis.StatisHelper;

import java.util.HashMap;
import java.util.Map;

public class OfflineGameListView extends AbstractGameListView<OfflineGameListData> {

    public OfflineGameListView(Context context) {
        super(context);
    }
    
    public OfflineGameListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OfflineGameListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new OfflineGameListAdapter(this, mIconsManager);
    }
    
    @Override
    protected void initDataManager() {
        mDataManager = new OfflineGameDataManager(this);
    }

    @Override
    protected void initIconManager() {
        mIconsManager = new GamesRepeatIconsManager(mActivity);
    }
    
    @Override
    protected void onItemClick(View view, long id) {
        // Clicks are dropped when the application has no top activity to start the detail screen
        // from.
        Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (null == activity) {
            return;
        }
        // The id is used as an adapter index; a null item or a gift row does nothing.
        OfflineGameListData data = mAdapter.getItem((int)id);
        if (null != data && data.mData instanceof RecommendGameData) {
            sendStatis(data);
            Utils.gotoGameDetailActivity(activity, (RecommendGameData)data.mData);
        }
    }

    /**
     * Records the clicked game's id; the caller must pass a row whose mData is RecommendGameData,
     * or the cast throws.
     */
    private void sendStatis(OfflineGameListData data) {
        RecommendGameData recommendGameData = (RecommendGameData)data.mData;
        Map<String, Object> extraInfoTagMap = new HashMap<String, Object>();
        extraInfoTagMap.put("游戏id", recommendGameData.mGameId);
        StatisHelper.get().send("单机推荐游戏", "点击跳转到游戏大厅游戏详情", extraInfoTagMap);
    }

}
