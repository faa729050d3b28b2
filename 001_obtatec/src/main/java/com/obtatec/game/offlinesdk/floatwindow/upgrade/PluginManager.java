/*
 * Checks whether a payment plugin is installed and, if it isn't, installs it: first silently,
 * then, after a silent failure, through a dialog that asks the user to install it by hand. Results
 * go out as GameListenerManager events and as statistics messages. checkPlugin registers the
 * caller's listener for the four install events before anything can fire them, then either reports
 * success at once or starts the silent install. The Activity is kept in a field between the silent
 * failure and the dialog click, and is cleared once an install completes or a manual attempt ends.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.content.DialogInterface;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gsp.data.GnComponentConfigData;
import com.obtatec.gsp.data.GnInstanllPackageInfo;
import com.obtatec.gsp.service.GnCommplatformImplForBase;
import com.obtatec.gsp.service.account.sdk.listener.IGnInstallListener;
import com.obtatec.gsp.util.GnCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 金立支付插件管理类，简化一些安装参数
 * 
 */
public class PluginManager {

	/**
	 * Set by checkPlugin and read by the dialog click handler. Null means no check is waiting on a
	 * manual install.
	 */
	private Activity mActivity;
	private GnCommplatformImplForBase mGnCommplatformImplForBase;

	private PluginManager() {
		mGnCommplatformImplForBase = (GnCommplatformImplForBase) GnCommplatformImplForBase
				.getInstance(GameSdkApplication.getInstance()
						.getApplicationContext());
	}

	/**
	 * The holder class loads on the first call, which gives one lazily built instance without
	 * locking.
	 */
	public static PluginManager getInstance() {
		return PluginHolder.sInstance;
	}

	private static class PluginHolder {
		public static PluginManager sInstance = new PluginManager();
	}

	/**
	 * Returns without installing when the field has already been cleared, for example after an
	 * earlier install finished.
	 */
	private DialogInterface.OnClickListener mInstallListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			if (null == mActivity) {
				return;
			}
			StatisHelper.getInstance().send("金立钱包初始化",
					"点击立即安装金立钱包");
			manualInstall(mActivity);
		}
	};

	/**
	 * 
	 * <检测金立钱包是否已安装，没有安装的情况下会先尝试进行静默安装，
	 * 失败的情况下会提示用户手动安装>
	 * 
	 * @param activity
	 *            必须传入activity
	 * @param listener
	 *            检测状态监听事件
	 */
	public void checkPlugin(Activity activity, GameListener listener) {
		// The waiting dialog is opened here but never closed in this class.
		WaitingDialog.getInstance().showDialog(activity);
		// Registered before the check because the already-installed branch fires its event
		// synchronously, inside this call.
		addCheckPluginListener(listener);
		mActivity = activity;
		boolean isInstalled = isPluginInstalled(activity);
		LogUtils.logd("test", "isPluginInstanlled==" + isInstalled);
		if (isInstalled) {
			GameListenerManager.onEvent(GameListenerManager.SILENT_INSTALL_SUCCESS);
			// Nothing more is pending, so the Activity is released.
			mActivity = null;
		} else {
			StatisHelper.getInstance().send("金立钱包初始化",
					"访问静默安装页面");
			silentInstall(activity);
		}
		StatisHelper.getInstance().send("金立钱包初始化",
				"金立钱包初始化");
	}

	private void addCheckPluginListener(GameListener listener) {
		GameListenerManager
				.addOnceListener(listener, new int[] { GameListenerManager.SILENT_INSTALL_FAIL,
						GameListenerManager.SILENT_INSTALL_SUCCESS, GameListenerManager.MANUAL_INSTALL_FAIL,
						GameListenerManager.MANUAL_INSTALL_SUCCESS });
	}

	/**
	 * 
	 * <静默安装插件，失败时提示用户手动安装><br>
	 * 
	 * @param activity
	 *            必须传入Activity对象
	 */
	private void silentInstall(Activity activity) {
		List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);
		final IGnInstallListener installListener = new IGnInstallListener(
				installList) {
			public void onError(Exception e) {
				LogUtils.logd("test", "静默安装失败:" + e);
				StatisHelper.getInstance().send("installPlugin", "静默安装插件失败",
						"原因", String.valueOf(e));
				GameListenerManager.onEvent(GameListenerManager.SILENT_INSTALL_FAIL);
				// mActivity stays set here so the dialog's install button can start the manual
				// install for this Activity.
				showInstallTipDialog(activity);
			}

			@Override
			public void onComplete() {
				LogUtils.logd("test", "静默安装成功");
				StatisHelper.getInstance().send("installPlugin", "静默安装插件成功");
				GameListenerManager.onEvent(GameListenerManager.SILENT_INSTALL_SUCCESS);
				mActivity = null;
			}
		};
		install(activity, installListener, true);
	}

	/**
	 * <只执行静默安装操作><br>
	 * 
	 * @param activity
	 */
	public void onlySilentInstall(Activity activity) {
		// Unlike silentInstall, this fires no listener events and shows no dialog on failure; it
		// only logs and sends statistics.
		List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);
		final IGnInstallListener installListener = new IGnInstallListener(
				installList) {
			public void onError(Exception e) {
				LogUtils.logd("test", "静默安装失败:" + e);
				StatisHelper.getInstance().send("installPlugin", "静默安装插件失败",
						"原因", String.valueOf(e));

			}

			@Override
			public void onComplete() {
				LogUtils.logd("test", "静默安装成功");
				StatisHelper.getInstance().send("installPlugin", "静默安装插件成功");
				mActivity = null;
			}
		};
		install(activity, installListener, true);
	}

	/**
	 * 
	 * <用户手动安装><br>
	 * 
	 * @param activity
	 */
	private void manualInstall(Activity activity) {
		List<GnInstanllPackageInfo> installList = getInstallInfoList(activity);
		final IGnInstallListener installListener = new IGnInstallListener(
				installList) {
			public void onError(Exception e) {
				LogUtils.logd("test", "手动安装失败:" + e);
				GameListenerManager.onEvent(GameListenerManager.MANUAL_INSTALL_FAIL);
				StatisHelper.getInstance().send("installPlugin", "手动安装插件失败",
						"原因", String.valueOf(e));
				// The manual attempt is the last step whether it succeeds or fails, so the
				// Activity is released either way.
				mActivity = null;
			}

			@Override
			public void onComplete() {
				LogUtils.logd("test", "手动安装成功");
				GameListenerManager.onEvent(GameListenerManager.MANUAL_INSTALL_SUCCESS);
				StatisHelper.getInstance().send("installPlugin", "手动安装插件成功");
				mActivity = null;
			}
		};
		install(activity, installListener, false);
	}

	/**
	 * 显示手动安装钱包的提示框
	 * 
	 * @param activity
	 */
	private void showInstallTipDialog(Activity activity) {
		StatisHelper.getInstance().send("金立钱包初始化",
				"访问手动安装金立钱包页面");
		DialogUtils.showInstallTipDialog(activity, mInstallListener);
	}

	/**
	 * 
	 * <金立支付插件是否已安装><br>
	 * 
	 * @param activity
	 */
	public boolean isPluginInstalled(Activity activity) {
		return mGnCommplatformImplForBase.checkInstanllState(activity);
	}

	/**
	 * Empty lists are skipped. Each config is copied out as an APK file and kept only if the copy
	 * returned a file that exists. For example, one empty list plus a list of three configs where
	 * one copy fails gives two entries. If every copy fails, the result is an empty list, which is
	 * still passed on to install.
	 */
	private List<GnInstanllPackageInfo> getInstallInfoList(Activity activity) {
		List<GnInstanllPackageInfo> resultList = new ArrayList<GnInstanllPackageInfo>();
		List<GnComponentConfigData>[] componentConfigDataListArray = mGnCommplatformImplForBase
				.getGnComponentConfigDataList(activity);
		for (List<GnComponentConfigData> tempList : componentConfigDataListArray) {
			if (tempList.size() == 0)
				continue;
			for (GnComponentConfigData gnComponentConfigData : tempList) {

				String packageName = gnComponentConfigData.packageName;
				String versionName = gnComponentConfigData.currentVersion;
				File file = GnCommonUtil.copyApk(activity,
						gnComponentConfigData);
				if (null != file && file.exists()) {
					String filePath = file.getAbsolutePath();
					GnInstanllPackageInfo gnInstanllPackageInfo = new GnInstanllPackageInfo(
							packageName, versionName, filePath);
					resultList.add(gnInstanllPackageInfo);
				}
			}
		}
		return resultList;
	}

	/**
	 * 安装支付插件
	 * 
	 * @param activity
	 *            Activity
	 * @param installListener
	 *            过程监听
	 * @param isAutoInstall
	 *            true-静默安装，false-手动安装
	 */
	private void install(Activity activity,
			IGnInstallListener installListener, boolean isAutoInstall) {
		// isAutoInstall true requests the silent install; false requests the one the user sees.
		mGnCommplatformImplForBase.install(activity, installListener,
				isAutoInstall);
	}

}
