/*
 * Requests a single info article by id and turns the outcome into listener calls. createNetTask
 * builds an HjRequestInfoDetailTask from the id and from values, and createParser supplies an
 * ArticleDetailParser. The callbacks report a parsed detail through onSuccess and any failure
 * through onFailed. If no listener was set beforehand, every callback does nothing.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Fetches one info detail by id and reports it to the listener.
 */
public class InfoDetailRequest extends AbstractRawRequest<HjInfoDetail> {
	private Context appContext = null;
	/**
	 * The constructor overwrites both defaults.
	 */
	private String id = "1";
	private int from = 0;
	private IHjRequestItemDetailListener<HjInfoDetail> listener = null;
	
	public InfoDetailRequest(Context context, String id, int from) {
		appContext = context.getApplicationContext();
		this.id = id;
		this.from = from;
	}
	
	/**
	 * set request listener
	 * @param listener normal listener
	 */
	public void setListener(IHjRequestItemDetailListener<HjInfoDetail> listener) {
		this.listener = listener;
	}
	
	@Override
	protected AbstractNetTask createNetTask() {
		return new HjRequestInfoDetailTask(appContext, id, from);
	}
	
	@Override
	protected ResponseParser<HjInfoDetail> createParser() {
		return new ArticleDetailParser();
	}
	
	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			HjInfoDetail result = mResponseParser.parseSuccessResponse(response);
			// Unlike the list requests, there is no empty case: any non-null parsed detail counts
			// as success.
			if (result != null) {
				listener.onSuccess(result);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}		
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// An error body that parses supplies the server's own code and message. Otherwise the
			// unknown error constants are sent with the HTTP status.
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
			// A network error leaves no HTTP response, so the status code passed is 0.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
}
