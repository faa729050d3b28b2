package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class RecGameListTask extends AbstractNetTask{
	private String encodedKeyword;
	private String encodedCategory;
	private int type = 0;
	
	public RecGameListTask(Context context, String type,
			String category, int pagesize) {
		super(context, ReqType.Get);
		this.encodedCategory = URLEncoder.encode(category);
		// The type argument becomes the encoded keyword.
		this.encodedKeyword = URLEncoder.encode(type);
		// The pagesize argument fills the third URL slot.
		this.type = pagesize;
	}
	
	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestRecGameListTask";
	}

	@Override
	protected String getURL() {
		// Argument order must match gameRecUrl.
		return String.format(ApiUrls.gameRecUrl,
				this.encodedKeyword,this.encodedCategory,this.type);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

}
