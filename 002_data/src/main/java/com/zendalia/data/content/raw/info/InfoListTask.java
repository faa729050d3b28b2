package com.zendalia.data.content.raw.info;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class InfoListTask extends AbstractNetTask {
	
	private String encodedKeyword = "";
	private int pageIndex = 1;
	private int pageSize = 10;
	private String encodedCategory = "";
	private int channelId = 0;
	private String encodedFilter = null;
	private int type = 0;
	private int sortOrder = 0;
	

	public InfoListTask(int channelid, Context context, int type , String keyword,
			String category, String filter, int pageSize,
			int pageIndex,int sortOrder) {
		super(context, ReqType.Get);
		this.type = type;
		this.encodedKeyword = URLEncoder.encode(keyword);
		// A null or empty filter leaves encodedFilter null, and getURL relies on that to pick the
		// URL without a filter.
		if (!TextUtils.isEmpty(filter)) {
			this.encodedFilter = URLEncoder.encode(filter);
		}
		// URLEncoder.encode throws on a null keyword or category.
		this.encodedCategory= URLEncoder.encode(category);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.channelId = channelid;
		this.sortOrder = sortOrder;
	}
	

	@Override
	protected String getURL() {
		// Two templates: the tag URL places the filter between the keyword and the category. Both
		// URLs take index before size.
		if (this.encodedFilter == null) {
			return String.format(ApiUrls.articleByPackageUrl,this.type, this.channelId,this.encodedKeyword, this.encodedCategory,
					this.pageIndex,this.pageSize,this.sortOrder);
		} else {
			return String.format(ApiUrls.articleByPackageTagUrl, this.type , this.channelId, this.encodedKeyword,
					this.encodedFilter, this.encodedCategory,this.pageIndex,this.pageSize,this.sortOrder);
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
		return "HjRequestInfoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
