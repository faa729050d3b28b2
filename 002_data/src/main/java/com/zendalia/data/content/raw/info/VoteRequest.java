/*
 * Sends a vote through VoteNetTask and reports the outcome to an optional listener. createNetTask
 * and createParser supply the task and a SuccessFlagParser. Each of the three response callbacks
 * makes exactly one listener call. When no listener is set, it makes none and the response is not
 * parsed, so the listener must be set before a response arrives.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestVoteListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/*
 * 投票接口
 */
public class VoteRequest extends AbstractRawRequest<Boolean> {
	/**
	 * Votes for an article, gallery or video. The result is a Boolean from SuccessFlagParser.
	 */
	private Context context;
	private String id;
	private HjVoteType voteType;
	private IHjRequestVoteListener listener = null;
	
	public VoteRequest(Context context,String id,HjVoteType voteType){
		this.id = id;
		this.voteType = voteType;
		this.context = context;
	}
	
	public void setListener(IHjRequestVoteListener listener){
		this.listener = listener;
	}

	/**
	 * Only a parsed true counts as success. False or a null parse result reports failure with the
	 * HTTP status and the parse-error constants.
	 */
	@Override
	public void onDataReceived(HttpResponse aRsp) {
		if(listener != null){
			Boolean isSuc = mResponseParser.parseSuccessResponse(aRsp);
			if(isSuc != null && isSuc){
				listener.onSuccess();
			} else{
				listener.onFailed(aRsp.getStatusLine().getStatusCode(),ErrorConstants.PARSE_ERROR_CODE, ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	/**
	 * Uses the server's own error code and message when the error body parses, else the generic
	 * request-error constants.
	 */
	@Override
	public void onErrorReceived(HttpResponse aRsp) {
		if(listener != null){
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
			// No response exists here, so 0 is passed as the status.
			listener.onFailed(0,ErrorConstants.REQUEST_ERROR_CODE, ErrorConstants.REQUEST_ERROR_MESSAGE);
		}
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new VoteNetTask(context,id,voteType);
	}

	@Override
	protected ResponseParser createParser() {
		return new SuccessFlagParser();
	}

}
