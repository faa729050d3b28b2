/*
 * Fetches one page of albums: createNetTask sends page size, page and source to AlbumListNetTask,
 * and createParser supplies AlbumListParser. Each outcome is reported to the listener as onEmpty,
 * onSuccess or onFailed. With no listener set, nothing is parsed or reported.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestAlbumListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

public class AlbumListRequest extends AbstractRawRequest<AlbumListResult> {

	private Context appContext = null;
	private int pageSize = 10;// 搜索结果，默认每页返回用户10条数据
	private int page = 1;// 搜索结果中的页码，默认为第1页
	private int from = 0;
	private IHjRequestAlbumListListener listener = null;

	public AlbumListRequest(Context context, int pageSize, int page, int from) {
		// Keeps the application context, not the caller's context, for the task and parser built
		// later.
		this.appContext = context.getApplicationContext();
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	public void setListener(IHjRequestAlbumListListener listener) {
		this.listener = listener;
	}

	@Override
	protected ResponseParser<AlbumListResult> createParser() {
		return new AlbumListParser(appContext);
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new AlbumListNetTask(appContext, pageSize, page, from);
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// Parsing happens only when a listener exists.
			AlbumListResult result = mResponseParser
					.parseSuccessResponse(response);
			if (result != null) {
				// Zero items covers total_cnt of 0 and pages whose entries were all skipped or
				// filtered as "game".
				if (result.getItems().size() == 0) {
					listener.onEmpty();
				} else {
					String count = result.getTotalCount();
					// The second argument is true only when hasMore is 0. For example, has_more 1
					// in the body passes false.
					listener.onSuccess(Long.parseLong(count), result.getHasMore() == 0, result.getItems());
				}
			} else {
				// A null parse result is reported with the HTTP status and the parse-error
				// constants.
				listener.onFailed(
						response.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE,
						ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}

	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		if (listener != null) {
			// If the error body cannot be parsed, the unknown-error constants are used instead.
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
			// Status 0 stands for no HTTP response being available.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

}
