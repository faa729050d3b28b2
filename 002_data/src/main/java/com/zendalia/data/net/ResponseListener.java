/*
 * Callbacks from AbstractNetTask.execute for 200 responses, other statuses, and failures with no
 * response.
 */
package com.zendalia.data.net;

import org.apache.http.HttpResponse;

/**
 * 网络请求响应监听接口
 */
public interface ResponseListener {
	
	public void onDataReceived(HttpResponse response);
	
	public void onNetworkError();
	
	public void onErrorReceived(HttpResponse response);

}
