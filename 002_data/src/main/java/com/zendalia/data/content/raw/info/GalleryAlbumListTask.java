package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * GET task for one page of an album. It has no body and no extra headers, and each call adds a new
 * task.
 */
class GalleryAlbumListTask extends AbstractNetTask {

	private String keyword = "";// 关键词
	private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
	private int page = 1;// 搜索结果中的页码，默认为第1页
	private int offset = 0;

	public GalleryAlbumListTask(Context context, String keyword, int pageSize,
			int page, int offset) {
		super(context, ReqType.Get);
		// The keyword is URL-encoded once here, so getURL inserts it as is. A null keyword throws
		// at this point.
		this.keyword = URLEncoder.encode(keyword);
		this.pageSize = pageSize;
		this.page = page;
		this.offset = offset;
	}

	@Override
	protected String getURL() {
		// Argument order must match the placeholders in ApiUrls.albumDetailUrl: keyword, page,
		// pageSize, offset.
		String url = String.format(ApiUrls.albumDetailUrl, keyword, page,
				pageSize, offset);
		return url;
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest httpRequest) {

	}

	@Override
	public String getName() {
		return "HjRequestInfoAlbumListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
