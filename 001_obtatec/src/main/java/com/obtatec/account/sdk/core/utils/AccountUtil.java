/*
 * Keeps the device's "amigo_account" entries in AccountManager down to a single one named after
 * the user's display name, and clears local login data on logout. Adding either creates the
 * account directly or first removes every existing one and re-adds one from a removal callback.
 * Logging out marks the application UNLOGIN, deletes the user's row through DaoFactory and resets
 * status via GnSDKCommonUtils. getLoginInfo reads the current login from a content provider.
 */
package com.obtatec.account.sdk.core.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * 账户相关的工具类，用于添加amigo账户、退出登录时移除本地数据等
 */
public class AccountUtil {

	/**
	 * 目前为空实现
	 */
	public static void removeAmigoAccount() {

	}

	/**
	 * When an amigo account already exists the add is deferred to a removal callback and so
	 * finishes asynchronously; otherwise it happens on this call.
	 */
	public static void addAmigoAccount() {
		if(isHasAmigoAccount()) {
			removeAllAmigoAccountsAndAddOneAmigoAccount();
		} else {
			addOneAmigoAccount();
		}
	}

	/**
	 * Only the first matching account's removal carries a callback, so exactly one re-add is
	 * scheduled however many accounts match; later matches are removed without waiting. With a
	 * null handler the callback runs on the main thread.
	 */
	private static void removeAllAmigoAccountsAndAddOneAmigoAccount() {
		boolean hasAddOne = false;
		AccountManager am = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		Account[] accounts = am.getAccounts();
		for (Account account : accounts) {
			if (account.type.equals("amigo_account")) {
				if (hasAddOne) {
					am.removeAccount(account, null, null);
				} else {
					hasAddOne = true;
					am.removeAccount(account, new AccountManagerCallback<Boolean>() {
						@Override
						public void run(AccountManagerFuture<Boolean> future) {
							if (future.isDone()) {
								addOneAmigoAccount();
							}
						}
					}, null);
				}
			}
		}
	}

	/**
	 * Does nothing when the display name is null; the account is added with an empty password and
	 * no user data.
	 */
	private static void addOneAmigoAccount() {
		if(GNAccountSDKApplication.getInstance().getUrPriDisplayName() == null){
			return;
		}
		AccountManager am = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		Account account = new Account(GNAccountSDKApplication.getInstance().getUrPriDisplayName(), "amigo_account");
		am.addAccountExplicitly(account, "", null);
	}

	private static boolean isHasAmigoAccount() {
		AccountManager am = AccountManager.get(GNAccountSDKApplication.getInstance().getContext());
		Account[] accounts = am.getAccounts();
		for (Account account : accounts) {
			if (account.type.equals("amigo_account")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Order matters: the status becomes UNLOGIN and the row for the current user id is deleted
	 * before GnSDKCommonUtils.initStatus runs.
	 */
	public static void logout() {
		GNAccountSDKApplication.getInstance().setStatus(AccountStatus.UNLOGIN);
		DaoFactory.getAccountInfoMainDao().deleteAccountInfo(GNAccountSDKApplication.getInstance().getUser_id());
		GnSDKCommonUtils.initStatus();
	}
	
	/**
	 * The row for uid is always deleted; only when uid is the current user does the full logout
	 * also run and reset the in-memory status.
	 */
	public static void logout(String uid){
		if(TextUtils.isEmpty(uid)){
			return;
		}
		DaoFactory.getAccountInfoMainDao().deleteAccountInfo(uid);
		if(uid.equals(GNAccountSDKApplication.getInstance().getUser_id())){
			logout();
		}
	}
	
	/**
	 * Returns null when the provider row lacks a uid or an encrypted key, and also when any
	 * exception occurs. That includes a null cursor or an empty result, where reading the first
	 * row fails.
	 */
	public static LoginInfo getLoginInfo(Context ctx) {
		LoginInfo info = new LoginInfo();
		Cursor cursor = null;
		try {
			Uri uri = Uri.parse("content://com.obtatec.account/accountStatus");
			cursor = ctx.getContentResolver().query(uri, null, null, null, null);
			cursor.moveToFirst();
			String uid = cursor.getString(cursor.getColumnIndex("userid"));
			String tn = cursor.getString(cursor.getColumnIndex("username"));
			String encrypedpk = cursor.getString(cursor.getColumnIndex("encrypedpk"));

			if (TextUtils.isEmpty(encrypedpk) || TextUtils.isEmpty(uid)) {
				return null;
			}

			info.setName(tn);
			info.setUid(uid);
			info.setPk(encrypedpk);

			return info;

		} catch (Exception e) {
			LogUtil.e(e);
			return null;
		} finally {
			// The cursor is closed on every path, including the early null returns inside the try.
			if (null != cursor) {
				cursor.close();
				cursor = null;
			}
		}
	}
}
