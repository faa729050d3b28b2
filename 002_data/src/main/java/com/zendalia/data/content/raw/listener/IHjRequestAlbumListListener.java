/*
 * Album list callbacks: onSuccess takes a count, a load-finished flag and items; onFailed takes
 * HTTP status, code and message.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumListItem;

import java.util.List;

/**
 * 专辑列表请求监听类
 */
public interface IHjRequestAlbumListListener {
	public void onSuccess(long totalCount, boolean isfinishLoad, List<HjAlbumListItem> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
