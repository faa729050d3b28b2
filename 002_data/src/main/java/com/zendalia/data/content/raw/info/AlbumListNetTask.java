/*
 * Builds a GET request for one page of the album list. ApiUrls.albumListUrl is filled with page,
 * page size and source. The request sends no body and no extra headers, and its launch mode is
 * always addnew. The field defaults are always replaced by the constructor's values.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class AlbumListNetTask extends AbstractNetTask {
	private int page = 1;
	private int pageSize = 10;
	private int from = 0;
	
	/**
	 * The constructor takes page size before page, but the URL format receives page, then page
	 * size, then from.
	 */
	public AlbumListNetTask(Context aContext, int pagesize,int curpage, int from) {
		super(aContext, ReqType.Get);
		this.pageSize = pagesize;
		this.page = curpage;
		this.from = from;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestAlbumListTask";
	}

	@Override
	protected String getURL() {
		return String.format(ApiUrls.albumListUrl, page,pageSize, from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest aReq) {
	}
}
