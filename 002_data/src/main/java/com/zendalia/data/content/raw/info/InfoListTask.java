package com.zendalia.data.content.raw.info;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

class InfoListTask extends AbstractNetTask {
	
	private String encodedPackageName = "";
	private int pageIndex = 1;
	private int pageSize = 10;
	private String encodedGameName = "";
	private int thumb = 0;
	private String encodedTag = null;
	private int type = 0;
	private int from = 0;
	

	public InfoListTask(int thumb, Context context, int type , String packageName,
			String gameName, String tag, int pageSize,
			int pageIndex,int from) {
		super(context, ReqType.Get);
		this.type = type;
		this.encodedPackageName = URLEncoder.encode(packageName);
		// A null or empty tag leaves encodedTag null, and getURL relies on that to pick the
		// URL without a tag.
		if (!TextUtils.isEmpty(tag)) {
			this.encodedTag = URLEncoder.encode(tag);
		}
		// URLEncoder.encode throws on a null packageName or gameName.
		this.encodedGameName= URLEncoder.encode(gameName);
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.thumb = thumb;
		this.from = from;
	}
	

	@Override
	protected String getURL() {
		// Two templates: the tag URL places the tag between the package and the game name. Both
		// URLs take index before size.
		if (this.encodedTag == null) {
			return String.format(ApiUrls.articleByPackageUrl,this.type, this.thumb,this.encodedPackageName, this.encodedGameName,
					this.pageIndex,this.pageSize,this.from);
		} else {
			return String.format(ApiUrls.articleByPackageTagUrl, this.type , this.thumb, this.encodedPackageName,
					this.encodedTag, this.encodedGameName,this.pageIndex,this.pageSize,this.from);
		}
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
		return "HjRequestInfoListTask";
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

}
