/*
 * Connects the generic paged list to event data. Its hooks create a GamesIconsManager, an
 * EventListAdapter and an EventPageDataManager. A row click sends a statistics event and opens a
 * detail screen chosen by the row's type.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.utils.GameActivityUtils;
import com.obtatec.gameservice.common.GamesIconsManager;
import com.obtatec.gameservice.statis.StatisHelper;

public class EventListView extends AbstractGameListView<EventListData> {

    public EventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initIconManager() {
        // This runs during construction, while mActivity is still null; startWork later hands the
        // activity over through setActivity.
        mIconsManager = new GamesIconsManager(mActivity);
    }

    @Override
    protected void initAdapter() {
        mAdapter = new EventListAdapter(this, mIconsManager);
    }

    @Override
    protected void initDataManager() {
        mDataManager = new EventPageDataManager(this);
    }

    /**
     * The row id is used as the adapter index. Negative ids are skipped, which covers the footer
     * row, because ListView's header/footer wrapper reports -1 for such rows. Only LOTTERY and
     * EVENT navigate. The parser types daily-sign and cost-billboard items as LOTTERY, so they
     * open the prize detail too.
     */
    @Override
    protected void onItemClick(View view, long id) {
        Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (null == activity) {
            return;
        }

        if (id < 0) {
            return;
        }

        EventListData data = mAdapter.getItem((int) id);
        EventListData.EventBaseData eventBaseData = data.mData;
        StatisHelper.get().send("\u6d3b\u52a8", "\u70b9\u51fb\u6d3b\u52a8\u5217\u8868\u6761\u76ee",
                "\u6d3b\u52a8id", eventBaseData.mEventId);

        if (EventListData.LOTTERY == data.mType) {
            goWinPrizeDetail(id);
        } else if (EventListData.EVENT == data.mType) {
            goEventDetail(id);
        }

    }

    private void goEventDetail(long id) {
        int realPosition = (int) id;
        EventListData.EventItem eventItem = (EventListData.EventItem) mAdapter.getItem(realPosition).mData;
        GameActivityUtils.gotoEventDetailActivity(mActivity, eventItem);
    }

    private void goWinPrizeDetail(long id) {
        int realPosition = (int) id;
        EventListData.LotteryItem lotteryItem = (EventListData.LotteryItem) mAdapter.getItem(realPosition).mData;
        GameActivityUtils.gotoWinPrizeDetailActivity(mActivity, lotteryItem);
    }

    @Override
    public void exit() {
        super.exit();
        mIconsManager.exit();
    }

    @Override
    public void recycle() {
        super.recycle();
        mIconsManager.exit();
    }
}
