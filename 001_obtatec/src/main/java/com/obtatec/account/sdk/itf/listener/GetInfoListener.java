/*
 * Two callbacks, both taking Object, so a receiver must check the type before it casts.
 */
package com.obtatec.account.sdk.itf.listener;

/**
 * Answer of an account-info query: the BiInfo read, or the reason it could not be read.
 */
public interface GetInfoListener {
    void onSucess(Object info);

    void onError(Object error);
}
