/*
 * A pull-to-refresh message list page. It passes raw server JSON to its MessageListView and shows
 * an empty-state label when no messages are loaded. A login-expired response starts an automatic
 * login instead of parsing the list.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ToastUtils;
import com.obtatec.gameservice.utils.Utils;

public class MessageView extends NormalListGameView<MessageData> {
	private static final String TAG = "MessageView";

	private TextView mMessageEmpty;

	public MessageView(Context context, String listUrl) {
		super(context, listUrl, GameSdkR.layout.zzz_message_view);
	}

	@Override
	protected void addPullViewToContainer() {
		mContainer.addPullViewByDialogTheme(mPullView);
	}
	
	@Override
	protected boolean parseJsonData(String jsonData) {
		// A login-expired reply counts as handled (true), so it is not treated as a parse failure,
		// even though no list is loaded.
		if (AccountManager.isLoginExpired(jsonData)) {
			AccountManager.autoLogin();
			ToastUtils.showLimited(GameSdkR.string.zzz_login_expired);
			return true;
		}
		try{
			// The list view parses the JSON itself; any exception it throws is logged and reported
			// back as a failure.
			mListView.startWork(mActivity, mListUrl, jsonData);
			return true;
		} catch (Exception e) {
			LogUtils.logd(TAG, jsonData + e);
			return false;
		}
	}
	
	@Override
	protected void parseSuccess() {
		// The visibility change is posted to the view's message queue rather than run inline.
		post(new Runnable() {

			@Override
			public void run() {
				// A count of zero or less shows the empty label; otherwise the label is hidden.
				Utils.setViewVisible(mMessageEmpty, getMessageCount() <= 0);
			}
		});
		super.parseSuccess();
	}
	
	private int getMessageCount() {
		return getAdapterCount();
	}

	@Override
	public boolean isReadyForPullStart() {
		// When the list is empty, a pull is always allowed, so the user can retry a load that
		// returned nothing.
		if (getMessageCount() == 0) {
			return true;
		}
		return super.isReadyForPullStart();
	}

	@Override
	public void exit() {
		super.exit();
		// Cached data is cleared after the parent has exited, so the next load starts fresh.
		clearCacheData();
	}

	@Override
	protected void prepareView(View container) {
		super.prepareView(container);
		// The empty label is looked up only after the parent has prepared the container.
		mMessageEmpty = (TextView)container.findViewById(GameSdkR.id.zzz_message_empty);
	}
	
	
}
