/*
 * Reads a JSON body and returns its error_code as text in an InfoTextHolder, or null for an empty
 * body, malformed JSON or a missing error_code.
 */
package com.zendalia.data.content.raw.info;

import android.text.TextUtils;

import com.zendalia.data.content.raw.ResponseParser;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorCodeParser extends ResponseParser<InfoTextHolder> {

	@Override
	public InfoTextHolder parseSuccessResponse(HttpResponse response) {
		String text = Utils.responseToString(response);
		if (TextUtils.isEmpty(text))
			return null;
		InfoTextHolder infoTextHolder = null;
		JSONObject jsonObject = null;

		try {
			jsonObject = new JSONObject(text);
			infoTextHolder = new InfoTextHolder();
			// getString also turns a numeric 0 into "0", the value DetailDownStatisticsRequest
			// tests for.
			infoTextHolder.text = jsonObject.getString("error_code");

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return infoTextHolder;
	}

}
