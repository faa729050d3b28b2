/*
 * Pairs a request body with the caller's assist information. The type parameter fixes which
 * BaseHttpParVo subclass getHttpParVo returns; handlers that take a raw command cast the body
 * back.
 */
package com.obtatec.account.sdk.core.commond;

import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

/**
 * One request to the account server: its body and the caller's assist information.
 */
public class HttpTaskCommand<T extends BaseHttpParVo> {
    private final HttpTaskCommandAssistInfo assistInfo;
    private final T httpParVo;

    public HttpTaskCommand(HttpTaskCommandAssistInfo assistInfo, T httpParVo) {
        this.assistInfo = assistInfo;
        this.httpParVo = httpParVo;
    }

    public T getHttpParVo() {
        return httpParVo;
    }
}
