/*
 * Request parameters for the portrait of the signed-in account. The constructor reads the user id
 * and pass key that GNAccountSDKApplication holds at that moment, stores the id in u and passes
 * both to signMac.
 */
package com.obtatec.account.sdk.core.vo.httpParVo.macVerify;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * The portrait of the signed-in account, asked for the app a.
 */
public class GetPortraitHttpParVo extends BaseHttpParVo {
    private String a;
    private String u;

    public GetPortraitHttpParVo(String appid) {
        this.a = appid;
        this.u = GNAccountSDKApplication.getInstance().getUser_id();
        signMac(u, GNAccountSDKApplication.getInstance().getPass_key());
    }

    @Override
    protected String getPath() {
        return "/api/account/portrait";
    }
}
