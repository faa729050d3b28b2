package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryDetailTask extends AbstractNetTask{
	private String keyword;
	private int page = 0;
	
	public GalleryDetailTask(Context context, String keyword, int page) {
		super(context, ReqType.Get);
		// The keyword is URL-encoded once here so getURL can insert it unchanged; a null keyword
		// throws at construction.
		this.keyword = URLEncoder.encode(keyword);
		this.page = page;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestGalleryDetailTask";
	}

	@Override
	protected String getURL() {
		// galleryByIdUrl receives the encoded keyword first, then the page.
		return String.format(ApiUrls.galleryByIdUrl, keyword, page);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest req) {
		
	}
}
