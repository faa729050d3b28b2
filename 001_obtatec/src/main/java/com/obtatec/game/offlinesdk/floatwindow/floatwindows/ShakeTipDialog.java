/*
 * Untitled dialog built in code: a centred tip text above an OK button in a vertical layout. Both
 * the button and the back key cancel it, and every cancel sends one statistic through
 * StatisHelper.
 */
package com.obtatec.game.offlinesdk.floatwindow.floatwindows;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

/**
 * One-time hint shown after the float icon is hidden: shaking the phone brings it back.
 */
public class ShakeTipDialog extends Dialog {

	public ShakeTipDialog(Activity activity) {
		super(activity);
		// Must come before setContentView, because the platform accepts window features only
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(Utils.getColor(GameSdkR.color.zzz_dialog_title_view_bg_color));

		TextView tip = new TextView(activity);
		tip.setText(GameSdkR.string.zzz_hid_float_view);
		tip.setTextColor(Utils.getColor(GameSdkR.color.zzz_quit_dialog_content_text_color));
		tip.setGravity(Gravity.CENTER);
		int padding = Utils.getDimen(GameSdkR.dimen.zzz_quit_dialog_content_margin_left);
		// One dimension gives equal padding on all four sides.
		tip.setPadding(padding, padding, padding, padding);
		layout.addView(tip);

		Button close = new Button(activity);
		close.setText(GameSdkR.string.zzz_ok);
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses cancel rather than dismiss, so the cancel listener runs and the statistic
				// is sent for the button just as for the back key.
				cancel();
			}
		});
		layout.addView(close);
		setContentView(layout);

		setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				StatisHelper.getInstance().send("悬浮窗", "关闭摇一摇动画");
			}
		});
	}
}
