/*
 * Extends icon loading to rows that share one icon URL. IconsManager starts only one download per
 * URL, so a second position asking for the same URL gets no result of its own. getBitmap here
 * records each position's URL and view. When a bitmap arrives, setWaitingBitmap hands it to every
 * other recorded position with that URL.
 */
package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;

public class GamesRepeatIconsManager extends GamesIconsManager {
    private static class IconItemData {
        public String mIconUrl;
        public View mView;

        public IconItemData(String url, View view){
            mIconUrl = url;
            mView = view;
        }
    }
    
    private SparseArray<IconItemData> mDataArray = new SparseArray<GamesRepeatIconsManager.IconItemData>();
    
    public GamesRepeatIconsManager(Activity activity) {
        super(activity);
    }
   
    @Override
    public synchronized Bitmap getBitmap(int position, String url, View view) {
        synchronized (mDataArray) {
            mDataArray.put(position, new IconItemData(url, view));
        }
        return super.getBitmap(position, url, view);
    }
    
    @Override
    protected boolean onHandleFinish(int position, View view, final Bitmap bitmap, final String url) {
        // Kept (not recycled) when any row shows it, even if the requesting row has moved on.
        boolean isShown = setWaitingBitmap(position, bitmap, url);
        return onFinish(position, view, bitmap) || isShown;
    }
    
    private boolean setWaitingBitmap(int curPosition, Bitmap bitmap, String url) {
        boolean isShown = false;
        synchronized (mDataArray) {
            int size = mDataArray.size();
            for (int i = 0; i < size; ++i) {
                IconItemData data = mDataArray.valueAt(i);
                int itemPosition = mDataArray.keyAt(i);
                // The requesting position is skipped because onHandleFinish delivers to it
                // separately. onFinish still rejects a recorded view whose tag has since moved to
                // another position.
                if (url.equals(data.mIconUrl) && itemPosition != curPosition) {
                    isShown |= onFinish(itemPosition, data.mView, bitmap);
                }
            }
        }
        return isShown;
    }
}
