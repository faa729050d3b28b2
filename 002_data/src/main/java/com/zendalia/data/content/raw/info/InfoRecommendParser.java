/*
 * Parses a recommendation list response into an InfoListResult, filling only hasMore and items. A
 * body without list yields null, just as bad JSON or a bad number does. Each item's module_type
 * picks its detail URL: gallery, video, or article for anything else.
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

/**
 * 
 * <p>
 * Title: 推荐列表信息解析
 * </p>
 * <p>
 * Description: 推荐列表信息解析
 * </p>
 */
public class InfoRecommendParser extends ResponseParser<InfoListResult> {

	/**
	 * Static, so each new parser replaces the context used by every instance when building detail
	 * URLs.
	 */
	private static Context appContext;
	/**
	 * 构造函数
	 */
	public InfoRecommendParser(Context context) {
		appContext = context;
	}

	@Override
	public InfoListResult parseSuccessResponse(HttpResponse resp) {
		String str_resp = Utils.responseToString(resp);
		if (TextUtils.isEmpty(str_resp))
			return null;
		InfoListResult result = null;
		
		try {
			JSONObject resp_json = new JSONObject(str_resp);
			if(resp_json.has("list")){
				result = new InfoListResult();
				// Any positive value counts as more pages; for example, 2 gives true, while 0 or a
				// negative value gives false.
				result.hasMore = resp_json.getInt("has_more") > 0;
				JSONArray arr_list = resp_json.getJSONArray("list");
				result.items = new ArrayList<HjInfoListItem>();
				
				// Every field is required. A missing or malformed one makes the whole result null,
				// which the handler reports as a parse error.
				for(int i=0;i<arr_list.length();i++){
					JSONObject json_item=arr_list.getJSONObject(i);
					HjInfoListItem item = new HjInfoListItem();
					// ctime is read as a string and parsed, so a non-numeric value throws
					// NumberFormatException, which is caught below. "1500" is stored as 1500000.
					item.ctime = Long.parseLong(json_item.getString("ctime"))*1000;
					item.id = json_item.getString("module_id");
					item.type = json_item.getString("module_type");
					item.tag = json_item.getString("type_tag");
					item.source = json_item.getString("source");
					item.images = parseImageList(json_item.getString("thumb_image_list"));
					item.title = json_item.getString("title");
					String detailurl = "";
					// getString never returns null, so equals needs no null check. Any type other
					// than gallery or video falls through to the article URL.
					if(item.type.equals("gallery")){
						detailurl = String.format(ApiUrls.galleryByIdUrl, item.id,0);
					}else if(item.type.equals("video")){
						detailurl = String.format(ApiUrls.videoByIdUrl, item.id,0);
					}else{
						detailurl = String.format(ApiUrls.articleByIdUrl, item.id,0);
					}
					item.detail_url = CommonInfo.getInstance(appContext)
						.appendPageParams(detailurl);
					result.items.add(item);
				}
			}
		} catch (JSONException | NumberFormatException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * The same parsing as InfoListParser's helper: ["x","y"] yields x and y, and input of two
	 * characters or fewer yields an empty list.
	 */
	private static ArrayList<String> parseImageList(String strImages) {
		ArrayList<String> imgstr = new ArrayList<String>();
		if (strImages != null && strImages.length() > 2) {
			strImages = strImages.replaceAll("\"", "");
			strImages = strImages.replaceAll("\\\\", "");

			// 去掉首尾字符
			strImages = strImages.substring(1, strImages.length() - 1);
			int start_index = 0;
			int end_index = 0;
			while (end_index != -1) {
				end_index = strImages.indexOf(",", start_index);
				if (end_index != -1) {
					String img = strImages.substring(start_index, end_index);
					imgstr.add(img);
					start_index = end_index + 1;
				} else {
					String img = strImages.substring(start_index,
							strImages.length());
					imgstr.add(img);
				}
			}
		}
		return imgstr;
	}
	
}
