/*
 * Keeps one shared wrapper around the system WindowManager for adding, updating and removing
 * floating views, logging through LogUtils instead of throwing. It records each successfully added
 * view once in mAddViewList. createWindowParams builds overlay layout parameters for such views.
 */
package com.obtatec.game.offlinesdk.floatwindow.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;

public class WindowManagerHelper {

    private WindowManager mWindowManager;

    /**
     * A view is listed only after addView succeeds and delisted only after removeView succeeds, so
     * a failed call leaves the list unchanged.
     */
    private ArrayList<View> mAddViewList = new ArrayList<View>();

    private static WindowManagerHelper sInstance;

    private static final String TAG = "WindowManagerHelper";

    private WindowManagerHelper(Context context) {
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * The first Context passed decides which WindowManager is used; later calls return the same
     * instance and ignore their argument.
     */
    public static synchronized WindowManagerHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new WindowManagerHelper(context);
        }
        return sInstance;
    }

    /**
     * 移除一个窗口
     * 
     * @param view
     */
    public void removeView(View view) {
        try {
            mWindowManager.removeView(view);
            if (mAddViewList.contains(view)) {
                mAddViewList.remove(view);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * 添加一个窗口,限制调用，为了统一管理窗口
     * 
     * @param view
     * @param params
     */
    public boolean addView(View view, WindowManager.LayoutParams params) {
        // Returns false when WindowManager throws, for example when the view is already attached,
        // and true otherwise. The contains check keeps the list free of duplicates.
        try {
            mWindowManager.addView(view, params);
            if (!mAddViewList.contains(view)) {
                mAddViewList.add(view);
            }
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            return false;
        }
        return true;
    }

    /**
     * 更新窗口
     * 
     * @param view
     * @param params
     */
    public void updateView(View view, WindowManager.LayoutParams params) {
        try {
            mWindowManager.updateViewLayout(view, params);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    public static final int NO_ANIM_FLAG = -1;

    /**
     * 创建窗口参数，并设置窗口动画
     * 
     * @param animId
     * @return
     */
    public static WindowManager.LayoutParams createWindowParams(int width, int height, int animId) {
        WindowManager.LayoutParams paramsBase = new WindowManager.LayoutParams();
        // A system-alert overlay in RGBA_8888. NOT_TOUCH_MODAL lets touches outside the view reach
        // windows behind it, and NOT_FOCUSABLE leaves key input with the window underneath.
        paramsBase.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        paramsBase.format = PixelFormat.RGBA_8888;
        paramsBase.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        paramsBase.width = width;
        paramsBase.height = height;
        // Passing NO_ANIM_FLAG (-1) leaves windowAnimations at its default.
        if (animId != NO_ANIM_FLAG) {
            paramsBase.windowAnimations = animId;
        }
        return paramsBase;
    }
}
