/*
 * Auto-login body {"a","u","ch"}, signed at construction with the user's pass key.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * Logs user u into the app a (channel ch): the server answers the player (pid, na), making one
 * the first time.
 */
public class GSPAutoLoginHttpParVo extends BaseHttpParVo {
    private String a;
    private String u;
    private String ch;

    public GSPAutoLoginHttpParVo(String appid, String u, String pk, String channel) {
        this.a = appid;
        this.u = u;
        this.ch = channel;
        // Called last in the constructor. The pass key is used only for the signature and kept in
        // no field, so it cannot reach the body.
        signMac(u, pk);
    }

    @Override
    protected String getPath() {
        return "/api/gsp/autologin";
    }

    public String getA() {
        return a;
    }

    public String getU() {
        return u;
    }
}
