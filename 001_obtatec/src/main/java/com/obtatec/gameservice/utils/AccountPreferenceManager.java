/*
 * Stores small values in one private `SharedPreferences` file, scoped to the current account.
 * Every key gets a suffix of "_" plus the account name from `AccountManager`. For example, key
 * `"coins"` under account `"user1"` becomes `"coins_user1"`, so accounts never see each other's
 * values. `init` must run before any other method, or `sPre` is null and the call throws
 * `NullPointerException`.
 */
package com.obtatec.gameservice.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.gameservice.account.AccountManager;

public class AccountPreferenceManager {

  private static SharedPreferences sPre;
  private static final String SDK_ACCOUNT_PREF = "sdk_account_pref";

  public static void init(Context context) {
    sPre = context.getSharedPreferences(SDK_ACCOUNT_PREF, Context.MODE_PRIVATE);
  }

  /**
   * Writes use `apply()`: the in-memory value changes at once and the disk write happens
   * asynchronously.
   */
  public static void remove(String key) {
    key = appendSubKey(key);
    sPre.edit().remove(key).apply();
  }

  public static void putInt(String key, int value) {
    key = appendSubKey(key);
    sPre.edit().putInt(key, value).apply();
  }

  public static int getInt(String key, int defValue) {
    key = appendSubKey(key);
    return sPre.getInt(key, defValue);
  }

  public static void putBoolean(String key, boolean value) {
    key = appendSubKey(key);
    sPre.edit().putBoolean(key, value).apply();
  }

  public static boolean getBoolean(String key, boolean defValue) {
    key = appendSubKey(key);
    return sPre.getBoolean(key, defValue);
  }

  public static void putString(String key, String value) {
    key = appendSubKey(key);
    sPre.edit().putString(key, value).apply();
  }

  /**
   * Returns an empty string when the key is absent for the current account.
   */
  public static String getString(String key) {
    key = appendSubKey(key);
    return sPre.getString(key, "");
  }

  public static String getString(String key, String defValue) {
    key = appendSubKey(key);
    return sPre.getString(key, defValue);
  }

  public static void putLong(String key, long value) {
    key = appendSubKey(key);
    sPre.edit().putLong(key, value).apply();
  }

  public static long getLong(String key, long defValue) {
    key = appendSubKey(key);
    return sPre.getLong(key, defValue);
  }

  /**
   * The account name is read on every call, so switching accounts redirects later reads and
   * writes. A null name becomes the text "null" through string concatenation.
   */
  private static String appendSubKey(String key) {
    return key + "_" + AccountManager.getAccountName();
  }

}
