/*
 * Eager singleton shared by the SDK: DaoFactory, ResourceUtil and GnSDKCommonUtils read the
 * context from it, and initStatus writes the account and status into it. The account fields are
 * written only through setAccount, so user id, name, key and login type always come from the same
 * stored row.
 */
package com.obtatec.account.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

/**
 * The account session held in memory: the app context, the login status and the signed-in account.
 * init(Context) must run before anything reads the context; GnSDKCommonUtils.initStatus fills the
 * account from the store.
 */
public class GNAccountSDKApplication {
    private static final String SP_NAME = "gn_account_sdk";
    /**
     * Built when the class loads, so getInstance never returns null, though its context stays null
     * until init runs.
     */
    private static final GNAccountSDKApplication sInstance = new GNAccountSDKApplication();
    /**
     * Private and assigned only here, so isPRO_ENV always answers true.
     */
    private static boolean sProEnv = true;

    public enum LoginAccountType {
        GIONEE, QQ, WEIBO, EMAIL
    }

    private Context mContext;
    /**
     * Volatile, so a status set on one thread is seen by readers on other threads without locking.
     */
    private volatile AccountStatus mStatus = AccountStatus.UNLOGIN;
    private String mUserId;
    private String mUsername;
    private String mPassKey;
    private String mAppid;
    private LoginAccountType mCurrentLoginAccount;

    private GNAccountSDKApplication() {
    }

    public static GNAccountSDKApplication getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        // The application context lives as long as the process, so keeping it here holds no
        // Activity in memory.
        mContext = context.getApplicationContext();
    }

    public Context getContext() {
        return mContext;
    }

    public static String getSpName() {
        return SP_NAME;
    }

    public static SharedPreferences getSp() {
        // Reads the context directly, so calling this before init throws a NullPointerException.
        return sInstance.mContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Production servers answer on the default HTTPS port; see HttpRequest.
     */
    public static boolean isPRO_ENV() {
        return sProEnv;
    }

    public AccountStatus getStatus() {
        return mStatus;
    }

    public void setStatus(AccountStatus status) {
        mStatus = status;
    }

    /**
     * Takes the given stored account as the signed-in one, or clears the account when it is null.
     */
    public void setAccount(AccountInfoMainRowEntity account) {
        mUserId = account == null ? null : account.getU();
        mUsername = account == null ? null : account.getTn();
        // The pass key is decoded once here; getPass_key then returns it without touching the
        // store.
        mPassKey = account == null ? null : PassKeyUtil.decodePasskey(account.getPk());
        // Every stored account is treated as a GIONEE login; a null account clears this type as
        // well.
        mCurrentLoginAccount = account == null ? null : LoginAccountType.GIONEE;
    }

    public void setAppid(String appid) {
        mAppid = appid;
    }

    public String getUser_id() {
        return mUserId;
    }

    public String getUsername() {
        return mUsername;
    }

    /**
     * The plain pass key (the store keeps it encoded with PassKeyUtil).
     */
    public String getPass_key() {
        return mPassKey;
    }

    public String getAppid() {
        return mAppid;
    }

    /*
     * Accounts signed in here are phone-number accounts: they carry no email, IMEI digest, social
     * portrait, nickname or SNS type, so these read null.
     */
    public String getEmail() {
        return null;
    }

    public String getEncryptedImei() {
        return null;
    }

    public String getTencentPortrait() {
        return null;
    }

    public String getWeiboPortrait() {
        return null;
    }

    public String getCurrentNickName() {
        return null;
    }

    public String getCurrentPortrait() {
        return null;
    }

    public Integer getSNSType() {
        return null;
    }

    /**
     * The name shown for the account: its phone number.
     */
    public String getUrPriDisplayName() {
        return mUsername;
    }

    public LoginAccountType getCurrentLoginAccount() {
        return mCurrentLoginAccount;
    }
}
