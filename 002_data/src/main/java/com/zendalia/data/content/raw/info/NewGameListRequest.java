/*
 * Carries page, pageSize and from into a NewGameListTask and reads the reply with a
 * NewGameListParser, then maps the outcome to the IHjRequestNewGameListListener. A parsed page
 * with no items goes to onEmpty, a non-empty page to onSuccess, and a null parse to onFailed with
 * the parse error code. HTTP errors and network errors also end in onFailed. Every callback does
 * nothing while the listener is null, so setListener has to be called before the reply arrives.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestNewGameListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Fetches one page of the new-game list and reports it to the listener as empty, success or failure.
 */
public class NewGameListRequest extends AbstractRawRequest<NewGameListParser.Result> {
	private Context appContext = null;
	private int page = 1;
	private int pageSize = 10;
	private int from = 0;
	private IHjRequestNewGameListListener listener = null;

	public NewGameListRequest(Context context, int page, int pageSize, int from) {
		// Only the application context is kept, not the context passed in.
		appContext = context.getApplicationContext();
		this.page = page;
		this.pageSize = pageSize;
		this.from = from;
	}

	public void setListener(IHjRequestNewGameListListener listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new NewGameListTask(appContext, page, pageSize, from);
	}

	@Override
	protected ResponseParser<NewGameListParser.Result> createParser() {
		return new NewGameListParser();
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			NewGameListParser.Result result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				if (result.items.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(result.totalCount, result.hasMore, result.items);
				}
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// The error body's own code and message are preferred; if it cannot be parsed, the
			// unknown-error code is sent with the HTTP status.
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
			// No HTTP response exists here, so the status passed is 0.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE, ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
}
