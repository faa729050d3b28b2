/*
 * Generic list callbacks whose onSuccess takes count, more flag, tags, HjAlbumInfo and items; tags
 * may arrive null.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.List;

/**
 * 列表请求监听类
 */
public interface IHjRequestItemListListener<T> {
	public void onSuccess(long totalCount, boolean hasMore, List<String> tags, HjAlbumInfo albumInfo, List<T> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
