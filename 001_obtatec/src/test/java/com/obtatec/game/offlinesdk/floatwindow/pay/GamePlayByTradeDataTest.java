/*
 * Drives GamePlayByTradeData.pay through its outcomes and checks the code and description handed
 * to PayGameCallback. Tests decide whether the payment package counts as installed with
 * installWallet, pick a method by clicking in the pay dialog, and drain the main looper so the
 * dialog's work runs. Answers produced by background work are read from a blocking queue with a
 * timeout.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.gsp.AmigoPayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GamePlayByTradeDataTest extends FloatTestBase {
    /**
     * The capacity of 4 bounds the answers, and add throws once the queue is full.
     */
    private final BlockingQueue<String> mAnswers = new ArrayBlockingQueue<String>(4);
    private final PayGameCallback mCallback = new PayGameCallback() {
        @Override
        public void onSuccess() {
            // Success is recorded as 9000, so both outcomes share one string format in the queue.
            mAnswers.add("9000");
        }

        @Override
        public void onFail(String code, String description) {
            mAnswers.add(code + " " + description);
        }
    };

    private static void installWallet() {
        // A PackageInfo with only a package name is enough for the package manager to report the
        // payment package as installed.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.obtatec.gsp";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wallet);
    }

    private OrderInfo order() {
        OrderInfo order = new OrderInfo();
        order.setCpOrderNum("cp-1");
        order.setSubject("60 gems");
        order.setTotalFee("6.00");
        order.setDealPrice("6.00");
        return order;
    }

    /**
     * Clicks the view with the given text in the newest dialog, then runs the pending main-looper
     * work.
     */
    private static void click(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), TextView.class, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void payWithChosenAlipayEndsUnpaidWithThePayersCode() throws Exception {
        installWallet();
        GamePlayByTradeData.getInstance().pay(activity, order(), mCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PayDialog);
        click("支付宝");
        // With no answer set, the payer reports the order unpaid, and the callback gets 4006 with
        // its description.
        assertEquals("4006 订单支付失败", mAnswers.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void paidOrderCallsOnSuccess() throws Exception {
        installWallet();
        // The payer's answer is static, so it is reset to unpaid in finally to keep other tests on
        // the default.
        AmigoPayer.setAnswer("9000");
        try {
            GamePlayByTradeData.getInstance().pay(activity, order(), mCallback);
            shadowOf(Looper.getMainLooper()).idle();
            click("支付宝");
            assertEquals("9000", mAnswers.poll(10, TimeUnit.SECONDS));
        } finally {
            AmigoPayer.setAnswer(AmigoPayer.ANSWER_UNPAID);
        }
    }

    @Test
    public void closingThenCancellingGives6001() {
        installWallet();
        GamePlayByTradeData.getInstance().pay(activity, order(), mCallback);
        shadowOf(Looper.getMainLooper()).idle();
        // The close control is the second child of the row that holds the subject text.
        View close = ((ViewGroup) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "60 gems")
                .getParent()).getChildAt(1);
        close.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click("放弃支付");
        // A poll with no timeout works here because the cancel answer arrives synchronously once
        // the looper has drained.
        assertEquals("6001 支付被取消", mAnswers.poll());
    }

    @Test
    public void missingPluginThatCannotBeInstalledGives7000() {
        // No package is installed here, so pay shows an install prompt, and confirming it ends in
        // 7000.
        GamePlayByTradeData.getInstance().pay(activity, order(), mCallback);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tip.isShowing());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7000 未安装支付插件", mAnswers.poll());
    }

    @Test
    public void orderThatCannotBeCreatedGives7000() throws Exception {
        installWallet();
        OrderInfo order = order();
        // A null subject with a preset pay method skips the dialog and fails order creation, which
        // reports the same 7000 as a missing plugin.
        order.setSubject(null);
        order.setPayMethod(GamePlayByTradeData.PAY_METHOD_ALIPAY);
        GamePlayByTradeData.getInstance().pay(activity, order, mCallback);
        assertEquals("7000 未安装支付插件", mAnswers.poll(10, TimeUnit.SECONDS));
    }
}
