/*
 * Strategy recommendation callbacks: HjInfoListItem entries on success, onEmpty for none, or
 * status, code and message.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

/**
 * 推荐攻略请求监听类
 */
public interface IHjRequestRecommStrateListener {
	public void onSuccess(List<HjInfoListItem> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
