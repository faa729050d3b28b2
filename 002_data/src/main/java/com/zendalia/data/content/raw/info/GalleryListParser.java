/*
 * Turns the body of a gallery-list HTTP response into a GalleryListResult. parseSuccessResponse
 * first reads the top-level fields and album info. It then passes each entry of the list array to
 * parseGalleryItem, which builds the item and its detail URL. parseGalleryItem reads
 * result.albumInfo.type and the shared static context, so album info must be filled before the
 * list is walked. parseImageList splits a bracketed, quoted image string, and parseBannerList
 * builds the banner entries.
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

class GalleryListParser extends ResponseParser<GalleryListResult> {
	/**
	 * Static, so all instances share it: each new parser replaces the value, and every parser then
	 * builds detail URLs with the most recently passed context.
	 */
	private static Context context = null;

	public GalleryListParser(Context ctx) {
		context = ctx;
	}

	/**
	 * Returns null for an empty body, unparseable JSON, a missing has_more or list, or a list
	 * entry that is not an object. total_cnt, tags, info and banner_list are each optional and
	 * keep the result's defaults when absent or malformed.
	 */
	@Override
	public GalleryListResult parseSuccessResponse(HttpResponse aRsp) {
		String msg = Utils.responseToString(aRsp);
		if (TextUtils.isEmpty(msg)) {
			return null;
		} else {
			JSONObject json = null;
			try {
				json = new JSONObject(msg);
				GalleryListResult result = new GalleryListResult();
				// Only the value 1 sets the flag; 0, 2 or any other integer leaves it false.
				if (json.getInt("has_more") == 1) {
					result.hasMore = true;
				} else {
					result.hasMore = false;
				}
				try {
					result.totalCount = json.getLong("total_cnt");
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					JSONArray tags = json.getJSONArray("tags");
					int tagsCount = tags.length();
					for (int i = 0; i < tagsCount; i++) {
						String tag = tags.getJSONObject(i).getString("tag_name");
						result.tags.add(tag);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// If info or any of its five fields is missing, the fields after it are
					// skipped, and so is banner_list, which is read from the top level and not
					// from info. Fields read before the failure stay set.
					JSONObject albumInfo = json.getJSONObject("info");
					result.albumInfo.name = albumInfo.getString("name");
					result.albumInfo.coverImg = albumInfo.getString("cover");
					result.albumInfo.description = albumInfo.getString("desc");
					result.albumInfo.type = albumInfo.getString("module_type");
					result.albumInfo.mtime = albumInfo.getString("mtime");
					try {
						result.albumInfo.bannerItems = parseBannerList(json.getJSONArray("banner_list"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				JSONArray jsonList = json.getJSONArray("list");
				int listLength = jsonList.length();
				for (int i = 0; i < listLength; i++) {
					JSONObject jsonItem = jsonList.getJSONObject(i);
					// Entries without an id come back null and are dropped, so items can be
					// shorter than the list array.
					HjGalleryListItem item = parseGalleryItem(result, jsonItem);
					if (item != null) {
						result.items.add(item);
					}
				}
				return result;
			} catch (JSONException e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Only id is required; every other key is read in its own try, so a missing key leaves just
	 * that field unset.
	 */
	private static HjGalleryListItem parseGalleryItem(GalleryListResult result, JSONObject json) {
		HjGalleryListItem item = new HjGalleryListItem();
		try {
			item.id = json.getString("id");
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		try {
			item.title = json.getString("title");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.source = json.getString("source");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.images = parseImageList(json.getString("thumb_image_list"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.tag = json.getString("type_tag");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// split takes a regex, so the pipe is escaped: "a|b" gives a and b.
			item.keywords = json.getString("keywords").split("\\|");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.vcnt = json.getLong("v_cnt");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.package_name = json.getString("package_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.game_id = json.getString("game_id");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.game_name = json.getString("game_name");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.article_type = json.getString("article_type");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.refined = json.getString("refined");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.edited = json.getString("edited");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.hot = json.getString("hot");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			// Converts seconds to milliseconds: a ctime of 1000 becomes 1000000.
			item.ctime = json.getLong("ctime") * 1000;
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.cover = json.getString("cover");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			item.is_list = json.getString("is_list");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.module_type = json.getString("module_type");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.module_id = json.getString("module_id");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.item_cnt = json.getString("item_cnt");
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			item.desc = json.getString("desc");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A name key, when present, overwrites the title read earlier.
		try {
			item.title = json.getString("name");
		} catch (Exception e) {
			e.printStackTrace();
		}

		String url = "";
		// A gallery album links each item to the gallery URL; any other or empty album type uses
		// the article URL. Both are formatted with the item id and 0, then page parameters are
		// appended.
		if (!TextUtils.isEmpty(result.albumInfo.type)) {
			if (result.albumInfo.type.equals("gallery")) {
				url = String.format(ApiUrls.galleryByIdUrl, item.id, 0);
			} else {
				url = String.format(ApiUrls.articleByIdUrl, item.id, 0);
			}
		} else {
			url = String.format(ApiUrls.articleByIdUrl, item.id, 0);
		}
		item.detail_url = CommonInfo.getInstance(context).appendPageParams(url);
		return item;
	}

	/**
	 * Returns an empty list for null or two characters or fewer, such as []. Otherwise quotes and
	 * backslashes are removed, the outer characters are dropped and the rest is split on commas:
	 * ["a.jpg","b.jpg"] gives a.jpg and b.jpg.
	 */
	private static ArrayList<String> parseImageList(String imgListString) {
		ArrayList<String> items = new ArrayList<String>();
		if (imgListString == null || imgListString.length() <= 2) {
			return items;
		}
		String str = imgListString.replaceAll("\"", "");
		str = str.replaceAll("\\\\", "");
		String strLst = str.substring(1, str.length() - 1);
		int position = 0;
		int startPosition = 0;
		// Each pass adds the text up to the next comma; when none is left the tail is added and
		// the loop ends. Empty pieces are kept and nothing is trimmed.
		while (position != -1) {
			position = strLst.indexOf(",", startPosition);
			if (position != -1) {
				items.add(strLst.substring(startPosition, position));
				startPosition = position + 1;
			} else {
				items.add(strLst.substring(startPosition, strLst.length()));
			}
		}
		return items;
	}

	/**
	 * Every field of every banner is required: one missing key throws out of the method, and the
	 * caller's catch leaves bannerItems as it was. Unlike list items, ctime is stored as received.
	 */
	private static ArrayList<HjAlbumBannerItem> parseBannerList(JSONArray bannerArray) throws Exception {
		ArrayList<HjAlbumBannerItem> bannerItems = new ArrayList<HjAlbumBannerItem>();
		int bannerCount = bannerArray.length();
		for (int j = 0; j < bannerCount; j++) {
			JSONObject jsBannerItem = bannerArray.getJSONObject(j);
			HjAlbumBannerItem banner = new HjAlbumBannerItem();
			banner.id = jsBannerItem.getString("id");
			banner.title = jsBannerItem.getString("title");
			banner.bannerimg = jsBannerItem.getString("banner");
			banner.source = jsBannerItem.getString("source");
			banner.thumb_img = parseImageList(jsBannerItem.getString("thumb_image_list"));
			banner.tag = jsBannerItem.getString("type_tag");
			banner.keywords = jsBannerItem.getString("keywords").split("\\|");
			banner.type = jsBannerItem.getString("article_type");
			banner.packagename = jsBannerItem.getString("package_name");
			banner.ctime = jsBannerItem.getLong("ctime");
			bannerItems.add(banner);
		}
		return bannerItems;
	}
}
