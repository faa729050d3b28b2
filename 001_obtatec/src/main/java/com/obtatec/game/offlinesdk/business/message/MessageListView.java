/*
 * A message list wired to MessageListAdapter and MessageListDataManager. Items with an empty id
 * are dropped before display, and a click on an item passes its viewType and param to ViewTypeUtil
 * for navigation.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;

import java.util.ArrayList;

public class MessageListView extends AbstractGameListView<MessageData> {

	public MessageListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void initAdapter() {
		mAdapter = new MessageListAdapter<MessageData>(this, GameSdkR.layout.zzz_message_list_item);
	}

	@Override
	protected void initDataManager() {
		mDataManager = new MessageListDataManager(this);
	}

	@Override
	protected void updateList(ArrayList<MessageData> dataList) {
		for (int i = 0; i < dataList.size(); i++) {
			// Removing shifts later items left, so i-- re-checks the same index. For example, with
			// [a, "", b] the empty item at 1 is removed, i goes back to 0 and then to 1, and b is
			// then checked.
			if (TextUtils.isEmpty(dataList.get(i).mId)) {
				dataList.remove(i--);
			}
		}
		super.updateList(dataList);
	}

	@Override
	protected void onItemClick(View v, long id) {
		// A negative id has no data item behind it, so the click is ignored.
		if (id < 0) {
			return;
		}
		
		// The id is used directly as the adapter position.
		int position = (int)id;
		MessageData data = mAdapter.getItem(position);
		String viewType = data.mViewType;
		String param = data.mParam;
		
		// Navigation from a message always passes an empty source.
		String source = "";
		ViewTypeUtil.onClickNavigations(mActivity, viewType, param, source);
	}

	
}
