/*
 * Requests one page of videos for a package and game, optionally narrowed by tag, and reports the
 * outcome to a listener. createNetTask supplies the HTTP task and createParser supplies a
 * VideoCategoryParser. The three callbacks turn the HTTP outcome into onSuccess, onEmpty or
 * onFailed. No callback fires unless setListener has been given a listener.
 */
package com.zendalia.data.content.raw.video;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * 通过分类搜索字段相关视频的请求类
 *
 */
public class VideoCategoryListRequest extends
		AbstractRawRequest<VideoListResponse> {

	private Context appContext = null;

	private String packageName = "";
	private int pageSize = 10;
	private int page = 1;
	private String gameName = "";
	private String tag = "";
	private int thumb = 0;
	private int from = 0;

	private IHjRequestItemListListener<HjVideoListItem> listener;

	public VideoCategoryListRequest(Context context, String packageName,
			String gameName, String tag, int thumb, int pageSize,
			int page, int from) {
		// The application context is kept rather than the one passed in, and it is handed to both
		// the task and the parser.
		appContext = context.getApplicationContext();

		this.packageName = packageName;
		this.gameName = gameName;
		this.tag = tag;
		this.pageSize = pageSize;
		this.page = page;

		this.thumb = thumb;
		this.from = from;
	}

	public void setListener(IHjRequestItemListListener<HjVideoListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The task takes thumb first, unlike this constructor; the other arguments must keep
		// the task's order.
		AbstractNetTask netTask = new VideoCategoryListTask(thumb,
				appContext, packageName, gameName, tag, pageSize, page,
				from);

		return netTask;
	}

	@Override
	protected ResponseParser<VideoListResponse> createParser() {
		return new VideoCategoryParser(appContext);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		// With no listener the response is not parsed at all. A parsed result with an empty list
		// goes to onEmpty; a null result, from an empty body or malformed JSON, is reported as a
		// parse error together with the HTTP status code.
		if (listener != null) {
			VideoListResponse result = mResponseParser
					.parseSuccessResponse(response);
			if (result != null) {
				if (result.list.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(result.total,
							result.hasMore,
							result.tags,
							result.info,
							result.list);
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
			HjErrorResponseModel errorResponse = mResponseParser
					.parseErrorResponse(response);
			// When the error body cannot be parsed, the generic request error code and message are
			// sent with the HTTP status.
			if (errorResponse != null) {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						errorResponse.errorCode, errorResponse.errorMessage);
			} else {
				listener.onFailed(response.getStatusLine().getStatusCode(),
						ErrorConstants.REQUEST_ERROR_CODE,
						ErrorConstants.REQUEST_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// No HTTP response exists on this path, so the status passed is 0.
			listener.onFailed(0, ErrorConstants.REQUEST_ERROR_CODE,
					ErrorConstants.REQUEST_ERROR_MESSAGE);
		}
	}

}
