package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class HjRequestBatchInfoTask extends AbstractNetTask{
	private int pageSize = 10;
	private String category = null;
	private int page = 1;
	
	/**
	 * Unlike the other tasks, category is not URL-encoded before going into the URL.
	 */
	public HjRequestBatchInfoTask(Context context, int count,int page,String category) {
		super(context, ReqType.Get);
		pageSize = count;
		this.page = page;
		this.category = category;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestBatchInfoTask";
	}

	@Override
	protected String getURL() {
		// Argument order must match the template's placeholders: page size before page number,
		// then category.
		return String.format(ApiUrls.articleMultiPackageUrl, pageSize,page,category);
	}
	
	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest message) {}

}
