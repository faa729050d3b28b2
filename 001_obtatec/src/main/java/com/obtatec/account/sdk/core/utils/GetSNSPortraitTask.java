/*
 * Downloads and decodes an image from a URL string off the main thread, then hands the bitmap to a
 * listener on the UI thread. The URL is the first argument to execute, and the listener hears only
 * about successful decodes, so a failure produces no callback at all.
 */
package com.obtatec.account.sdk.core.utils;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.obtatec.account.sdk.itf.utils.LogUtil;

import java.io.InputStream;
import java.net.URL;

class GetSNSPortraitTask extends AsyncTask<Object, Object, Object> {
    PortraitUtil.GetSNSPortraitListener mListener;
    
    private static final String TAG = "GetGioneeTokenTask";

    public GetSNSPortraitTask(PortraitUtil.GetSNSPortraitListener listener) {
        mListener = listener;
    }

    @Override
    protected Object doInBackground(Object... params) {
        LogUtil.e("getCurrentPortrait()");
        try { 
            // params[0] must be a String; a wrong type raises ClassCastException, which the catch
            // below turns into a null result.
            String portrait = (String)params[0]; 
            if(null != portrait && !"".equals(portrait)){
            	LogUtil.e("protrait = " + portrait);
                URL url = new URL(portrait); 
                InputStream is = url.openStream(); 
                LogUtil.e("url.openStream()");
                
                return  BitmapFactory.decodeStream(is);
            }
        }catch(Exception e) {
        	e.printStackTrace();
        }
        
        LogUtil.e("return null");
        
        return null;
    }
    
    @Override
    protected void onPostExecute(Object result) {
    	// A null result comes from an empty URL, any exception or undecodable data; in that case
    	// the listener is not called.
    	if(null != result){
        	mListener.onComplete(result);
    	}
    }
	
}
