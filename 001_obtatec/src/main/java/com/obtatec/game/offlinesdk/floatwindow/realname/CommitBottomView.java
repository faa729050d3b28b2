/*
 * Builds the bottom part of the real-name form: a commit button pinned to the bottom, a hidden
 * progress row in the same bottom spot, and an agreement row with a toggle image, a label and a
 * tappable text. A commit click, only while agreed and after RealNameManager.checkCommitContent()
 * passes, swaps the button for the spinning progress row and posts a CommitRealNameInfoTask with
 * the manager's name and id to ThreadPoolUtil. updateButtonText reverses that swap and relabels
 * the button for another try. Toggling the image flips mIsAgreed and restyles the button through
 * updateCommitButton.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.ThreadPoolUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

@SuppressLint("ResourceAsColor")
public class CommitBottomView extends RelativeLayout {
	private Button mCommitButton;
	private ImageView mAgreeCheckBox;
	/**
	 * Each view starts agreed, as its check box shows.
	 */
	private boolean mIsAgreed = true;
	/**
	 * Taken from the progress view that Utils.getProgressView builds; every use checks it together
	 * with mProgressLayout for null.
	 */
	private RotateAnimation mAnimation;
	private ImageView mProgressView;
	private RelativeLayout mProgressLayout;
	/**
	 * Local id that lets the progress text be placed RIGHT_OF the spinner inside mProgressLayout.
	 */
	private static final int PROGRESS_ID = 11;

	public CommitBottomView(final Context context) {
		super(context);
		// This order sets the drawing order. The progress layout is added after the button at the
		// same bottom alignment, so it draws above it. The agreement row, added last with no
		// position rule, sits at the top-left.
		addCommitButton(context);
		addProgressView(context);
		addAgreementView(context);
	}

	private void addCommitButton(final Context context) {
		mCommitButton = new Button(context);
		mCommitButton.setTextColor(Utils.getColor(GameSdkR.color.zzz_white));
		mCommitButton.setText(GameSdkR.string.zzz_realname_commit);
		mCommitButton.setBackgroundDrawable(createCommitButtonBgDrawable(context));
		mCommitButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_tips_button_text_size));
		mCommitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				RealNameManager manager = RealNameManager.getInstance();
				// Both conditions must hold; otherwise no task is posted and the button stays
				// visible.
				if(mIsAgreed && manager.checkCommitContent()){
					if(null != mProgressLayout && null != mAnimation){
						mProgressLayout.setVisibility(View.VISIBLE);
						mAnimation.startNow();
					}
					// Hiding the button keeps a second commit from being posted while the task
					// runs; updateButtonText is what shows it again.
					mCommitButton.setVisibility(View.GONE);
					String commitName = manager.getCommitName();
					String commitId = manager.getCommitId();
					// The name and id are read on the UI thread before posting, so the task gets
					// the values as they were at click time.
					ThreadPoolUtil.post(new CommitRealNameInfoTask(commitName, commitId));
				}
			}
		});

		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
		params.addRule(ALIGN_PARENT_BOTTOM,TRUE);
		params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
		params.rightMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
		addView(mCommitButton, params);
	}

    private Drawable createCommitButtonBgDrawable(Context context) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int pressed = android.R.attr.state_pressed;
        // StateListDrawable takes the first matching state set, so the pressed entry must come
        // before the empty set, which matches every state and acts as the default.
        stateListDrawable.addState( new int[] { pressed }, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_pressed));
        stateListDrawable.addState(new int[] {}, Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_auth_normal));
		return stateListDrawable;
	}

	private void addAgreementView(final Context context) {
		RelativeLayout  agreementView = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size));
		params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_margin_horizon);
		mAgreeCheckBox = new ImageView(context);
		mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_agree));
		mAgreeCheckBox.setScaleType(ImageView.ScaleType.FIT_XY);
		mAgreeCheckBox.setId(GameSdkR.id.realname_commit_checkbox);
		mAgreeCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag starts true, so the first tap moves to disagreed.
				mIsAgreed = !mIsAgreed;
				updateCommitButton(context);
			}
		});
		LayoutParams agreeCheckBoxParams = new LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size), Utils.getDimen(GameSdkR.dimen.zzz_realname_agree_checkbox_size));
		agreeCheckBoxParams.addRule(ALIGN_PARENT_LEFT, TRUE);
		agreeCheckBoxParams.addRule(ALIGN_PARENT_TOP, TRUE);
		agreementView.addView(mAgreeCheckBox, agreeCheckBoxParams);

		TextView agree = new TextView(context);
		agree.setText(GameSdkR.string.zzz_realname_agree);
		agree.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_agree_color));
		agree.setId(GameSdkR.id.realname_commit_agree);
		agree.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_text_size));
		LayoutParams agreeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreeParams.addRule(RIGHT_OF, GameSdkR.id.realname_commit_checkbox);
		agreeParams.addRule(CENTER_VERTICAL, TRUE);
		agreeParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_margin_checkbox);
		agreementView.addView(agree, agreeParams);

		TextView agreement = new TextView(context);
		agreement.setText(GameSdkR.string.zzz_realname_deal);
		agreement.setTextColor(Utils.getColor(GameSdkR.color.zzz_realname_agreement_color));
		agreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_agree_text_size));
		agreement.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri contentUrl = Uri.parse("http://portal.example/Client/About/auth");
				intent.setData(contentUrl);
				// Needed because the context passed in need not be an Activity, and starting an
				// activity from another kind of context requires a new task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		LayoutParams agreementParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		agreementParams.addRule(RIGHT_OF, GameSdkR.id.realname_commit_agree);
		agreeParams.addRule(CENTER_VERTICAL);
		agreementView.addView(agreement, agreementParams);
		addView(agreementView, params);
	}

	private void addProgressView(Context context) {
		mProgressLayout = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));
		params.addRule(ALIGN_PARENT_BOTTOM, TRUE);
		params.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_progress_margin_left);

		mProgressView = Utils.getProgressView(context);
		// The cast assumes the view's animation is a RotateAnimation; a null animation stays null
		// and the later null checks tolerate it.
		mAnimation = (RotateAnimation) mProgressView.getAnimation();
		mProgressView.setId(PROGRESS_ID);
		RelativeLayout.LayoutParams progressBarParams = new RelativeLayout.LayoutParams(Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height)
				, Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_button_height));

		mProgressLayout.addView(mProgressView, progressBarParams);

		TextView textView = new TextView(context);
		textView.setText(GameSdkR.string.zzz_realname_committing);
		textView.setIncludeFontPadding(false);
		textView.setTextColor(Utils.getColor(GameSdkR.color.zzz_activation_code_show_txt_color_default));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, Utils.getDimen(GameSdkR.dimen.zzz_activation_code_copy_text_view_text_size));
		RelativeLayout.LayoutParams progressTextParams =  new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		progressTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		progressTextParams.addRule(RelativeLayout.RIGHT_OF, PROGRESS_ID);
		progressTextParams.leftMargin = Utils.getDimen(GameSdkR.dimen.zzz_realname_commit_input_id_margin_left);
		mProgressLayout.addView(textView, progressTextParams);

		// Hidden until a commit starts; the commit click makes it visible and starts the
		// animation.
		mProgressLayout.setVisibility(View.GONE);
		addView(mProgressLayout, params);
	}

	private void updateCommitButton(Context context) {
		// Besides swapping the images, setClickable(false) turns off the commit button's clicks,
		// and the click handler's own mIsAgreed check guards as well.
		if(mIsAgreed) {
			mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_agree));
			mCommitButton.setBackgroundDrawable(createCommitButtonBgDrawable(context));
			mCommitButton.setClickable(true);
		}else {
			mAgreeCheckBox.setImageDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_commit_disagree));
			mCommitButton.setBackgroundDrawable(Utils.getDrawable(GameSdkR.drawable.zzz_realname_tips_delay_normal));
			mCommitButton.setClickable(false);
		}
	}

	/**
	 * Hides the progress row and cancels the spin, then shows the button again labelled
	 * zzz_realname_recommit; it leaves mIsAgreed and the check box unchanged.
	 */
	public void updateButtonText() {
		if(null != mProgressLayout && null != mAnimation){
			mProgressLayout.setVisibility(View.GONE);
			mAnimation.cancel();
		}
		mCommitButton.setVisibility(View.VISIBLE);
		mCommitButton.setText(GameSdkR.string.zzz_realname_recommit);
	}
}
