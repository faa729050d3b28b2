/*
 * Hands out one AccountInfoMainDao per SDK context; synchronized, so concurrent callers share the
 * same instance.
 */
package com.obtatec.account.sdk.core.db;

import android.content.Context;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class DaoFactory {
    private static AccountInfoMainDao sAccountInfoMainDao;
    private static Context sContext;

    /** The DAO over the database of the context the account SDK was initialised with. */
    public static synchronized AccountInfoMainDao getAccountInfoMainDao() {
        Context context = GNAccountSDKApplication.getInstance().getContext();
        // Compares by identity: once init has supplied a different context since the last call, a
        // new DAO is opened over it.
        if (sAccountInfoMainDao == null || sContext != context) {
            sContext = context;
            sAccountInfoMainDao = new AccountInfoMainDao(context);
        }
        return sAccountInfoMainDao;
    }
}
