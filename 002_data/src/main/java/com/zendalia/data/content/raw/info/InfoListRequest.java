/*
 * Requests one page of a channel's info list, where type chooses the channel, and reports it to a
 * listener. createNetTask builds a ChannelInfoListTask from the stored type and paging values, and
 * createParser supplies the same InfoListParser the album request uses. onDataReceived splits
 * parsed results into onEmpty or onSuccess, and the error and network callbacks report onFailed.
 * All of them do nothing until setListener has been called.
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

public class InfoListRequest extends AbstractRawRequest<InfoListResult> {
	/**
	 * Holds the application context, so the request does not keep the caller's context alive.
	 */
	private Context appContext = null;
	private int pageSize = 10;
	private int page = 1;
	private int type = 1;
	private int from = 0;
	private IHjRequestItemListListener<HjInfoListItem> listener = null;
	
	/**
	 * Arguments arrive as type, pageSize, page, from, and they are passed to the task in that same
	 * order.
	 */
	public InfoListRequest(Context context, int type, int pageSize, int page, int from) {
		appContext = context.getApplicationContext();
		this.type = type;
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
		return new ChannelInfoListTask(appContext, type, pageSize, page, from);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new InfoListParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			InfoListResult result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				ArrayList<HjInfoListItem> list = result.items;
				// Only an empty item list counts as empty here. The album type is not checked, and
				// the tags are forwarded with the results.
				if (list.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(result.totalCount, result.hasMore, result.tags, result.albumInfo, list);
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
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}
}
