/*
 * Acts as the host game's screen. onCreate prepares the SDK and starts sign-in, buy builds an
 * order and pays, onActivityResult forwards results to the pay side, and back opens the SDK's quit
 * dialog. Every outcome goes through the static sListener, which the driver can replace.
 */
package com.obtatec.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.pay.GamePlayByTradeData;
import com.obtatec.game.offlinesdk.floatwindow.pay.OrderInfo;
import com.obtatec.game.offlinesdk.floatwindow.pay.PayGameCallback;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;

/**
 * The example game's one screen: it calls the SDK as a game does (float box corner, activity start,
 * sign-in, a purchase, quit on back) and reports each answer to its listener.
 */
public class ExampleGameActivity extends Activity {
    interface Listener {
        void onAnswer(String what);
    }

    /**
     * Prints by default; ExampleGame swaps in its own listener to capture the answers.
     */
    static Listener sListener = what -> System.out.println(what);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The corner is set before dependActivityInit and before the automatic sign-in that
        // follows it.
        GamePlatformImpl.getInstance().setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
        GamePlatformImpl.getInstance().dependActivityInit(this);
        GamePlatformImpl.getInstance().loginAccountAuto(this, true);
    }

    /** Buys one item; the pay dialog lets the player choose how. */
    void buy(String productName, String price) {
        OrderInfo order = new OrderInfo();
        // The current time in milliseconds makes the order number unique per millisecond.
        order.setCpOrderNum("order_" + System.currentTimeMillis());
        order.setProductName(productName);
        // The product name also serves as the subject, and the one price serves as both total and
        // deal price.
        order.setSubject(productName);
        order.setTotalFee(price);
        order.setDealPrice(price);
        GamePlayByTradeData.getInstance().pay(this, order, new PayGameCallback() {
            @Override
            public void onSuccess() {
                sListener.onAnswer("pay: success");
            }

            @Override
            public void onFail(String code, String description) {
                sListener.onAnswer("pay: failed, code " + code + " (" + description + ")");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A failure here is reported as an answer instead of ending the activity.
            GamePlayByTradeData.getInstance().onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            sListener.onAnswer("pay result: " + e);
        }
    }

    @Override
    public void onBackPressed() {
        // onQuit finishes the activity; onCancel leaves it running.
        GamePlatformImpl.getInstance().quitGame(this, new QuitGameCallback() {
            @Override
            public void onQuit() {
                sListener.onAnswer("quit: onQuit");
                finish();
            }

            @Override
            public void onCancel() {
                sListener.onAnswer("quit: onCancel");
            }
        });
    }
}
