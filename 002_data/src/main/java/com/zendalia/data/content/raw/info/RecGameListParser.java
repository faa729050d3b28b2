/*
 * Turns the "list" array of a JSON body into a RecGameList of HjRecGameDetail entries holding
 * game_name and package_name. Entries missing either field are skipped. An empty body, malformed
 * JSON or a missing "list" returns null.
 */
package com.zendalia.data.content.raw.info;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecGameListParser extends ResponseParser<RecGameList> {

	@Override
	public RecGameList parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text))
			return null;

		RecGameList recGameList = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(text);
			recGameList = new RecGameList();
			// A missing "list" throws, so the whole result is null instead of an empty list.
			jsonArray = jsonObject.getJSONArray("list");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				HjRecGameDetail item = parseGameDetail(jsonArray
						.getJSONObject(i));
				// Entries that failed to parse are left out, so the list can be shorter than the
				// array.
				if (item != null) {
					recGameList.getList().add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return recGameList;
	}
	
	/**
	 * Both fields are required; missing either one logs the exception and returns null.
	 */
	private  static HjRecGameDetail parseGameDetail(JSONObject jsonObject) {
		HjRecGameDetail item = new HjRecGameDetail();
		try {
			item.game_name = jsonObject.getString("game_name");
			item.package_name = jsonObject.getString("package_name");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return item;
	}

}
