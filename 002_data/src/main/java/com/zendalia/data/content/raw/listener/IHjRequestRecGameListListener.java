/*
 * Callbacks for a recommended-game request: a detail list, a failure with HTTP and error codes, or
 * empty.
 */
package com.zendalia.data.content.raw.listener;

import com.zendalia.data.content.raw.info.HjRecGameDetail;

import java.util.List;

public interface IHjRequestRecGameListListener {
	public void onSuccess(List<HjRecGameDetail> list);
	public void onFailed(int httpCode, int errorCode, String errorMessage);
	public void onEmpty();
}
