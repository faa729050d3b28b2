/*
 * Builds a GET request for video data across several packages. The constructor stores a page size
 * and a comma-separated package list, and getURL formats both into the videoMultiPackageUrl
 * template. The package names go in as given, with no URL encoding, unlike the other tasks here.
 * No request body or extra headers are added.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class BatchVideoTask extends AbstractNetTask{
	/**
	 * The default of 10 is always replaced by the constructor argument.
	 */
	private int pageSize = 10;
	private String packageNames = null;
	/**
	 * @param context
	 * @param pageSize 批量数
	 * @param packageNames 逗号分隔的包名
	 */
	public BatchVideoTask(Context context, int pageSize, String packageNames) {
		//not encode the params
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.packageNames = packageNames;
	}
		
	@Override
	protected String getURL() {
		// Argument order must match videoMultiPackageUrl: page size, then packageNames.
		return String.format(ApiUrls.videoMultiPackageUrl,
				pageSize,this.packageNames);
	}
	@Override
	protected HttpEntity getEntity() {
		return null;
	}
	@Override
	protected LaunchMode getLaunchMode() {
		// Every task in this package returns addnew; what it means is decided by AbstractNetTask.
		return LaunchMode.addnew;
	}
	@Override
	public String getName() {
		return "HjRequestBatchVideoTask";
	}
	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}
}
