/*
 * Holds the shared real-name state and drives the dialogs through one process-wide instance.
 * getRealNameInfo starts a RealNameInfoTask, which fills mIsForce, mContentTip and
 * mIsEnableThirdVerify and then calls either sendLoginRequest or showRealNameTipsDialog. The tips
 * dialog's auth button leads to showRealNameInputDialog, and onVerifySuccess replaces the tracked
 * dialog with a result dialog. Each show method dismisses the tracked dialog first, so
 * mCurrentShowDialog refers to at most one dialog. The commit accessors read the views of the last
 * RealNameCommitDialog created.
 */
package com.obtatec.game.offlinesdk.floatwindow.realname;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.ThreadPoolUtil;

public final class RealNameManager {
    private static final String TAG = "RealNameManager";
    //SDK, 是否强制登陆
    public boolean mIsForce = false;
    public String mContentTip;
    /**
     * The one dialog that dismissCurrentDialog closes; it is assigned inside the posted runnables,
     * so a dismiss that happens before such a runnable runs finds the previous dialog or none.
     */
    private Dialog mCurrentShowDialog;
    /**
     * Kept after dismissal, so checkCommitContent and the getters keep reading the last commit
     * dialog's views; it stays null until the non-third-party input dialog has been built once.
     */
    private RealNameCommitDialog mCommitDialog;
    static final int ENABLE_THIRD_PART_VERIFY = 1;
    static final int DISABLE_THIRD_PART_VERIFY = 0;
    public int mIsEnableThirdVerify = DISABLE_THIRD_PART_VERIFY;

    private RealNameManager() {
    }

    public static RealNameManager getInstance() {
        return RealNameManagerHolder.sInstance;
    }

    /**
     * Holder idiom: the instance is created when this class is first loaded, on the first
     * getInstance call, and JVM class initialization makes that creation happen once.
     */
    private static class RealNameManagerHolder {
        public static RealNameManager sInstance = new RealNameManager();
    }

    /*
     * 实名认证入口,先请求接口, 是否需要实名认证, 是否登陆, 操作框
     */
    public void getRealNameInfo() {
        LogUtils.logd(TAG, "start get RealNameInfoTask ....return");
        ThreadPoolUtil.post(new RealNameInfoTask());
    }

    /*
     * 需要登陆, 调用SDK登陆接口
     */
    public void sendLoginRequest(boolean isForce) {
        // If already logged in, no login call is made at all, whatever isForce is.
        if (FloatWindowService.isLogonGameHall()) {
            LogUtils.logd(TAG, "has login ....return");
            return;
        }
        Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (isActivityDestroy(activity)) {
            return;
        }
        GamePlatformImpl.getInstance().loginAccountAuto(activity, isForce);
    }

    private boolean isActivityDestroy(Activity activity) {
        return null == activity || activity.isFinishing();
    }

    /*
     * 需要登陆成功, 显示输入实名信息操作框
     */
    public void showRealNameInputDialog() {
        // Mode 1 hands off entirely to the third-party dialog; any other value, including the
        // default 0, shows RealNameCommitDialog.
        if (ENABLE_THIRD_PART_VERIFY == mIsEnableThirdVerify) {
            showThirdRealNameInputDialog();
            return;
        }
        // Runs before the activity and tip checks, so the previous dialog is closed even when
        // those checks stop a new one from showing.
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        // An empty tip blocks this dialog as well, though the commit dialog is not given the tip
        // text.
        if (null == activity || activity.isFinishing() || TextUtils.isEmpty(mContentTip)) {
            return;
        }
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    mCommitDialog = new RealNameCommitDialog(activity, mIsForce);
                    mCurrentShowDialog = mCommitDialog;
                    StatisHelper.getInstance().send(
                            "realNameDialog",
                            "\u8bbf\u95ee\u5b9e\u540d\u8ba4\u8bc1\u9875\u9762");
                    mCommitDialog.show();
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    /*
     * 需要登陆成功, 显示第三方实名信息输入操作框
     */
    private void showThirdRealNameInputDialog() {
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (null == activity || activity.isFinishing() || TextUtils.isEmpty(mContentTip)) {
            return;
        }
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    InfoInputDialog infoInputDialog = new InfoInputDialog(activity, mIsForce);
                    mCurrentShowDialog = infoInputDialog;
                    StatisHelper.getInstance().send(
                            "realNameDialog",
                            "\u8bbf\u95ee\u5b9e\u540d\u8ba4\u8bc1\u9875\u9762");
                    infoInputDialog.show();
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    private void dismissCurrentDialog() {
        if (null != mCurrentShowDialog) {
            mCurrentShowDialog.dismiss();
            mCurrentShowDialog = null;
        }
    }

    /*
     * 显示提示操作框
     */
    public void showRealNameTipsDialog() {
        dismissCurrentDialog();
        final Activity activity = GameSdkApplication.getInstance().getTopActivity();
        if (null == activity || activity.isFinishing() || TextUtils.isEmpty(mContentTip)) {
            return;
        }
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {

                    RealNameTipsDialog dialog = new RealNameTipsDialog(activity, mContentTip, mIsForce);
                    mCurrentShowDialog = dialog;
                    dialog.show();
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    /**
     * 认证通过回调
     */
    public void onVerifySuccess() {
        Activity topActivity = GameSdkApplication.getInstance().getTopActivity();
        if (isActivityDestroy(topActivity)) {
            return;
        }
        // The activity is checked before the current dialog is dismissed, so with no usable
        // activity the tracked dialog stays open.
        final Activity activity = topActivity;
        dismissCurrentDialog();
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The result dialog is not stored in mCurrentShowDialog, so a later
                    // dismissCurrentDialog leaves it open.
                    CheckResultDialog dialog = new CheckResultDialog(activity);
                    dialog.show();
                } catch (Exception e) {
                    LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
                }
            }
        });
    }

    /**
     * Returns false when no commit dialog has been built; otherwise the content view decides.
     */
    public boolean checkCommitContent() {
        if (null == mCommitDialog) {
            return false;
        }
        CommitContentView view = mCommitDialog.getCommitContentViewObj();
        return view.checkCommitContent();
    }

    public String getCommitName() {
        if (null == mCommitDialog) {
            return "";
        }
        CommitContentView view = mCommitDialog.getCommitContentViewObj();
        return view.getCommitName();
    }

    public String getCommitId() {
        if (null == mCommitDialog) {
            return "";
        }
        CommitContentView view = mCommitDialog.getCommitContentViewObj();
        return view.getCommitId();
    }

    public void updateCommitButtonText() {
        if (null == mCommitDialog) {
            return;
        }
        final CommitBottomView view = mCommitDialog.getCommitBottomViewObj();
        if (null != view) {
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    view.updateButtonText();
                }
            });
        }
    }

    public void updateCommitContentView(final String msg) {
        if (null == mCommitDialog) {
            return;
        }
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // The commit dialog is read when the runnable runs, not at the moment the message
                // was passed in.
                CommitContentView view = mCommitDialog.getCommitContentViewObj();
                view.updateWarnInfo(msg);
            }
        });
    }
}
