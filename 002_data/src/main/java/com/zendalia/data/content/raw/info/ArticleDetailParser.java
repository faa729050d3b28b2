/*
 * Turns an article detail response into an HjInfoDetail. The body is read as a string and parsed
 * as JSON, and only when it holds "info" is it handed to parseDetail. parseDetail copies the
 * article fields first, then the "rec" items, then the "videoRec" items. Empty bodies and
 * malformed JSON give null, while field errors inside parseDetail give a partly filled detail.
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
 * Parses a detail body holding "info", "rec" and "videoRec".
 */
class ArticleDetailParser extends ResponseParser<HjInfoDetail> {
	@Override
	public HjInfoDetail parseSuccessResponse(HttpResponse response) {
		String str = Utils.responseToString(response);
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		
		HjInfoDetail result = null;
		JSONObject json = null;
		try {
			json = new JSONObject(str);
			// Without an "info" key the result stays null, which is reported as a parse failure.
			if (json.has("info")) {
				result = parseDetail(json);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * Catches its own JSONException and never returns null. A missing field stops filling and
	 * returns a partly filled detail; for example, a missing "rec" leaves both rec lists unset.
	 */
	private static HjInfoDetail parseDetail(JSONObject json) {
		HjInfoDetail objDetail = new HjInfoDetail();
		try {
			JSONObject objInfo = json.getJSONObject("info");
			objDetail.title = objInfo.getString("title");
			objDetail.content = objInfo.getString("content");
			objDetail.source = objInfo.getString("source");
			objDetail.source_url = objInfo.getString("source_url");
			objDetail.tag = objInfo.getString("type_tag");
			// The pipe is escaped because split takes a regex, e.g. "a|b" gives ["a","b"]. A
			// missing key throws here and ends filling.
			objDetail.keywords = objInfo.getString("keywords").split("\\|");
			// Converts seconds to milliseconds, e.g. 1234 becomes 1234000.
			objDetail.ctime = objInfo.getLong("ctime") * 1000L;
			objDetail.v_cnt = objInfo.getInt("v_cnt");
			objDetail.approval_cnt = objInfo.getInt("approval_cnt");
			
			JSONArray array = json.getJSONArray("rec");
			objDetail.recItems = new ArrayList<HjInfoListItem>();
			// An item missing id or title throws out of the loop, so later items and all of
			// videoRec are skipped. Items already added stay in recItems.
			for (int i = 0; i < array.length(); i++) {
				HjInfoListItem item = new HjInfoListItem();
				JSONObject jsonTmp = array.getJSONObject(i);
				item.id = jsonTmp.getString("id");
				item.title = jsonTmp.getString("title");
				// package_name is optional; when it is absent the item is still added without it.
				try {
					item.package_name = jsonTmp.getString("package_name");
				} catch (Exception e) {
					e.printStackTrace();
				}
				objDetail.recItems.add(item);
			}
			
			// videoRec is read only after every rec item succeeds, so a failure here leaves
			// recItems full but videoRecItems unset.
			array = json.getJSONArray("videoRec");
			objDetail.videoRecItems = new ArrayList<HjInfoListItem>();
			for (int i = 0 ;i < array.length() ;i++) {
				HjInfoListItem item = new HjInfoListItem();
				JSONObject jsonTmp = array.getJSONObject(i);
				item.id = jsonTmp.getString("id");
				item.title = jsonTmp.getString("title");
				// preview is optional; when it is absent the item is still added without it.
				try {
					item.preview = jsonTmp.getString("preview");
				} catch (Exception e) {
					e.printStackTrace();
				}
				objDetail.videoRecItems.add(item);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return objDetail;
	}
}
