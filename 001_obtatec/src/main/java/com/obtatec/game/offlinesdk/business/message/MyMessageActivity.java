/*
 * Hosts the tabbed message screen in a ViewPagerView built from the tab URL and starts loading it.
 * It records the account UUID at creation. When the screen returns to the front with a different
 * UUID, or a login succeeds, it reloads everything.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.business.core.ui.ViewPagerView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.Utils;

public class MyMessageActivity extends DialogThemeBaseActivity {

	private ViewPagerView mMessagePageView;
	private String mUuid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(GameSdkR.layout.zzz_my_message);
		initTitle(Utils.getString(GameSdkR.string.zzz_my_message));
		LinearLayout contentContainer = (LinearLayout)findViewById(GameSdkR.id.zzz_message_content);
		String url = "http://games.example/api/msg/getMsgTab?";
		
		mMessagePageView = new ViewPagerView(this, url);
		contentContainer.addView(mMessagePageView.getRootView(), new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mMessagePageView.initLoad();
		// This UUID is the reference that onRestart compares against to detect an account switch.
		mUuid = AccountManager.getUUID();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		String curUuid = AccountManager.getUUID();
		// Only a changed account triggers a reload; returning to the screen with the same account
		// keeps the loaded data.
		if (!(mUuid.equals(curUuid))) {
			mUuid = curUuid;
			reloadData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMessagePageView.exit();
	}

	@Override
	public void onLoginSuccess() {
		// The login callback may come from a thread other than the UI thread, so the reload is
		// moved onto the UI thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				reloadData();
			}
		});
	}
	
	private void reloadData() {
		// The order matters: exit stops the current view, clearing the cache drops the old
		// account's data, and only then does startLoad fetch again.
		mMessagePageView.exit();
		mMessagePageView.clearCacheData();
		mMessagePageView.startLoad();
	}
	
}
