/*
 * Parses a JSON body into a success flag: null for an empty body, true only when succ is 1, and
 * false otherwise.
 */
package com.zendalia.data.content.raw.info;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parser json string response to bool value
 */
public class SuccessFlagParser extends ResponseParser<Boolean> {

	@Override
	public Boolean parseSuccessResponse(HttpResponse response) {
		String responseValue = Utils.responseToString(response);
		if (TextUtils.isEmpty(responseValue)) {
			return null;
		}
		
		boolean succ = false;
		try {
			JSONObject json = new JSONObject(responseValue);
			// For example, {"succ":2} gives false. A body without succ, or one that is not JSON,
			// is caught and also returns false.
			succ = (1 == json.getInt("succ"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return succ;
	}

}
