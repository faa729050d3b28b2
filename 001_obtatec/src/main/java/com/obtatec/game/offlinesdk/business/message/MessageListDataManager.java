/*
 * Turns one page's JSON array into MessageData rows for a MessageListView, through
 * PageDataManager.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.PageDataManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Pages of the message list. Entries MessageCommon cannot parse are left out; a skipped page
 * (null array) gives no rows.
 */
public class MessageListDataManager extends PageDataManager<MessageData> {

	public MessageListDataManager(MessageListView listView) {
		super(listView);
	}

	@Override
	protected ArrayList<MessageData> createDataList(JSONArray list) throws JSONException {
		ArrayList<MessageData> dataList = new ArrayList<MessageData>();
		// A null list gives length 0, so the loop is skipped and an empty list comes back.
		int length = (list == null) ? 0 : list.length();
		for (int i = 0; i < length; i++) {
			// getJSONObject throws JSONException for an entry that is not an object, which ends
			// the whole page. A null from the parser only drops that one entry: 3 entries with one
			// unparsed give 2 rows.
			MessageData data = MessageCommon.parseMessageItem(list.getJSONObject(i));
			if (data != null) {
				dataList.add(data);
			}
		}
		return dataList;
	}
}
