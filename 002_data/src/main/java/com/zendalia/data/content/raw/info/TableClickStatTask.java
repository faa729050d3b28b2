/*
 * Reports a click by GET to reportClickUrl from a package name, a game id and a tab, encoding two
 * of them once in the constructor so getURL only formats. It sends no body, adds no headers, and
 * nothing in it reads the reply.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class TableClickStatTask extends AbstractNetTask {

	private String encodedPackageName ;
	private String gameId ;
	private String encodedTab ;

	public TableClickStatTask(Context context, String packageName,
			String gameId, String tab) {
		// Fires a GET with no body or extra headers.
		super(context, ReqType.Get);
		this.gameId = gameId;
		// URLEncoder.encode throws on a null packageName or tab; gameId goes into the URL
		// unencoded.
		this.encodedPackageName = URLEncoder.encode(packageName);
		this.encodedTab = URLEncoder.encode(tab);
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		// The name is a fixed string, not derived from the class name, so renaming the class
		// leaves it unchanged.
		return "HjRequestDetailDownStatisticsTask";
	}

	@Override
	protected String getURL() {
		// Argument order must match reportClickUrl: package name, game id, tab.
		return String.format(ApiUrls.reportClickUrl, this.encodedPackageName,this.gameId,this.encodedTab);
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest request) {

	}

}
