/*
 * Builds the GET request for one page of an album's contents. The constructor URL-encodes the
 * album id once and stores it. getURL then fills albumDetailUrl with the encoded id, the page
 * index, the page size and the from value. No body or headers are added.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class InfoAlbumListTask extends AbstractNetTask {
	
	/**
	 * Already encoded, so getURL can format it directly each time it is called.
	 */
	private String encodedAlbumId = "";
	private int pageSize = 10;
	/**
	 * Pages start at 1 by default, the same default the list handlers here use.
	 */
	private int pageIndex = 1;
	private int from = 0; 

	public InfoAlbumListTask(Context context, String albumId,
			 int pageSize,
			int pageIndex,int from) {
		super(context, ReqType.Get);
		// URLEncoder.encode throws on a null albumId.
		this.encodedAlbumId = URLEncoder.encode(albumId);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.from = from;
	}
	

	@Override
	protected String getURL() {
		
			// Argument order must match albumDetailUrl: albumId, index, size, from.
			return String.format(ApiUrls.albumDetailUrl,this.encodedAlbumId,this.pageIndex,this.pageSize,this.from);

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
