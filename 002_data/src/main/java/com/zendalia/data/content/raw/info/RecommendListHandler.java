/*
 * Runs one paged recommendation request and reports the outcome to a listener. createNetTask
 * supplies a RecommendListTask and createParser an InfoRecommendParser, both built with the
 * application context. When a listener is set, each callback ends in one call: onEmpty, onSuccess
 * with hasMore and the items, or onFailed. With no listener set, responses are dropped.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestRecommendListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import java.util.List;

import org.apache.http.HttpResponse;

public class RecommendListHandler extends AbstractRawRequest<InfoListResult> {

	private Context context = null;
	
	private int pageSize = 10;
	
	private int pageIndex = 1;
	
	private int from = 0;
	
	private IHjRequestRecommendListListener listener = null;
	/**
	 * @param context　上下文
	 * @param pageSize 分页大小
	 * @param pageIndex 取第几页数据
	 * @param from 请求方来源
	 */
	public RecommendListHandler(Context context, int pageSize,
			int pageIndex, int from) { 		
		this.context = context.getApplicationContext();
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.from = from;
	}
	
	public void setListener(IHjRequestRecommendListListener listener) {
		this.listener = listener;
	}
	

	@Override
	protected AbstractNetTask createNetTask() {
		// Passed in the task constructor's order, which is size, index, from.
		return new RecommendListTask(context, pageSize, pageIndex, from);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new InfoRecommendParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse resp) {
		if (listener != null) {
			InfoListResult result = this.mResponseParser.parseSuccessResponse(resp);
			if (result != null) {
				List<HjInfoListItem> items = result.items;
				// There is no total count here, so any non-empty list counts as a success.
				if (items.size() == 0) {
					listener.onEmpty();
				} else {
					listener.onSuccess(result.hasMore, items);
				}
			} else {
				// A null result, including one from a body without list, is reported as a parse
				// error along with the HTTP status.
				listener.onFailed(resp.getStatusLine().getStatusCode(), ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse resp) {
		if (listener != null) {
			HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(resp);
			if (errorModel != null) {
				listener.onFailed(resp.getStatusLine().getStatusCode(), errorModel.errorCode, errorModel.errorMessage);
			} else {
				// An unparsable error body falls back to the network error code, keeping the HTTP
				// status.
				listener.onFailed(resp.getStatusLine().getStatusCode(), ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 means no HTTP response was received.
			listener.onFailed(0, ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MESSAGE);
		}
	}

}
