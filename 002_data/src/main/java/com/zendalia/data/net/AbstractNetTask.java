/*
 * Base class for one HTTP request that runs on the calling thread. execute builds a GET or a POST
 * from the subclass's URL, with common parameters appended, and from its entity, then lets the
 * subclass add headers. It sends the request through a new ProxyHttpClient and passes the outcome
 * to the optional ResponseListener. A 200 status calls onDataReceived, another status calls
 * onErrorReceived, and a null response or a thrown exception calls onNetworkError. An exception
 * also raises the stored failure count, and the client is released in finally on every path.
 */
package com.zendalia.data.net;

import android.content.Context;

import com.zendalia.data.failtime.FailTimeStore;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public abstract class AbstractNetTask {
	private static final Logger log = Logger.getInstance(AbstractNetTask.class.getSimpleName());
	/**
	 * The two placeholders are filled in order with the app ID and then the channel ID by
	 * getUserAgent.
	 */
	private static final String HTTP_USER_AGENT = "Zendalia_DataSDK_%s_%s";
	private Context mContext;

	private HttpUriRequest mRequestMethod;
	private ResponseListener mListener = null;
	private HttpResponse mResponse;
	private ProxyHttpClient mHttpClient;
	private ReqType mReqType;

	public enum ReqType {
		Get, Post;
	}

	public enum LaunchMode {
		/**
		 * With updateold, NetTaskManager drops queued tasks that have the same name and app ID
		 * before it adds this one; addnew only appends.
		 */
		updateold, addnew
	}

	/**
	 * 启动模式
	 */
	protected abstract LaunchMode getLaunchMode();

	public void setListener(ResponseListener listener) {
		mListener = listener;
	}

	public AbstractNetTask(Context ctx, ReqType reqType) {
		mContext = ctx;
		mReqType = reqType;
	}

	protected String getAppID() {
		return CommonInfo.getInstance(mContext).getAppId();
	}

	protected String getChannelID() {
		return "20007a";
	}

	/**
	 * Together with getAppID this identifies a task for removal from the queues, and it also
	 * becomes the worker thread's name while the task runs.
	 */
	public abstract String getName();

	/**
	 * 生成访问后台的URL地址
	 * 
	 * @return URL地址
	 */
	protected abstract String getURL();

	/**
	 * 生成Entity
	 * 
	 * @return Entity
	 */
	protected abstract HttpEntity getEntity();

	protected abstract void onAddHeaders(HttpUriRequest request);

	private void onSuccess(HttpResponse response) {
		if (mListener != null) {
			mListener.onDataReceived(response);
		}
	}

	private void onError(HttpResponse response) {
		if (mListener != null) {
			if (response == null) {
				mListener.onNetworkError();
			} else {
				mListener.onErrorReceived(response);
			}
		}
	}

	private String getUserAgent() {
		return String.format(HTTP_USER_AGENT, getAppID(), getChannelID());
	}

	public final void execute() {
		String url = getURL();
		url = CommonInfo.getInstance(mContext).appendParams(url);
		log.debug("execute url=" + url);
		if (mReqType == ReqType.Get) {
			mRequestMethod = new HttpGet(url);
		} else {
			mRequestMethod = new HttpPost(url);
			HttpEntity entity = getEntity();
			if (entity != null)
				((HttpPost) mRequestMethod).setEntity(entity);
		}

		onAddHeaders(mRequestMethod);
		mHttpClient = new ProxyHttpClient(mContext, getUserAgent());
		try {
			mResponse = mHttpClient.executeRequest(mRequestMethod);
			// A null status line or any non-200 code, such as 404 or 500, takes the error path
			// with the response attached.
			if (mResponse != null && mResponse.getStatusLine() != null && mResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// Listener exceptions are caught here so they never reach the outer catch, which
				// would count a failure and report a second network error.
				try {
					onSuccess(mResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				try {
					onError(mResponse);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// Only exceptions from sending the request get here, so there is no response to hand on.
			log.warnWithThrowable("Execute HTTP Request Error:" + url, e);
			// 记录失败次数
			new FailTimeStore(mContext).increaseFailTime();
			e.printStackTrace();
			try {
				onError(null);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
		} finally {
			// This runs even when the request throws, so every execute shuts down the connection
			// manager of its own client.
			mHttpClient.release();
		}
	}
}
