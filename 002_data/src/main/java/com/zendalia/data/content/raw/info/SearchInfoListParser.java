/*
 * Turns a search reply into an InfoListResult: has_more and list are read from the top object, and
 * each entry goes through parseInfoItem. A failure inside one entry makes only that item null,
 * while a top-level failure makes the whole result null. Only hasMore and items are set here, so
 * totalCount, tags and albumInfo keep whatever a new InfoListResult holds.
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
 * Parses a page of info items. Items missing a required field are skipped rather than failing the
 * whole page.
 */
class SearchInfoListParser extends ResponseParser<InfoListResult> {

	/**
	 * When true, package_name is never read and each item's package_name keeps its default.
	 */
	private boolean withoutPackageName;
	public SearchInfoListParser(boolean withoutPackageName) {
		this.withoutPackageName = withoutPackageName;
	}


	@Override
	public InfoListResult parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text))
			return null;

		InfoListResult infoListResult = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(text);
			infoListResult = new InfoListResult();
			// 是否有更多内容，如果返回的值为1表示有，其他表示没有
			if (jsonObject.getInt("has_more") == 1) {
				infoListResult.hasMore = true;
			} else {
				infoListResult.hasMore = false;
			}
			// A missing "has_more" or "list" throws JSONException, and the whole result becomes
			// null.
			jsonArray = jsonObject.getJSONArray("list");
			int size = jsonArray.length();
			for (int index = 0; index < size; index++) {
				HjInfoListItem mHjInfoListItem = parseInfoItem(jsonArray.getJSONObject(index));
				// Null marks an item that failed to parse. It is left out, so items may be fewer
				// than the list length.
				if (mHjInfoListItem != null) {
					infoListResult.items.add(mHjInfoListItem);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return infoListResult;
	}

	private HjInfoListItem parseInfoItem(JSONObject jsonObject) {
		HjInfoListItem item = new HjInfoListItem();
		try {
			item.id = jsonObject.getString("id");
			item.title = jsonObject.getString("title");
			// source and type_tag are required here, unlike in RecomStrateParser, so a missing one
			// drops the item.
			item.source = jsonObject.getString("source");
			item.tag = jsonObject.getString("type_tag");
			// package_name is read only when the flag is false. If it is missing, the field stays
			// unset and the item is kept.
			if (!withoutPackageName) {
				try {
					item.package_name = jsonObject.getString("package_name");
				} catch(Exception e) {
				    e.printStackTrace();
				}
			}
			// getString returns the array's JSON text, which parseImageList splits; a missing
			// thumb_image_list drops the item.
			item.images = parseImageList(jsonObject
					.getString("thumb_image_list"));
			// v_cnt is optional. If it is missing or unreadable, vcnt keeps its default.
			try {
				item.vcnt = jsonObject.getLong("v_cnt");
			} catch(Exception e) {
				e.printStackTrace();
			}
			// ctime is required and is converted from seconds to milliseconds, e.g. 1600000000
			// becomes 1600000000000.
			item.ctime = jsonObject.getLong("ctime") * 1000;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return item;
	}

	/**
	 * Same splitting as in GalleryDetailParser. For example, ["x","y"] becomes [x,y], then x,y,
	 * then [x, y].
	 */
	private static ArrayList<String> parseImageList(String imageString) {
		ArrayList<String> imageArray = new ArrayList<String>();
		// Texts of two characters or less, such as [], give an empty list.
		if (imageString != null && imageString.length() > 2) {
			// Every quote and backslash is removed, so an escaped slash such as \/ becomes /.
			imageString = imageString.replaceAll("\"", "").replaceAll("\\\\",
					"");
			// Removes the outer brackets left after the quotes were stripped.
			imageString = imageString.substring(1, imageString.length() - 1);
			// start is the first character of the next piece; end is the comma that closes it, or
			// -1 once none is left.
			int end = 0;
			int start = 0;
			// Trace for a,b: the first pass adds a and moves start to 2, the second finds no
			// comma, adds b and ends the loop.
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
