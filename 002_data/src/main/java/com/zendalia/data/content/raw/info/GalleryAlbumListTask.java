/*
 * Builds the GET URL for one page of an album's galleries from an encoded album id, page, page
 * size and source.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET task for one page of an album. It has no body and no extra headers, and each call adds a new
 * task.
 */
class GalleryAlbumListTask extends AbstractNetTask {

	private String albumId = "";
	private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
	private int page = 1;// 搜索结果中的页码，默认为第1页
	private int from = 0;

	public GalleryAlbumListTask(Context context, String albumId, int pageSize,
			int page, int from) {
		super(context, ReqType.Get);
		// The album id is URL-encoded once here, so getURL inserts it as is. A null id throws
		// at this point.
		this.albumId = URLEncoder.encode(albumId);
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	@Override
	protected String getURL() {
		// Argument order must match the placeholders in ApiUrls.albumDetailUrl: albumId, page,
		// pageSize, from.
		return String.format(ApiUrls.albumDetailUrl, albumId, page,
				pageSize, from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequest) {

	}

	@Override
	public String getName() {
		return "HjRequestInfoAlbumListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
