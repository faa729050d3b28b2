/*
 * Sends a download statistics report for a package, game id and article id through
 * DetailDownStatTask and only logs the outcome; there is no listener. ErrorCodeParser extracts
 * error_code from a successful body. Only "0" is logged as success; every other code and every
 * error path logs the HTTP status with error constants through a Logger created with a fixed tag.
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

public class DetailDownStatisticsRequest extends AbstractRawRequest<InfoTextHolder>{
	private Context appContext = null;
	private String gameId, articleId, packageName;
	/**
	 * Every message from this class is logged under this tag.
	 */
	private Logger logger = Logger
			.getInstance("HjRequestDetailDownStatisticsProcessor");

	public DetailDownStatisticsRequest(Context context, String packageName, String gameId, String articleId) {
		appContext = context.getApplicationContext();
		this.gameId = gameId;
		this.articleId = articleId;
		this.packageName = packageName;
	}
	

	@Override
	protected AbstractNetTask createNetTask() {

		return new DetailDownStatTask(appContext, packageName, gameId, articleId);
	}

	@Override
	protected ResponseParser<InfoTextHolder> createParser() {

		return new ErrorCodeParser();
	}

	

	@Override
	public void onDataReceived(HttpResponse response) {
		// Null when the body is empty, is not JSON, or has no error_code.
		InfoTextHolder data = mResponseParser.parseSuccessResponse(response);
		if (data != null) {
			String errorCode = data.text;
			// Only the string "0" counts as success; a code such as "1" falls to the logging
			// branch.
			if (errorCode.equals("0")) {
				logger.debug("on success ");
			} else {
				// This message records the generic unknown-error constants, not the error_code
				// that was received.
				logger.debug("statusCode :"
						+ response.getStatusLine().getStatusCode()
						+ " errorCode :"
						+ ErrorConstants.UNKNOWN_ERROR_CODE
						+ " errorMessage :" + ErrorConstants.UNKNOWN_ERROR_MESSAGE);
			}
		} else {
			logger.debug("statusCode :"
					+ response.getStatusLine().getStatusCode()
					+ " errorCode :"
					+ ErrorConstants.UNKNOWN_ERROR_CODE
					+ " errorMessage :"
					+ ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	public void onErrorReceived(HttpResponse response) {
		// Uses the base parser's error-body parsing; if it yields null, the unknown-error
		// constants are logged.
		HjErrorResponseModel errorModel = mResponseParser
				.parseErrorResponse(response);
		if (errorModel != null) {
			logger.debug("statusCode :"
					+ response.getStatusLine().getStatusCode()
					+ " errorCode :"
					+ errorModel.errorCode + " errorMessage :"
					+ errorModel.errorMessage);
		} else {
			logger.debug("statusCode :"
					+ response.getStatusLine().getStatusCode()
					+ " errorCode :"
					+ ErrorConstants.UNKNOWN_ERROR_CODE
					+ " errorMessage :"
					+ ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}

	}

	@Override
	public void onNetworkError() {
		// No response exists here, so no status code is logged.
		logger.debug(" errorCode :"
				+ ErrorConstants.UNKNOWN_ERROR_CODE
				+ " errorMessage :"
				+ ErrorConstants.UNKNOWN_ERROR_MESSAGE);
	}

}
