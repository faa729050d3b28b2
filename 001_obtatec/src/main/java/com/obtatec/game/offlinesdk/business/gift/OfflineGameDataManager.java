/*
 * Parses one page of the combined gift and recommended-game response into OfflineGameListData rows
 * for a paged list view. parsePageData reads the nested "data" object and checks the page number.
 * It then builds gift rows from "list" followed by game rows from "gameList" and hands them to
 * onGetData. A parse error or an empty result goes to onGetDataFail instead. Each row keeps its
 * index within its own array in mPosition, which the adapter uses to decide where a section header
 * appears.
 */
package com.obtatec.game.offlinesdk.business.gift;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.abstractview.PageDataManager;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData.GiftData;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListData.RecommendGameData;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineGameDataManager extends PageDataManager<OfflineGameListData> {
    private static final String TAG = "OfflineGameDataManager";

    public OfflineGameDataManager(AbstractGameListView<OfflineGameListData> gameListView) {
        super(gameListView);
    }

    @Override
    protected boolean parsePageData(String data) {
        try {
            JSONObject json = new JSONObject(data);
            // The "data" value is read as a string and parsed again, which works whether it
            // arrives as a nested object or as JSON text; if the key is absent getString throws
            // and the catch reports failure.
            JSONObject dataJson = new JSONObject(json.getString("data"));

            // A response without curpage is treated as page 1.
            int curPage = dataJson.optInt("curpage", 1);
            // A rejected page returns false without calling onGetDataFail and without changing
            // mCurPage.
            if (isPageInvalid(curPage)) {
                return false;
            }
            mCurPage = curPage;
            // Set to false whatever the response says, so this response never reports a further
            // page.
            mHasNextPage = false;
            ArrayList<OfflineGameListData> dataList = new ArrayList<OfflineGameListData>();
            // The order here fixes the row order.
            dataList.addAll(createGiftList(dataJson.optJSONArray("list"), OfflineGameListData.GIFT));
            dataList.addAll(createGiftList(dataJson.optJSONArray("gameList"), OfflineGameListData.RECOMMEND_GAME));
            // Both arrays absent or empty counts as a failure rather than an empty page.
            if (dataList.isEmpty()) {
                onGetDataFail();
                return false;
            }
            onGetData(dataList, -1);
            return true;
        } catch (Exception e) {
            onGetDataFail();
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        }
    }

    /**
     * Builds rows of one type from a JSON array; a null array (key absent) gives an empty list.
     * mPosition is the index within this array, so three gifts and two games give positions 0,1,2
     * then 0,1, and each non-empty section has one row at 0. A non-object element makes
     * getJSONObject throw and fails the whole page; an unknown type leaves data null and the item
     * is skipped.
     */
    private ArrayList<OfflineGameListData> createGiftList(JSONArray list, int type) throws JSONException {
        ArrayList<OfflineGameListData> datas = new ArrayList<OfflineGameListData>();
        if (null == list) {
            return datas;
        }

        int length = list.length();
        for (int i = 0; i < length; i++) {
            JSONObject item = list.getJSONObject(i);
            OfflineGameListData data = null;
            if (OfflineGameListData.GIFT == type) {
                data = parseGiftItem(item);
            } else if (OfflineGameListData.RECOMMEND_GAME == type) {
                data = parseGameItem(item);
            }

            if (data != null) {
                data.mPosition = i;
                datas.add(data);
            }
        }
        return datas;
    }

    /**
     * Maps one gift object; optString gives an empty string and optInt gives 0 for absent keys, so
     * a gift without counts reports 0 remaining of 0.
     */
    private OfflineGameListData parseGiftItem(JSONObject jsonObject) {
        OfflineGameListData data = new OfflineGameListData();
        data.mType = OfflineGameListData.GIFT;
        GiftData giftData = new GiftData();
        giftData.mGameIconUrl = jsonObject.optString("iconUrl");
        giftData.mTitle = jsonObject.optString("giftName");
        giftData.mGameId = jsonObject.optString("gameId");
        giftData.mGiftId = jsonObject.optString("giftId");
        giftData.mKeyTotal = jsonObject.optInt("giftKeyTotal");
        giftData.mKeyRemains = jsonObject.optInt("giftKeyRemains");
        data.mData = giftData;

        return data;
    }

    /**
     * Maps one recommended-game object; size and download count stay as the server's text and the
     * adapter shows them as received.
     */
    private OfflineGameListData parseGameItem(JSONObject jsonObject) {
        OfflineGameListData data = new OfflineGameListData();
        data.mType = OfflineGameListData.RECOMMEND_GAME;
        RecommendGameData gameData = new RecommendGameData();
        gameData.mGameIconUrl = jsonObject.optString("iconUrl");
        gameData.mTitle = jsonObject.optString("title");
        gameData.mGameId = jsonObject.optString("gameId");
        gameData.mSize = jsonObject.optString("fileSize");
        gameData.mDownloadCount = jsonObject.optString("downloadCount");
        gameData.mPackageName = jsonObject.optString("packageName");
        gameData.mDownloadUrl = jsonObject.optString("downUrl");
        gameData.mLink = jsonObject.optString("link");
        data.mData = gameData;
        return data;
    }

    /**
     * Puts Utils.getPercentText(remaining, total) into the zzz_gift_remainder_percent string; how
     * a zero total is shown is decided by getPercentText.
     */
    public static String getRemainderText(GiftData data) {
        return Utils.getString(GameSdkR.string.zzz_gift_remainder_percent,
                Utils.getPercentText(data.mKeyRemains, data.mKeyTotal));
    }
}
