/*
 * Builds the GET request for one page of channel recommendations from the page index, page size
 * and from value, with no body or headers.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class RecommendListTask extends AbstractNetTask {

	private int pageIndex = 1;
	
	private int pageSize = 10;
	
	private int from = 0;
	
	/**
	 * Takes size before index, as RecommendListHandler passes them; swapping the two would fetch
	 * the wrong page without any error.
	 */
	public RecommendListTask(Context context, int pageSize, int pageIndex, int from) {
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.from = from;
	}


	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestRecommendListTask";
	}

	@Override
	protected String getURL() {
		// URL order is index, size, from, which is not the constructor order of size, index, from.
		return String.format(ApiUrls.channelRecommendationUrl, pageIndex, pageSize, from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
