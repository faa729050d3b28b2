/*
 * Holds portrait file paths under the app's data directory and starts a GetSNSPortraitTask for a
 * QQ or Sina portrait, handing the result to a listener.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;

public class PortraitUtil {

    /**
     * Computed once when the class loads, from the package name that GnSDKCommonUtils reports at
     * that moment.
     */
    public static final String QQ_POTRAIT_PATH="/data/data/"+GnSDKCommonUtils.getApkPackageName()+"/QQ_Portrait.png";
    public static final String SINA_POTRAIT_PATH="/data/data/"+GnSDKCommonUtils.getApkPackageName()+"/SINA_Portrait.png";
    public static final String CACHE_PHONE_POTRAIT_PATH="/data/data/"+GnSDKCommonUtils.getApkPackageName()+"/Portrait_cache.png";
    public static final String PHONE_POTRAIT_PATH="/data/data/"+GnSDKCommonUtils.getApkPackageName()+"/Portrait.png";
    
    public interface GetSNSPortraitListener{
        /**
         * The result is passed as Object, so the listener must cast it.
         */
        public void onComplete(Object bitmap); 
    }
    
    public static void getQQPortrait(GetSNSPortraitListener listener) {
        // With no stored portrait value no task starts, and the listener is never called.
        if(GNAccountSDKApplication.getInstance().getTencentPortrait() != null) {
            new GetSNSPortraitTask(listener).execute(GNAccountSDKApplication.getInstance().getTencentPortrait());
        }        
    }
    
    public static void getSinaPortrait(GetSNSPortraitListener listener) {
        if(GNAccountSDKApplication.getInstance().getWeiboPortrait() != null) {
            new GetSNSPortraitTask(listener).execute(GNAccountSDKApplication.getInstance().getWeiboPortrait());
        }        
    }
}
