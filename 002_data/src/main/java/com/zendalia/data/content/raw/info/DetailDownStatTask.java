package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class DetailDownStatTask extends AbstractNetTask
{
	private String gameId, packageName, articleId ;
	public DetailDownStatTask(Context context, String packageName, String gameId, String articleId)
	{
		super(context, ReqType.Get);
		this.gameId = gameId;
		// Only the package name is URL-encoded; gameId and articleId go into the URL as given. A null
		// package name throws here.
		this.packageName = URLEncoder.encode(packageName);
		this.articleId = articleId;
	}

	@Override
	protected LaunchMode getLaunchMode()
	{
		return LaunchMode.addnew;
	}

	@Override
	public String getName()
	{
		return "HjRequestDetailDownStatisticsTask";
	}

	@Override
	protected String getURL()
	{
		// reportDownloadUrl takes packageName, gameId and articleId in that order.
		return String.format(ApiUrls.reportDownloadUrl, packageName, gameId, articleId);
	}

	@Override
	protected HttpEntity getEntity()
	{
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest req)
	{}
}
