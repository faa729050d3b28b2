/*
 * Fetches one page of an album's galleries. createNetTask builds a GalleryAlbumListTask from the
 * stored fields, createParser supplies a GalleryListParser, and the callbacks use mResponseParser
 * to turn each response into one listener call. Every callback does nothing when no listener is
 * set, so setListener must come before the request if results are wanted.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/*
 * 获取图集列表接口
 */
public class GalleryAlbumListRequest extends AbstractRawRequest<GalleryListResult> {
	private Context context = null;
	// 请求字段
	private String albumId = "";
	private int pageSize = 10;
	private int page = 1;
	private int from = 0;

	private IHjRequestItemListListener<HjGalleryListItem> listener;

	public GalleryAlbumListRequest(Context context, String albumId, int pageSize, int page, int from) {
		// Only the application context is kept, so a pending request does not hold on to an
		// Activity.
		this.context = context.getApplicationContext();
		this.albumId = albumId;
		this.pageSize = pageSize;
		this.page = page;
		this.from = from;
	}

	public void setListener(IHjRequestItemListListener<HjGalleryListItem> listener) {
		this.listener = listener;
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new GalleryAlbumListTask(context, albumId, pageSize, page, from);
	}

	@Override
	protected ResponseParser<GalleryListResult> createParser() {
		return new GalleryListParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse aRsp) {
		// Without a listener the response is not parsed at all.
		if (listener != null) {
			GalleryListResult result = mResponseParser.parseSuccessResponse(aRsp);
			if (result != null) {
				// An empty item list, or an album whose module_type is not "gallery", is reported
				// as empty rather than as success.
				if (result.items.size() == 0 || !result.albumInfo.type.equals("gallery")) {
					listener.onEmpty();
				} else {
					// The third argument is always null in this request.
					listener.onSuccess(result.totalCount, result.hasMore, null, result.albumInfo, result.items);
				}
			} else {
				// The parser returns null for an empty body or invalid JSON. That case is reported
				// as a parse error with the HTTP status.
				listener.onFailed(aRsp.getStatusLine().getStatusCode(), ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse aRsp) {
		if (listener != null) {
			// Error bodies go through parseErrorResponse. A null model falls back to the generic
			// request error code and message, still paired with the HTTP status.
			HjErrorResponseModel model = mResponseParser.parseErrorResponse(aRsp);
			if (model != null) {
				listener.onFailed(aRsp.getStatusLine().getStatusCode(), model.errorCode, model.errorMessage);
			} else {
				listener.onFailed(aRsp.getStatusLine().getStatusCode(), ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// There is no HTTP response here, so 0 stands in for the status code.
			listener.onFailed(0, ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
		}
	}
}
