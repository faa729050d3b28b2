/*
 * Adapter base whose notifyDataSetChanged does not run inline but is posted through
 * GameSdkApplication. The Runnable reaches BaseAdapter's version through CommonBaseAdapter.super,
 * so it does not call back into this override.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;

public abstract class CommonBaseAdapter extends BaseAdapter {

    @Override
    public void notifyDataSetChanged() {
        GameSdkApplication.getInstance().post(new Runnable() {

            @Override
            public void run() {
                CommonBaseAdapter.super.notifyDataSetChanged();
            }
            
        });
        
    }
    
}
