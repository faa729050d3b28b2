package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryDetailTask extends AbstractNetTask{
	private String galleryId;
	private int from = 0;
	
	public GalleryDetailTask(Context context, String galleryId, int from) {
		super(context, ReqType.Get);
		// The gallery id is URL-encoded once here so getURL can insert it unchanged; a null id
		// throws at construction.
		this.galleryId = URLEncoder.encode(galleryId);
		this.from = from;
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
		// galleryByIdUrl receives the encoded gallery id first, then the from code.
		return String.format(ApiUrls.galleryByIdUrl, galleryId, from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest req) {
		
	}
}
