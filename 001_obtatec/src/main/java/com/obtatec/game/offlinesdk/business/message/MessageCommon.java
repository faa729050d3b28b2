/*
 * Turns one server JSON message object into a MessageData, or returns null. The six string fields
 * id, type, viewType, title, content and param are required: getString throws when one is missing,
 * and the catch logs the error and falls through to null. An object is accepted only when its id
 * is all digits and MessageType recognises its type. The display time is preformatted from the
 * timestamp.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class MessageCommon {

	private static final String TAG = "MessageCommon";
	/**
	 * A SimpleDateFormat instance is not thread-safe, and this one is shared by every caller,
	 * hence the synchronized getDisplayTime.
	 */
	private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

	public static MessageData parseMessageItem(JSONObject object) {
		try {
			String id = object.getString("id");
			String type = object.getString("type");
			String viewType = object.getString("viewType");
			String title = object.getString("title");
			String content = object.getString("content");
			String param = object.getString("param");
			long timeStamp = JsonUtils.optTime(object, "timeStamp");
			long startTime = JsonUtils.optTime(object, "startTime");
			String userName = object.optString("uname");
			String source = object.optString("source");
			String extraType = object.optString("extraType");

			// The timestamp is formatted before validation, so it is computed even for items that
			// are then rejected.
			String displayTime = getDisplayTime(timeStamp);
			// For example, id "123" with type "give" passes; id "12a", or a type not in
			// MessageType's list, returns null.
			if (Utils.isTextAllNum(id) && MessageType.isMessageType(type)) {
				MessageData data = new MessageData();
				data.mId = id;
				data.mType = type;
				data.mViewType = viewType;
				data.mTitle = title;
				data.mContent = content;
				data.mParam = param;
				data.mDisplayTime = displayTime;
				data.mTimeStamp = timeStamp;
				data.mStartTime = startTime;
				data.mUserName = userName;
				data.mSource = source;
				data.mExtraType = extraType;
				return data;
			}
		} catch (Exception e) {
			LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
		}
		return null;
	}
	
	private static synchronized String getDisplayTime(long timeStamp) {
		return TIME_FORMAT.format(new Date(timeStamp));
	}
	
}
