/*
 * Builds a quit-confirmation dialog entirely in code, with no layout resource. The constructor
 * builds a vertical view with a close icon, a content text and two buttons, taking the content
 * text and the positive label from QuitInfoManager. On the first show, onCreate attaches that view
 * at a fixed width and wires the listeners. The close icon, cancellation and the positive button
 * in PlayGame mode all record a statistic and go through continuePlayGame, which dismisses and
 * posts QuitGameCallback.onCancel. The negative button hides the float window, flags the service
 * for exit and posts onQuit, while other positive types open another screen without dismissing
 * here.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.QuitGameCallback;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowsManager;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class QuitDialog extends Dialog {
    /**
     * Matched against QuitInfoManager.getQuitType() in the positive listener. A stored type
     * matching none of these four makes the positive button do nothing.
     */
    private static final String GAMEHALL = "GameHallHome";
    private static final String PLAYGAME = "PlayGame";
    private static final String GAMEDETAIL = "GameDetail";
    private static final String EVENTDETAIL = "EventDetail";

    /**
     * Cast from the constructor's context. show and dismiss become no-ops once it is null or
     * finishing.
     */
    private Activity mActivity;

    /**
     * Built once in the constructor and only attached to the window later, in onCreate.
     */
    private LinearLayout mDialogView;

    private ImageView mCloseIconButton;
    /**
     * Both buttons are created during construction, so the public setters can reach them before
     * the dialog is shown. They are protected so subclasses can restyle them.
     */
    protected TextView mPositiveButton;
    protected TextView mNegativeButton;

    /**
     * Receives onCancel or onQuit. When it is null, the close, cancel, PlayGame and negative paths
     * return without dismissing the dialog, although the close, cancel and PlayGame paths still
     * send their statistic first.
     */
    private QuitGameCallback mCallBack;

    /**
     * The context must be an Activity because it is cast without a check. The title feature is
     * dropped before any view exists, and the layout is built here so the fields are ready before
     * onCreate.
     */
    public QuitDialog(Context context, QuitGameCallback callback) {
        super(context, GameSdkR.styleable.zzz_quit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mActivity = (Activity) context;
        mCallBack = callback;
        createDialogLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Makes the decor transparent so that only mDialogView's own background colour is visible
        // around the content.
        getWindow().getDecorView().setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_transparent));
        super.onCreate(savedInstanceState);

        // Width comes from a dimension resource, while height wraps the title row, the text and
        // the button bar.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_dialog_width),
                                                                   ViewGroup.LayoutParams.WRAP_CONTENT);
        // Passes explicit params so the fixed width applies to the hand-built root view.
        super.setContentView(mDialogView, params);
        // Runs on the first show, so it replaces any click handlers set earlier through the public
        // setters.
        initListeners();
    }

    /**
     * Changes where the window sits by writing its gravity; for example, Gravity.BOTTOM pins it to
     * the lower edge.
     */
    public void setGravity(int gravity) {
        Window window = getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = gravity;
        window.setAttributes(wlp);
    }

    @Override
    public void show() {
        // Skips showing for an absent or finishing activity, and ignores a second call while the
        // dialog is already visible.
        if (isContextInvalid()) {
            return;
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Skips dismissing once the activity is finishing or the dialog is hidden, so the repeated
        // dismiss calls from the listeners have no effect.
        if (isContextInvalid()) {
            return;
        }
        if (!isShowing()) {
            return;
        }
        super.dismiss();
    }

    private boolean isContextInvalid() {
        return null == mActivity || mActivity.isFinishing();
    }

    /**
     * Rows are added top to bottom: the title with the close icon, then the content text, then the
     * button bar.
     */
    private View createDialogLayout() {
        mDialogView = new LinearLayout(mActivity);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
        mDialogView.addView(createTitleView(mActivity));
        mDialogView.addView(createContentView(mActivity));
        mDialogView.addView(createButtonView(mActivity));
        return mDialogView;
    }

    private View createTitleView(Context context) {
        RelativeLayout titleView = new RelativeLayout(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_view_height));
        titleView.setLayoutParams(layoutParams);
        titleView.addView(createCloseIcon(context));
        return titleView;
    }

    private View createContentView(Context context) {
        LinearLayout contentView = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.setOrientation(LinearLayout.HORIZONTAL);
        contentView.setGravity(Gravity.CENTER);
        contentView.setLayoutParams(params);
        contentView.addView(createContentTextView(context));
        return contentView;
    }

    /**
     * The text is read once at construction, so settings stored later appear only in a newly
     * created dialog.
     */
    private View createContentTextView(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_content_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_content_margin_right);

        TextView textView = new TextView(context);
        textView.setText(QuitInfoManager.getInstance().getContentText());
        textView.setGravity(Gravity.START);
        textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_quit_dialog_content_text_color));
        textView.setLayoutParams(params);
        return textView;
    }

    /**
     * Both buttons are built first. The positive one is added first, so it sits on the left and
     * the negative one on the right.
     */
    private View createButtonView(Context context) {
        LinearLayout buttonLayout = createButtonParent(context);
        createNegativeButton(context);
        createPositiveButton(context);
        buttonLayout.addView(mPositiveButton);
        buttonLayout.addView(mNegativeButton);
        return buttonLayout;
    }

    private LinearLayout createButtonParent(Context context) {
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                                                        Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_bar_height));
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
        buttonLayout.setLayoutParams(params);
        return buttonLayout;
    }

    private void createPositiveButton(Context context) {
        // Zero width with weight 1 splits the bar equally with the negative button. The margins
        // mirror the negative button's, so the pair is symmetric.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_positive_button_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_general_padding);
        mPositiveButton = new TextView(context);
        mPositiveButton.setLayoutParams(params);
        mPositiveButton.setGravity(Gravity.CENTER);
        // The label can be set by the server through QuitInfoManager; the negative label at its
        // own setText comes from a fixed string resource.
        mPositiveButton.setText(QuitInfoManager.getInstance().getPositiveButtonText());
        mPositiveButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mPositiveButton.setTextSize(Utils.getDimen(GameSdkR.dimen.zzz_float_quit_dialog_content_text_size));
        mPositiveButton.setBackgroundDrawable(createPositiveBtnDrawable());
        mPositiveButton.setVisibility(View.VISIBLE);
    }

    private void createNegativeButton(Context context) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_height), 1);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_button_general_padding);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_positive_button_margin_left);
        mNegativeButton = new TextView(context);
        mNegativeButton.setLayoutParams(params);
        mNegativeButton.setGravity(Gravity.CENTER);
        mNegativeButton.setText(GameSdkR.string.zzz_quit_game);
        mNegativeButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        mNegativeButton.setTextSize(Utils.getDimen(GameSdkR.dimen.zzz_float_quit_dialog_content_text_size));
        mNegativeButton.setBackgroundDrawable(createNegativeBtnDrawable());
        mNegativeButton.setVisibility(View.VISIBLE);
    }

    /**
     * The pressed entry must be added before the empty state set, because a StateListDrawable uses
     * the first matching entry and the empty set matches every state. The other two drawable
     * builders follow the same order.
     */
    private Drawable createNegativeBtnDrawable() {
        int pressed = android.R.attr.state_pressed;
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_quit_game_press));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_quit_game_normal));
        return stateListDrawable;
    }

    private Drawable createPositiveBtnDrawable() {
        int pressed = android.R.attr.state_pressed;
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{pressed}, Utils.getDrawable(GameSdkR.drawable.zzz_go_gamehall_press));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_go_gamehall_normal));
        return stateListDrawable;
    }

    /**
     * Square icon sized from one dimension, centred vertically and aligned to the right edge of
     * the title row.
     */
    private View createCloseIcon(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_close_icon_size),
                                                                             Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_title_close_icon_size));
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_general_margin_right);
        mCloseIconButton = new ImageView(context);
        mCloseIconButton.setLayoutParams(params);
        mCloseIconButton.setScaleType(ImageView.ScaleType.FIT_XY);
        mCloseIconButton.setBackgroundDrawable(createCloseDrawable());
        return mCloseIconButton;
    }

    private Drawable createCloseDrawable() {
        int pressed = android.R.attr.state_pressed;
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[] { pressed }, Utils.getDrawable(GameSdkR.drawable.zzz_close_press));
        stateListDrawable.addState(new int[]{}, Utils.getDrawable(GameSdkR.drawable.zzz_close_normal));
        return stateListDrawable;
    }

    /**
     * Calls made before the first show are overwritten when onCreate runs initListeners; the other
     * two setters behave the same way.
     */
    public void setCloseIconButtonListener(View.OnClickListener onClickListener) {
        mCloseIconButton.setOnClickListener(onClickListener);
    }

    public void setPositiveButtonListener(View.OnClickListener onClickListener) {
        mPositiveButton.setOnClickListener(onClickListener);
    }

    public void setNegativeButtonListener(View.OnClickListener onClickListener) {
        mNegativeButton.setOnClickListener(onClickListener);
    }

    /**
     * The cancel listener covers cancellation, such as the back key, so it ends on the same path
     * as the close icon.
     */
    private void initListeners() {
        setCloseIconButtonListener(mCloseButtonListener);
        setPositiveButtonListener(mPositiveButtonListener);
        setNegativeButtonListener(mNegativeButtonListener);
        setOnCancelListener(mOnCancelListener);
    }

    private View.OnClickListener mCloseButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Sends a statistic with fixed category and action strings, then resumes the game.
            StatisHelper.getInstance().send("\u9000\u51fa", "\u53d6\u6d88\u9000\u51fa\u6e38\u620f");
            continuePlayGame();
        }
    };

    /**
     * Dismisses first, then hands onCancel to GameSdkApplication.post instead of calling it inside
     * this click handler.
     */
    private void continuePlayGame() {
        if (null == mCallBack) {
            return;
        }
        dismiss();
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                mCallBack.onCancel();
            }
        });
    }

    private View.OnClickListener mPositiveButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the stored type on every click, so it reflects the latest saved settings. Only
            // the PlayGame branch sends a statistic and dismisses the dialog here.
            String type = QuitInfoManager.getInstance().getQuitType();
            if (GAMEHALL.equals(type)) {
                Utils.gotoGameHall(mActivity);
            } else if (PLAYGAME.equals(type)) {
                StatisHelper.getInstance().send("\u9000\u51fa", "\u7ee7\u7eed\u6e38\u620f");
                continuePlayGame();
            } else if (GAMEDETAIL.equals(type)) {
                Utils.gotoGameDetailActivity(mActivity, null);
            } else if (EVENTDETAIL.equals(type)) {
                Utils.gotoEventDetailActivity(mActivity);
            }
        }
    };

    private View.OnClickListener mNegativeButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (null == mCallBack) {
                return;
            }
            // Runs in order: hide the float window, flag exit in the service, send the statistic
            // and dismiss, then post onQuit.
            FloatWindowsManager.getInstance().dismissFloat();
            FloatWindowService.setExitTrue();
            StatisHelper.getInstance().send("\u9000\u51fa", "\u9000\u51fa\u6e38\u620f");
            dismiss();
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    mCallBack.onQuit();
                }
            });
        }
    };

    /**
     * Shares the close icon's statistic and continuation path.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            StatisHelper.getInstance().send("\u9000\u51fa", "\u53d6\u6d88\u9000\u51fa\u6e38\u620f");
            continuePlayGame();
        }
    };
}
