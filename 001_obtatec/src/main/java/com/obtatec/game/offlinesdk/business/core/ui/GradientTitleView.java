/*
 * Fades a scrollable page's title text, title bar and status bar in as its content scrolls.
 * prepareView finds the scroll layout, title bar and title views, then registers two listeners: a
 * global-layout listener re-reads the scroll distance from the subclass's getMaxScrollHeight, and
 * a scroll listener turns each offset into a progress clamped to at most 1. Each progress value
 * drives three steps in turn: title text and back icon, title bar background alpha, and, when
 * Utils.isLollipop() holds, the status bar colour. initLoad also sets window flags so content lays
 * out under the status bar, and setGradientTitleView and unsetGradientTitleView force the
 * near-transparent and fully opaque ends.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.ColorGradientUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.lang.reflect.Method;

public abstract class GradientTitleView extends AbstractGameView {
    private static final String TAG = "GradientTitleView";
    private static final int END_COLOR = Color.parseColor("#FF76767E");
    private static final int MIN_ALPHA = 1;
    private static final int MAX_ALPHA = 255;
    public static final float MAX_PROGRESS = 1.0f;
    public static final float MIN_PROGRESS = 0.01f;
    /**
     * Progress below this hides the title text and shows the white back icon; at or above it the
     * text is shown, tinted and given the light back icon.
     */
    public static final float HID_TITLE_TEXT_PROGRESS = 0.35f;
    public static final int SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN = 1024;
    public static final int SYSTEM_UI_FLAG_LAYOUT_STABLE = 256;
    public static final int FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS = 0x80000000;
    public static final int FLAG_TRANSLUCENT_STATUS = 0x04000000;

    /**
     * Records which text and icon state is applied, so drawables are swapped only when progress
     * crosses HID_TITLE_TEXT_PROGRESS. It starts false, so the first progress below 0.35 hides the
     * text.
     */
    private boolean mIsHidTitleText = false;
    protected ScrollViewLayout mScrollViewLayout;
    private View mTitleBarView;
    private TextView mTitleView;
    /**
     * Scroll distance that maps to progress 1; it stays 0 until the first global layout pass runs.
     */
    private int mMaxScrollHeight;

    public GradientTitleView(Context context, String url) {
        this(context, url, null);
    }

    public GradientTitleView(Context context, String url, TitleListener listener) {
        this(context, url, -1, listener);
    }

    public GradientTitleView(Context context, String url, int rootResId) {
        this(context, url, rootResId, null);
    }

    public GradientTitleView(Context context, String url, int rootResId, TitleListener listener) {
        super(context, url, rootResId, listener);
    }

    @Override
    public void initLoad() {
        super.initLoad();
        setStatusBarBg();
    }

    @Override
    protected void prepareView(View root) {
        super.prepareView(root);
        mScrollViewLayout = (ScrollViewLayout) root.findViewById(GameSdkR.id.zzz_scroll_view);
        mTitleBarView = root.findViewById(GameSdkR.id.zzz_title_bar_group);

        mTitleView = (TextView) root.findViewById(GameSdkR.id.zzz_title_name);
        // Must follow the lookups above, because the scroll listener is attached to
        // mScrollViewLayout.
        setViewTreeObserver(root);
        initTitle("");
        mTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title carries the back icon as a compound drawable, so tapping it finishes
                // the hosting activity.
                mActivity.finish();
            }
        });
    }

    protected void initTitle(String title) {
        mTitleView.setText(title);
    }

    private void setViewTreeObserver(View root) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass, so the distance follows the content's current size.
                mMaxScrollHeight = getMaxScrollHeight();
            }
        });
        mScrollViewLayout.setChangedListener(new ScrollViewLayout.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int l, int y, int oldl, int oldt) {
                if (y < 0) {
                    y = 0;
                }
                // With mMaxScrollHeight 400 and y 100, progress is 0.25: the text is hidden, bar
                // alpha is 63 and status bar alpha is 63. A y of 600 gives 1.5, which is clamped
                // to 1.0.
                float progress = (float) y / mMaxScrollHeight;
                if (progress > MAX_PROGRESS) {
                    progress = MAX_PROGRESS;
                }
                // 当progress变化时调用下面三个功能函数
                setTitleView(progress);
                setTitleBarAlpha(progress);
                setWindowsBar(progress);
            }
        });
    }

    protected void unsetGradientTitleView() {
        // Progress 1.0 shows the text with the light icon and makes the bar fully opaque at alpha
        // 255.
        setTitleView(MAX_PROGRESS);
        setTitleBarAlpha(MAX_PROGRESS);
        setWindowsBar(MAX_PROGRESS);
    }

    protected void setGradientTitleView() {
        // Progress 0.01 hides the text and gives the bar and status bar an alpha of 2, from (int)
        // 2.55.
        setTitleView(MIN_PROGRESS);
        setTitleBarAlpha(MIN_PROGRESS);
        setWindowsBar(MIN_PROGRESS);
    }

    protected abstract int getMaxScrollHeight();

    /**
     * Hiding returns early once the text is already hidden. Showing recolours the text on every
     * call, and swaps the icon only on the first call after a hide.
     */
    private void setTitleView(float progress) {
        if (progress < HID_TITLE_TEXT_PROGRESS) {
            if (mIsHidTitleText) {
                return;
            }
            onHidTitleText();
        } else {
            mTitleView.setTextColor(ColorGradientUtils.getColor(progress, END_COLOR));
            if (!mIsHidTitleText) {
                return;
            }
            onShowTitleText();
        }
    }

    private void onShowTitleText() {
        mIsHidTitleText = false;
        // The shown title is always the billboard string resource, whatever text was passed to
        // initTitle earlier.
        initTitle(Utils.getString(GameSdkR.string.zzz_user_cost_billboard));
        Drawable drawable = getResources().getDrawable(GameSdkR.drawable.zzz_back_src_light);
        // setCompoundDrawables draws a drawable only within its bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleView.setCompoundDrawables(drawable, null, null, null);
    }

    private void onHidTitleText() {
        mIsHidTitleText = true;
        initTitle("");
        Drawable drawable = getResources().getDrawable(GameSdkR.drawable.zzz_back_src_white);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleView.setCompoundDrawables(drawable, null, null, null);
    }

    private void setTitleBarAlpha(float progress) {
        // 根据progress设置alpha
        int alpha = (int) (MAX_ALPHA * progress);
        // Floors the bar alpha at 1, so progress 0 gives alpha 1 rather than a fully transparent
        // background.
        alpha = Math.max(alpha, MIN_ALPHA);

        // 获取color, 设置alpha，并应用到标题栏背景
        int color = Utils.getResources().getColor(GameSdkR.color.zzz_title_color);
        color = ColorGradientUtils.changeColorAlpha(color, alpha);
        mTitleBarView.setBackgroundColor(color);
    }

    private void setWindowsBar(float progress) {
        // 5.0以上版本才支持StatusBar
        if (!Utils.isLollipop()) {
            return;
        }
        // Unlike the title bar, this has no MIN_ALPHA floor, so progress 0 gives alpha 0.
        int alpha = (int) (MAX_ALPHA * progress);
        int statusBarColor = Utils.getResources().getColor(GameSdkR.color.zzz_status_bar_color);

        // 通过反射调用Window.setStatusBarColor
        try {
            Window window = mActivity.getWindow();
            int color = ColorGradientUtils.changeColorAlpha(statusBarColor, alpha);
            Class<?>[] intType = new Class[] {
                int.class
            };
            // The method is looked up by name on each call. Any exception is logged and leaves the
            // status bar colour unchanged.
            Method method = Window.class.getMethod("setStatusBarColor", intType);
            method.invoke(window, color);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    @SuppressLint("NewApi")
    protected void setStatusBarBg() {
        if (Utils.isLollipop()) {
            Window window = mActivity.getWindow();
            window.getDecorView().setSystemUiVisibility(
                            Utils.getStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN", SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                                            | Utils.getStaticField(View.class, "SYSTEM_UI_FLAG_LAYOUT_STABLE",
                                                            SYSTEM_UI_FLAG_LAYOUT_STABLE));
            window.addFlags(Utils.getStaticField(WindowManager.LayoutParams.class, "FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS",
                            FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS));
            window.clearFlags(
                            Utils.getStaticField(WindowManager.LayoutParams.class, "FLAG_TRANSLUCENT_STATUS", FLAG_TRANSLUCENT_STATUS));
        }
    }
}
