/*
 * Turns a recommended-video reply into one HjInfoDetail built from its info object, converting
 * counts and time from strings and completing the video URL. The URL step needs appContext, which
 * every constructor call sets. The result is null when the body is empty, is not JSON, or has no
 * info; when info is present, a failing field leaves the detail partly filled but still returned.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONObject;

public class RecomVideoParser extends ResponseParser<HjInfoDetail>{

	
	public RecomVideoParser(Context context) {
		appContext = context;
	}
	
	/**
	 * Static and shared: each new parser replaces it for all instances.
	 */
	private static Context appContext;
	@Override
	public HjInfoDetail parseSuccessResponse(HttpResponse resp) {
		String str_resp = Utils.responseToString(resp);
		if (TextUtils.isEmpty(str_resp)){
			return null;
		}
		HjInfoDetail detail = null;
		try {
			JSONObject resp_json = new JSONObject(str_resp);
			// Without "info", the result is null and callers see it as a parse failure.
			if(resp_json.has("info")){
				JSONObject info=resp_json.getJSONObject("info");
				detail = new HjInfoDetail();
				detail.id = info.getString("id");
				detail.title = info.getString("title");
				// Counts and ctime arrive as strings and are parsed. If a parse or a field fails,
				// the generic catch returns the partly filled detail.
				detail.approval_cnt = Integer.parseInt(info.getString("approval_cnt"));
				// Seconds to milliseconds.
				detail.ctime = Long.parseLong(info.getString("ctime"))*1000;
				detail.desc = info.getString("desc");
				// The tag is taken from type_tag, not from a key named tag.
				detail.tag = info.getString("type_tag");
				detail.v_cnt = Integer.parseInt(info.getString("v_cnt"));
				String url=info.getString("url");
				// A URL that already carries "&cuid=" is used as is, so base params are never
				// appended twice.
				if(url.contains("&cuid=")){
					detail.video_url = url;
				}else{
					// Otherwise CommonInfo, obtained with the static appContext, appends its base
					// params to the URL.
					detail.video_url = CommonInfo.getInstance(appContext).appendBaseParams(url);
				}
				detail.source = info.getString("source");
				// preview is read last, so if it is missing, every field before it is already set.
				detail.preview = info.getString("preview");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detail;
	}

}
