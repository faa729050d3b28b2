/*
 * GET task for one gallery page whose URL is channelGalleryUrl filled with page, page size and
 * source; it sends no body and adds no headers.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class GalleryListTask extends AbstractNetTask {

	private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
	private int page = 1;// 搜索结果中的页码，默认为第1页
	private int from = 0;

	public GalleryListTask(Context context, int pageSize, int page, int from) {
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		// Each instance asks the base task for the addnew launch mode.
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		// Fixed name that the base task can use to identify this task.
		return "HjRequestGalleryListTask";
	}

	@Override
	protected String getURL() {
		// The values fill ApiUrls.channelGalleryUrl in the order page, pageSize, from.
		// Reordering them changes the query.
		return String.format(ApiUrls.channelGalleryUrl, page, pageSize,
				from);
	}

	@Override
	protected HttpEntity getEntity() {
		// A GET carries no body, so the entity is null.
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequest) {

	}

}
