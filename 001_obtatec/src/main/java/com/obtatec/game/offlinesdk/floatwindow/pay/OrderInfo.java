/*
 * Order description filled by the caller and read by GamePlayByTradeData: the chooser dialog
 * updates the pay method, and getOrder reads the order number, subject, total fee and deal price.
 */
package com.obtatec.game.offlinesdk.floatwindow.pay;

public class OrderInfo {
    private String mCpOrderNum; // 商户订单号
    private String mProductName;
    private String mTotalFee;
    /**
     * Starts unspecified, which makes checkPay show the pay-method chooser.
     */
    private int mPayMethod = GamePlayByTradeData.PAY_METHOD_UNSPECIFIED; // 支付方式
    /**
     * Optional; when it is null, setMessagePay is never called on the chooser.
     */
    private MessagePayCallback mMessagePayCallback;

    public void setCpOrderNum(String cpOrderNum) {
        mCpOrderNum = cpOrderNum;
    }

    public String getCpOrderNum() {
        return mCpOrderNum;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public String getProductName() {
        return mProductName;
    }

    public void setTotalFee(String totalFee) {
        mTotalFee = totalFee;
    }

    public String getTotalFee() {
        return mTotalFee;
    }

    public void setPayMethod(int payMethod) {
        mPayMethod = payMethod;
    }

    public int getPayMethod() {
        return mPayMethod;
    }

    /**
     * getOrder sends this field, not mProductName, as the order's product name.
     */
    private String mSubject;
    /**
     * Sent as the buy amount; like the other strings it starts null, and getOrder's trim turns a
     * missing value into failure code 7000.
     */
    private String mDealPrice;

    private String mUserId = "";

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getUserId() {
        return mUserId;
    }
    
    public void setMessagePayCallback(MessagePayCallback messagePay) {
        mMessagePayCallback = messagePay;
    }
    
    public MessagePayCallback getMessagePayCallback() {
        return mMessagePayCallback;
    }
    
    public void setSubject(String subject) {
        mSubject = subject;
    }

    public String getSubject() {
        return mSubject;
    }

    public void setDealPrice(String dealPrice) {
        mDealPrice = dealPrice;
    }
    
    public String getDealPrice() {
        return mDealPrice;
    }
}
