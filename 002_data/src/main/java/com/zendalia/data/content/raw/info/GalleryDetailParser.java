/*
 * Builds an HjInfoDetail from a gallery-detail JSON body. The fields come from the "info" object,
 * the image list is split by parseImageList, and keywords are split on "|". An optional "rec"
 * array becomes recommended HjInfoListItem entries. If "info" is missing, the result stays null
 * and GalleryDetailRequest reports a parse error.
 */
package com.zendalia.data.content.raw.info;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONObject;

public class GalleryDetailParser extends ResponseParser<HjInfoDetail> {

	@Override
	public HjInfoDetail parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text))
			return null;
		HjInfoDetail mHjInfoDetail = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		// Every Exception is caught here. If a field fails after the object is created, null is
		// returned, which the request reports as a parse error.
		try {
			jsonObject = new JSONObject(text);
			if (jsonObject.has("info")) {// 先判断是否有此资讯
				JSONObject childObject = jsonObject.getJSONObject("info");
				mHjInfoDetail = new HjInfoDetail();
				// approval_cnt arrives as a string; a non-numeric value throws and is caught
				// below.
				mHjInfoDetail.approval_cnt = Integer.parseInt(childObject.getString("approval_cnt"));
				// Seconds become milliseconds, for example "1500" becomes 1500000.
				mHjInfoDetail.ctime = Long.parseLong(childObject.getString("ctime")) * 1000;
				mHjInfoDetail.desc = childObject.getString("desc");
				mHjInfoDetail.source = childObject.getString("source");
				mHjInfoDetail.tag = childObject.getString("type_tag");
				mHjInfoDetail.title = childObject.getString("title");
				mHjInfoDetail.v_cnt = childObject.getInt("v_cnt");
				mHjInfoDetail.imgs = parseImageList(childObject.getString("image_list"));
				mHjInfoDetail.cover = childObject.getString("cover");
				// The pipe is escaped because split takes a regex, so "a|b" yields ["a","b"] and
				// "" yields one empty keyword.
				mHjInfoDetail.keywords = childObject.getString("keywords").split("\\|");

				// "rec" is optional; without it imageRecItems is left unassigned.
				if (jsonObject.has("rec")) {
					jsonArray = jsonObject.getJSONArray("rec");
					mHjInfoDetail.imageRecItems = new ArrayList<HjInfoListItem>();
					int size = jsonArray.length();
					for (int index = 0; index < size; index++) {
						// Reuses childObject, since the "info" object is no longer needed at this
						// point.
						childObject = jsonArray.getJSONObject(index);
						HjInfoListItem hjInfoListItem = new HjInfoListItem();
						hjInfoListItem.title = childObject.getString("title");
						hjInfoListItem.cover = childObject.getString("cover");
						hjInfoListItem.id = childObject.getString("id");
						mHjInfoDetail.imageRecItems.add(hjInfoListItem);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return mHjInfoDetail;
	}

	/**
	 * Expects a JSON-array-like string. Quotes and backslashes are removed, the outer brackets are
	 * dropped, and the rest is split on commas. For example ["a.jpg","b.jpg"] becomes
	 * [a.jpg,b.jpg], then a.jpg,b.jpg, then two entries. Null input or input of two characters or
	 * fewer, such as "[]", returns an empty list.
	 */
	private static ArrayList<String> parseImageList(String imageString) {
		ArrayList<String> imageArray = new ArrayList<String>();
		if (imageString != null && imageString.length() > 2) {
			imageString = imageString.replaceAll("\"", "").replaceAll("\\\\",
					"");
			imageString = imageString.substring(1, imageString.length() - 1);
			int end = 0;
			int start = 0;
			// Each comma closes one piece and moves start past it; when indexOf returns -1 the
			// tail is added and the loop stops.
			while (end != -1) {
				end = imageString.indexOf(",", start);
				if (end != -1) {
					imageArray.add(imageString.substring(start, end));
					start = end + 1;
				} else {
					// 没有更多逗号，加入最后一段
					imageArray.add(imageString.substring(start,
							imageString.length()));
				}
			}
		}
		return imageArray;
	}
}
