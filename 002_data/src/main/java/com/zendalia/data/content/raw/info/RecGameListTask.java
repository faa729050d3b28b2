/*
 * Builds a GET request from a package name, a game name and a from value. The constructor
 * URL-encodes both names, and getURL formats them into gameRecUrl with the package first, then the
 * game, then from. No body or headers are added.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class RecGameListTask extends AbstractNetTask{
	private String encodedPackageName;
	private String encodedGameName;
	private int from = 0;
	
	public RecGameListTask(Context context, String packageName,
			String gameName, int from) {
		super(context, ReqType.Get);
		// URLEncoder.encode throws on a null gameName or packageName, so both must be set.
		this.encodedGameName = URLEncoder.encode(gameName);
		this.encodedPackageName = URLEncoder.encode(packageName);
		this.from = from;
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
		return String.format(ApiUrls.gameRecUrl,
				this.encodedPackageName,this.encodedGameName,this.from);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {
	}

}
