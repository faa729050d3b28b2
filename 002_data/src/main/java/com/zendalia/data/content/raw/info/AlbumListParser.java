/*
 * Turns a JSON album-list body into an AlbumListResult for AlbumListRequest. It reads total_cnt
 * and has_more, then maps each entry of "list" through parseAlbumItem and keeps the entries whose
 * module_type is not "game". For entries that are not lists, parseAlbumItem builds a detail URL
 * from an ApiUrls template plus CommonInfo page parameters, using the Context stored at
 * construction. An empty body, a missing total_cnt or malformed JSON gives null.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.ApiUrls;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlbumListParser extends ResponseParser<AlbumListResult> {

	/**
	 * Static, so every instance shares it and the static parseAlbumItem can read it; each
	 * constructor call replaces the value.
	 */
	private static Context appContext;

	public AlbumListParser(Context appContext) {
		this.appContext = appContext;
	}

	@Override
	public AlbumListResult parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		// A null result here reaches AlbumListRequest, which reports it as a parse error.
		if (TextUtils.isEmpty(text))
			return null;
		AlbumListResult albumListResult = null;
		JSONObject jsonObject = null;
		JSONArray jsonArray = null;
		try {
			jsonObject = new JSONObject(text);
			// Without total_cnt the body is not treated as an album list at all.
			if (!jsonObject.has("total_cnt"))
				return null;
			albumListResult = new AlbumListResult();
			String count = jsonObject.getString("total_cnt");
			albumListResult.setTotalCount(count);
			// A count such as "0" returns a result with no items, which AlbumListRequest turns
			// into onEmpty.
			if (Long.parseLong(count) <= 0) {
				return albumListResult;
			}
			// 是否有更多内容，如果返回的值为1表示有，其他表示没有
			if (jsonObject.getInt("has_more") == 1) {
				albumListResult.setHasMore(1);
			} else {
				albumListResult.setHasMore(0);
			}

			// A missing "list" throws JSONException, so the whole page becomes null rather than a
			// partial result.
			jsonArray = jsonObject.getJSONArray("list");
			int size = jsonArray.length();
			for (int i = 0; i < size; i++) {
				HjAlbumListItem item = parseAlbumItem(jsonArray
						.getJSONObject(i));
				// Entries that failed to parse are skipped without failing the page, and "game"
				// entries are dropped. The item count can therefore be below total_cnt, and can be
				// zero even when total_cnt is positive.
				if (item != null
						&& !"game".equals(item.getModule_type())) {
					albumListResult.getItems().add(item);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return albumListResult;
	}

	/**
	 * Every field read before package_name is required, and a missing one makes the entry null. An
	 * is_list of "0" adds a detail URL, for example module_type "video" with module_id "42" fills
	 * videoByIdUrl with "42" and 0, and any other type uses articleByIdUrl.
	 */
	private static HjAlbumListItem parseAlbumItem(JSONObject jsonObject) {
		HjAlbumListItem mItem = new HjAlbumListItem();
		try {
			mItem.setId(jsonObject.getString("id"));
			mItem.setName(jsonObject.getString("name"));
			mItem.setCover(jsonObject.getString("cover"));
			mItem.setIs_list(jsonObject.getString("is_list"));
			mItem.setModule_type(jsonObject.getString("module_type"));
			mItem.setModule_id(jsonObject.getString("module_id"));
			mItem.setItem_cnt(jsonObject.getString("item_cnt"));
			mItem.setDesc(jsonObject.getString("desc"));
			if (Integer.parseInt(mItem.getIs_list()) == 0) {
				String detailUrl = "";
				if (mItem.getModule_type().equals("video")) {
					detailUrl = String.format(ApiUrls.videoByIdUrl,
							mItem.getModule_id(), 0);
				} else {
					detailUrl = String.format(ApiUrls.articleByIdUrl,
							mItem.getModule_id(), 0);
				}

				// Uses the Context last passed to any AlbumListParser constructor.
				detailUrl = CommonInfo.getInstance(appContext).appendPageParams(detailUrl);
				mItem.setDetaid_url(detailUrl);
			}
			// package_name is optional: a failure is only logged, and the item is still returned
			// without it.
			try {
				mItem.setPackage_name(jsonObject.getString("package_name"));
			} catch(Exception e) {
				e.printStackTrace();
			}
			return mItem;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
}
