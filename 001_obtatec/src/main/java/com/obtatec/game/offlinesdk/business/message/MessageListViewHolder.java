/*
 * Binds one message row: initView caches the title, content and time TextViews once per row view,
 * and setItemView fills them from a MessageData. The time shown is the string already formatted by
 * MessageCommon, not the raw timestamp.
 */
package com.obtatec.game.offlinesdk.business.message;

import android.view.View;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.common.IconsManager;

public class MessageListViewHolder extends AbstractGameViewHolder{

	private TextView mTitle;
	private TextView mContent;
	private TextView mTime;
	
	@Override
	public void initView(View container, IconsManager manager) {
		mTitle = (TextView)container.findViewById(GameSdkR.id.zzz_message_title);
		mContent = (TextView)container.findViewById(GameSdkR.id.zzz_message_content);
		mTime = (TextView)container.findViewById(GameSdkR.id.zzz_message_time);
	}

	@Override
	public void setItemView(int position, Object dataObj) {
		// The cast assumes the adapter only holds MessageData items.
		MessageData data = (MessageData)dataObj;
		mTitle.setText(data.mTitle);
		mContent.setText(data.mContent);
		mTime.setText(data.mDisplayTime);
	}

}
