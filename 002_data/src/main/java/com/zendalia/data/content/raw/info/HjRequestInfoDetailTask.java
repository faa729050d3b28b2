/*
 * Builds the GET request for one article's detail from an encoded id and a from value, with no
 * request entity and no extra headers.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class HjRequestInfoDetailTask extends AbstractNetTask {
	private String infoId = "1";
	private Context context;
	private int from = 0;

	public HjRequestInfoDetailTask(Context context, String infoId, int from) {
		super(context, ReqType.Get);
		// URLEncoder.encode with one argument uses the platform default charset and throws on a
		// null id.
		this.infoId = URLEncoder.encode(infoId);
		this.context = context;
		this.from = from;
	}

	@Override
	protected String getURL() {			
		// Argument order must match the template: the encoded id, then from.
		return String.format(ApiUrls.articleByIdUrl, infoId,from);
	}


	@Override
	protected HttpEntity getEntity() {
		return null;
	}	

	@Override
	protected void onAddHeaders(HttpUriRequest mesage) {}
	
	@Override
	public String getName() {
		return "HjRequestInfoDetailTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}
}
