/*
 * GameBaseAdapter for the message list. Its only addition is the row holder type; the list view
 * and the row layout id go to the base.
 */
package com.obtatec.game.offlinesdk.business.message;

import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameViewHolder;
import com.obtatec.game.offlinesdk.business.core.ui.GameBaseAdapter;

/**
 * Adapter of the message list; each row is bound by a MessageListViewHolder.
 */
public class MessageListAdapter<T> extends GameBaseAdapter<T> {

	public MessageListAdapter(AbstractGameListView<T> gameListView, int itemLayoutId) {
		super(gameListView, itemLayoutId);
	}

	@Override
	protected AbstractGameViewHolder createHolder() {
		// Creates a new holder on each call; the base decides when a row needs one.
		return new MessageListViewHolder();
	}
}
