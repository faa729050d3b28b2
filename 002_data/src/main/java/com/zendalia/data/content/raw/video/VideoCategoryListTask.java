package com.zendalia.data.content.raw.video;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

/**
 * 通过分类搜索相关视频的请求类
 *
 */
class VideoCategoryListTask extends AbstractNetTask {
	private String keyword = "";
	private String category = "";
	private String subCategory = "";
	private int pageSize = 10;
	private int page = 1;
	private int channelId = 0;
	private int sortType = 0;

	public VideoCategoryListTask(int channelId, Context context, String keyword,
			String category, String subCategory, int pageSize, int page,
			int sortType) {
		super(context, ReqType.Get);

		// keyword and category must not be null; subCategory may be null or empty.
		this.keyword = URLEncoder.encode(keyword);
		this.category = URLEncoder.encode(category);
		// Otherwise subCategory stays "", which selects the URL form without a tag.
		if (!TextUtils.isEmpty(subCategory)) {
			this.subCategory = URLEncoder.encode(subCategory);
		}
		this.pageSize = pageSize;
		this.page = page;

		this.channelId = channelId;
		this.sortType = sortType;
	}

	@Override
	protected String getURL() {
		// Argument order must follow each format's placeholders; the tag form inserts subCategory
		// right after category.
		if (subCategory == null || subCategory.equals("")) {
			return String.format(ApiUrls.videoByPackageUrl, channelId, keyword,
					category, page, pageSize, sortType);
		} else {
			return String.format(ApiUrls.videoByPackageTagUrl, channelId,
					keyword, category, subCategory, page, pageSize, sortType);
		}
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
		return "HjRequestVideoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
