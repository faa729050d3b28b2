/*
 * Mutable set of order fields filled by the caller and read by GamePayManager, which passes them
 * into the unified-order request; every string starts empty rather than null.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

import com.obtatec.pay.third.GnCreateOrderUtils;

@Deprecated
class GameOrder {

    public String mOutOrderNo = "";
    public String mSubmitTime = "";
    public String mUserId = "";
    public String mSubject = "";
    public String mTotalFee = "";
    public String mExpireTime = "";
    public String mNotifyURL = "";
    public String mPlayerId = "";
    public GamePayCallBack mGamePayCallback;

    /**
    *
    * <br>功能简述:订单提交日期
    * @return 得到一个GnCreateOrderUtils中的订单提交日期。
    */
    public static String getSubmitTime() {
        return GnCreateOrderUtils.getSubmitTime();
    }
}
