/*
 * Mutable holder for the current user's id, pass key, account name and play id, each starting as
 * an empty string. The setters pass every value through Utils.noNullString, while the
 * three-argument constructor assigns its arguments as given.
 */
package com.obtatec.gameservice.account;

import android.text.TextUtils;

import com.obtatec.gameservice.utils.Utils;

public class AccountInfo {
    public String mUserId = "";
    public String mPassKey = "";
    public String mUserName = "";
    public String mPlayId = "";

    public AccountInfo(String userId, String passkey, String username){
        mUserId = userId;
        mPassKey = passkey;
        mUserName = username;
        // The play id is not a constructor argument and always starts empty.
        mPlayId = "";
    }



    public AccountInfo(){
        mUserId = "";
        mPassKey = "";
        mUserName = "";
        mPlayId = "";
    }


    /**
     * Leaves the same state as the no-argument constructor, so AccountManager can clear its shared
     * instance in place.
     */
    public void reset(){
        mUserId = "";
        mPassKey = "";
        mUserName = "";
        mPlayId = "";
    }

    public void setUserId(String userId){
        this.mUserId = Utils.noNullString(userId);
    }

    public void setAccountName(String accountName){
        this.mUserName = Utils.noNullString(accountName);
    }


    public void setPassKey(String passKey){
        this.mPassKey = Utils.noNullString(passKey);
    }

    public void setPlayId(String playId){
        this.mPlayId = Utils.noNullString(playId);
    }


    public String getAccountName(){
        return mUserName;
    }

    public String getUserId(){
        return mUserId;
    }

    public String getPassKey(){
        return mPassKey;
    }

    public String getPlayId(){
        return mPlayId;
    }



    /**
     * The play id is not checked. TextUtils.isEmpty treats both null and "" as missing.
     */
    public boolean isDataFull(){
        return !TextUtils.isEmpty(mUserName)&&!TextUtils.isEmpty(mUserId)&&!TextUtils.isEmpty(mPassKey);
    }
}
