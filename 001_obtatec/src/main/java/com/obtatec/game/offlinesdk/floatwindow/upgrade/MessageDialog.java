/*
 * Builds a fixed-width confirmation dialog entirely in code: a vertical panel with a bold title
 * line, a thin divider and a bar holding two buttons. The panel is built in the constructor and
 * attached as content in onCreate, so both buttons exist before any caller touches them. Both
 * buttons start hidden, and each listener setter attaches its handler and reveals its button, so
 * the dialog shows only the buttons a caller has wired. show and dismiss do nothing once the
 * owning Activity is finishing.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

public class MessageDialog extends Dialog {
	protected Button mPositiveButton;
	protected Button mNegativeButton;
	protected LinearLayout mDialogView;
	/**
	 * Owning Activity, taken from the constructor's context and checked before every show and
	 * dismiss.
	 */
	private Activity mActivity;

	/**
	 * The context must be an Activity, or the cast throws ClassCastException. The title feature is
	 * removed before any content view is set, because the window rejects feature requests after
	 * that point.
	 */
	public MessageDialog(final Context c) {
		super(c, GameSdkR.styleable.zzz_quit_dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mActivity = (Activity) c;
		createDialogLayout();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Clears the window decor background so only the panel's own color is drawn.
		getWindow().getDecorView().setBackgroundColor(
				Utils.getColor(GameSdkR.color.zzz_transparent));
		super.onCreate(savedInstanceState);

		// Width comes from a dimension resource and height wraps the panel, so the dialog grows
		// with its title and button bar.
		final int dialogWidth = Utils.getDimen(GameSdkR.dimen.zzz_dialog_width);

		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dialogWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		super.setContentView(mDialogView, params);
	}

	/**
	 * Moves the window on screen, for example to Gravity.BOTTOM. The attributes are written back
	 * so the change also applies to a dialog that is already showing.
	 */
	public void setGravity(final int gravity) {
		Window window = getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();

		wlp.gravity = gravity;
		window.setAttributes(wlp);
	}

	@Override
	public void show() {
		// Skipped when the Activity is missing or finishing, where showing would fail with a bad
		// window token, and when the dialog is already shown, so repeated calls are harmless.
		if (!isContextInvalid() && !isShowing()) {
			super.show();
		}
	}

	@Override
	public void dismiss() {
		// Mirrors show: nothing happens for a finishing Activity or for a dialog that isn't
		// showing.
		if (!isContextInvalid() && isShowing()) {
			super.dismiss();
		}
	}

	private boolean isContextInvalid() {
		return null == mActivity || mActivity.isFinishing();
	}

	/**
	 * The order of the children sets the vertical order on screen: title, divider, then buttons.
	 */
	private View createDialogLayout() {
		mDialogView = new LinearLayout(mActivity);
		mDialogView.setOrientation(LinearLayout.VERTICAL);
		mDialogView.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
		mDialogView.addView(createTitleView(mActivity));
		mDialogView.addView(createBorderLine(mActivity));
		mDialogView.addView(createButtonView(mActivity));
		return mDialogView;
	}

	private View createTitleView(final Context c) {
		RelativeLayout titleView = new RelativeLayout(c);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, Utils
						.getDimen(GameSdkR.dimen.zzz_pay_dialog_title_view_height));
		titleView.setLayoutParams(layoutParams);
		titleView.addView(createTitleTextView(c));
		return titleView;
	}

	private View createTitleTextView(final Context c) {
		final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		TextView titleTextView = new TextView(c);
		// The title is centered vertically and offset from the left by a margin. Its text size is
		// applied as raw pixels, not scaled again as sp.
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.leftMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
		titleTextView.getPaint().setFakeBoldText(true);
		titleTextView.setText(Utils.getString(GameSdkR.string.zzz_cancel_pay_tip));
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils
				.getDimen(GameSdkR.dimen.zzz_dialog_title_text_size));
		titleTextView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_gray));
		titleTextView.setLayoutParams(params);
		return titleTextView;
	}

	private View createBorderLine(final Context c) {
		ImageView buttonBorder = new ImageView(c);
		buttonBorder.setBackgroundColor(Utils
				.getColor(GameSdkR.color.zzz_button_border_color));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utils
						.getDimen(GameSdkR.dimen.zzz_dialog_button_border_size));
		buttonBorder.setLayoutParams(params);
		return buttonBorder;
	}

	private View createButtonView(final Context c) {
		LinearLayout buttonLayout = createButtonParent(c);
		createNegativeButton(c);
		createPositiveButton(c);
		// Negative is added first, so it sits on the left and the positive button on the right.
		buttonLayout.addView(mNegativeButton);
		buttonLayout.addView(mPositiveButton);
		return buttonLayout;
	}

	private LinearLayout createButtonParent(final Context c) {
		LinearLayout buttonLayout = new LinearLayout(c);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, Utils
						.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_bar_height));
		buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
		buttonLayout.setGravity(Gravity.CENTER_VERTICAL);
		buttonLayout.setLayoutParams(params);
		return buttonLayout;
	}

	private void createPositiveButton(final Context c) {
		// Zero width with weight 1 makes the visible buttons split the bar's width equally. When
		// the other button is GONE, this one takes the whole bar less its margins.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height), 1);
		params.leftMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_pay_dialog_positive_button_margin_left);
		params.rightMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_right);
		mPositiveButton = new Button(c);
		mPositiveButton.setLayoutParams(params);
		mPositiveButton.setGravity(Gravity.CENTER);
		mPositiveButton.setText(GameSdkR.string.zzz_continue_pay);
		mPositiveButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
		mPositiveButton.setBackgroundDrawable(createPayBtnDrawable());
		// Stays hidden until setPositiveButtonListener is called.
		mPositiveButton.setVisibility(View.GONE);
	}

	private void createNegativeButton(final Context c) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height), 1);
		params.leftMargin = Utils
				.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_left);
		mNegativeButton = new Button(c);
		mNegativeButton.setLayoutParams(params);
		mNegativeButton.setGravity(Gravity.CENTER);
		mNegativeButton.setText(GameSdkR.string.zzz_exit_pay);
		mNegativeButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
		mNegativeButton.setBackgroundDrawable(createCancelBtnDrawable());
		mNegativeButton.setVisibility(View.GONE);
	}

	private Drawable createCancelBtnDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// The pressed state goes before the empty state set because a StateListDrawable uses the
		// first entry that matches, and the empty set matches every state. In the reverse order
		// the pressed image would never show.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				Utils.getDrawable(GameSdkR.drawable.zzz_cancel_pay_press));
		stateListDrawable.addState(new int[] {},
				Utils.getDrawable(GameSdkR.drawable.zzz_cancel_pay_normal));
		return stateListDrawable;
	}

	private Drawable createPayBtnDrawable() {
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed },
				Utils.getDrawable(GameSdkR.drawable.zzz_pay_press));
		stateListDrawable.addState(new int[] {},
				Utils.getDrawable(GameSdkR.drawable.zzz_pay_normal));
		return stateListDrawable;
	}

	/**
	 * 设置“确定”按钮点击事件并显示该按钮
	 * 
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setPositiveButtonListener(final View.OnClickListener onClickListener) {
		mPositiveButton.setOnClickListener(onClickListener);
		mPositiveButton.setVisibility(View.VISIBLE);
	}

	/**
	 * 设置“取消”按钮点击事件并显示该按钮
	 * 
	 * @param onClickListener
	 *            点击事件监听
	 */
	public void setNegativeButtonListener(
			final View.OnClickListener onClickListener) {
		mNegativeButton.setOnClickListener(onClickListener);
		mNegativeButton.setVisibility(View.VISIBLE);
	}
}
