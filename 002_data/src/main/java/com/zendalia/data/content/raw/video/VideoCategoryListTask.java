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
	private String packageName = "";
	private String gameName = "";
	private String tag = "";
	private int pageSize = 10;
	private int page = 1;
	private int thumb = 0;
	private int from = 0;

	public VideoCategoryListTask(int thumb, Context context, String packageName,
			String gameName, String tag, int pageSize, int page,
			int from) {
		super(context, ReqType.Get);

		// packageName and gameName must not be null; tag may be null or empty.
		this.packageName = URLEncoder.encode(packageName);
		this.gameName = URLEncoder.encode(gameName);
		// Otherwise tag stays "", which selects the URL form without a tag.
		if (!TextUtils.isEmpty(tag)) {
			this.tag = URLEncoder.encode(tag);
		}
		this.pageSize = pageSize;
		this.page = page;

		this.thumb = thumb;
		this.from = from;
	}

	@Override
	protected String getURL() {
		// Argument order must follow each format's placeholders; the tag form inserts tag
		// right after gameName.
		if (tag == null || tag.equals("")) {
			return String.format(ApiUrls.videoByPackageUrl, thumb, packageName,
					gameName, page, pageSize, from);
		} else {
			return String.format(ApiUrls.videoByPackageTagUrl, thumb,
					packageName, gameName, tag, page, pageSize, from);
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
