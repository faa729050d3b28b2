/*
 * Requests one page of gallery items through GalleryListTask, using page size, page and source,
 * and reports to the listener. An empty page gives onEmpty. A non-empty one gives onSuccess with
 * the has-more value and the items. Parse failures, HTTP errors and network errors give onFailed.
 * With no listener set, responses are neither parsed nor reported.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import java.util.List;

import org.apache.http.HttpResponse;

/**
 * Loads one page of gallery items, parsed by ChannelGalleryListParser into InfoListResult.
 */
public class GalleryListRequest extends AbstractRawRequest<InfoListResult> {

	private Context appContext = null;
	private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
	private int page = 1;// 搜索结果中的页码，默认为第1页
	private int from = 0;
	private IHjRequestGalleryListListener listener = null;

	public GalleryListRequest(Context context, int pageSize, int page,
			int from) {
		// Stores the application context, which both the task and ChannelGalleryListParser
		// receive.
		this.appContext = context.getApplicationContext();
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	public void setListener(IHjRequestGalleryListListener listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new GalleryListTask(appContext, pageSize, page, from);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new ChannelGalleryListParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// Parsing only happens when a listener exists.
			InfoListResult result = mResponseParser
					.parseSuccessResponse(response);

			if (result != null) {
				List<HjInfoListItem> items = result.items;
				// An empty page goes to onEmpty, so onSuccess always receives at least one item.
				if (items.size() == 0) {
					listener.onEmpty();
				} else {
					// hasMore is passed unchanged, whereas AlbumListRequest passes a flag that is
					// true when has-more is 0.
					listener.onSuccess(result.hasMore, items);
				}
			} else {
				// A null parse result is reported with the HTTP status and parse-error constants.
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE,
						ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}

	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// Falls back to the unknown-error constants when the error body cannot be parsed.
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
			// Status 0 marks that no HTTP response exists.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

}
