/*
 * Exposes the SDK's account state to other apps through a content provider whose authority is the
 * host app's package name. It answers three paths: login status, fingerprint binding status and a
 * single account record looked up by uid. query returns a one-row MatrixCursor for each path. For
 * login status it prefers the in-memory state of GNAccountSDKApplication and falls back to the
 * shared preferences file named by getSpName. The fingerprint flag is an int in shared
 * preferences: update sets it to bound, delete resets it to unbound, and both return 1 for that
 * path and 0 for any other.
 */
package com.obtatec.account.sdk.core;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.utils.GsonUtil;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

public class GnAccountProvider extends ContentProvider{

    public static final String TAG = "GnAccountProvider";
    /**
     * 获取登陆状态
     */
    public static final int ACCOUNT_STATUS = 1;  
    
    /**
     * 获取指纹绑定状态
     */
    public static final int FINGER_PRINT_STATUS = 2;
    
    /**
     * 获取某个账户的登录状态
     */
    public static final int ACCOUNT_STATUS_BY_UID = 3;  
    
    /**
     * Computed once when the class loads, from the application singleton, so
     * GNAccountSDKApplication must already hold a context before this class is first used.
     */
    public static final String GN_ACCOUNT_AUTHORITY = GNAccountSDKApplication.getInstance().getContext().getPackageName();
    
    /**
     * Base content URI with no path; clients append one of the three path segments registered in
     * URI_MATCHER.
     */
    static final Uri GN_ACCOUNT_PROVIDER_URI = new Uri.Builder().authority(GN_ACCOUNT_AUTHORITY).scheme(ContentResolver.SCHEME_CONTENT).build();
    
    static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    
    /**
     * Stored under "finger_print_binded_status" and returned by query as the text "0" or "1".
     */
    private static final int FP_UNBINDED = 0;
    
    private static final int FP_BINDED = 1;

    static {
        URI_MATCHER.addURI(GN_ACCOUNT_AUTHORITY, "accountStatus", ACCOUNT_STATUS);
        URI_MATCHER.addURI(GN_ACCOUNT_AUTHORITY, "fingerPrintStatus", FINGER_PRINT_STATUS);
        URI_MATCHER.addURI(GN_ACCOUNT_AUTHORITY, "accountStatusByUid", ACCOUNT_STATUS_BY_UID);
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Selection and selectionArgs are ignored; any path other than the fingerprint one returns
        // 0 and changes nothing.
        int num = 0;
        GNAccountSDKApplication accountSdk = GNAccountSDKApplication.getInstance();
        switch (URI_MATCHER.match(uri)) {
        case FINGER_PRINT_STATUS:
            SharedPreferences sp = accountSdk.getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE);
            // commit writes synchronously, so a query issued right after this delete already reads
            // 0.
            sp.edit().putInt("finger_print_binded_status", FP_UNBINDED).commit();
            num = 1;
            break;
        }
        return num;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // Every matched case assigns a cursor and the default case throws, so the returned cursor
        // is never null.
        MatrixCursor cursor = null;
        GNAccountSDKApplication accountSdk = GNAccountSDKApplication.getInstance();
        switch (URI_MATCHER.match(uri)) {
        case ACCOUNT_STATUS:
            String[] columnNames = {
                    "status",
                    "username",
                    "userid",
                    "encrypedpk",
                    "emailname" };
            cursor = new MatrixCursor(columnNames);
            AccountStatus as = accountSdk.getStatus();
            //当内存中的帐号为登录状态时，则直接提供内存中的数据。否则读取保存在SharedPreference中的帐号数据(可能登出了)
            if (AccountStatus.LOGIN == as) {
                String as_str = "login";
                String uid = accountSdk.getUser_id();
                String username = accountSdk.getUsername();
                String emailName = accountSdk.getEmail();
                // Column order in the row must match columnNames: status, username, userid,
                // encrypedpk, emailname.
                String passkey = PassKeyUtil.encodePasskey(accountSdk.getPass_key());
                cursor.addRow(new String[]{as_str, username, uid,passkey,emailName});
            } else if(AccountStatus.UNLOGIN == as){
                String as_str = "unlogin";
                cursor.addRow(new String[]{as_str, "", "","",""});
            } else {
                LogUtil.i(TAG, "内存中没有登录状态数据，则从sharedPreference中读取状态数据");
                SharedPreferences sp = accountSdk.getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE);
                // A missing key reads as 0, and every value except 1 produces the unlogin row.
                int status = sp.getInt("status", 0);
                switch (status) {
                case 1:
                    String as_str = "login";
                    String userid = sp.getString("user_id", "");
                    String username = sp.getString("username", "");
                    String emailName = sp.getString("e", "");
                    // Unlike the in-memory branch, pass_key is returned exactly as stored, without
                    // passing through PassKeyUtil.encodePasskey.
                    String passkey = sp.getString("pass_key", "");
                    // A stored login flag with an empty user_id is still reported as unlogin with
                    // blank fields, so callers never get a login row without a uid.
                    if(TextUtils.isEmpty(userid)){
                        cursor.addRow(new String[]{"unlogin", "", "","",""});
                    } else {
                        cursor.addRow(new String[]{as_str, username, userid,passkey,emailName});
                    }
                    break;
                default:
                    cursor.addRow(new String[]{"unlogin", "", "","",""});
                    break;
                }               
            }
            break;
        case FINGER_PRINT_STATUS:
            String[] fpcolumnNames = {"status"};
            cursor = new MatrixCursor(fpcolumnNames);
            SharedPreferences sp = accountSdk.getContext().getSharedPreferences(GNAccountSDKApplication.getSpName(),Context.MODE_PRIVATE);
            // Returns "0" when the flag has never been written.
            int fpStatus = sp.getInt("finger_print_binded_status", FP_UNBINDED);
            cursor.addRow(new String[]{fpStatus +""});
            break;
        case ACCOUNT_STATUS_BY_UID:
            String[] uidStatusColumnNames = {"value"};
            cursor = new MatrixCursor(uidStatusColumnNames);
            // The selection string is used directly as the uid argument rather than as a where
            // clause, and selectionArgs are ignored.
            AccountInfoMainRowEntity accountInfoMainRowEntity = DaoFactory.getAccountInfoMainDao().getAccountHostInfo(selection);
            if(accountInfoMainRowEntity == null){
                // An unknown uid yields one row holding an empty string instead of an empty
                // cursor.
                cursor.addRow(new String[]{""});
            }else{
                // The pk is cleared on the entity before Gson serializes it, so the JSON handed to
                // callers carries no pk value.
                accountInfoMainRowEntity.setPk(null);
                String value = GsonUtil.serialize(accountInfoMainRowEntity);
                cursor.addRow(new String[]{value});
            }
            break;
        default:
            // Only query rejects unknown URIs; delete and update return 0 for them, and insert
            // returns null.
            throw new UnsupportedOperationException("Unknown URL " + uri.toString());
        }
        return cursor;        
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int num = 0;
        GNAccountSDKApplication accountSdk = GNAccountSDKApplication.getInstance();
        switch (URI_MATCHER.match(uri)) {
        case FINGER_PRINT_STATUS:
            SharedPreferences sp = accountSdk.getSp();
            // The ContentValues are ignored; any update on this path marks the fingerprint as
            // bound.
            sp.edit().putInt("finger_print_binded_status", FP_BINDED).commit();
            num = 1;
            break;
        }
        return num;
    }

}
