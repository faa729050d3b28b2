/*
 * Turns a video detail JSON body into an HjVideoDetail. The info object supplies the main fields
 * and the play urls, and the top-level rec array supplies the recommended items. A body without
 * info yields null. appContext is static and each constructor replaces it; the url completion uses
 * it.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频搜索结果详情解析类
 *
 */
class VideoDetailParser extends ResponseParser<HjVideoDetail> {
	private static Context appContext = null;

	public VideoDetailParser(Context context) {
		appContext = context;
	}

	@Override
	public HjVideoDetail parseSuccessResponse(HttpResponse httpResponse) {
		String dataStr = Utils.responseToString(httpResponse);
		if (TextUtils.isEmpty(dataStr)) {
			return null;
		}
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject(dataStr);
			if (!jSONObject.has("info")) {
				return null;
			}
			return parseDetail(jSONObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析视频详情数据
	 * 
	 * @param jsonObject
	 * @return
	 */
	private static HjVideoDetail parseDetail(JSONObject jsonObject) {
		HjVideoDetail item = new HjVideoDetail();
		// A JSONException anywhere in this block still returns the item, holding whatever was
		// filled before the failing field; because rec is read before urls, a missing rec array
		// also leaves urlList empty.
		try {
			// 解析单个item的其它信息
			JSONObject subJsonObject = jsonObject.getJSONObject("info");
			item.title = subJsonObject.getString("title");
			item.approval_cnt = subJsonObject.getString("approval_cnt");
			item.desc = subJsonObject.getString("desc");
			item.preview = subJsonObject.getString("preview");
			String url = subJsonObject.getString("url");
			// A url that already contains &cuid= is used unchanged; any other url goes through
			// CommonInfo.appendBaseParams.
			if (url.contains("&cuid=")) {
				item.url = url;
			} else {
				item.url = CommonInfo.getInstance(appContext).appendBaseParams(
						url);
			}

			String keywordString = subJsonObject.getString("keywords");
			// An empty keywords string leaves keywords null instead of being split; "a|b" would
			// become [a, b].
			if (!TextUtils.isEmpty(keywordString)) {
				item.keywords = keywordString.split("\\|");
			}
			item.tag = subJsonObject.getString("type_tag");
			// Scaled by 1000 like in the list parsers, so 2 becomes 2000.
			item.ctime = subJsonObject.getLong("ctime") * 1000;
			item.v_cnt = subJsonObject.getString("v_cnt");
			// 解析推荐视频
			JSONArray recJsonArray = jsonObject.getJSONArray("rec");
			int recCount = recJsonArray.length();
			for (int j = 0; j < recCount; j++) {
				JSONObject recJsonObject = recJsonArray.getJSONObject(j);
				// Recommended items carry only title, id, preview and an optional package_name;
				// their other fields keep the defaults.
				HjVideoListItem recItem = new HjVideoListItem();
				recItem.title = recJsonObject.getString("title");
				recItem.id = recJsonObject.getString("id");
				recItem.previewUrl = recJsonObject.getString("preview");
				try {
					recItem.package_name = recJsonObject.getString("package_name");
				} catch (Exception e) {//防止后台没有下发
					e.printStackTrace();
				}
				item.recList.add(recItem);
			}
			
			// 解析视频信息
			JSONArray urlsJsonArray = subJsonObject.getJSONArray("urls");
			int urlCount = urlsJsonArray.length();
			for (int i = 0; i < urlCount; i++) {
				JSONObject urlJsonObject = urlsJsonArray.getJSONObject(i);
				HjVideoDetail.HjVideoUrlInfo urlInfo = new HjVideoDetail.HjVideoUrlInfo();
				urlInfo.url = urlJsonObject.getString("url");
				urlInfo.platformType = urlJsonObject.getInt("plat_type");

				item.urlList.add(urlInfo);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return item;
	}

}
