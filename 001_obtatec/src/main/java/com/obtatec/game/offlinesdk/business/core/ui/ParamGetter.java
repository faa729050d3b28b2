/*
 * Fetches a value on a ThreadPoolUtil task, lets the subclass turn it into a parameter with
 * parseParam, and passes that to the listener from the same task thread. getParam stores the
 * listener before posting, so a second call replaces the listener for any run still pending.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.ThreadPoolUtil;

public abstract class ParamGetter implements Runnable {
    private OnGetListener mOnGetListener;
    
    public void getParam(OnGetListener getListener) {
        mOnGetListener = getListener;
        ThreadPoolUtil.post(this);
    }

    @Override
    public void run() {
        String value = getValueFromNet();
        String param = parseParam(value);
        onGetFinish(param);
    }
    
    //基类网络请求方法
    protected String getValueFromNet() {
        // Subclasses may override this to fetch from another source.
        return GameInfoManager.getGameIdFromNet();
    }
    
    protected abstract String parseParam(String result);
    
    //在子线程中回调给外部监听
    private void onGetFinish(String param) {
        if (mOnGetListener != null) {
            mOnGetListener.onGet(param);
        }
    }
    
    public interface OnGetListener {
        void onGet(String param);
    }
}
