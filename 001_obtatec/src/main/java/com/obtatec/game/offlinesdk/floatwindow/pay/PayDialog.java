/*
 * Dialog whose whole view tree is built in the constructor, so the setters can attach click
 * listeners before show. onCreate then clears the window background and sets the tree as content
 * at a fixed dialog width. Clicks do nothing until a setter is called. No click dismisses the
 * dialog by itself, so the caller's listeners must do that.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * Pay method dialog built in code: the order's subject and price, one button per method and a
 * close icon. The SMS button stays hidden until setMessagePay is called.
 */
public class PayDialog extends Dialog {
    /**
     * Context for every child view the dialog creates.
     */
    private Activity mActivity;
    private OrderInfo mOrderInfo;
    private LinearLayout mDialogView;
    private ImageView mCloseIconButton;
    private Button mAlipayButton;
    private Button mWechatButton;
    private Button mMessageButton;

    public PayDialog(Activity activity, OrderInfo orderInfo) {
        super(activity, GameSdkR.styleable.zzz_quit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mActivity = activity;
        mOrderInfo = orderInfo;
        // Built here rather than in onCreate, so the button fields exist as soon as the
        // constructor returns.
        createDialogLayout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the default window background, so only mDialogView's own colour shows.
        getWindow().getDecorView().setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_transparent));
        super.onCreate(savedInstanceState);
        // The width comes from zzz_dialog_width and the height wraps the content; this runs when
        // the dialog is first shown.
        super.setContentView(mDialogView, new ViewGroup.LayoutParams(
                Utils.getDimen(GameSdkR.dimen.zzz_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private void createDialogLayout() {
        mDialogView = new LinearLayout(mActivity);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));
        // The add order sets the vertical order: title, then price, then the buttons, which
        // createButton appends as it makes them.
        mDialogView.addView(createTitleView());
        // The price line is the yuan sign followed by getDealPrice; a price of 6 shows as ¥6.
        mDialogView.addView(createTextView("¥" + mOrderInfo.getDealPrice()));
        mAlipayButton = createButton("支付宝");
        mWechatButton = createButton("微信支付");
        mMessageButton = createButton("短信支付");
        // GONE keeps the hidden SMS button from taking space, so the dialog ends at the WeChat
        // button.
        mMessageButton.setVisibility(View.GONE);
    }

    private View createTitleView() {
        RelativeLayout titleView = new RelativeLayout(mActivity);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_title_view_height)));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The subject is centred vertically at the left of the title bar.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView subject = createTextView(mOrderInfo.getSubject());
        subject.getPaint().setFakeBoldText(true);
        subject.setLayoutParams(params);
        titleView.addView(subject);

        // The close icon is a square as high as a pay button, centred vertically against the right
        // edge.
        int size = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(size, size);
        closeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_right);
        mCloseIconButton = new ImageView(mActivity);
        mCloseIconButton.setLayoutParams(closeParams);
        mCloseIconButton.setBackgroundDrawable(createStateDrawable(GameSdkR.drawable.zzz_close_press,
                GameSdkR.drawable.zzz_close_normal));
        titleView.addView(mCloseIconButton);
        return titleView;
    }

    private TextView createTextView(String text) {
        TextView textView = new TextView(mActivity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_general_margin_left);
        textView.setLayoutParams(params);
        textView.setText(text);
        // COMPLEX_UNIT_PX treats the dimension as raw pixels, so the font-scale setting does not
        // scale it again.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_dialog_title_text_size));
        textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_pay_gray));
        return textView;
    }

    private Button createButton(String text) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_height));
        params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_left);
        params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_pay_dialog_button_margin_right);
        Button button = new Button(mActivity);
        button.setLayoutParams(params);
        button.setGravity(Gravity.CENTER);
        button.setText(text);
        button.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
        button.setBackgroundDrawable(createStateDrawable(GameSdkR.drawable.zzz_pay_press,
                GameSdkR.drawable.zzz_pay_normal));
        // Appends itself to mDialogView as a side effect, so it must be called after the title and
        // price are added.
        mDialogView.addView(button);
        return button;
    }

    private Drawable createStateDrawable(int pressed, int normal) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The pressed state goes first: the empty state set matches every state.
        stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, Utils.getDrawable(pressed));
        stateListDrawable.addState(new int[] {}, Utils.getDrawable(normal));
        return stateListDrawable;
    }

    /**
     * Each setter replaces the button's previous listener.
     */
    public void setAlipay(View.OnClickListener onClickListener) {
        mAlipayButton.setOnClickListener(onClickListener);
    }

    public void setWechatPay(View.OnClickListener onClickListener) {
        mWechatButton.setOnClickListener(onClickListener);
    }

    public void setMessagePay(View.OnClickListener onClickListener) {
        mMessageButton.setOnClickListener(onClickListener);
        // The SMS button is shown only once a listener is given; calling this again just replaces
        // the listener.
        mMessageButton.setVisibility(View.VISIBLE);
    }

    public void setCloseIconButtonListener(View.OnClickListener onClickListener) {
        // The icon does not close the dialog on its own; the dialog closes only if this listener
        // closes it.
        mCloseIconButton.setOnClickListener(onClickListener);
    }
}
