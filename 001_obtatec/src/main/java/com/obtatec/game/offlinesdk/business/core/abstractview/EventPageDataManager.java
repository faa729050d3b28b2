/*
 * Parses the event response, which carries four item arrays at the top level, into one combined
 * list. Lottery, activity, daily-sign and cost-billboard items are appended in that order, which
 * sets the display order. The list, or a failure code, reaches the view through onGetData or
 * onGetDataFail.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import com.obtatec.gameservice.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventPageDataManager extends PageDataManager<EventListData> {

    private static final String TAG = "EventPageDataManager";
    /**
     * These keys hide the base class's lower-case keys and are read from the top-level object
     * rather than from "data".
     */
    protected static final String HAS_NEXTPAGE = "hasNext";
    protected static final String CUR_PAGE = "curPage";

    public EventPageDataManager(AbstractGameListView<EventListData> gameListView) {
        super(gameListView);
    }

    @Override
    protected boolean parsePageData(String data) {
        // Any JSON error, including an array element that is not an object, ends in onGetDataFail
        // and a false return.
        try {
            JSONObject json = new JSONObject(data);
            mHasNextPage = json.optBoolean(HAS_NEXTPAGE);
            int curPage = json.optInt(CUR_PAGE, 1);

            // A page more than one ahead is rejected without notifying the view. With mCurPage 0,
            // curPage 1 passes and curPage 2 is rejected.
            if (isPageInvalid(curPage)) {
                return false;
            }

            mCurPage = curPage;
            // This overwrites the value read above, so isLastPage is true after any parsed page
            // and onFoot shows the end state instead of fetching.
            mHasNextPage = false;
            ArrayList<EventListData> dataList = new ArrayList<EventListData>();
            dataList.addAll(createEventList(json.optJSONArray("lotteryList"), EventListData.LOTTERY));
            dataList.addAll(createEventList(json.optJSONArray("activityList"), EventListData.EVENT));
            dataList.addAll(createEventList(json.optJSONArray("dailySignList"), EventListData.DAILY_SIGN));
            dataList.addAll(createEventList(json.optJSONArray("costBillboardList"), EventListData.COST_BILLBOARD));
            if (dataList.isEmpty()) {
                onGetDataFail();
                return false;
            }
            onGetData(dataList, -1);
        } catch (Exception e) {
            onGetDataFail();
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        }
        return true;
    }

    /**
     * A missing array yields an empty list. Daily-sign and cost-billboard entries go through
     * parseLotteryItem, so they come out typed LOTTERY. mPosition restarts at 0 for each array.
     */
    private ArrayList<EventListData> createEventList(JSONArray list, int type) throws JSONException {
        ArrayList<EventListData> datas = new ArrayList<EventListData>();

        if (null == list) {
            return datas;
        }

        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = list.getJSONObject(i);
            EventListData data = null;
            if (EventListData.LOTTERY == type || EventListData.COST_BILLBOARD == type
                    || EventListData.DAILY_SIGN == type) {
                data = parseLotteryItem(item);
            } else if (EventListData.EVENT == type) {
                data = parseEventItem(item);
            }

            if (data != null) {
                data.mPosition = i;
                datas.add(data);
            }
        }

        return datas;
    }

    private EventListData parseEventItem(JSONObject jsonObject) {
        EventListData data = new EventListData();
        data.mType = EventListData.EVENT;
        EventListData.EventItem eventData = new EventListData.EventItem();
        eventData.mName = jsonObject.optString("name");
        eventData.mUrl = jsonObject.optString("url");
        eventData.mImageUrl = jsonObject.optString("imageUrl");
        eventData.mEventId = jsonObject.optString("id");
        eventData.mIsShowRecharge = jsonObject.optBoolean("showPay");
        eventData.mActiveProgress = jsonObject.optString("activeProgress");
        data.mData = eventData;
        return data;
    }

    private EventListData parseLotteryItem(JSONObject jsonObject) {
        EventListData data = new EventListData();
        data.mType = EventListData.LOTTERY;
        EventListData.LotteryItem lotteryData = new EventListData.LotteryItem();
        lotteryData.mName = jsonObject.optString("name");
        lotteryData.mUrl = jsonObject.optString("url");
        lotteryData.mImageUrl = jsonObject.optString("imageUrl");
        lotteryData.mEventId = jsonObject.optString("id");
        data.mData = lotteryData;
        return data;
    }

}
