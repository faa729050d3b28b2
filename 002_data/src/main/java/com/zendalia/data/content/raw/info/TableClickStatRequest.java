/*
 * Sends a tab click statistic for a package, game id and tab and only logs the outcome, since
 * there is no listener. createNetTask builds a TableClickStatTask, and createParser supplies an
 * ErrorCodeParser that returns an InfoTextHolder. The callbacks write debug lines through the
 * logger instead of reporting to a caller.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;
import com.zendalia.data.util.Logger;

import org.apache.http.HttpResponse;

public class TableClickStatRequest extends AbstractRawRequest<InfoTextHolder> {
	private Context appContext = null;
	private String packageName, gameId, tab;
	
	private Logger logger = Logger.getInstance("HjRequestTableClickStatisticsProcessor");
	
	public TableClickStatRequest(Context context, String packageName, String gameId, String tab) {
		appContext = context.getApplicationContext();
		this.gameId = gameId;
		this.tab = tab;
		this.packageName = packageName;
	}
	
	@Override
	public void onDataReceived(HttpResponse response) {
		InfoTextHolder status = mResponseParser.parseSuccessResponse(response);
		if (status != null) {
			// A text of "0" counts as success. Any other text is logged with the unknown error
			// constants rather than with the text received.
			if(status.text.equals("0")) {
				logger.debug("on success ");
			} else {
				logger.debug("statusCode :"+response.getStatusLine().getStatusCode()+  " errorCode :" + ErrorConstants.UNKNOWN_ERROR_CODE +" errorMessage :" + ErrorConstants.UNKNOWN_ERROR_MESSAGE);
			}
		} else {
			// A body that does not parse is logged the same way as a nonzero text.
			logger.debug("statusCode :"+response.getStatusLine().getStatusCode()+ " errorCode :" + ErrorConstants.UNKNOWN_ERROR_CODE +" errorMessage :" + ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
	    // Errors are only logged. The server's code and message are used when the error body
	    // parses.
	    HjErrorResponseModel errorModel = mResponseParser.parseErrorResponse(response);
		if (errorModel != null) {
			logger.debug("statusCode :"+ response.getStatusLine().getStatusCode()+ " errorCode :" + errorModel.errorCode + " errorMessage :" + errorModel.errorMessage);
		} else {
			logger.debug("statusCode :"+ response.getStatusLine().getStatusCode()+ " errorCode :" + ErrorConstants.UNKNOWN_ERROR_CODE + " errorMessage :" + ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	public void onNetworkError() {
		// There is no response here, so only the error constants are logged.
		logger.debug(" errorCode :" + ErrorConstants.UNKNOWN_ERROR_CODE +" errorMessage :" + ErrorConstants.UNKNOWN_ERROR_MESSAGE);
	}

	@Override
	protected AbstractNetTask createNetTask() {
		// The package name, game id and tab are passed on in that order.
		return new TableClickStatTask(appContext, packageName, gameId, tab);
	}

	@Override
	protected ResponseParser<InfoTextHolder> createParser() {
		return new ErrorCodeParser();
	}
}
