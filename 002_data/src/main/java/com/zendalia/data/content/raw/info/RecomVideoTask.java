/*
 * Builds a GET task for the video cover recommendation URL from a keyword, with no body and no
 * extra headers.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class RecomVideoTask extends AbstractNetTask {
	private String keyword;

	public RecomVideoTask(Context context, String keyword) {
		super(context, ReqType.Get);
		// The keyword is encoded once here, so getURL can format it in unchanged. For example, "a
		// b&c" becomes "a+b%26c", and a null keyword throws.
		this.keyword = URLEncoder.encode(keyword);
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestRecomVideoTask";
	}

	@Override
	protected String getURL() {
		return String.format(ApiUrls.videoCoverRecUrl, keyword);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest req) {
		
	}
}
