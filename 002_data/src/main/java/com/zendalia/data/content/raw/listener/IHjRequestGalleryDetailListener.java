/*
 * Gallery detail callbacks: an HjInfoDetail on success, or status, code and message on failure.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoDetail;

/**
 * 图集详情请求监听类
 */
public interface IHjRequestGalleryDetailListener {
	public void onSuccess(HjInfoDetail detail);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
}
