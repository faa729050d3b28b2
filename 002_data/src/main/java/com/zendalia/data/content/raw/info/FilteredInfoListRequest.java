/*
 * Requests one page of an album's info list and turns the outcome into listener calls.
 * createNetTask builds an InfoAlbumListTask from the stored album id and paging values, and
 * createParser supplies an InfoListParser. The three callbacks map a parsed success body, an error
 * body or a network failure onto onSuccess, onEmpty or onFailed. setListener has to be called
 * before a response arrives, because every callback does nothing while no listener is set.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import java.util.ArrayList;

import org.apache.http.HttpResponse;

/**
 * Fetches an album-filtered info list for an album id and reports it to the listener.
 */
public class FilteredInfoListRequest extends AbstractRawRequest<InfoListResult> {
	/**
	 * Keeps the application context, so the request holds no reference to a shorter-lived context
	 * such as an Activity.
	 */
	private Context appContext = null;
	private String albumId = "";
	private int pageSize = 10;
	private int page = 1;
	private int from = 0;
	private IHjRequestItemListListener<HjInfoListItem> listener;

	public FilteredInfoListRequest(Context context, String albumId, int pageSize,
			int page, int from) {
		appContext = context.getApplicationContext();
		this.albumId = albumId;
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	/**
	 * set request listener
	 * @param listener normal listener
	 */
	public void setListener(IHjRequestItemListListener<HjInfoListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new InfoAlbumListTask(appContext, albumId, pageSize, page, from);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new InfoListParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// Parsing happens only when a listener is set. A null result means the body could not
			// be parsed, and it is reported with the HTTP status and the parse error code.
			InfoListResult result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				ArrayList<HjInfoListItem> list = result.items;
				// Albums of type gallery or video are reported as empty even when they have
				// items. albumInfo is only read when the list is non-empty.
				if (list.size() == 0 
						|| result.albumInfo.type.equals("gallery") 
						|| result.albumInfo.type.equals("video")) {
					listener.onEmpty();
				} else {
					// Tags are passed as null here, whereas InfoListRequest passes result.tags.
					listener.onSuccess(result.totalCount, result.hasMore, null, result.albumInfo, list);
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
			// There is no response here, so 0 is passed as the status code.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
}
