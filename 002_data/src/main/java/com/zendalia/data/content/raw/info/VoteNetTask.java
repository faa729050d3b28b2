/*
 * Builds the GET request for a vote on an article, gallery or video. The id is URL-encoded once in
 * the constructor, and getURL puts the matching type word and that id into ApiUrls.voteUrl. The
 * request has no body and adds no headers.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ApiUrls;

import java.net.URLEncoder;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;

public class VoteNetTask extends AbstractNetTask {
	private final String articleType = "article";
	private final String galleryType = "gallery";
	private final String videoType = "video";
	private String encodedId;
	private HjVoteType voteType;
	
	public VoteNetTask(Context aContext,String id, HjVoteType type) {
		super(aContext, ReqType.Get);
		// The single-argument encode uses the platform's default charset.
		encodedId = URLEncoder.encode(id);
		voteType = type;
	}

	@Override
	protected LaunchMode getLaunchMode() {
		return LaunchMode.addnew;
	}

	@Override
	public String getName() {
		return "HjRequestVoteTask";
	}

	@Override
	protected String getURL() {
		if(voteType == HjVoteType.article){
			return String.format(ApiUrls.voteUrl, articleType, encodedId);
		} else if(voteType == HjVoteType.gallery){
			return String.format(ApiUrls.voteUrl, galleryType, encodedId);
		} else if(voteType == HjVoteType.video) {
			return String.format(ApiUrls.voteUrl, videoType, encodedId);
		}
		// Any other type, including null, yields an empty URL.
		return "";
	}

	@Override
	protected HttpEntity getEntity() {
		return null;
	}

	@Override
	protected void onAddHeaders(HttpUriRequest aReq) {
	}
}
