/*
 * Request parameters for a token for user u and app a. The three-argument constructor signs with a
 * user id and pass key the caller gives. The two-argument constructor signs for the session's
 * account and also sets gvc. hapk is only set through setHapk, after construction.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * The token of user u for the app a; hapk names the calling package and its signatures.
 */
public class GetTokenHttpParVo extends BaseHttpParVo {
    private String a;
    private String u;
    private String gvc;
    private String hapk;

    public GetTokenHttpParVo(String appId, String u, String pk) {
        this.a = appId;
        this.u = u;
        signMac(u, pk);
    }

    /** For the signed-in account of the session. */
    public GetTokenHttpParVo(String appId, String gvCode) {
        this(appId, GNAccountSDKApplication.getInstance().getUser_id(),
                GNAccountSDKApplication.getInstance().getPass_key());
        // gvc is set after the delegated constructor returns, and so after signMac has already
        // run.
        this.gvc = gvCode;
    }

    @Override
    protected String getPath() {
        return "/api/gsp/token";
    }

    public void setHapk(String hapk) {
        this.hapk = hapk;
    }

    public String getA() {
        return a;
    }

    public String getU() {
        return u;
    }

    /**
     * Returns the same field as getU.
     */
    public String getUserId() {
        return u;
    }
}
