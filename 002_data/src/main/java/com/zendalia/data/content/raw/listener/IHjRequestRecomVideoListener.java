/*
 * Recommended-video callbacks: one HjInfoDetail on success, or status, code and message on
 * failure.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoDetail;

/**
 * 推荐视频请求监听类
 */
public interface IHjRequestRecomVideoListener {
	public void onSuccess(HjInfoDetail detail);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
}
