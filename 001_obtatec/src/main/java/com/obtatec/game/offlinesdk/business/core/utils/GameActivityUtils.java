/*
 * Launches the SDK's screens, web pages, the dialer, a chat URI and the game hall from an
 * Activity, each helper building an Intent with its own extras. Most helpers end in startActivity,
 * which drops a launch when the context is null, when it comes within 700 ms of the last accepted
 * launch, or when no component resolves the intent. The 700 ms window is one static timestamp
 * shared by every helper here, including startActivityForResult. Game-hall helpers instead hand a
 * SDK_ENTRY intent, carrying AccountManager fields and the real target action, to GameHallUtils
 * and return its boolean.
 */
package com.obtatec.game.offlinesdk.business.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obtatec.game.offlinesdk.business.core.WebViewActivity;
import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData;
import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawDetailActivity;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MyPrizeActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

public class GameActivityUtils {
    private static final String ACTION_EVENT_LIST = "amigoplay.intent.action.EVENT_LIST";
    private static final String COME_FROM = "come_form";
    private static final String RECHARGE_STYLE = "2";
    private static final String TAG = "GameActivityUtils";
    /**
     * Time in ms of the last launch allowed through; starting at 0, the first call after load
     * always passes because the gap is huge.
     */
    private static long sLastVisitTime = 0;

    // 两次跳转间隔小于 700ms 时视为重复点击
    private static boolean isTimeTooShort() {
        // Example: last accepted at 1000, now 1500, gap 500 < 700, so it returns true and the
        // launch is dropped. At 1800 the gap is 800, so it returns false and 1800 is stored.
        // Math.abs also rejects calls when the clock has moved backward by less than 700 ms.
        long currentTime = System.currentTimeMillis();
        long subtraction = Math.abs(currentTime - sLastVisitTime);
        boolean isTimeTooShort = subtraction < 700L;
        // Only accepted launches move the timestamp, so rapid repeated taps cannot keep extending
        // the window; it always counts from the last launch that got through.
        if (!isTimeTooShort) {
            sLastVisitTime = currentTime;
        }
        return isTimeTooShort;
    }

    public static void startActivity(Context context, Intent intent) {
        if (null == context) {
            return;
        }
        // The debounce runs before the resolve check, so an intent nothing can handle still uses
        // up the 700 ms window and blocks other launches.
        if (isTimeTooShort()) {
            return;
        }

        // With no matching component the call returns quietly rather than letting
        // context.startActivity throw ActivityNotFoundException.
        if (null == intent.resolveActivity(context.getPackageManager())) {
            LogUtils.logv(TAG, "resolveActivity null return");
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Shares the same debounce timestamp as startActivity but starts the intent without checking
     * that anything resolves it.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        if (null == activity) {
            return;
        }
        if (isTimeTooShort()) {
            return;
        }

        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 去充值界面
     */
    public static void gotoRechargeActivity(Activity activity) {
        // An implicit intent identified only by its action string, so it resolves only if some
        // installed component declares that action; the resolve check in startActivity makes it a
        // no-op otherwise.
        Intent intent = new Intent("com.obtatec.pay.components.activities.GoldRechargeActivity");
        intent.putExtra(COME_FROM, RECHARGE_STYLE);
        intent.putExtra("app_id", GameInfoManager.getAppId());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity, intent);
    }

    public static void goToMyATicket(Activity activity) {
        String url = "http://portal.example/client/Voucher/aTicket";
        int titleId = GameSdkR.string.zzz_my_aticket;
        goToWebviewActivity(activity, WebViewActivity.class, url, titleId, false);
    }

    /**
     * @param titleId (R.string.simple)
     */
    public static void goToWebviewActivity(Activity activity, String url, int titleId) {
        goToWebviewActivity(activity, url, titleId, false);
    }

    /**
     * @param titleId (R.string.simple)
     * @param disablePull (true:禁止滑动)
     */
    public static void goToWebviewActivity(Activity activity, String url, int titleId, boolean disablePull) {
        goToWebviewActivity(activity, WebViewActivity.class, url, titleId, disablePull);
    }

    /**
     * The title resource is read from activity before startActivity's null guard runs, so activity
     * must be non-null here and titleId must be a string resource.
     */
    public static void goToWebviewActivity(Activity activity, Class<?> clazz, String url, int titleId, boolean disablePull) {
        String title = activity.getString(titleId);
        Intent intent = new Intent();
        intent.setClass(activity, clazz);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("disablePull", disablePull);
        startActivity(activity, intent);
    }

    public static void goToDialPlate(Activity activity, String phoneNum) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNum));
        startActivity(activity, intent);
    }

    public static void goToMyMessage(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyMessageActivity.class);
        startActivity(activity, intent);
    }

    public static void gotoMyPrize(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MyPrizeActivity.class);
        startActivity(activity, intent);
    }

    /**
     * Returns whatever GameHallUtils.goToGameHall reports; the wanted screen travels as the
     * targetAction extra, not as the intent action.
     */
    public static boolean goToHotGiftActivity(Activity activity) {
        return goToGameHall(activity, "gn.com.android.gamehall.action.SDK_GIFT_LIST");
    }

    private static boolean goToGameHall(Activity activity, String targetAction) {
        Intent intent = new Intent();
        intent.putExtra("targetAction", targetAction);
        intent.putExtra("puuid", AccountManager.getUUID());
        intent.putExtra("userName", AccountManager.getAccountName());
        intent.putExtra("passkey", AccountManager.getPassKey());
        intent.putExtra("from", "gamesdk");
        // Every game-hall request uses the same SDK_ENTRY action, and the receiver routes by
        // targetAction; the account extras are read fresh from AccountManager on each call.
        intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return GameHallUtils.goToGameHall(activity, intent);
    }

    public static boolean goToGameHallMarket(Activity activity) {
        String targetAction = "gn.com.android.gamehall.action.POINT_MALL_WEBVIEW";
        String url = "http://portal.example/client/Mall/index";
        int resId = GameSdkR.string.zzz_point_market;
        boolean forbidGesture = false;
        return goToGameHallWebView(activity, targetAction, url, resId, forbidGesture);
    }

    private static boolean goToGameHallWebView(Activity activity, String targetAction, String url, int resId, boolean forbidGesture) {
        // Reads the title through Utils.getString, not from activity, unlike goToWebviewActivity.
        String title = Utils.getString(resId);

        Intent intent = new Intent();
        intent.putExtra("targetAction", targetAction);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        // These four page extras use the same keys WebViewActivity gets in goToWebviewActivity;
        // the account extras below match goToGameHall.
        intent.putExtra("disablePull", forbidGesture);

        intent.putExtra("puuid", AccountManager.getUUID());
        intent.putExtra("userName", AccountManager.getAccountName());
        intent.putExtra("passkey", AccountManager.getPassKey());
        intent.putExtra("from", "gamesdk");
        intent.setAction("gn.com.android.gamehall.action.SDK_ENTRY");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return GameHallUtils.goToGameHall(activity, intent);
    }

    public static boolean goToGameHallPointLottery(Activity activity) {
        String targetAction = "gn.com.android.gamehall.action.POINT_LOTTERY_WEBVIEW";
        String url = "http://portal.example/client/prize/index";
        int resId = GameSdkR.string.zzz_point_prize;
        boolean forbidGesture = false;
        return goToGameHallWebView(activity, targetAction, url, resId, forbidGesture);
    }

    public static boolean goToAccountCenter(Activity activity) {
        return goToGameHall(activity, "gn.com.android.gamehall.action.VIP_CENTER");
    }

    public static void gotoEventListActivity(Intent intent, Activity activity) {
        Intent homeIntent = new Intent(ACTION_EVENT_LIST);
        homeIntent.putExtras(intent);
        // Calls activity.startActivity directly, so this launch skips the debounce and resolve
        // check and does not update the shared timestamp; the slide animation only applies because
        // overridePendingTransition follows the start.
        activity.startActivity(homeIntent);
        activity.overridePendingTransition(GameSdkR.anim.zzz_slide_in_right, GameSdkR.anim.zzz_slide_out_left);
    }

    public static boolean goToUserInfo(Activity activity) {
        return goToGameHall(activity, "gn.com.android.gamehall.action.USER_INFO_EDIT");
    }

    public static void gotoEventDetailActivity(Activity activity, EventListData.EventItem data) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", data.mUrl);
        intent.putExtra("title", data.mName);
        // Tells WebViewActivity from the event item whether to show recharge; url and title come
        // straight from the item's fields.
        intent.putExtra("is_show_recharge", data.mIsShowRecharge);
        startActivity(activity, intent);
    }

    // 跳转到已中奖活动界面
    public static void gotoWinPrizeDetailActivity(Activity activity, EventListData.LotteryItem data) {
        Intent intent = new Intent(activity, LotteryDrawDetailActivity.class);
        intent.putExtra("url", data.mUrl);
        // The same mEventId is sent under both "id" and "event_id".
        intent.putExtra("id", data.mEventId);
        intent.putExtra("key_account", AccountManager.getAccountName());// 用户账户名
        intent.putExtra("app_id", GameInfoManager.getAppId());
        intent.putExtra("event_id", data.mEventId);
        startActivity(activity, intent);
    }

    // 跳转至拨号界面
    public static void gotoCallActivity(Activity activity, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        // Unlike goToDialPlate, this adds FLAG_ACTIVITY_NEW_TASK; both still go through
        // startActivity, so a device without a dialer gets no launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(activity, intent);
    }

    // 跳转至QQ聊天界面
    public static void gotoOpenQQ(Activity activity, String qqNumber) {
        // The number is appended unescaped, and the launch happens only if some app handles this
        // URI scheme.
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
        startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
