/*
 * Requests recommended games for a package and game name and reports them through a listener.
 * createNetTask builds a RecGameListTask from the stored values, and createParser supplies a
 * RecGameListParser whose RecGameList result feeds onDataReceived. A parsed list becomes onEmpty
 * or onSuccess. An unparsable body or an error response becomes onFailed with the HTTP status.
 * Every callback is a no-op while no listener is set.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestRecGameListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Fetches the games recommended for a package and game name and passes them to the listener.
 */
public class RecGameListRequest extends AbstractRawRequest<RecGameList> {
	private Context appContext = null;
	private String packageName;
	private String gameName;
	private int from = 0;
	private IHjRequestRecGameListListener listener = null;

	/**
	 * The constructor takes packageName before gameName, and createNetTask passes them to the task
	 * in the same order.
	 */
	public RecGameListRequest(Context context, String packageName, String gameName, int from) {
		this.appContext = context.getApplicationContext();
		this.gameName = gameName;
		this.packageName = packageName;
		this.from = from;
	}

	public void setListener(IHjRequestRecGameListListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			RecGameList list = mResponseParser
					.parseSuccessResponse(response);
			if (list != null) {
				// A parsed RecGameList with no games is reported through onEmpty. onSuccess
				// receives the list of game details, not the wrapper.
				if (list.getList().size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(list.getList());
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
			// The status code is 0 because a network error leaves no HTTP response to read it
			// from.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new RecGameListTask(appContext, packageName, gameName, from);
	}

	@Override
	protected ResponseParser<RecGameList> createParser() {
		return new RecGameListParser();
	}

}
