/*
 * Builds the JSON text of an error answer from a status, a reason, a numeric code and a
 * description. The code's key is taken from SdkStaticsAssistant.getErrorKey().
 */
package com.obtatec.account.sdk.itf.constants;

import com.obtatec.account.sdk.core.statics.SdkStaticsAssistant;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCode {

    /**
     * An error answer: it always carries "status", which is how callers tell it from a result.
     */
    public static String getErrorResult(String status, String reason, int code, String desc) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
            result.put("reason", reason);
            result.put(SdkStaticsAssistant.getErrorKey(), code);
            result.put("desc", desc);
        } catch (JSONException e) {
            // A failed put is only printed; the keys put before it are still returned in the text.
            e.printStackTrace();
        }
        return result.toString();
    }
}
