/*
 * Connects a request body to HttpRequest: the URL comes from getUrl, the body from
 * GsonUtil.serialize and the headers from signMac.
 */
package com.obtatec.account.sdk.core.utils;

import com.obtatec.account.sdk.core.HttpRequest;
import com.obtatec.account.sdk.core.vo.httpParVo.BaseHttpParVo;

import java.util.Map;

public class RequestUtil {

    /** POSTs the request's JSON body, with its headers, to its URL on the account server. */
    public static Map<String, String> postRequest(BaseHttpParVo vo) {
        // headerParams is null for requests that were never signed.
        return new HttpRequest().sendPostRequest(vo.getUrl(), "utf-8", GsonUtil.serialize(vo),
                vo.getHeaderParams(), null);
    }
}
