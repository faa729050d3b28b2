/*
 * Builds the GET request for one page of new-game articles from the page, size and from values it
 * is given. It sends no body, adds no headers and returns LaunchMode.addnew as its launch mode.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET task for one page of the new-game articles (article/getbytag).
 */
class NewGameListTask extends AbstractNetTask {
	private int page = 1;
	private int pageSize = 10;
	private int from = 0;

	public NewGameListTask(Context context, int page, int pageSize, int from) {
		super(context, ReqType.Get);
		this.page = page;
		this.pageSize = pageSize;
		this.from = from;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestNewGameListTask";
	}

	@Override
	protected String getURL() {
		// The order page, pageSize, from must match the placeholders of articleByTagUrl.
		return String.format(ApiUrls.articleByTagUrl, page, pageSize, from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}
}
