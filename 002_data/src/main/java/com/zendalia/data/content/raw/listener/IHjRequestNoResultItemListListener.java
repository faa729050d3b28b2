/*
 * Callbacks for a paged list request whose success also carries tags and album info. onResultEmpty
 * is a separate outcome from onEmpty and still delivers the total count, the tags and a list.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.List;

/**
 * 
* @ClassName: IHjRequestNoResultItemListListener 
* @Description: 列表请求监听类
* @param <T>
 */
public interface IHjRequestNoResultItemListListener<T>{
	public void onSuccess(long totalCount,boolean hasMore,List<String> tags,HjAlbumInfo albumInfo,List<T> list);
	public void onResultEmpty(long totalCount,List<String> tags,List<T> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
