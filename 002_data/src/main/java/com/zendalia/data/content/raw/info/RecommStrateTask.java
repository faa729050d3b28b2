package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET task that asks for the strategy articles recommended for a video.
 */
public class RecommStrateTask extends AbstractNetTask {

	private String videoId;

	public RecommStrateTask(Context context, String videoId) {
		super(context, ReqType.Get);
		// The video id is URL-encoded once here. A null id throws.
		this.videoId = URLEncoder.encode(videoId);
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestRecommStrateTask";
	}

	@Override
	protected String getURL() {
		// The encoded video id fills the only placeholder in ApiUrls.strategyRecUrl.
		return String.format(ApiUrls.strategyRecUrl, videoId);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequest) {

	}

}
