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
		// An empty body yields null.
		if (TextUtils.isEmpty(dataStr)) {
			return null;
		}
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject(dataStr);
			// A body without "info" also yields null.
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
		try {
			// 解析单个item的其它信息
			JSONObject subJsonObject = jsonObject.getJSONObject("info");
			item.title = subJsonObject.getString("title");
			item.approval_cnt = subJsonObject.getString("approval_cnt");
			item.desc = subJsonObject.getString("desc");
			item.preview = subJsonObject.getString("preview");
			String url = subJsonObject.getString("url");
			// A URL already holding "&cuid=" is kept as is, so the base params are not appended a
			// second time.
			if (url.contains("&cuid=")) {
				item.url = url;
			} else {
				item.url = CommonInfo.getInstance(appContext).appendBaseParams(
						url);
			}

			String keywordString = subJsonObject.getString("keywords");
			if (!TextUtils.isEmpty(keywordString)) {
				// Splits on a literal '|', so "a|b" gives {"a","b"}. An empty string leaves
				// keywords null.
				item.keywords = keywordString.split("\\|");
			}
			item.tag = subJsonObject.getString("type_tag");
			// Seconds to milliseconds, e.g. 1500 becomes 1500000.
			item.ctime = subJsonObject.getLong("ctime") * 1000;
			item.v_cnt = subJsonObject.getString("v_cnt");
			// 解析推荐视频
			JSONArray subJSONArray = jsonObject.getJSONArray("rec");
			int l = subJSONArray.length();
			for (int j = 0; j < l; j++) {
				JSONObject subJSONObject = subJSONArray.getJSONObject(j);
				HjVideoListItem subItem = new HjVideoListItem();
				subItem.title = subJSONObject.getString("title");
				subItem.id = subJSONObject.getString("id");
				subItem.previewUrl = subJSONObject.getString("preview");
				// A missing package_name only leaves it ""; the item is still added.
				try {
					subItem.package_name = subJSONObject.getString("package_name");
				} catch (Exception e) {//防止后台没有下发
					e.printStackTrace();
				}
				item.recList.add(subItem);
			}
			
			// 解析视频信息
			JSONArray subJSONArray2 = subJsonObject.getJSONArray("urls");
			int l2 = subJSONArray2.length();
			for (int i = 0; i < l2; i++) {
				JSONObject subjsonObject = subJSONArray2.getJSONObject(i);
				HjVideoDetail.HjVideoUrlInfo subItem2 = new HjVideoDetail.HjVideoUrlInfo();
				subItem2.url = subjsonObject.getString("url");
				subItem2.platformType = subjsonObject.getInt("plat_type");

				item.urlList.add(subItem2);
			}
			
		} catch (JSONException e) {
			// A missing required field stops parsing here, but the partly filled item is still
			// returned, not null.
			e.printStackTrace();
		}
		return item;
	}

}
