/*
 * Stand-in for the unified payment platform's pay callback (billing).
 */
package com.obtatec.gsp.unified.listener;

public interface UnifiedPayCallback {

    void onSuccess();

    void onError(Exception error);
}
