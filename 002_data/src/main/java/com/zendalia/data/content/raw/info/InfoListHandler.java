/*
 * Runs one paged request for an info list and reports the outcome to a listener. createNetTask
 * supplies an InfoListTask built from the stored parameters, and createParser supplies an
 * InfoListParser. When a listener is set, each of the three callbacks ends in exactly one listener
 * call. With no listener set, every outcome is silently dropped, so setListener must come before
 * the response arrives.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

public class InfoListHandler extends AbstractRawRequest<InfoListResult> {

	private Context context = null;
	
	private String packageName = "";
	
	private String gameName = "";
	
	private int pageSize = 10;
	
	private int pageIndex = 1;
	
	private int type = 1;
	
	private int thumb = 0;
	
	private int from = 0;

	private String tag = null;
	
	private IHjRequestNoResultItemListListener<HjInfoListItem> listener = null;
	/**
	 * @param context　上下文
	 * @param tag 在keys里面搜索的关键字，如果不传值，则没有这个搜索项
	 * @param pageSize 分页大小
	 * @param pageIndex 取第几页数据
	 */
	public InfoListHandler(Context context, int type, int thumb, 
			String packageName,String gameName,String tag, int pageSize, int pageIndex,int from) { 		
		// Keeps the application context rather than the caller's, and passes it on to both the
		// task and the parser.
		this.context = context.getApplicationContext();
		this.type = type;
		this.packageName = packageName;
		// A null or empty tag means the request carries no tag term.
		this.tag = tag;
		this.gameName = gameName;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.thumb = thumb;
		this.from = from;
	}
	
	public void setListener(IHjRequestNoResultItemListListener<HjInfoListItem> listener) {
		this.listener = listener;
	}
	

	@Override
	protected AbstractNetTask createNetTask() {
		// InfoListTask takes thumb first and context second, so the argument order differs from
		// the field order here.
		return new InfoListTask(this.thumb, this.context,this.type ,
				this.packageName, this.gameName,this.tag, this.pageSize,this.pageIndex,this.from);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		return new InfoListParser(context);
	}

	@Override
	public void onDataReceived(HttpResponse resp) {
		if (listener != null) {
			InfoListResult result = this.mResponseParser.parseSuccessResponse(resp);
			if (result != null) {
				// Zero items means nothing was found, or the page lies past the end of the total.
				if (result.items.size() == 0) {
					listener.onEmpty();
				} else if(result.items.size() != 0 && result.totalCount == 0){
					listener.onResultEmpty(result.totalCount, result.tags,result.items);
				} else if(result.items.size() != 0 && result.totalCount != 0){
					listener.onSuccess(result.totalCount,result.hasMore,result.tags,
							result.albumInfo,result.items);
				}
			} else {
				// A null parse result, from an empty body or a missing has_more or list, is
				// reported with the real HTTP status but the parse error code.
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
				listener.onFailed(resp.getStatusLine().getStatusCode(), ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 marks that no HTTP response was received at all.
			listener.onFailed(0, ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MESSAGE);
		}
	}

}
