/*
 * Gallery list callbacks: a more-pages flag with items, onEmpty, or status, code and message on
 * failure.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjInfoListItem;

import java.util.List;

/**
 * 图集频道列表请求监听类
 */
public interface IHjRequestGalleryListListener {
	public void onSuccess(boolean hasMore, List<HjInfoListItem> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
