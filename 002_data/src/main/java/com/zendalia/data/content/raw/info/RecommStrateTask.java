package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET task that asks for strategy recommendations for a search query.
 */
public class RecommStrateTask extends AbstractNetTask {

	private String query;

	public RecommStrateTask(Context context, String query) {
		super(context, ReqType.Get);
		// The query is URL-encoded once here. A null query throws.
		this.query = URLEncoder.encode(query);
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
		// The encoded query fills the only placeholder in ApiUrls.strategyRecUrl.
		String url = String.format(ApiUrls.strategyRecUrl, query);
		return url;
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequest) {

	}

}
