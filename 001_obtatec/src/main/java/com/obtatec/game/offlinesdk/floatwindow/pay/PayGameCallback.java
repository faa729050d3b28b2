/*
 * Contract for reporting a payment's outcome to the game, with one method for success and one for
 * failure.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

/**
 * The game's answer to a payment: onSuccess for code "9000", otherwise onFail with the code and
 * ErrorCode's description of it.
 */
public interface PayGameCallback {

    void onSuccess();

    void onFail(String code, String description);
}
