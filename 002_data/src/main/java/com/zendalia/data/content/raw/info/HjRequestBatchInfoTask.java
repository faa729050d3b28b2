package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class HjRequestBatchInfoTask extends AbstractNetTask{
	private int count = 10;
	private String packageNames = null;
	private int type = 1;
	
	/**
	 * Unlike the other tasks, packageNames is not URL-encoded before going into the URL.
	 */
	public HjRequestBatchInfoTask(Context context, int count,int type,String packageNames) {
		super(context, ReqType.Get);
		this.count = count;
		this.type = type;
		this.packageNames = packageNames;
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
		// Argument order must match the template's placeholders: count before type, then the
		// packages.
		return String.format(ApiUrls.articleMultiPackageUrl, count,type,packageNames);
	}
	
	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest message) {}

}
