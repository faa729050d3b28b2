/*
 * Builds an install prompt dialog entirely in code, with no layout file. The constructor assembles
 * the view tree eagerly: a title band holding a close icon, a white content area with a bold tip
 * and a body text, a row with one positive button, and a bottom border. `onCreate` only attaches
 * that tree with a fixed width. The close icon and the positive button start hidden. Callers
 * reveal them through `setCloseIconButtonListener` and `setPositiveButton`, which work right after
 * construction, even before `show`. `show` and `dismiss` are guarded so that a finishing or
 * destroyed activity is never touched.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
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

import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

public class InstallGamehallDialog extends Dialog {

  /**
   * Protected so subclasses can restyle or relabel the button. It is assigned in
   * `createPositiveButton` during construction.
   */
  protected Button mPositiveButton; //positive button
  
  private ImageView mCloseIconButton; //close button
  private LinearLayout mButtonLayout; //button layout
  
  /**
   * Host activity, cast from the constructor's context. `show` and `dismiss` check its lifecycle
   * state.
   */
  protected Activity mActivity;
  /**
   * Root of the view tree, built in the constructor and attached to the window only in `onCreate`.
   */
  private LinearLayout mDialogView;
  
  public InstallGamehallDialog(Context context) {
    super(context, CommonR.style.zzz_quit_dialog);
    // Window features must be requested before content is set; here that happens before `onCreate`
    // calls `setContentView`.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Any context that is not an `Activity` throws `ClassCastException` here.
    mActivity = (Activity) context;
    // Building the views now rather than in `onCreate` means `mCloseIconButton` and
    // `mPositiveButton` already exist when callers configure the dialog before `show`.
    createDialogLayout();
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Sets the decor view's background before `super.onCreate`, replacing whatever the theme
    // supplied.
    getWindow().getDecorView().setBackgroundColor(Utils.getColor(CommonR.color.zzz_float_transparent));
    super.onCreate(savedInstanceState);
    // Width comes from a fixed dimension, while height wraps the stacked children.
    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(Utils.parsePxByDp(
        CommonR.dimen.zzz_float_quit_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT);
    super.setContentView(mDialogView, params);
  }
  
  /**
   * Changes the window's gravity attribute. It can be called before or after `show`.
   */
  public void setGravity(int gravity) {
    Window window = this.getWindow();  
    WindowManager.LayoutParams wlp = window.getAttributes();  
    wlp.gravity = gravity;
    window.setAttributes(wlp);  
  }
  
  @Override
  public void show() {
    // Does nothing while the activity is null or finishing, and a second call while visible does
    // not re-show the dialog.
    if (isContextInvalid() || isShowing()) {
      return;
    }
    super.show();
  }
  
  @Override
  public void dismiss() {
    // Skips dismissal once the activity is destroyed or the dialog is not showing, so repeated
    // close clicks are harmless.
    if (mActivity.isDestroyed() || !isShowing()) {
      return;
    }
    super.dismiss();
  }
  
  private boolean isContextInvalid() {
    return null == mActivity || mActivity.isFinishing();
  }
  
  /**
   * The order of the `addView` calls fixes the top-to-bottom order: title band, content, button
   * row, border.
   */
  private View createDialogLayout() {
    mDialogView = new LinearLayout(mActivity);
    mDialogView.setOrientation(LinearLayout.VERTICAL);
    mDialogView.setBackgroundColor(getContext().getResources().getColor(
        android.R.color.transparent));
    mDialogView.addView(createTitleView(mActivity));
    mDialogView.addView(createContentView(mActivity));
    mDialogView.addView(createButtonView(mActivity));
    mDialogView.addView(createBottomBorderView(mActivity));
    return mDialogView;
  }
  
  /**
   * A band of fixed height with a background drawable, whose only child is the close icon.
   */
  private View createTitleView(Context context) {   
    RelativeLayout titleView = new RelativeLayout(context);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT,
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_height));
    titleView.setBackgroundDrawable(Utils.getDrawable(
        CommonR.drawable.zzz_float_upgrade_background));
    titleView.setLayoutParams(layoutParams);
    titleView.addView(createCloseIcon(context));
    return titleView;
  }
  
  /**
   * Protected so a subclass can supply different content. The default stacks the tip title above
   * the body text, both centred on white.
   */
  protected View createContentView(Context context) {   
    LinearLayout contentView = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    contentView.setOrientation(LinearLayout.VERTICAL);
    contentView.setGravity(Gravity.CENTER);
    contentView.setBackgroundColor(Utils.getColor(CommonR.color.zzz_white));
    contentView.setLayoutParams(params);
    contentView.addView(createContentTitleView(context));
    contentView.addView(createContentTextView(context));
    return contentView;
  }  
  
  /**
   * The tip title has horizontal margins and top and bottom margins, and its size is passed with
   * `COMPLEX_UNIT_PX`, so `TextView` does not scale the converted value again.
   */
  protected View createContentTitleView(Context context) {   
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
      params.leftMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_left);
      params.rightMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_right);
      params.topMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_title_margin_top);
      params.bottomMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_title_margin_bottom);
    TextView textView = new TextView(context);
      textView.setText(Utils.getString(CommonR.string.zzz_install_gamehall_tips));
      textView.setGravity(Gravity.CENTER_HORIZONTAL);
      textView.setTextColor(Utils.getColor(CommonR.color.zzz_float_upgrade_dialog_title_text_color));
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.parsePxByDp(
          CommonR.dimen.zzz_float_dialog_title_text_view_size));
      textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
      textView.setLayoutParams(params);
    return textView;
  }
  
  /**
   * The body shares the title's side margins but has only a bottom margin, so it sits directly
   * under the title.
   */
  private View createContentTextView(Context context) {   
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    params.leftMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_left);
    params.rightMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_right);
    params.bottomMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_title_margin_bottom);
    TextView contentTextView = new TextView(context);
    contentTextView.setTextColor(Utils.getColor(CommonR.color.zzz_float_quit_dialog_content_text_color));
    contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_text_size));
    // Read once when the dialog is built, so a value stored later does not reach an already
    // constructed dialog.
    contentTextView.setText(PreferenceManager
        .getString("gamehall_info_tips_key"));
    contentTextView.setLayoutParams(params);
    return contentTextView;
}
  
  /**
   * The row holds only the positive button. `createPositiveButton` must run before `addView`,
   * because it is what assigns `mPositiveButton`.
   */
  private View createButtonView(Context context) {
    LinearLayout buttonLayout = createButtonParent(context);
    createPositiveButton(context);
    buttonLayout.addView(mPositiveButton);
    return buttonLayout;
  }
  
  /**
   * The background drawable set after the white color replaces it as the view's background. Only
   * the top padding is changed; the other sides keep their existing padding.
   */
  private View createBottomBorderView(Context context) {
    LinearLayout bottomView = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_bottom_border_height));
    bottomView.setBackgroundColor(Utils.getColor(CommonR.color.zzz_white));
    bottomView.setPadding(bottomView.getPaddingLeft(),
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_bottom_border_margin_top),
        bottomView.getPaddingRight(), bottomView.getPaddingBottom());
    bottomView.setBackgroundDrawable(Utils.getDrawable(
        CommonR.drawable.zzz_float_dialog_bottom_with_corner));
    bottomView.setLayoutParams(params);
    return bottomView;
  }

  /**
   * Visibility is decided once from `hasButtonLayout()`. Because this runs inside the constructor,
   * a subclass override executes before that subclass's own fields are initialised and must not
   * depend on them.
   */
  private LinearLayout createButtonParent(Context context) {
    mButtonLayout = new LinearLayout(context);
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.WRAP_CONTENT);
    mButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
    mButtonLayout.setGravity(Gravity.CENTER_VERTICAL);
    mButtonLayout.setBackgroundColor(Utils.getColor(CommonR.color.zzz_white));
    mButtonLayout.setVisibility(hasButtonLayout() ? View.VISIBLE : View.GONE);
    mButtonLayout.setLayoutParams(params);
    return mButtonLayout;
  }
  
  
  
  /**
   * Width 0 with weight 1 makes the button take all leftover width in the horizontal row. It uses
   * a normal and a pressed nine-patch pair as background and stays `GONE` until
   * `setPositiveButton` is called.
   */
  protected void createPositiveButton(Context context) {   
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
        Utils.parsePxByDp(CommonR.dimen.zzz_float_quit_dialog_button_height), 1.0f);
    params.leftMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_quit_dialog_positive_button_margin_left);
    params.rightMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_right);
    mPositiveButton = new Button(context);
    mPositiveButton.setLayoutParams(params);
    mPositiveButton.setGravity(Gravity.CENTER);
    mPositiveButton.setTextColor(Utils.getColor(CommonR.color.zzz_white));
    mPositiveButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_button_text_size));
    mPositiveButton.setBackgroundDrawable(Utils.createBgDrawableByNinePatch(
        mActivity, CommonR.drawable.zzz_float_button_green_normal, 
        CommonR.drawable.zzz_float_button_green_press));
    mPositiveButton.setVisibility(View.GONE);
  }
  
  /**
   * Square icon pinned to the parent's top-right corner, offset by top and right margins. It is
   * hidden until a listener is set.
   */
  private View createCloseIcon(Context context) {   
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_close_icon_size),
        Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_dialog_close_icon_size));
    params.addRule(RelativeLayout.CENTER_VERTICAL);
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      params.topMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_close_button_margin_top);
     params.rightMargin = Utils.parsePxByDp(CommonR.dimen.zzz_float_upgrade_bg_close_button_margin_right);
    mCloseIconButton = new ImageView(context);
    mCloseIconButton.setLayoutParams(params);
    mCloseIconButton.setScaleType(ImageView.ScaleType.FIT_XY);
    mCloseIconButton.setBackgroundDrawable(createCloseDrawable());
    mCloseIconButton.setVisibility(View.GONE);
    return mCloseIconButton;
  }
  
  /**
   * `StateListDrawable` uses the first state set that matches. The empty set matches every state,
   * so the pressed entry must be added before it.
   */
  private Drawable createCloseDrawable() {
    StateListDrawable stateListDrawable = new StateListDrawable();
    stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, 
        Utils.getDrawable(CommonR.drawable.zzz_float_dialog_close_press));
    stateListDrawable.addState(new int[] {}, 
        Utils.getDrawable(CommonR.drawable.zzz_float_dialog_close_normal));
    return stateListDrawable;
  }
  
  /**
   * The wrapper dismisses first and then forwards the click. A null listener therefore still
   * closes the dialog, and calling this again replaces the previous listener.
   */
  public void setCloseIconButtonListener(final View.OnClickListener onClickListener) {
    mCloseIconButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }  
      }
    });
    mCloseIconButton.setVisibility(View.VISIBLE);
  }

  /**
   * Unlike the close icon, this button does not dismiss the dialog, so the caller's listener must
   * do that if needed. With a null listener the button shows but its clicks do nothing.
   */
  public void setPositiveButton(CharSequence text, final View.OnClickListener onClickListener) {
    mPositiveButton.setText(text);
    mPositiveButton.setVisibility(View.VISIBLE);
    mPositiveButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (onClickListener != null) {
          onClickListener.onClick(v);
        }
      }
    });
  }
  
  /**
   * Returning false hides the button row at construction time.
   */
  protected boolean hasButtonLayout() {
    return true;
  }
  
  /**
   * Can hide the icon again after a listener made it visible; the listener stays attached.
   */
  public void setCloseIconButtonVisibility(int visibility) {
    mCloseIconButton.setVisibility(visibility); 
  }

}
