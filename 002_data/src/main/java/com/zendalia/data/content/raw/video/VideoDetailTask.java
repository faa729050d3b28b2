/*
 * Builds the GET request for one video's detail from its URL-encoded id and a from value, with no
 * body and no extra headers.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 获取视频搜索结果详情请求类
 *
 */
class VideoDetailTask extends AbstractNetTask {
	private String videoId = "1";
	private int from = 0;
	private Context context;

	public VideoDetailTask(Context context, String videoId, int from) {
		super(context, ReqType.Get);
		// videoId must not be null; it is encoded once here, so getURL can insert it as it is.
		this.videoId = URLEncoder.encode(videoId);
		this.context = context;
		this.from = from;
	}

	@Override
	protected String getURL() {
		// Argument order must follow the format's placeholders: videoId, then from.
		return String.format(ApiUrls.videoByIdUrl, videoId, from);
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
		return "HjRequestVideoDetailTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
