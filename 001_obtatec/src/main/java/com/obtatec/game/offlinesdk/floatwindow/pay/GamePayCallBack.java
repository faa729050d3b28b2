/*
 * Results that GamePayManager reports: order created, payment succeeded, or payment failed with a
 * cause.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

@Deprecated
interface GamePayCallBack {
    void onCreateOrderSuccess(String orderInfo);

    void onPaySuccess();

    void onPayFail(Exception e);
}
