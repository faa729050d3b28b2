/*
 * Runs a two-step payment for a GameOrder. The first pay checks the order against the logged-in
 * account and makes sure the wallet plugin is installed; createOrder then requests a unified order
 * using the stored private key. A successful order response goes to the second pay overload, which
 * checks the user again; once the plugin is present, doPay hands the response to the unified
 * payment platform. Every outcome is reported through the order's GamePayCallBack, and the manager
 * keeps no per-order state between steps.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.WaitingDialog;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.unified.UnifiedPaymentPlatform;
import com.obtatec.gsp.unified.listener.UnifiedOrderCallback;
import com.obtatec.gsp.unified.listener.UnifiedPayCallback;
import com.obtatec.pay.third.GnCreateOrderUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
final class GamePayManager {
    
    private static final String TAG = "GamePayManager";
    
    private static GamePayManager sInstance;
    /**
     * Set only by the first getInstance call; later calls ignore their argument, so a different
     * key never replaces this one.
     */
    private String mPrivateKey;
    
    public static final String USER_ID = "user_id";
    public static final String PLAYER_ID = "player_id";
    private static final String STATUS = "status";
    private static final String CONSUME = "consume";

    private GamePayManager(String privateKey) {
        mPrivateKey = privateKey;
    }

    /**
     * The whole method is synchronized, so only one instance is made, and the private key from the
     * first call is the one kept.
     */
    public static synchronized GamePayManager getInstance(String privateKey) {
        if (null == sInstance) {
            synchronized (GamePayManager.class) {
                if (null == sInstance) {
                    sInstance = new GamePayManager(privateKey);
                }
            }
        }
        return sInstance;
    }

    /**
     * 支付接口。
     * @param order
     */
    public  void pay(final Activity activity, final GameOrder order) {
        // An empty user id skips this check; a non-empty one must equal the logged-in
        // Constant.sUuid, so "u1" against a login of "u2" fails at once and no order is created.
        if (!TextUtils.isEmpty(order.mUserId)
                && !TextUtils.equals(order.mUserId, Constant.sUuid)) {
            order.mGamePayCallback.onPayFail(new Exception("下单和登录的帐号不一致"));
            return;
        }
        if (!TextUtils.isEmpty(order.mPlayerId)
                && !TextUtils.equals(order.mPlayerId, Constant.sPlayerId)) {
            order.mGamePayCallback.onPayFail(new Exception("下单和登录的帐号不一致"));
            return;
        }
        // If the plugin is missing, checkPlugin reports install events later. Install success
        // continues to createOrder, a failed manual install reports onPayFail, and any other event
        // leaves the callback silent.
        if (PluginManager.getInstance().isPluginInstalled(activity)) {
            createOrder(activity, order);
        } else {
            PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                @Override
                public void onEvent(int event, Object... obj) {
                    // The waiting dialog is closed for every event, including events that are
                    // otherwise ignored.
                    WaitingDialog.getInstance().dismissDialog();
                    switch (event) {
                        case GameListenerManager.MANUAL_INSTALL_FAIL:
                            order.mGamePayCallback.onPayFail(new Exception("因安装金立钱包失败导致不能支付"));
                            break;
                        case GameListenerManager.SILENT_INSTALL_SUCCESS:
                        case GameListenerManager.MANUAL_INSTALL_SUCCESS:
                            createOrder(activity, order);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }
    
    
    /**
     * Requests a unified order. On success the caller first gets the raw response through
     * onCreateOrderSuccess, even when its status later proves to be a failure.
     */
    private void createOrder(final Activity activity, final GameOrder order) {
        UnifiedOrderCallback orderCallBack = new UnifiedOrderCallback() {

            @Override
            public void onSuccess(String orderInfo) {
                order.mGamePayCallback.onCreateOrderSuccess(orderInfo);

                try {
                    JSONObject obj = new JSONObject(orderInfo);
                    // Only a status field equal to "200010000" moves on. Any other value, or a
                    // missing status (getString throws), reaches onPayFail with the response text
                    // or the parse error.
                    if (!"200010000".equals(obj.getString(STATUS))) {
                        throw new Exception(orderInfo);
                    }
                    // Goes through the public overload, so the user id inside the response is
                    // checked and the plugin check runs again before paying.
                    pay(activity, orderInfo, order.mGamePayCallback);
                } catch (Exception e) {
                    order.mGamePayCallback.onPayFail(e);
                }
            }

            @Override
            public void onError(Exception error) {
                order.mGamePayCallback.onPayFail(error);
            }
        };
        // mTotalFee fills both fee arguments; the API key comes from the platform's app info,
        // while the private key is the one held by this singleton.
        GnCreateOrderUtils.getAmigoUnifiedOrder(activity,
                mPrivateKey, GamePlatformImpl.getInstance().getAppInfo().getApiKey(),
                order.mOutOrderNo, order.mUserId, order.mSubject,
                order.mTotalFee, order.mTotalFee, order.mSubmitTime,
                order.mExpireTime, order.mNotifyURL, order.mPlayerId, "", "",
                orderCallBack);
    }
    
    /**
     * pay
     * @param activity activity
     * @param orderInfo orderInfo
     * @param payCallback payCallback
     */
    public void pay(final Activity activity, final String orderInfo,
            final GamePayCallBack payCallback) {
        // Can be called on its own with an order response from elsewhere; a response that is not
        // valid JSON fails at once through onPayFail.
        try {
            JSONObject obj = new JSONObject(orderInfo);
            String uuid = obj.optString(USER_ID);
            // optString returns an empty string when user_id is absent, so responses without it
            // skip the account check.
            if (!TextUtils.isEmpty(uuid) && !TextUtils.equals(uuid, Constant.sUuid)) {
                payCallback.onPayFail(new Exception("下单和登录的帐号不一致"));
                return;
            }
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            payCallback.onPayFail(e);
            return;
        }

        // Same plugin gate as the order path: install success goes to doPay, install failure to
        // onPayFail, and other events do nothing.
        if (PluginManager.getInstance().isPluginInstalled(activity)) {
            doPay(activity, orderInfo, payCallback);
        } else {
            PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                @Override
                public void onEvent(int event, Object... obj) {
                    WaitingDialog.getInstance().dismissDialog();
                    switch (event) {
                        case GameListenerManager.MANUAL_INSTALL_FAIL:
                            payCallback.onPayFail(new Exception("因安装金立钱包失败导致不能支付"));
                            break;
                        case GameListenerManager.SILENT_INSTALL_SUCCESS:
                        case GameListenerManager.MANUAL_INSTALL_SUCCESS:
                            doPay(activity, orderInfo, payCallback);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Hands the order response to the unified payment platform and maps its success and error
     * directly onto the game callback.
     */
    private void doPay(Activity activity, String orderInfo, final GamePayCallBack payCallback) {
        UnifiedPayCallback payCallBack = new UnifiedPayCallback() {

            @Override
            public void onSuccess() {
                payCallback.onPaySuccess();
            }

            @Override
            public void onError(Exception error) {
                payCallback.onPayFail(error);
            }
        };
        // 调用支付接口
        Bundle bundle = new Bundle();
        // The bundle carries the logged-in ids from Constant, not the ids in the order; the
        // earlier checks required those to match whenever they were set.
        bundle.putString(USER_ID, Constant.sUuid);
        bundle.putString(PLAYER_ID, Constant.sPlayerId);
        bundle.putString("order_response_info", orderInfo);

        UnifiedPaymentPlatform.getInstance(GameSdkApplication.getInstance().getApplicationContext())
                .pay(activity, bundle, payCallBack);
    }
}
