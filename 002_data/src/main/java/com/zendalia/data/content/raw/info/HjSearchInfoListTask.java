package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class HjSearchInfoListTask extends AbstractNetTask{
	private String keyword = "";
	private int page = 1;
	private int pageSize = 10;
	private String type = "";
	private String extra = null;
	private int categoryId = 0;
	private int sortType = 0;
	private boolean searchMode = true;

	/**
	 * keyword, extra and type must be non-null, because URLEncoder.encode throws on null. They are
	 * encoded once here with the platform default charset, and getURL uses them as is.
	 */
	public HjSearchInfoListTask(Context context, int categoryId, String keyword, String type, String extra, int count,int page,int sortType,boolean searchMode) {
		super(context, ReqType.Get);
		this.categoryId = categoryId;
		this.keyword = URLEncoder.encode(keyword);		
		this.extra = URLEncoder.encode(extra);
		this.type = URLEncoder.encode(type);
		pageSize = count;
		this.page = page;
		this.sortType = sortType;
		this.searchMode = searchMode;
	}
		
	@Override
	protected String getURL() {
		// The by-type URL takes only categoryId, extra, page, pageSize and sortType, so keyword
		// and type are ignored in that mode. Arguments must stay in the order of each ApiUrls
		// template's placeholders.
		if (searchMode){
			return String.format(ApiUrls.searchUrl,
					type,keyword,categoryId,extra,page,pageSize,sortType);
		} else {
			return String.format(ApiUrls.searchByTypeUrl,
					categoryId,extra,page,pageSize,sortType);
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
