/*
 * Turns the body of a new-game page into a Result: the text is read once, the top-level values are
 * taken, then each list entry becomes an HjNewGameItem appended in list order. Any JSONException,
 * including a missing id in a single entry, drops the whole page to null rather than skipping that
 * entry.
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
 * Parses a new-game page: has_more and list are required, total_cnt is optional; per item only id
 * is required. Null for an empty body or a missing has_more or list.
 */
class NewGameListParser extends ResponseParser<NewGameListParser.Result> {

	static class Result {
		long totalCount = 0;
		boolean hasMore = false;
		ArrayList<HjNewGameItem> items = new ArrayList<HjNewGameItem>();
	}

	@Override
	public Result parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		Result result = new Result();
		try {
			JSONObject json = new JSONObject(text);
			// Only 1 counts as more; 0 or any other number gives false.
			result.hasMore = json.getInt("has_more") == 1;
			result.totalCount = json.optLong("total_cnt");
			JSONArray list = json.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject data = list.getJSONObject(i);
				HjNewGameItem item = new HjNewGameItem();
				item.id = data.getString("id");
				item.game_id = data.optString("game_id");
				item.title = data.optString("title");
				item.source = data.optString("source");
				// Split on a literal bar, e.g. "rpg|war" gives [rpg, war].
				item.keywords = data.optString("keywords").split("\\|");
				JSONArray images = data.optJSONArray("thumb_image_list");
				// A missing image list leaves images as they are instead of failing the page.
				for (int j = 0; images != null && j < images.length(); j++) {
					item.images.add(images.getString(j));
				}
				item.vcnt = data.optLong("v_cnt");
				// Seconds to milliseconds; a missing ctime stays 0.
				item.ctime = data.optLong("ctime") * 1000;
				item.type_tag = data.optString("type_tag");
				result.items.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
}
