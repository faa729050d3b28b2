/*
 * Fetches a game package's resource totals and turns them into unseen counts for a listener.
 * createNetTask and createParser supply the GET task and the parser. onDataReceived parses the
 * body, sets the package name and runs the result through HjGameResControl.getUpdateInfo, which
 * may update the stored counts, before passing it on. Each failure path reports through onFailed
 * with the HTTP status, or 0 when there is no response.
 */
package com.zendalia.data.content.raw.utility;

import android.content.Context;

import com.zendalia.data.content.raw.HjErrorResponseModel;
import com.zendalia.data.content.raw.AbstractRawRequest;
import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.net.AbstractNetTask;
import com.zendalia.data.util.ErrorConstants;

import org.apache.http.HttpResponse;

/**
 * 游戏更新总数请求类 .
 * 
 */
public class HjRequestResStatusProcessor extends
		AbstractRawRequest<HjGameResInfo> {

	/**
	 * 上下文对象 .
	 */
	private Context mContext;

	/**
	 * 监听回调器对象 .
	 */
	private IHjRequestItemDetailListener<HjGameResInfo> mListener = null;
	
	/**
	 * 游戏包名 .
	 */
	private String pkgName;

	/**
	 * 指定构造函数 .
	 * @param context 上下文
	 * @param pkgName 游戏包名
	 */
	public HjRequestResStatusProcessor(Context context, String pkgName) {
		mContext = context;
		this.pkgName = pkgName;
	}

	/**
	 * 设置监听 .
	 * @param listener 监听器
	 */
	public void setListener(IHjRequestItemDetailListener<HjGameResInfo> listener) {
		mListener = listener;
	}

	/**
	 * 数据请求成功返回数据，对数据进行解析处理 .
	 * @param rsp HTTP应答包
	 */
	@Override
	public void onDataReceived(HttpResponse rsp) {
		// With no listener set, the response is neither parsed nor applied to the stored counts.
		if (mListener != null) {
			HjGameResInfo gameResInfo = mResponseParser
					.parseSuccessResponse(rsp);
			if (gameResInfo != null) {
				//获取更新数
				gameResInfo.mPkgName = pkgName;
				HjGameResInfo ret = HjGameResControl.getInstance(mContext)
						.getUpdateInfo(gameResInfo);
				mListener.onSuccess(ret);
			} else {
				mListener.onFailed(rsp.getStatusLine().getStatusCode(),
						ErrorConstants.PARSE_ERROR_CODE,
						ErrorConstants.PARSE_ERROR_MESSAGE);
			}
		}
	}

	/**
	 * 数据请求成功但是返回错误码，对错误码进行解析映射 .
	 * @param httpResponse httpResponse
	 */
	@Override
	public void onErrorReceived(HttpResponse httpResponse) {
		if (mListener != null) {
			HjErrorResponseModel errorResponse = mResponseParser
					.parseErrorResponse(httpResponse);
			// Uses the server's own code and message when the error body parses, and otherwise the
			// generic unknown error.
			if (errorResponse != null) {
				mListener.onFailed(httpResponse.getStatusLine()
						.getStatusCode(), errorResponse.errorCode,
						errorResponse.errorMessage);
			} else {
				mListener.onFailed(httpResponse.getStatusLine()
						.getStatusCode(), ErrorConstants.UNKNOWN_ERROR_CODE,
						ErrorConstants.UNKNOWN_ERROR_MESSAGE);
			}
		}
	}

	/**
	 * 网络出现异常 .
	 */
	@Override
	public void onNetworkError() {
		if (mListener != null) {
			// Passes 0 as the HTTP status because no response exists here.
			mListener.onFailed(0, ErrorConstants.UNKNOWN_ERROR_CODE,
					ErrorConstants.UNKNOWN_ERROR_MESSAGE);
		}
	}

	@Override
	protected AbstractNetTask createNetTask() {
		return new HjRequestResStatusTask(mContext, pkgName);
	}

	@Override
	protected ResponseParser<HjGameResInfo> createParser() {
		return new HjGameResStatusParser();
	}

}
