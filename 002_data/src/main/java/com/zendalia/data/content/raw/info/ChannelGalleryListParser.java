/*
 * Parses a gallery channel list into an InfoListResult: total count, a has-more flag, and one
 * HjInfoListItem per "list" entry. Each item's image URLs are split out of thumb_image_list, and
 * its detail URL is built from its id. The detail URL uses the static context from the latest
 * constructor, so an instance must exist before parsing. A JSONException returns whatever result
 * was built so far, or null.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.ApiUrls;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelGalleryListParser extends ResponseParser<InfoListResult> {
	/**
	 * This field is static, so every instance uses the context of the most recently constructed
	 * parser.
	 */
	private static Context appContext;
	
	public ChannelGalleryListParser(Context context) {
		ChannelGalleryListParser.appContext = context;
	}
	
	@Override
	public InfoListResult parseSuccessResponse(HttpResponse response) {
		String src = Utils.responseToString(response);
		// An empty body returns null, which the requests report as a parse error.
		if (TextUtils.isEmpty(src)) {
			return null;
		}
		
		InfoListResult result = null;
		JSONObject json = null;
		try {
			json = new JSONObject(src);
			// Without a "list" key the result stays null.
			if (json.has("list")) {
				// The result is assigned before it is filled, so a JSONException inside the loop
				// returns it with only the items parsed before the failing entry.
				result = new InfoListResult();
				// A non-numeric count throws NumberFormatException, which the JSONException
				// handler does not catch.
				result.totalCount = Long.parseLong(json.getString("total_cnt"));
				// Any positive has_more value counts as true.
				result.hasMore = (json.getInt("has_more") > 0);

				result.items = new ArrayList<HjInfoListItem>();
				JSONArray array = json.getJSONArray("list");
				for (int i = 0; i < array.length(); i++) {
					HjInfoListItem item = new HjInfoListItem();
					JSONObject obj = array.getJSONObject(i);

					item.title = obj.getString("title");
					// thumb_image_list arrives as a string holding array text, which splitImages
					// takes apart by hand.
					item.images = splitImages(obj.getString("thumb_image_list"));

					item.id = obj.getString("id");
					// Converts seconds to milliseconds, e.g. 1234 becomes 1234000.
					item.ctime = Long.parseLong(obj.getString("ctime")) * 1000L;
					item.approval_cnt = obj.getString("approval_cnt");
					item.tag = obj.getString("type_tag");
					// As with total_cnt, a non-numeric v_cnt or ctime throws NumberFormatException
					// out of this method.
					item.vcnt = Long.parseLong(obj.getString("v_cnt"));

					item.source = obj.getString("source");
					item.cover = obj.getString("cover");
					// split takes a regex, so the pipe is escaped to split on a literal "|".
					item.keywords = obj.getString("keywords").split("\\|");

					// The template is filled with the item id and 0, then passed to
					// CommonInfo.appendPageParams with the static context.
					String urlDetail = String.format(ApiUrls.galleryByIdUrl, item.id, 0);
					item.detail_url = CommonInfo.getInstance(appContext).appendPageParams(urlDetail);
					
					result.items.add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
	
	/**
	 * Strips quotes and backslashes, drops the outer brackets, then splits on commas. For example,
	 * ["a","b"] gives a and b. Input of length 2 or less, such as [], gives an empty list.
	 */
	private static ArrayList<String> splitImages(String raw) {
		ArrayList<String> images = new ArrayList<String>();
		if (raw != null && raw.length() > 2) {
			// Quotes and backslashes go before the brackets are cut, e.g. ["a\/b.jpg"] becomes
			// [a/b.jpg] and then a/b.jpg.
			raw = raw.replaceAll("\"", "");
			raw = raw.replaceAll("\\\\", "");
			// The first and last characters are dropped whatever they are, so the input must start
			// and end with brackets.
			raw = raw.substring(1, raw.length() - 1); //remove "[" and "]"
			int start = 0;
			int end =0;
			// The loop ends only after the final segment, the one without a trailing comma, has
			// been added.
			while (end != -1) {
				// Trace for "a,,b": end 1 adds "a", end 2 adds an empty segment, then -1 adds "b".
				// Empty segments are kept, and [""] gives one empty string.
				end = raw.indexOf(",", start);
				if (end != -1) {
					images.add(raw.substring(start, end));
					start = end+1;
				} else {
					images.add(raw.substring(start, raw.length()));
				}
			}
		}
		return images;
	}
}
