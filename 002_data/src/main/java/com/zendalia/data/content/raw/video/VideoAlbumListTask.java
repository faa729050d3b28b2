/*
 * Builds the GET request for one page of an album's videos by formatting the encoded album id and
 * the paging values into albumDetailUrl. It sends no body and adds no headers.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 通过专辑ID获取专辑视频列表的网络请求类
 *
 */
class VideoAlbumListTask extends AbstractNetTask {
	private String albumId = "";
	private int pageSize = 10;
	private int page = 1;
	private int from = 0;

	public VideoAlbumListTask(Context context, String albumId, int pageSize,
			int page, int from) {
		super(context, ReqType.Get);

		// Encoded once here from the raw value the request passes; albumId must not be null.
		this.albumId = URLEncoder.encode(albumId);
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	@Override
	protected String getURL() {
		// Argument order must follow the format's placeholders: albumId, page, pageSize, from.
		return String.format(ApiUrls.albumDetailUrl, albumId, page, pageSize,
				from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

	@Override
	public String getName() {
		// Returns a fixed name that does not mention albums and is the same for every album and
		// page.
		return "HjRequestVideoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		// Reports addnew, as NewGameListTask and TableClickStatTask also do.
		return LaunchMode.addnew;
	}

}
