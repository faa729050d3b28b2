/*
 * Launches screens: plain intents, web views, game hall entry points, event lists, the dialer, and
 * a chat URI. `startActivity` and `startActivityForResult` share one static timestamp, so a launch
 * through either blocks the other for the debounce window. Both game hall routes pack the
 * account's UUID, name and passkey into an SDK entry intent with `FLAG_ACTIVITY_NEW_TASK` and
 * return `GameHallUtils.goToGameHall`'s result.
 */
package com.obtatec.gameservice.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtatec.gameservice.account.AccountManager;

public class GameActivityUtils {

  private static final String TAG = "GameActivityUtils";
  private static final String ACTION_EVENT_LIST = "amigoplay.intent.action.EVENT_LIST";
  private static long sLastVisitTime = 0;

  // Ignores launches that follow the previous one within 700 ms.
  private static boolean isTimeTooShort() {
    long curTime = System.currentTimeMillis();
    // `Math.abs` keeps a clock moved backwards from blocking launches indefinitely.
    long gap = Math.abs(curTime - sLastVisitTime);
    boolean isTooshort = gap < 700L;
    // The timestamp advances only on accepted launches. With an accept at 1000, a call at 1500 is
    // rejected, and one at 1750 passes because it is measured from 1000.
    if (!isTooshort) {
      sLastVisitTime = curTime;
    }
 
    return isTooshort;
  }

  /**
   * A null context is ignored silently. The debounce is checked before resolution, so an intent
   * that no activity handles still uses up the window.
   */
  public static void startActivity(Context ctx, Intent intent) {
    if (null == ctx || isTimeTooShort()) {
      return;
    }

    // Checking resolution first avoids `ActivityNotFoundException` when no activity handles the
    // intent.
    if (null == intent.resolveActivity(ctx.getPackageManager())) {
      LogUtils.logv(TAG, "resolveActivity null return");
      return;
    }

    ctx.startActivity(intent);
  }
  
  public static void goToWebviewActivity(Activity activity, Class<?> activityClass, String url, 
      int titleId, boolean disablePull) {
    // The title is resolved through the given activity's resources, whereas `goToGameHallWebView`
    // uses `Utils.getString`.
    String title = activity.getString(titleId);
    Intent intent = new Intent();
    intent.setClass(activity, activityClass);
    intent.putExtra("url", url);  
    intent.putExtra("title", title);
    intent.putExtra("disablePull", disablePull);
    GameActivityUtils.startActivity(activity, intent);
  }

  /**
   * `action` names the screen inside the game hall. The intent carries no URL.
   */
  private static boolean goToGameHall(Activity activity, String action) {
    Intent intent = new Intent();
    intent.putExtra("targetAction", action);
    intent.putExtra("puuid", AccountManager.getUUID());
    intent.putExtra("userName", AccountManager.getAccountName());
    intent.putExtra("passkey", AccountManager.getPassKey());
    intent.putExtra("from", "gamesdk");
    intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return GameHallUtils.goToGameHall(activity, intent);
  }

  public static boolean goToGameHallMarket(Activity activity) {
    return goToGameHallWebView(activity, "gn.com.android.gamehall.action.POINT_MALL_WEBVIEW",
        "http://game.example/client/Mall/index",
        CommonR.string.zzz_point_market, false);
  }

  /**
   * Shares the debounce with `startActivity` but does not check resolution first.
   */
  public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
    if (null == activity || isTimeTooShort()) {
      return;
    }
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Carries the same account extras as `goToGameHall`, plus `url`, `title` and `disablePull` for
   * the web view.
   */
  private static boolean goToGameHallWebView(Activity activity, String action, 
      String url, int titleId, boolean disablePull) {
    String title = Utils.getString(titleId);
    Intent intent = new Intent();
    intent.putExtra("targetAction", action);
    intent.putExtra("url", url);
    intent.putExtra("title", title);
    intent.putExtra("disablePull", disablePull);
    intent.putExtra("puuid", AccountManager.getUUID());
    intent.putExtra("userName", AccountManager.getAccountName());
    intent.putExtra("passkey", AccountManager.getPassKey());
    intent.putExtra("from", "gamesdk");
    intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return GameHallUtils.goToGameHall(activity, intent);
  }

  public static boolean goToAccountCenter(Activity activity) {
    return goToGameHall(activity, "gn.com.android.gamehall.action.VIP_CENTER");
  }

  /**
   * Copies every extra from the incoming intent. This path bypasses both the debounce and the
   * resolution check, and the slide animation is applied right after the launch.
   */
  public static void gotoEventListActivity(Intent intent, Activity activity) {  
    Intent eventListIntent = new Intent(ACTION_EVENT_LIST);
    eventListIntent.putExtras(intent);
    activity.startActivity(eventListIntent);
    activity.overridePendingTransition(CommonR.anim.zzz_slide_in_right, CommonR.anim.zzz_slide_out_left);
  }
  
  public static boolean goToUserInfo(Activity activity) {
    return goToGameHall(activity, "gn.com.android.gamehall.action.USER_INFO_EDIT");
  }

  public static void gotoCallActivity(Activity activity, String phoneNumber) {
    // `ACTION_DIAL` opens the dialer with the number filled in, without placing a call.
    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(activity, intent);
  }

  public static void gotoOpenQQ(Activity activity, String qqNumber) {
    // The number is appended unencoded as the `uin` query value. If nothing handles this scheme,
    // `startActivity` returns quietly.
    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
    startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
  }
  
}
