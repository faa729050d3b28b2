/*
 * Base for the real-name dialogs: it builds a vertical layout with a fixed-width title bar holding
 * a close image, followed by a body that each subclass supplies through getContentBody, with the
 * title background also left to the subclass. The view tree is created in onCreate, so subclass
 * fields used by these hooks are only ready once the dialog has first been created or shown. The
 * dialog is centred, ignores touches outside it and ignores the back key, so in the code here the
 * close image's click is what dismisses it.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

abstract class AbstractRealNameDialog extends Dialog {
    protected Activity mActivity;
    protected ImageView mCloseImg;
    /**
     * Read only when the close image is built during onCreate, so it must be set before the dialog
     * is first shown; changing it later neither hides nor restores an image that already exists.
     * When true the close image is GONE, leaving the dialog without its close control.
     */
    public boolean mIsForce = false;

    public AbstractRealNameDialog(Activity context){
        super(context);
        // Must run before any content is set, since window features cannot be requested after
        // that; it removes the default title bar so the custom title view is the only header.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(getContentView());
        setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
        setCanceledOnTouchOutside(false);
    }

    private View getContentView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_width), LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout dialogView = new LinearLayout(mActivity);
        dialogView.setLayoutParams(params);
        dialogView.setOrientation(LinearLayout.VERTICAL);

        dialogView.addView(getTitleView());
        dialogView.addView(getContentBody());

        return dialogView;
    }

    private View getTitleView(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_width), Utils.getDimen(GameSdkR.dimen.zzz_real_name_dialog_title_height));
        RelativeLayout titleContentView = new RelativeLayout(mActivity);
        titleContentView.setLayoutParams(params);

        titleContentView.addView(getTitleCloseView());

        // 每个Dialog的顶部背景不一样，需要子类对应设置
        setTitleBackground(titleContentView);
        return  titleContentView;
    }


    /**
     * 顶部背景在不同弹窗中不同，由子类设置
     * @param titleContentView 头部背景
     */
    protected abstract void setTitleBackground(View titleContentView);

    private View getTitleCloseView(){
        mCloseImg = new ImageView(mActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_dialog_close_img_margin_right);
        mCloseImg.setLayoutParams(params);
        Utils.setBackground(mCloseImg, Utils.getDrawable(GameSdkR.drawable.zzz_close_normal), Utils.getDrawable(GameSdkR.drawable.zzz_close_press));
        if(mIsForce){
            mCloseImg.setVisibility(View.GONE);
        }
        mCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return mCloseImg;
    }

    protected abstract View getContentBody();

    private void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

    @Override
    public void onBackPressed() {
    }
}
