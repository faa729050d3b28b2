/*
 * Base for request handlers: a subclass passes the raw answer map to setResponse, and analyze then
 * classifies it by its "content" and "contentType" entries.
 */
package com.obtatec.account.sdk.core;

import com.obtatec.account.sdk.core.utils.HttpUtil;

import java.util.Map;

/**
 * Sorts an answer of HttpRequest: no content, a content type that is not JSON, an error "r", or a
 * result.
 */
public abstract class GNResponseAnalyze {
    protected Map<String, String> mResponse;

    public enum ResponseType {
        ResponseSuccess, ResponseIsEmpty, ContentTypeIsWrong, HasR
    }

    public void setResponse(Map<String, String> response) {
        mResponse = response;
    }

    public ResponseType analyze() {
        // The checks run in this order and the first match wins. A map without a "content" entry
        // yields ResponseIsEmpty before its type is looked at, and content holding an "r" with a
        // wrong content type yields ContentTypeIsWrong.
        if (HttpUtil.responseIsEmpty(mResponse) || null == mResponse.get("content")) {
            return ResponseType.ResponseIsEmpty;
        }
        if (HttpUtil.contentTypeIsWrong(mResponse.get("contentType"))) {
            return ResponseType.ContentTypeIsWrong;
        }
        if (HttpUtil.hasKey(mResponse.get("content"), "r")) {
            return ResponseType.HasR;
        }
        return ResponseType.ResponseSuccess;
    }
}
