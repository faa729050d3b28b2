/*
 * ImageView that fades in over 300 ms each time a bitmap is set through setImageBitmap.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * Icon view whose loaded bitmap fades in over the placeholder.
 */
public class AlphaAnimImageView extends ImageView {
    private static final int FADE_IN_TIME = 300;

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Runs on every call, so setting a bitmap again restarts the fade from fully transparent.
        // Images set through other setters appear at once.
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(FADE_IN_TIME);
        startAnimation(fadeIn);
    }
}
