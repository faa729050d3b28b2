/*
 * Single callback that takes no arguments and returns nothing.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

/**
 * The game's own SMS payment, offered in the pay method dialog when an order carries one.
 */
public interface MessagePayCallback {

    void onCallback();
}
