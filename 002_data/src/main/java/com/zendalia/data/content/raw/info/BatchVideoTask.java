package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class BatchVideoTask extends AbstractNetTask{
	private int pageSize = 10;
	private String keyword = null;
	/**
	 * @param context
	 * @param pageSize 批量数
	 * @param keyword 关键词
	 */
	public BatchVideoTask(Context context, int pageSize, String keyword) {
		//not encode the params
		super(context, ReqType.Get);
		this.pageSize = pageSize;
		this.keyword = keyword;
	}
		
	@Override
	protected String getURL() {
		// Argument order must match videoMultiPackageUrl: page size, then keyword.
		return String.format(ApiUrls.videoMultiPackageUrl,
				pageSize,this.keyword);
	}
	@Override
	protected HttpEntity getEntity() {
		return null;
	}
	@Override
	protected LaunchMode getLaunchMode() {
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
