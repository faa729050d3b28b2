package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class HjSearchInfoListTask extends AbstractNetTask{
	private String packageName = "";
	private int page = 1;
	private int pageSize = 10;
	private String gameName = "";
	private String query = null;
	private int searchType = 0;
	private int from = 0;
	private boolean byGame = true;

	/**
	 * packageName, query and gameName must be non-null, because URLEncoder.encode throws on null.
	 * They are encoded once here with the platform default charset, and getURL uses them as is.
	 */
	public HjSearchInfoListTask(Context context, int searchType, String packageName, String gameName, String query, int pageSize,int page,int from,boolean byGame) {
		super(context, ReqType.Get);
		this.searchType = searchType;
		this.packageName = URLEncoder.encode(packageName);		
		this.query = URLEncoder.encode(query);
		this.gameName = URLEncoder.encode(gameName);
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
		this.byGame = byGame;
	}
		
	@Override
	protected String getURL() {
		// The by-type URL takes only searchType, query, page, pageSize and from, so packageName
		// and gameName are ignored in that mode. Arguments must stay in the order of each ApiUrls
		// template's placeholders.
		if (byGame){
			return String.format(ApiUrls.searchUrl,
					gameName,packageName,searchType,query,page,pageSize,from);
		} else {
			return String.format(ApiUrls.searchByTypeUrl,
					searchType,query,page,pageSize,from);
		}
	}
	
	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest message) {}

	@Override
	public String getName() {
		return "HjSearchInfoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}


}
