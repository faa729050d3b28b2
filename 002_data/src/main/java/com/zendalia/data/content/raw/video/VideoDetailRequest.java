/*
 * Requests one video's details and turns the outcome into exactly one listener call: onSuccess
 * with the parsed HjVideoDetail, or onFailed with an HTTP status, an error code and a message.
 * createNetTask and createParser supply a VideoDetailTask and a VideoDetailParser, both built from
 * the same application context. The three response callbacks parse with the inherited
 * mResponseParser.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * 获取视频详情请求类
 */
public class VideoDetailRequest extends AbstractRawRequest<HjVideoDetail> {
	/**
	 * Only the application context is kept, so the request holds no Activity however long the task
	 * runs.
	 */
	private Context appContext = null;
	private String id;
	private int from = 0;
	/**
	 * Stays null until setListener is called; while it is null, every callback returns without
	 * parsing.
	 */
	private IHjRequestItemDetailListener<HjVideoDetail> listener = null;

	public VideoDetailRequest(Context context, String id, int from) {
		appContext = context.getApplicationContext();
		this.id = id;
		this.from = from;
	}

	public void setListener(IHjRequestItemDetailListener<HjVideoDetail> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new VideoDetailTask(appContext, id, from);
	}

	@Override
	protected ResponseParser<HjVideoDetail> createParser() {
		return new VideoDetailParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			HjVideoDetail result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				listener.onSuccess(result);
			} else {
				// A response that parses to null reports the real HTTP status with the parse error
				// code and message.
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(response);
			if (errorModel != null) {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						errorModel.errorCode, errorModel.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.UNKNOWN_ERROR_CODE, ErrorConstants.UNKNOWN_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 marks that no response exists. Detail requests report the unknown code
			// here, which is what networkErrorReachesListener expects.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE, ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
}
