/*
 * Turns the resource-count response into an HjGameResInfo holding totals only; the package name
 * and unseen counts are left to the caller. A body that is empty, is not JSON or lacks the info
 * key gives null, which the processor reports as a parse error.
 */
package com.zendalia.data.content.raw.utility;

import android.text.TextUtils;

import com.zendalia.data.util.Utils;
import com.zendalia.data.content.raw.ResponseParser;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏更新总数解析器 .
 * 
 */
public class HjGameResStatusParser extends ResponseParser<HjGameResInfo> {
	
	/**
	 * 信息对象key值常量 .
	 */
	private static final String JSON_KEY_INFO_TAG = "info";

	/**
	 * 攻略数量对应的json key值 .
	 */
	private static final String JSON_KEY_STRATEGY_COUNT = "strategy_cnt";
	/**
	 * 试玩数量对应的json key值 .
	 */
	private static final String JSON_KEY_REVIEW_COUNT = "judgement_cnt";
	/**
	 * 新闻数量对应的json key值 .
	 */
	private static final String JSON_KEY_NEWS_COUNT = "entertainment_cnt";
	/**
	 * 视频数量对应的json key值 .
	 */
	private static final String JSON_KEY_VIDEO_COUNT = "video_cnt";

	/* (non-Javadoc)
	 * @see com.zendalia.data.content.raw.ResponseParser#parseSuccessResponse(org.apache.http.HttpResponse)
	 */
	@Override
	public HjGameResInfo parseSuccessResponse(HttpResponse rsp) {
		String json = Utils.responseToString(rsp);
        if(TextUtils.isEmpty(json)){
            return null;
        }
		HjGameResInfo gameResInfo = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has(JSON_KEY_INFO_TAG)) {
				gameResInfo = parseInfo(jsonObject);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gameResInfo;
	}
	
	/**
	 * 解析对应的json串 .
	 * @param jsonObject json对象
	 * @return 游戏资源对象
	 */
	private static HjGameResInfo parseInfo(JSONObject jsonObject) {
		HjGameResInfo info = new HjGameResInfo();
		try {
			JSONArray datas = jsonObject.getJSONArray(JSON_KEY_INFO_TAG);
			// Only the first element of the info array is read. An empty array yields an object
			// with every total at zero rather than null.
			if (datas.length() > 0) {
				JSONObject data = datas.getJSONObject(0);
				// Keys are read in this order, and a missing or non-numeric key stops the rest.
				// For example, without strategy_cnt the news and video totals are kept while
				// strategy, review and synthesize stay zero.
				info.mNewsTotalCnt = data.getInt(JSON_KEY_NEWS_COUNT);
				info.mVideoTotalCnt = data.getInt(JSON_KEY_VIDEO_COUNT);
				info.mStrategyTotalCnt = data.getInt(JSON_KEY_STRATEGY_COUNT);
				info.mReviewTotalCnt = data.getInt(JSON_KEY_REVIEW_COUNT);
				// Video is left out of the synthesize total: news 4, review 2, strategy 3 and
				// video 5 give 9.
				info.mSynthesizeTotalCnt = info.mNewsTotalCnt
						+ info.mReviewTotalCnt + info.mStrategyTotalCnt;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info;
	}

}
