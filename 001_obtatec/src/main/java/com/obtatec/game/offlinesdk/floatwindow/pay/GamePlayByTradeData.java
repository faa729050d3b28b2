/*
 * Runs a standalone payment from an OrderInfo. pay records a statistic, creates the AmigoPayer and
 * makes sure the wallet plugin is installed before checkPay. With no method chosen, a dialog lets
 * the user pick Alipay or WeChat (or message pay, when provided) and re-enters pay. With a method
 * set, payByTradeData shows a progress dialog, and getOrder creates the order on a new thread and
 * hands it to the standalone platform. init must run before a payment reaches the platform, and
 * results are reduced to a code string reported through PayGameCallback.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.obtatec.game.offlinesdk.floatwindow.ErrorCode;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.MessageDialog;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.PluginManager;
import com.obtatec.game.offlinesdk.floatwindow.upgrade.WaitingDialog;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gsp.AmigoPayer;
import com.obtatec.gsp.GnECustomChannel;
import com.obtatec.gsp.GnEType;
import com.obtatec.gsp.standalone.tradedata.GnCommplatformForStandaloneByTradeData;
import com.obtatec.pay.third.GnCreateOrderUtils;

import org.json.JSONObject;

/**
 * 独立接入支付平台 [带交易详情]
 */
public class GamePlayByTradeData {

    private static final String TAG = "GamePlayByTradeData";

    /**
     * 支付方式
     */
    public static final int PAY_METHOD_UNSPECIFIED = 0;
    /**
     * These values are stored in OrderInfo's pay method; only these two map to a channel in
     * getOrder, while PAY_METHOD_UNSPECIFIED makes checkPay show the chooser dialog.
     */
    public static final int PAY_METHOD_ALIPAY = 1;
    public static final int PAY_METHOD_WECHAT = 2;

    /**
     * Set before the platform init call, so a second init does nothing even if the first one
     * threw.
     */
    private boolean mIsInitPay = false;
    private AmigoPayer mAmigoPayer;
    private GnCommplatformForStandaloneByTradeData mStandaloneCommPlatform;

    /**
     * The holder class is loaded on first use, so the single instance is built lazily, and JVM
     * class initialisation makes that thread-safe.
     */
    public static GamePlayByTradeData getInstance() {
        return GamePlayByTradeDataHolder.sInstance;
    }

    private static class GamePlayByTradeDataHolder {

        private static GamePlayByTradeData sInstance = new GamePlayByTradeData();
    }

    private GamePlayByTradeData() {
    }

    public void init(Context context, String apiKey, String privateKey){
        if (mIsInitPay) {
            return;
        }
        mIsInitPay = true;
        mStandaloneCommPlatform = GnCommplatformForStandaloneByTradeData.getInstance(context);
        mStandaloneCommPlatform.init(context, GnEType.GAME_STANDALONE, apiKey, privateKey);
    }
    

    /**
     * 调用支付接口
     */
    private void pay(Activity activity, String orderInfo, AmigoPayer.MyPayCallback myPayCallback) throws Exception {
        // Keeps a payment from reaching a platform that init has not set up; getOrder catches this
        // exception and reports code 7000.
        if (!mIsInitPay) {
            throw new Exception("must call init first");
        }

        // 调用支付接口
        mStandaloneCommPlatform.pay(activity, orderInfo, myPayCallback);
    }

    /**
     * 当activity调用onActivityResult方法中调用此函数
     *
     * @param requestCode
     * @param resultCode
     * @param data
     * @throws Exception
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception {
        // Before init this throws rather than forwarding the result to the standalone platform.
        if (!mIsInitPay) {
            throw new Exception("must call init first");
        }

        mStandaloneCommPlatform.onActivityResult(requestCode, resultCode, data);
    }

    public void pay(final Activity activity, final OrderInfo orderInfo,
            final PayGameCallback payCallback) {
        // The statistic is sent on every entry, including the re-entry after the user picks a
        // method in the dialog, so one payment can log it twice.
        StatisHelper.getInstance().send("支付", "支付", "支付方式", String.valueOf(orderInfo.getPayMethod()));
        // The payer is created from the first activity that pays and reused afterwards; getOrder
        // needs it to build the platform callback.
        initAmigoPayer(activity);

        if (PluginManager.getInstance().isPluginInstalled(activity)) {
            checkPay(activity, orderInfo, payCallback);
        } else {
            // If the plugin has to be installed, only install success continues; a failed manual
            // install reports code 7000, and other events leave the callback unanswered.
            PluginManager.getInstance().checkPlugin(activity, new GameListener() {
                @Override
                public void onEvent(int event, Object... obj) {
                    WaitingDialog.getInstance().dismissDialog();
                    switch (event) {
                        case GameListenerManager.MANUAL_INSTALL_FAIL:
                            payCallback.onFail("7000", ErrorCode.getErrorDescription("7000"));
                            break;
                        case GameListenerManager.SILENT_INSTALL_SUCCESS:
                        case GameListenerManager.MANUAL_INSTALL_SUCCESS:
                            checkPay(activity, orderInfo, payCallback);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    private void initAmigoPayer(Activity activity) {
        if (mAmigoPayer == null) {
            mAmigoPayer = new AmigoPayer(activity);
        }
    }

    /**
     * An unspecified method opens the chooser. Any other value, including values outside the two
     * constants, goes to order creation, where getOrder rejects unknown values with 7000.
     */
    private void checkPay(final Activity activity, final OrderInfo orderInfo, PayGameCallback payCallback) {
        if (PAY_METHOD_UNSPECIFIED == orderInfo.getPayMethod()) {
            showPayMethodDialog(activity, orderInfo, payCallback);
        } else {
            payByTradeData(activity, orderInfo, payCallback);
        }
    }

    private void showPayMethodDialog(final Activity activity, final OrderInfo orderInfo,
            final PayGameCallback payCallback) {
        final PayDialog dialog = new PayDialog(activity, orderInfo);
        // Picking a method stores it in the order and re-enters the public pay, so the plugin
        // check runs again and checkPay now takes the order-creation branch.
        dialog.setAlipay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderInfo.setPayMethod(PAY_METHOD_ALIPAY);
                pay(activity, orderInfo, payCallback);
            }

        });
        dialog.setWechatPay(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                orderInfo.setPayMethod(PAY_METHOD_WECHAT);
                pay(activity, orderInfo, payCallback);
            }
        });
        // The message-pay button is wired only when the order carries a callback; pressing it
        // hands control to that callback, and PayGameCallback is not called.
        if (null != orderInfo.getMessagePayCallback()) {
            dialog.setMessagePay(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    orderInfo.getMessagePayCallback().onCallback();
                }
            });
        }
        dialog.setCloseIconButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showCancelPayDialog(activity, orderInfo, payCallback);
            }
        });
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showCancelPayDialog(final Activity activity, final OrderInfo orderInfo,
            final PayGameCallback callback) {
        final MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                // Continuing re-runs checkPay with the unchanged order, so an unspecified method
                // shows the chooser again.
                checkPay(activity, orderInfo, callback);
                StatisHelper.getInstance().send("2_退出支付二次确认页面", "点击继续支付");
            }
        });
        messageDialog.setNegativeButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                messageDialog.dismiss();
                callback.onFail("6001", ErrorCode.getErrorDescription("6001"));
                StatisHelper.getInstance().send("2_退出支付二次确认页面", "点击取消支付");
            }
        });
        messageDialog.setCancelable(false);
        messageDialog.setCanceledOnTouchOutside(false);
        messageDialog.show();
        StatisHelper.getInstance().send("2_退出支付二次确认页面", "出现二次确认页面");
    }

    private void payByTradeData(final Activity activity, final OrderInfo orderInfo,
            final PayGameCallback payCallback) {
        // The progress dialog is shown on the calling thread and cannot be cancelled by the user;
        // it is closed at the end of getOrder.
        final ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("正在创建订单...");
        pd.setIndeterminate(false);
        pd.setCancelable(false);
        pd.show();
        // getOrder's synchronous order request runs on a new thread rather than the caller's
        // thread, and success or failure is reported to the callback from there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getOrder(activity, pd, orderInfo, payCallback);
            }
        }).start();
    }

    private void getOrder(final Activity activity, ProgressDialog pd, OrderInfo orderInfo,
            final PayGameCallback payCallback) {

        try {
        // Each field is trimmed, so a null subject, fee or deal price throws a
        // NullPointerException that is caught below and reported as 7000.
        String appKey = GamePlatformImpl.getInstance().getAppInfo().getApiKey().trim();
        String cpOrderNum = orderInfo.getCpOrderNum().trim();
        String productName = orderInfo.getSubject().trim();
        String totalFee = orderInfo.getTotalFee().trim();
        String buyAmount = orderInfo.getDealPrice().trim();
        String submitTime = GnCreateOrderUtils.getSubmitTime();
            String payChannel;
			// Only Alipay and WeChat map to a channel; any other method, such as an unspecified 0,
			// throws and ends in the catch with code 7000.
			switch (orderInfo.getPayMethod()) {
				case PAY_METHOD_ALIPAY:
					payChannel = GnECustomChannel.ALIPAY.toString();
					break;
				case PAY_METHOD_WECHAT:
					payChannel = GnECustomChannel.WECHAT.toString();
					break;
				default:
					throw new RuntimeException(String.format("pay method (%d) specific incorrect", orderInfo.getPayMethod()));
			}
			// The request sends the subject as the product name and the deal price as the buy
			// amount, together with the private key from the platform's app info.
			String result = GnCreateOrderUtils.getOrderForStandaloneByTradeData(activity, GamePlatformImpl
                    .getInstance().getAppInfo().getPrivateKey(), appKey, cpOrderNum, productName,
                    totalFee, buyAmount, submitTime, payChannel);
            Log.d(TAG, GnCreateOrderUtils.getThreadName() + "result:" + result);
			JSONObject object = new JSONObject(result);
			// Only status "200010000" continues to payment; any other response is thrown as an
			// exception carrying the raw result, which ends in code 7000.
			if ("200010000".equals(object.getString("status"))) {
				// The callback is an inner class of mAmigoPayer, so initAmigoPayer must already
				// have run. The platform's result string goes to dealResult, and an error becomes
				// 7000.
				pay(activity, result, mAmigoPayer.new MyPayCallback() {
					@Override
					public void payEnd(String result) {
						super.payEnd(result);
						dealResult(payCallback, result);
					}

					@Override
					public void onError(Exception e) {
						super.onError(e);
						dealResult(payCallback, "7000");
					}
				});
			} else {
				throw new Exception(result);
			}
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            dealResult(payCallback, "7000");
        }
        // The catch does not return, so the progress dialog is cancelled after both success and
        // failure.
        pd.cancel();
    }

    /**
     * "9000" is the only success code; any other string, including 6001 and 7000, becomes onFail
     * with that code and its description from ErrorCode.
     */
    private void dealResult(PayGameCallback payCallback, String result) {
        if (result.equals("9000")) {
            payCallback.onSuccess();
        } else {
            payCallback.onFail(result, ErrorCode.getErrorDescription(result));
        }
    }
}
