/*
 * Lists the two pay channels that an order may carry.
 */
package com.obtatec.gsp;

/**
 * Pay channels; toString() is the channel value sent with an order.
 */
public enum GnECustomChannel {
    ALIPAY, WECHAT
}
