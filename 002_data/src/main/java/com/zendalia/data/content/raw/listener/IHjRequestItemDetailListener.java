/*
 * Generic detail callbacks, with T as the type delivered to onSuccess.
 */
package com.zendalia.data.content.raw.listener;

/**
 * 详情请求监听类
 */
public interface IHjRequestItemDetailListener<T> {
	public void onSuccess(T detail);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
}
