/*
 * ScrollView that forwards each scroll change to one optional listener, so a screen can react to
 * the scroll offset.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listener.
 */
public class ScrollViewLayout extends ScrollView {
    private OnScrollChangedListener mChangedListener;

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ScrollViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangedListener(OnScrollChangedListener listener) {
        mChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The listener gets the platform's values: the new horizontal and vertical offsets, then
        // the old ones. It is called after super, and not at all when no listener is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mChangedListener != null) {
            mChangedListener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
