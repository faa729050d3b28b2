/*
 * Requests the strategy articles recommended for a video id. createNetTask builds a
 * RecommStrateTask for the video, and createParser supplies a RecomStrateParser whose result is a
 * plain list of info items rather than a wrapper object. The callbacks report to the listener and
 * do nothing when none is set.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestRecommStrateListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

/**
 * Fetches the strategy articles recommended for a video and reports them to the listener as empty,
 * success or failure.
 */
public class RecomStrateRequest extends AbstractRawRequest<ArrayList<HjInfoListItem>> {
	private IHjRequestRecommStrateListener listener;
	private String videoId;
	private Context appContext;
	
	public RecomStrateRequest(Context context, String videoId) {
		// Unlike the other requests here, the context is kept as passed rather than as its
		// application context.
		this.appContext = context;
		this.videoId = videoId;
	}
	
	public void setListener(IHjRequestRecommStrateListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			ArrayList<HjInfoListItem> list = mResponseParser
					.parseSuccessResponse(response);
			// A null list means the body could not be parsed, and it is reported with the HTTP
			// status and the parse error code. An empty list goes to onEmpty.
			if (list != null) {
				if (list.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(list);
				}
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE,
						ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser
					.parseErrorResponse(response);
			// A parsed error body supplies the server's code and message. Otherwise the unknown
			// error constants are used.
			if (errorModel != null) {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						errorModel.errorCode, errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.UNKNOWN_ERROR_CODE,
						ErrorConstants.UNKNOWN_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
	
	@Override
	protected AbstractNetTask createNetTask() {
		return new RecommStrateTask(appContext, videoId);
	}

	@Override
	protected ResponseParser<ArrayList<HjInfoListItem>> createParser() {
		return new RecomStrateParser();
	}
}
