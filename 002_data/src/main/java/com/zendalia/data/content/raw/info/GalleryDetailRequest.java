/*
 * Builds a GalleryDetailTask from the id and source, parses the body with GalleryDetailParser, and
 * maps each outcome to the listener. A parsed detail goes to onSuccess, and a null parse gives
 * onFailed with parse-error constants. An HTTP error gives the parsed error model or the
 * unknown-error constants, and a network error reports status 0.
 */
package com.zendalia.data.content.raw.info;

import android.content.Context;

import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryDetailListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * Loads the detail of one gallery item by id. The result goes to the optional listener.
 */
public class GalleryDetailRequest extends AbstractRawRequest<HjInfoDetail> {

	private Context appContext;
	private String galleryId;
	private int from = 0;
	private IHjRequestGalleryDetailListener listener = null;

	public GalleryDetailRequest(Context appContext, String galleryId, int from) {
		super();
		// The context is stored as passed, without conversion to the application context.
		this.appContext = appContext;
		this.galleryId = galleryId;
		this.from = from;
	}

	public void setListener(IHjRequestGalleryDetailListener listener) {
		this.listener = listener;
	}

	@Override
	public void onDataReceived(HttpResponse response) {
		if (listener != null) {
			// Null when the body is empty, lacks "info", or any detail field fails to parse.
			HjInfoDetail mHjInfoDetail = mResponseParser
					.parseSuccessResponse(response);
			if (mHjInfoDetail != null) {
				listener.onSuccess(mHjInfoDetail);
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
			// Falls back to the unknown-error constants when the error body cannot be parsed.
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
			// Status 0 marks that no HTTP response exists.
			listener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new GalleryDetailTask(appContext, galleryId, from);
	}

	@Override
	protected ResponseParser<HjInfoDetail> createParser() {
		return new GalleryDetailParser();
	}

}
