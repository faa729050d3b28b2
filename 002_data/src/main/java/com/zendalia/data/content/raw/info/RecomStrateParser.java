/*
 * Reads the response text once, takes its list array and turns each entry into an HjInfoListItem
 * in list order. A missing id or title in any single entry throws, and the whole result becomes
 * null, not just that entry.
 */
package com.zendalia.data.content.raw.info;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the strategy recommendations for a video: {"list":[{id,title,...}]}. id and title are
 * required per item; the other fields are optional. Null for an empty body or a missing list.
 */
class RecomStrateParser extends ResponseParser<ArrayList<HjInfoListItem>> {

	@Override
	public ArrayList<HjInfoListItem> parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		ArrayList<HjInfoListItem> items = new ArrayList<HjInfoListItem>();
		try {
			// Throws JSONException when the body is not a JSON object or has no list.
			JSONArray list = new JSONObject(text).getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject json = list.getJSONObject(i);
				HjInfoListItem item = new HjInfoListItem();
				item.id = json.getString("id");
				item.title = json.getString("title");
				item.source = json.optString("source");
				item.tag = json.optString("type_tag");
				item.package_name = json.optString("package_name");
				// A missing ctime gives 0; otherwise seconds become milliseconds, e.g. 5 becomes
				// 5000.
				item.ctime = json.optLong("ctime") * 1000;
				items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return items;
	}
}
