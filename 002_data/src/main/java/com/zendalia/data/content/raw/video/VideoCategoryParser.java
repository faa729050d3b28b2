/*
 * Turns a category video-list JSON body into a VideoListResponse. The list array is required, and
 * its items go through parseVideoItem. The tags, album info and banner_list blocks are optional,
 * each in its own try, so a missing or malformed block leaves only its own part at defaults.
 * appContext is static and each constructor replaces it, so every parse builds detail_url with the
 * most recently passed context.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.info.HjAlbumBannerItem;
import com.zendalia.data.util.ApiUrls;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Utils;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频图集搜索结果数据解析类
 *
 */
class VideoCategoryParser extends ResponseParser<VideoListResponse> {
	private static Context appContext = null;

	public VideoCategoryParser(Context context) {
		appContext = context;

	}

	@Override
	public VideoListResponse parseSuccessResponse(HttpResponse httpResponse) {
		String dataStr = Utils.responseToString(httpResponse);
		// An empty or missing body yields null, which the request reports as a parse error.
		if (TextUtils.isEmpty(dataStr)) {
			return null;
		}
		JSONObject jSONObject = null;
		try {
			jSONObject = new JSONObject(dataStr);
			VideoListResponse hjVideoCategoryResponse = new VideoListResponse();
			// 是否有更多数据
			if (jSONObject.getInt("has_more") == 1) {
				hjVideoCategoryResponse.hasMore = true;
			} else {
				hjVideoCategoryResponse.hasMore = false;
			}
			// 获取视频列表
			JSONArray jSONArray = jSONObject.getJSONArray("list");
			int length = jSONArray.length();

			for (int i = 0; i < length; i++) {
				JSONObject subJsonObject = jSONArray.getJSONObject(i);

				HjVideoListItem item = parseVideoItem(subJsonObject);
				// An item missing a required field comes back null and is dropped, so list can be
				// shorter than the JSON array.
				if (item != null) {
					hjVideoCategoryResponse.list.add(item);
				}
			}

			// 获取tag
			try {
				JSONArray tagsJsonArray = jSONObject.getJSONArray("tags");
				int tagsLength = tagsJsonArray.length();

				for (int i = 0; i < tagsLength; i++) {
					JSONObject subJsonObject = tagsJsonArray.getJSONObject(i);
					String tagName = subJsonObject.getString("tag_name");
					hjVideoCategoryResponse.tags.add(tagName);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 获取专辑Info
			try {
				JSONObject subJsonObject = jSONObject.getJSONObject("info");
				hjVideoCategoryResponse.info.name = subJsonObject
						.getString("name");
				hjVideoCategoryResponse.info.coverImg = subJsonObject
						.getString("cover");
				hjVideoCategoryResponse.info.description = subJsonObject
						.getString("desc");
				hjVideoCategoryResponse.info.type = subJsonObject
						.getString("module_type");
				hjVideoCategoryResponse.info.mtime = subJsonObject
						.getString("mtime");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// 获取轮播广告图List
			try {
				JSONArray bannerJSONArray = jSONObject
						.getJSONArray("banner_list");
				// Any bad banner entry makes parseBannerItems throw, so no banner list is assigned
				// here, not even a partial one.
				hjVideoCategoryResponse.info.bannerItems = parseBannerItems(bannerJSONArray);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return hjVideoCategoryResponse;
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
	private static HjVideoListItem parseVideoItem(JSONObject jsonItem) {
		HjVideoListItem item = new HjVideoListItem();
		try {
			item.id = jsonItem.getString("id");
			item.title = jsonItem.getString("title");
			item.source = jsonItem.getString("source");
			item.tag = jsonItem.getString("type_tag");
			// keywords is split on a literal pipe, so "a|b" gives [a, b], while an empty string
			// gives a single empty keyword.
			String keywordString = jsonItem.getString("keywords");
			item.keywords = keywordString.split("\\|");
			item.previewUrl = jsonItem.getString("preview");
			// v_cnt and package_name are optional: if absent, the item keeps 0 and "" instead of
			// being dropped.
			try {
				item.vcnt = jsonItem.getLong("v_cnt");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				item.package_name = jsonItem.getString("package_name");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// ctime is multiplied by 1000, so 1 becomes 1000; the banner items' ctime further down
			// is stored as read.
			item.ctime = jsonItem.getLong("ctime") * 1000;
			// The detail link is built from the video id with from set to 0, then extended by
			// CommonInfo.appendPageParams.
			String url = String.format(ApiUrls.videoByIdUrl, item.id, 0);
			item.detail_url = CommonInfo.getInstance(appContext)
					.appendPageParams(url);

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return item;
	}

	/**
	 * 解析轮播广告项列表数据
	 * 
	 * @param jsonArray
	 * @return
	 */
	private static ArrayList<HjAlbumBannerItem> parseBannerItems(
			JSONArray jsonArray) throws Exception {
		// A missing field in any banner throws and loses the whole list; unlike video items,
		// banners are not skipped one by one.
		ArrayList<HjAlbumBannerItem> list = new ArrayList<HjAlbumBannerItem>();

		int length = jsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			HjAlbumBannerItem item = new HjAlbumBannerItem();
			item.id = jsonObject.getString("id");
			item.title = jsonObject.getString("title");
			item.bannerimg = jsonObject.getString("banner");
			item.source = jsonObject.getString("source");
			item.thumb_img = parseStringList(jsonObject
					.getString("thumb_image_list"));
			item.tag = jsonObject.getString("type_tag");
			String keywordString = jsonObject.getString("keywords");
			item.keywords = keywordString.split("\\|");
			item.type = jsonObject.getString("article_type");
			item.packagename = jsonObject.getString("package_name");
			item.ctime = jsonObject.getLong("ctime");
			list.add(item);
		}

		return list;
	}

	/**
	 * 解析获取带引号的数组数据
	 * 
	 * @param string
	 * @return
	 */
	private static ArrayList<String> parseStringList(String string) {
		ArrayList<String> list = new ArrayList<String>();

		// Strips every double quote and backslash, drops the first and last characters, then
		// splits the rest on commas, so ["a","b"] becomes [a, b]. Null, or a string of two
		// characters or fewer, gives an empty list, while [""] gives one empty string.
		if (string != null && string.length() > 2) {
			String newStr = string.replaceAll("\"", "").replaceAll("\\\\", "");
			newStr = newStr.substring(1, newStr.length() - 1);

			int start = 0;
			int end = 0;

			while (end != -1) {
				end = newStr.indexOf(",", start);
				if (end != -1) {
					String tmp = newStr.substring(start, end);
					list.add(tmp);
					start = end + 1;
				} else {
					String tmp = newStr.substring(start, newStr.length());
					list.add(tmp);
				}
			}
		}
		return list;
	}

}
