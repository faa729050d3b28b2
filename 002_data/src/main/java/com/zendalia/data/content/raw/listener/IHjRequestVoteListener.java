/*
 * Vote callbacks: onSuccess carries no data; onFailed carries status, code and message.
 */
package com.zendalia.data.content.raw.listener;

/**
 * 投票请求监听类
 */
public interface IHjRequestVoteListener {
	public void onSuccess();
	public void onFailed(int httpCode, int errorCode, String errorMessage);
}
