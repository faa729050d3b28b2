/*
 * Callback contract for a new-game list request: items with a total count and a more flag, a
 * failure with HTTP and error codes, or empty.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjNewGameItem;

import java.util.List;

public interface IHjRequestNewGameListListener{
	public void onSuccess(long totalCount,boolean hasMore,List<HjNewGameItem> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
