/*
 * Turns a video search JSON body into a VideoListResponse holding total, hasMore and the parsed
 * items. Unlike the category parser, it needs no context and builds no detail url. skipPackageName
 * decides whether package_name is read.
 */
package com.zendalia.data.content.raw.video;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频搜索数据解析类
 *
 */
class VideoSearchResultParser extends ResponseParser<VideoListResponse> {

	private boolean skipPackageName = false;

	public VideoSearchResultParser(boolean skipPackageName) {
		this.skipPackageName = skipPackageName;
	}

	@Override
	public VideoListResponse parseSuccessResponse(HttpResponse httpResponse) {
		String dataStr = Utils.responseToString(httpResponse);
		if (TextUtils.isEmpty(dataStr)) {
			return null;
		}
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject(dataStr);
			// A body without total_cnt yields null, and a missing has_more or list throws and also
			// yields null.
			if (!jSONObject.has("total_cnt")) {
				return null;
			}
			VideoListResponse hjSearchListResponse = new VideoListResponse();
			hjSearchListResponse.total = jSONObject.getLong("total_cnt");
			// 是否有更多数据
			if (jSONObject.getInt("has_more") == 1) {
				hjSearchListResponse.hasMore = true;
			} else {
				hjSearchListResponse.hasMore = false;
			}
			JSONArray jSONArray = jSONObject.getJSONArray("list");
			int length = jSONArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject subJsonObject = jSONArray.getJSONObject(i);
				HjVideoListItem item = parseListItem(subJsonObject);
				// Items missing a required field come back null and are left out, so list may hold
				// fewer entries than the array.
				if (item != null) {
					hjSearchListResponse.list.add(item);
				}
			}

			return hjSearchListResponse;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 解析视频列表数据项
	 * 
	 * @param jsonItem
	 * @return
	 */
	private HjVideoListItem parseListItem(JSONObject jsonItem) {
		HjVideoListItem item = new HjVideoListItem();
		try {
			item.id = jsonItem.getString("id");
			item.title = jsonItem.getString("title");
			item.source = jsonItem.getString("source");
			item.tag = jsonItem.getString("type_tag");
			item.previewUrl = jsonItem.getString("preview");
			// When skipPackageName is set, package_name stays "" even if the JSON has it.
			if (!skipPackageName) {
				try {
					item.package_name = jsonItem.getString("package_name");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			try {
				item.vcnt = jsonItem.getLong("v_cnt");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// ctime is scaled by 1000, so 3 becomes 3000; a missing ctime makes the item drop out.
			item.ctime = jsonItem.getLong("ctime") * 1000;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return item;
	}

}
