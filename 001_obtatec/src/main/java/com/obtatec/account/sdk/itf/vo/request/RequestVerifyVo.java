/*
 * Holds the options for one identity-verification request as a plain mutable bean with a getter
 * and setter per field; every flag starts false and loginInfo and fragment start null until set.
 */
package com.obtatec.account.sdk.itf.vo.request;

import android.app.Fragment;

import com.obtatec.account.sdk.itf.vo.LoginInfo;

/**
 * 身份认证
 */
public class RequestVerifyVo {

    /**
     * Stays 0 unless setRequestID is called, so callers that send several requests must set
     * distinct values to tell their results apart.
     */
    private int requestID;

    /**
     * Nothing here checks this for null; it is returned exactly as last set.
     */
    private LoginInfo loginInfo;
    
    /**
     * 是否在锁屏状态下显示验证界面
     */
    private boolean showWhenLocked = false;


    /**是否隐藏忘记密码，默认不隐藏*/
    private boolean isHideForgetPassword = false;
    /**身份验证成功后是否在activity中为后台任务显示一个全屏的非干扰的背景图片*/
    private boolean isFullScreen = false;

    /**身份验证成功后是否完成当前activity界面*/
    private boolean isFinishWhenBackgroud = false;
    
    /** 在没有账户的情况下，是否弹出添加账户提示，默认弹出（false) */
    private boolean isNoAssistActivity = false;

    /** 用于替换Activity，做身份认证的fragment */
    private Fragment fragment = null;

    /** 请求ID ，登陆成功后返回标志 */
    public int getRequestID() {
        return requestID;
    }

    public void setRequestID(int requestID) {
        this.requestID = requestID;
    }
    
    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }

    public boolean isShowWhenLocked() {
        return showWhenLocked;
    }

    public void setShowWhenLocked(boolean showWhenLocked) {
        this.showWhenLocked = showWhenLocked;
    }


    public boolean isHideForgetPassword() {
        return isHideForgetPassword;
    }

    public void setHideForgetPassword(boolean isHideForgetPassword) {
        this.isHideForgetPassword = isHideForgetPassword;
    }

    public boolean isFullScreen() {
        return isFullScreen;
    }

    public void setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
    }


    public boolean isFinishWhenBackgroud() {
        return isFinishWhenBackgroud;
    }

    public void setFinishWhenBackgroud(boolean isFinishWhenBackgroud) {
        this.isFinishWhenBackgroud = isFinishWhenBackgroud;
    }

    public boolean isNoAssistActivity() {
        return isNoAssistActivity;
    }

    public void setNoAssistActivity(boolean isNoAssistActivity) {
        this.isNoAssistActivity = isNoAssistActivity;
    }

    /**
     * Returns null unless setFragment was called, which callers can read as no fragment replacing
     * the activity.
     */
    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }
    
}
