/*
 * ImageView whose measured size keeps an aspect ratio of width divided by height. The ratio comes
 * from the current drawable's intrinsic size and is recomputed whenever setImageResource or
 * setImageDrawable runs. It falls back to mDefaultRatio when there is no drawable or no intrinsic
 * size, and mRelative picks which side comes from the measure spec and which is derived.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

public class RatioImageView extends ImageView {
    private static final float DEFAULT_RATIO = 1.0f;
    public static final int RELATIVE_WIDTH = 0;
    public static final int RELATIVE_HEIGHT = 1;
    private Context mContext;
    /**
     * Read from layout attributes with a default of 1.0. setDefaultRatio affects only later
     * calculateRatio calls, not the current mPicRatio.
     */
    private float mDefaultRatio;
    private float mPicRatio;
    /**
     * RELATIVE_WIDTH takes the width from the spec and derives the height, RELATIVE_HEIGHT does
     * the reverse, and any other value measures as a plain ImageView.
     */
    private int mRelative;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray typedArray =
                        context.obtainStyledAttributes(attrs, GameSdkR.styleable.zzz_RatioImageView);
        mRelative = typedArray.getInt(GameSdkR.styleable.zzz_relative, RELATIVE_WIDTH);
        mDefaultRatio = typedArray.getFloat(GameSdkR.styleable.zzz_defaultRatio, DEFAULT_RATIO);
        typedArray.recycle();
        // Until an image is set the default ratio holds (an image from the layout was rated in
        // super(), before the default ratio was read).
        calculateRatio(getDrawable());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 宽高都不是精确值时先调用父类onMeasure方法
        int selfWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int selfHeightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Both relative cases below still take the spec size and call setMeasuredDimension, which
        // replaces what super measured here.
        if (selfWidthMode != MeasureSpec.EXACTLY && selfHeightMode != MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        switch (mRelative) {
            case RELATIVE_WIDTH:
                onRelativeWidth(widthMeasureSpec);
                break;
            case RELATIVE_HEIGHT:
                onRelativeHeight(heightMeasureSpec);
                break;
            default:
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                break;
        }

    }

    private void onRelativeHeight(int heightMeasureSpec) {
        int selfHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With a ratio of 1.5 and a height of 200, the width is 300; adding 0.5 rounds to the
        // nearest pixel.
        int selfWidth = (int) (mPicRatio * selfHeight + 0.5f);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    private void onRelativeWidth(int widthMeasureSpec) {
        int selfWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With a 400x300 drawable (ratio 1.333) and a width of 360, 360 / 1.333 + 0.5 gives a
        // height of 270.
        int selfHeight = (int) ((selfWidth / mPicRatio) + 0.5f);
        setMeasuredDimension(selfWidth, selfHeight);
    }

    @Override
    public void setImageResource(int resId) {
        // 当外部想给ImageView设置图片的时候会调用setImageResource方法，在这里我们可以拿到传入的图片
        Drawable drawable = mContext.getResources().getDrawable(resId);
        calculateRatio(drawable);
        // 调用父类方法
        super.setImageResource(resId);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        calculateRatio(drawable);
        // 调用父类方法
        super.setImageDrawable(drawable);
    }

    private void calculateRatio(Drawable drawable) {
        if (null != drawable && drawable.getIntrinsicWidth() != -1
                        && drawable.getIntrinsicHeight() != -1) {
            mPicRatio = (float) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        } else {
            mPicRatio = mDefaultRatio;
        }
    }

    public void setDefaultRatio(float ratio) {
        mDefaultRatio = ratio;
    }
}
