/*
 * Runs one request as a Runnable: getDataFromNet fetches the reply, and isRequestSuccess chooses
 * between onRequestSuccess and onRequestFailed. onFinish runs after either branch, and subclasses
 * override only the hooks they need.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * 数据交互统一管理模块
 * 
 */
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

    protected void onRequestFailed(String data) {
    }

    protected void onRequestSuccess(String data) {
    }

    protected abstract String getDataFromNet();

    /**
     * A null reply fails and an empty reply passes. Any other reply passes only if it contains one
     * of JsonConstant's two sign markers.
     */
    protected boolean isRequestSuccess(String data) {
        if (data == null) {
            return false;
        }
        return data.isEmpty() || hasGioneeSign(data);
    }

    protected void onFinish() {
    }

    public static boolean hasGioneeSign(String jsonInfo) {
        return jsonInfo != null && (jsonInfo.contains(JsonConstant.JSON_SIGN) || jsonInfo.contains(JsonConstant.JSON_GAME_HALL_SIGN));
    }
}
