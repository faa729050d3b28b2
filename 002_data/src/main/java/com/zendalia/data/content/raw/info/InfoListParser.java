/*
 * Turns the JSON body of an info list response into an InfoListResult. has_more and list are
 * required: if either is missing, or any JSONException escapes the inner try blocks, the whole
 * parse returns null. total_cnt, tags, album info and banners are optional and keep their defaults
 * when absent. Each list entry goes through parseInfoItem, which builds the detail URL from the
 * album type read earlier, so the album info must be parsed before the list.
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

class InfoListParser extends ResponseParser<InfoListResult> {
	/**
	 * Static, so each new parser replaces the context for every instance; the static helpers read
	 * it when they build detail URLs.
	 */
	private static Context appContext;
	public InfoListParser(Context context) {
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
			//解析
			result = new InfoListResult();
			// Only 1 means more pages; any other value, such as 2, gives false.
			if(resp_json.getInt("has_more")==1){
				result.hasMore = true;
			}else{
				result.hasMore = false;
			}
			try{
				result.totalCount = resp_json.getLong("total_cnt");
			}catch(Exception e){
				e.printStackTrace();
			}
			//标签列表
			try{
				JSONArray tagarray = resp_json.getJSONArray("tags");
				int tag_length = tagarray.length();
				for(int i=0;i<tag_length;i++){
					// Each tag must be an object with tag_name. The first bad entry ends the loop,
					// and tags added before it are kept.
					String tag = tagarray.getJSONObject(i).getString("tag_name");
					result.tags.add(tag);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			//专辑内容 ，如果是专辑的话
			try{
				// The album fields are read in order, and the first missing one skips the rest,
				// leaving later fields at their defaults. banner_list is read only when all five
				// album fields are present.
				JSONObject albuminfo = resp_json.getJSONObject("info");
				result.albumInfo.name = albuminfo.getString("name");
				result.albumInfo.coverImg  = albuminfo.getString("cover");
				result.albumInfo.description = albuminfo.getString("desc");
				result.albumInfo.type = albuminfo.getString("module_type");
				result.albumInfo.mtime = albuminfo.getString("mtime");
				try{
				//专辑bannerlist　,如果有的话才解析
				JSONArray bannerlist = resp_json.getJSONArray("banner_list"); 
				result.albumInfo.bannerItems = parseBannerList(bannerlist);
				}catch(Exception e){
					e.printStackTrace();	
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			
			//文章列表
			JSONArray articles = resp_json.getJSONArray("list");
			int length = articles.length();
			for(int i=0;i<length;i++){
				// A non-object entry throws here, outside any inner try, so the whole page becomes
				// null.
				JSONObject info = articles.getJSONObject(i);
				// 解析单条新闻
				HjInfoListItem newsInfo = parseInfoItem(result, info);
				// parseInfoItem returns null only when id can't be read, so such an entry is
				// skipped and the page continues.
				if (newsInfo != null) {
					result.items.add(newsInfo);
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	
	/**
	 * Only id is required. Every other field that is missing or malformed is logged and left at
	 * its default, so a partly filled item is still returned.
	 */
	private static HjInfoListItem parseInfoItem(InfoListResult result,JSONObject data){
			HjInfoListItem newsinfo = new HjInfoListItem();
			
		try {
			newsinfo.id = data.getString("id");
			try {
				newsinfo.title = data.getString("title");
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
			newsinfo.source = data.getString("source");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try {
				newsinfo.images = parseImageList(data.getString("thumb_image_list"));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.tag = data.getString("type_tag");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Split on the pipe character, so "a|b|c" gives three keywords.
				newsinfo.keywords = data.getString("keywords").split("\\|");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.vcnt = data.getLong("v_cnt");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.package_name = data.getString("package_name");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.article_type = data.getString("article_type");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.refined	 = data.getString("refined");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.edited	 = data.getString("edited");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				newsinfo.hot	 = data.getString("hot");
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			try{
				// Multiplied by 1000 on storage, so a ctime of 1500 is stored as 1500000.
				newsinfo.ctime	 = data.getLong("ctime")*1000;
			}catch(Exception e){
				e.printStackTrace();
			}
			String detailurl = "";
			// An album type of gallery selects galleryByIdUrl. Any other type, or no album type at
			// all, selects articleByIdUrl. The second format argument is always 0.
			if(!TextUtils.isEmpty(result.albumInfo.type)){
				if(result.albumInfo.type.equals("gallery")){
					detailurl = String.format(ApiUrls.galleryByIdUrl, newsinfo.id,0);
				}else{
					detailurl = String.format(ApiUrls.articleByIdUrl, newsinfo.id,0);
				}
			}else{
				detailurl = String.format(ApiUrls.articleByIdUrl, newsinfo.id,0);
			}
			
			newsinfo.detail_url = CommonInfo.getInstance(appContext)
					.appendPageParams(detailurl);
		} catch (JSONException e) {
			e.printStackTrace();
			return null;  //一个失败整个返回
		}
		return newsinfo;

	}

	/**
	 * Strips all double quotes and backslashes, drops the first and last characters, and splits
	 * the rest on commas. For example, ["a","b"] becomes [a,b], then a,b, then the list a, b.
	 * Input of two characters or fewer, such as [], gives an empty list, and [""] gives one empty
	 * string.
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
	
	//专辑bannerlist解析

	private static ArrayList<HjAlbumBannerItem> parseBannerList(JSONArray bannerlist) throws Exception{
		ArrayList<HjAlbumBannerItem> banneritems = new ArrayList<HjAlbumBannerItem>();
		int length = bannerlist.length();
		for(int i=0;i<length;i++){
			JSONObject item = bannerlist.getJSONObject(i);
			HjAlbumBannerItem banner = new HjAlbumBannerItem();
			banner.id = item.getString("id");
			banner.title = item.getString("title");
			banner.bannerimg = item.getString("banner");
			banner.source = item.getString("source");
			banner.thumb_img = parseImageList(item.getString("thumb_image_list"));
			banner.tag = item.getString("type_tag");
			banner.keywords = item.getString("keywords").split("\\|");
			banner.type = item.getString("article_type");
			banner.packagename = item.getString("package_name");
			banner.ctime = item.getLong("ctime");
			banneritems.add(banner);
		}
		return banneritems;
	}
}
