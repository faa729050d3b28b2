/*
 * Builds the whole view tree in the constructor and attaches it only in onCreate, so setters
 * called before show change views that already exist. Title, message and buttons start hidden, and
 * each setter both fills and reveals its view. A body layout goes into a frame between the message
 * and the buttons. Both buttons use one click handler, which passes the Dialog button constant to
 * the caller's listener.
 */
package com.obtatec.gameservice.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.gameservice.utils.CommonR;

/**
 * The SDK's plain dialog: a title, a message or a body layout, and up to two buttons, in the same
 * style as InstallGamehallDialog. The positive button leaves dismissing to its listener; the
 * negative one dismisses after its listener (which may be null).
 */
public class GameDialog extends Dialog {
    private final Activity mActivity;
    private final LinearLayout mDialogView;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final FrameLayout mBodyView;
    private final Button mPositiveButton;
    private final Button mNegativeButton;

    public GameDialog(Context context) {
        // requestWindowFeature must be called before any content is set, which is why it runs here
        // in the constructor.
        super(context, CommonR.style.zzz_quit_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Kept only for isContextInvalid. A context that is not an Activity leaves it null.
        mActivity = context instanceof Activity ? (Activity) context : null;
        Resources res = context.getResources();
        // One dimension serves as the dialog's padding on all sides and as the message's top and
        // bottom padding.
        int margin = res.getDimensionPixelSize(CommonR.dimen.zzz_float_upgrade_dialog_content_margin_left);
        mDialogView = new LinearLayout(context);
        mDialogView.setOrientation(LinearLayout.VERTICAL);
        mDialogView.setBackgroundColor(res.getColor(CommonR.color.zzz_white));
        mDialogView.setPadding(margin, margin, margin, margin);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(res.getColor(CommonR.color.zzz_float_upgrade_dialog_title_text_color));
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(CommonR.dimen.zzz_float_dialog_title_text_view_size));
        mTitleView.setGravity(Gravity.CENTER);
        // Hidden until setTitle is called, so an untitled dialog leaves no empty gap.
        mTitleView.setVisibility(View.GONE);
        mDialogView.addView(mTitleView);
        mMessageView = new TextView(context);
        mMessageView.setTextColor(res.getColor(CommonR.color.zzz_float_quit_dialog_content_text_color));
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                res.getDimension(CommonR.dimen.zzz_float_upgrade_dialog_content_text_size));
        mMessageView.setPadding(0, margin, 0, margin);
        mMessageView.setVisibility(View.GONE);
        mDialogView.addView(mMessageView);
        mBodyView = new FrameLayout(context);
        // The body frame stays empty, taking no height, unless setContentView(int) fills it.
        mDialogView.addView(mBodyView);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        // The negative button is added first, so it sits to the left of the positive one.
        mNegativeButton = createButton(context, buttons);
        mPositiveButton = createButton(context, buttons);
        mDialogView.addView(buttons);
    }

    private Button createButton(Context context, LinearLayout parent) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        // Zero width with weight 1 splits the row equally among the visible buttons. A GONE button
        // takes no space, so a lone button fills the row.
        parent.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The super call is needed because setContentView(int) is overridden to fill only the
        // body. The tree gets the fixed quit-dialog width and wraps its height.
        super.setContentView(mDialogView, new ViewGroup.LayoutParams(getContext().getResources()
                .getDimensionPixelSize(CommonR.dimen.zzz_float_quit_dialog_width),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setTitle(int titleId) {
        // Goes through the String overload so the title view is also made visible.
        setTitle(getContext().getString(titleId));
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
        mTitleView.setVisibility(View.VISIBLE);
    }

    public void setMessage(int messageId) {
        mMessageView.setText(messageId);
        mMessageView.setVisibility(View.VISIBLE);
    }

    /**
     * The layout goes into the dialog's body; its views can be found from onCreate on.
     */
    @Override
    public void setContentView(int layoutResID) {
        // Any earlier body layout is removed first, so calling this twice keeps only the second
        // layout.
        mBodyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, mBodyView, true);
    }

    public void setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(getContext().getString(textId), listener);
    }

    public void setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
        // The dismiss flag is false, so the dialog stays open after a positive click unless the
        // listener dismisses it.
        setButton(mPositiveButton, text, listener, DialogInterface.BUTTON_POSITIVE, false);
    }

    public void setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        // The negative button's dismiss flag is true, so the dialog closes on every negative
        // click.
        setButton(mNegativeButton, getContext().getString(textId), listener, DialogInterface.BUTTON_NEGATIVE, true);
    }

    private void setButton(Button button, String text, final DialogInterface.OnClickListener listener,
            final int which, final boolean dismiss) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed. The click then only dismisses for the negative
                // button and does nothing for the positive one.
                if (listener != null) {
                    listener.onClick(GameDialog.this, which);
                }
                // Dismiss runs after the listener, so the listener still sees the dialog showing.
                if (dismiss) {
                    dismiss();
                }
            }
        });
    }

    protected boolean isContextInvalid() {
        // True when the dialog was built from a context that is not an Activity, or while that
        // Activity is finishing. Subclasses can test it before showing.
        return null == mActivity || mActivity.isFinishing();
    }
}
