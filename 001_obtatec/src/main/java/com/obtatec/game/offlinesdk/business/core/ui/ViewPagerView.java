/*
 * Game view that turns a server reply into a tabbed pager: parseJsonData inflates the tab layout
 * and gives the reply's "data" text to ViewPagerHelper, and exit tears both down.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import org.json.JSONObject;

/**
 * 带有Tab切换的Dialog Fragment模板（Tab在顶部）封装类
 */
public class ViewPagerView extends AbstractGameView {
	
	private static final String TAG = "ViewPagerView";
	private View mTabView;
	private ViewPagerHelper mViewPagerHelper;

	public ViewPagerView(Context context, String url) {
		super(context, url);
		disablePullRefresh();// 禁用下拉刷新
	}
	
    @Override
	protected void addPullViewToContainer() {
		mContainer.addPullViewByDialogTheme(mPullView);
	}

	@Override
	protected boolean parseJsonData(String jsonData) {
		// An expired login starts an automatic login, shows a toast and returns true, as a
		// successful parse does, without building tabs.
		if (AccountManager.isLoginExpired(jsonData)) {
			AccountManager.autoLogin();
			Toast.makeText(mActivity, GameSdkR.string.zzz_login_expired, Toast.LENGTH_LONG).show();
			return true;
		}
		try {
			JSONObject json = new JSONObject(jsonData);
			// The "data" value is read as text, and ViewPagerHelper parses it again for its
			// "items" list.
			String data = json.getString("data");
			
			mTabView = Utils.getInflater().inflate(GameSdkR.layout.zzz_dialog_tab_viewpager, null);
			mViewPagerHelper = new ViewPagerHelper(mActivity, mTabView, data);
			addView(mTabView);
			return true;
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
			return false;
		}
	}
	
	@Override
	public void exit() {
		super.exit();
		// The null check lets exit run more than once; the helper and tab view are dropped after
		// the first call.
		if (mViewPagerHelper != null) {
			mViewPagerHelper.exit();
			removeView(mTabView);
			
			mViewPagerHelper = null;
			mTabView = null;
		}
	}

}
