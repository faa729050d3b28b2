/*
 * Body {"tn": ...}; signMac is never called here, so no Authorization header is added.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

/**
 * Binds the phone number tn to the signed-in account.
 */
public class BindMobileNoCodeHttpParVo extends BaseHttpParVo {
    private String tn;

    public BindMobileNoCodeHttpParVo(String tn) {
        this.tn = tn;
    }

    @Override
    protected String getPath() {
        return "/api/account/bindmobile";
    }

    public String getTn() {
        return tn;
    }
}
