/*
 * Builds a RecomVideoTask and a RecomVideoParser from the same application context and id, and
 * passes each outcome to an IHjRequestRecomVideoListener. Data replies reach onSuccess with the
 * parsed detail. HTTP and network errors reach onFailed, with the request-error code whenever the
 * server supplies none. With no listener set, every callback returns at once and the reply is
 * never parsed.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestRecomVideoListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Requests recommended videos for one id and reports a single HjInfoDetail, parsed by
 * RecomVideoParser.
 */
public class RecomVideoRequest extends AbstractRawRequest<HjInfoDetail>{
	private Context context = null;
	private IHjRequestRecomVideoListener listener = null;
	private String id;
	
	public RecomVideoRequest(Context context,String id){
		// Only the application context is kept, and it is also what the parser stores in its
		// static field.
		this.context = context.getApplicationContext();
		this.id = id;
	}
	
	public void setListener(IHjRequestRecomVideoListener listener){
		this.listener = listener;
	}

	@Override
	public void onDataReceived(HttpResponse aRsp) {
		if(listener != null){
			HjInfoDetail result = mResponseParser.parseSuccessResponse(aRsp);
			// A null parse result is reported as a parse error together with the HTTP status.
			if(result != null){
				listener.onSuccess(result);
			}else{
				listener.onFailed(aRsp.getStatusLine().getStatusCode(),ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onErrorReceived(HttpResponse aRsp) {
		if(listener != null){
			// The server's error body supplies the code and message. If it cannot be parsed, the
			// generic request error is used instead.
			HjErrorResponseModel model = mResponseParser.parseErrorResponse(aRsp);
			if(model != null){
				listener.onFailed(aRsp.getStatusLine().getStatusCode(),model.errorCode,model.errorMessage);
			}else{
				listener.onFailed(aRsp.getStatusLine().getStatusCode(),ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
			}
		}
	}

	@Override
	public void onNetworkError() {
		if(listener != null){
			// There is no HTTP response on a network error, so the status passed is 0.
			listener.onFailed(0,ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
		}
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The id goes to the task unchanged; this class does not encode it.
		return new RecomVideoTask(context,id);
	}

	@Override
	protected ResponseParser createParser() {
		// Each call makes a new parser, which also resets the parser's shared context to this
		// request's one.
		return new RecomVideoParser(context);
	}

}
