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
	private int type = 0;
	private Context context;

	public VideoDetailTask(Context context, String videoId, int type) {
		super(context, ReqType.Get);
		// Encoded once here; videoId must not be null.
		this.videoId = URLEncoder.encode(videoId);
		this.context = context;
		this.type = type;
	}

	@Override
	protected String getURL() {
		// Argument order must follow the format's placeholders: videoId, then type.
		return String.format(ApiUrls.videoByIdUrl, videoId, type);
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
