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
	
	private String keyword = "";
	
	private String category = "";
	
	private int pageSize = 10;
	
	private int pageIndex = 1;
	
	private int sourceType = 1;
	
	private int channelId = 0;
	
	private int sortOrder = 0;

	private String filter = null;
	
	private IHjRequestNoResultItemListListener<HjInfoListItem> listener = null;
	/**
	 * @param context　上下文
	 * @param filter 在keys里面搜索的关键字，如果不传值，则没有这个搜索项
	 * @param pageSize 分页大小
	 * @param pageIndex 取第几页数据
	 */
	public InfoListHandler(Context context, int sourceType, int channelId, 
			String keyword,String category,String filter, int pageSize, int pageIndex,int sortOrder) { 		
		// Stores the application context, so the handler never keeps a shorter-lived caller
		// context alive.
		this.context = context.getApplicationContext();
		this.sourceType = sourceType;
		this.keyword = keyword;
		// A null or empty filter means the request carries no filter term.
		this.filter = filter;
		this.category = category;
		this.pageSize = pageSize;
		this.pageIndex = pageIndex;
		this.channelId = channelId;
		this.sortOrder = sortOrder;
	}
	
	public void setListener(IHjRequestNoResultItemListListener<HjInfoListItem> listener) {
		this.listener = listener;
	}
	

	@Override
	protected AbstractNetTask createNetTask() {
		return new InfoListTask(this.channelId, this.context,this.sourceType ,
				this.keyword, this.category,this.filter, this.pageSize,this.pageIndex,this.sortOrder);
	}

	@Override
	protected ResponseParser<InfoListResult> createParser() {
		// The shared static context inside InfoListParser is replaced on each creation.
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
				// A null result means the body was empty or has_more or list failed to parse.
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
				listener.onFailed(resp.getStatusLine().getStatusCode(), ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MSG);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if (listener != null) {
			// Status 0 because no HTTP response exists.
			listener.onFailed(0, ErrorConstants.NETWORK_ERROR_CODE, ErrorConstants.NETWORK_ERROR_MSG);
		}
	}

}
