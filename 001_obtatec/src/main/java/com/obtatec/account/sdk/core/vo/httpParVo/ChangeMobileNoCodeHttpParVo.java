/*
 * Same body shape as the bind request, but posted to the change path; it is not signed here.
 */
package com.obtatec.account.sdk.core.vo.httpParVo;

/**
 * Changes the phone number of the signed-in account to tn.
 */
public class ChangeMobileNoCodeHttpParVo extends BaseHttpParVo {
    private String tn;

    public ChangeMobileNoCodeHttpParVo(String tn) {
        this.tn = tn;
    }

    @Override
    protected String getPath() {
        return "/api/account/changemobile";
    }

    public String getTn() {
        return tn;
    }
}
