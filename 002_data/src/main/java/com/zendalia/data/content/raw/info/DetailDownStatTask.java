package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class DetailDownStatTask extends AbstractNetTask
{
	private String id, title, source ;
	public DetailDownStatTask(Context context, String title, String id, String source)
	{
		super(context, ReqType.Get);
		this.id = id;
		// Only the title is URL-encoded; id and source go into the URL as given. A null title
		// throws here.
		this.title = URLEncoder.encode(title);
		this.source = source;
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
		// reportDownloadUrl takes title, id and source in that order.
		return String.format(ApiUrls.reportDownloadUrl, title, id, source);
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
