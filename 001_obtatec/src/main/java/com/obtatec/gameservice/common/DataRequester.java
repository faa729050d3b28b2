/*
 * Template for a background fetch. run fetches the data on whatever thread runs it and routes the
 * result to the success or failure hook using isRequestSuccess. It then always calls onFinish.
 */
package com.obtatec.gameservice.common;

import com.obtatec.gameservice.utils.JsonUtils;

public abstract class DataRequester implements Runnable {

    @Override
    public void run() {
        String data = getDataFromNet();
        if (isRequestSuccess(data)) {
            onRequestSuccess(data);
        } else {
            onRequestFailed(data);
        }
        onFinish();
    }
    
    protected void onFinish() {}

    protected abstract String getDataFromNet();

    protected boolean isRequestSuccess(String data) {
        return JsonUtils.isRequestDataSuccess(data);
    }

    protected void onRequestSuccess(String data) {}

    protected void onRequestFailed(String data) {}
}
