/*
 * Stand-in for the unified payment platform's order callback (billing).
 */
package com.obtatec.gsp.unified.listener;

public interface UnifiedOrderCallback {

    void onSuccess(String orderInfo);

    void onError(Exception error);
}
