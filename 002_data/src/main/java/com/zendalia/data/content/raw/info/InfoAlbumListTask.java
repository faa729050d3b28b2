package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class InfoAlbumListTask extends AbstractNetTask {
	
	private String encodedKeyword = "";
	private int pageSize = 10;
	private int pageIndex = 1;
	private int type = 0; 

	public InfoAlbumListTask(Context context, String keyword,
			 int pageSize,
			int pageIndex,int type) {
		super(context, ReqType.Get);
		// URLEncoder.encode throws on a null keyword.
		this.encodedKeyword = URLEncoder.encode(keyword);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.type = type;
	}
	

	@Override
	protected String getURL() {
		
			// Argument order must match albumDetailUrl: keyword, index, size, type.
			return String.format(ApiUrls.albumDetailUrl,this.encodedKeyword,this.pageIndex,this.pageSize,this.type);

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
		return "HjRequestInfoAlbumListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
