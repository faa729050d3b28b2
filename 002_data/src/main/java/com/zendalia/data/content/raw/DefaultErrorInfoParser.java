/*
 * Turns an HTTP error response into an error model by reading the error_code and error_msg fields
 * of its JSON body, returning null for a missing response, an empty body or JSON without both
 * fields.
 */
package com.zendalia.data.content.raw;

import android.text.TextUtils;

import com.zendalia.data.util.Logger;
import com.zendalia.data.util.Utils;

import org.apache.http.HttpResponse;
import org.json.JSONException;
import org.json.JSONObject;

public class DefaultErrorInfoParser {

	private static Logger log = Logger.getInstance("HjDefaultErrorInfoParser");

	public DefaultErrorInfoParser() {

	}

	public static HjErrorResponseModel parseErrorResponse(HttpResponse httpResponse) {
		if (null == httpResponse) {
			log.debug("HjDefaultErrorInfoParser httpResponse is empty.");
			return null;
		}
		String resultContent = Utils.entityToString(httpResponse.getEntity());
		if (TextUtils.isEmpty(resultContent)) {
			log.debug("HjDefaultErrorInfoParser content is empty.");
			return null;
		}

		HjErrorResponseModel result = new HjErrorResponseModel();
		try {
			JSONObject object = new JSONObject(resultContent);

			// getInt and getString throw JSONException on a missing or mistyped key, which ends in
			// the null return below.
			result.errorCode = object.getInt("error_code");
			result.errorMessage = object.getString("error_msg");
			return result;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

}
