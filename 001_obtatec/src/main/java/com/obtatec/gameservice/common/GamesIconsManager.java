/*
 * Delivers downloaded icons to the image views of an Activity. A result is dropped when no
 * Activity is set (the no-argument constructor leaves it null until setActivity) or the Activity
 * is finishing, or when the view now shows another row.
 */
package com.obtatec.gameservice.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

public class GamesIconsManager extends IconsManager {
    private Activity mActivity;

    public GamesIconsManager() {
        super();
    }

    public GamesIconsManager(Activity activity) {
        mActivity = activity;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }
    
    @Override
    public boolean onFinish(int position, View view, Bitmap bitmap) {
        if (mActivity == null || mActivity.isFinishing() || null == view) {
            return false;
        }
        // The tag is the position that IconsManager.getBitmap stored on the view. A reused row
        // view carries its new position, so an older result fails the check below.
        int index = (Integer) view.getTag();
        if (position != index) { //布局复用，防止图片显示错乱
            return false;
        }
        setImageBitmap(view, bitmap);
        return true;
    }
    
    protected void setImageBitmap(final View view, final Bitmap bitmap) {
        // onFinish is called from pool threads, but views may only be changed on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                ((ImageView) view).setImageBitmap(bitmap);
                if (view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
