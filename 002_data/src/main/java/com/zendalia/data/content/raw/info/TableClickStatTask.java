package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class TableClickStatTask extends AbstractNetTask {

	private String encodedKeyword ;
	private String infoId ;
	private String encodedChannel ;

	public TableClickStatTask(Context context, String keyword,
			String infoId, String channel) {
		// Fires a GET with no body or extra headers.
		super(context, ReqType.Get);
		this.infoId = infoId;
		// URLEncoder.encode throws on a null keyword or channel; infoId goes into the URL
		// unencoded.
		this.encodedKeyword = URLEncoder.encode(keyword);
		this.encodedChannel = URLEncoder.encode(channel);
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestDetailDownStatisticsTask";
	}

	@Override
	protected String getURL() {
		// Argument order must match reportClickUrl: keyword, id, channel.
		return String.format(ApiUrls.reportClickUrl, this.encodedKeyword,this.infoId,this.encodedChannel);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
