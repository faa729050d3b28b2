/*
 * Searches videos and makes one listener call per response: onEmpty for a parsed but empty list,
 * onSuccess with the page's total, more-pages flag, tags, album info and items, or onFailed.
 * byGame goes both to the search task and to VideoSearchResultParser, so the request and the
 * parser agree on the result shape.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.info.HjSearchInfoListTask;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * 视频搜索请求类: the video twin of SearchInfoListRequest, same arguments.
 */
public class VideoSearchRequest extends AbstractRawRequest<VideoListResponse> {

	/**
	 * The field defaults never reach a request, since the constructor assigns every field.
	 */
	private Context appContext = null;
	private String packageName = "";
	private String gameName = "";
	private int pageSize = 10;
	private int page = 1;
	private int searchType = 4;
	private int from = 0;
	private String query = null;
	private boolean byGame = true;

	/**
	 * Null until setListener is called; a null listener makes every callback skip parsing.
	 */
	private IHjRequestItemListListener<HjVideoListItem> listener = null;

	public VideoSearchRequest(Context context, int searchType, String packageName, String gameName, String query,
			int pageSize, int page, int from, boolean byGame) {
		this.appContext = context.getApplicationContext();
		this.searchType = searchType;
		this.packageName = packageName;
		this.gameName = gameName;
		this.query = query;
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
		this.byGame = byGame;
	}

	public void setListener(IHjRequestItemListListener<HjVideoListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The shared HjSearchInfoListTask sends the search with the constructor's arguments in the
		// same order.
		return new HjSearchInfoListTask(appContext, searchType, packageName, gameName, query, pageSize, page, from,
				byGame);
	}

	@Override
	protected ResponseParser<VideoListResponse> createParser() {
		return new VideoSearchResultParser(byGame);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			VideoListResponse result = mResponseParser.parseSuccessResponse(response);
			if (result != null) {
				// A parsed response with no items goes to onEmpty instead of onSuccess, whatever
				// total says.
				if (result.list.size() == 0) {
					listener.onEmpty();
				} else {
					// Callers index the arguments in this order: total, hasMore, tags, info, list.
					listener.onSuccess(result.total, result.hasMore, result.tags, result.info, result.list);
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
				// Without a parsable error body, the request error code and message are used
				// together with the real HTTP status.
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 because no response arrived.
			listener.onFailed(0, ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
		}
	}
}
