/*
 * Builds the GET request for one page of a channel's info list. The URL template is chosen by type
 * and filled with page, page size and source. No body or extra headers are sent, and every launch
 * adds a new task.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * Info list request task used by InfoListRequest; type 1 and type 3 select
 * different channel URLs, any other type yields no URL.
 */
class ChannelInfoListTask extends AbstractNetTask {
	private int type = 0;
	private int page = 1;
	private int pageSize = 10;
	private int from = 0;
	
	/**
	 * The constructor takes page size before page, but the URL receives page first.
	 */
	public ChannelInfoListTask(Context context, int type, int pageSize, int page, int from) {
		super(context, ReqType.Get);
		this.type = type;
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	@Override
	public String getName() {
		return "HjRequestInfoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	protected String getURL() {
		String url = null;
		switch (type) {
			case 1:
				// Both channel URLs take page, pageSize and from in this order.
				url = String.format(ApiUrls.channelMhaUrl, page, pageSize, from);
				break;
			case 3:
				url = String.format(ApiUrls.channelMixtureUrl, page, pageSize, from);
				break;
			// Any type other than 1 or 3 leaves the URL null.
			default:
				break;
		}
	
		return url;
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest req) {
	}
}
