/*
 * Three callbacks, each taking Object; a cancel comes through onCancel with its own result, apart
 * from errors.
 */
package com.obtatec.account.sdk.itf.listener;

/**
 * Answer of a sign-in: the result is the account JSON on success, a JSON with "status" otherwise.
 */
public interface LoginResultListener {
    void onSucess(Object result);

    void onError(Object error);

    void onCancel(Object result);
}
