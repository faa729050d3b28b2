/*
 * Holds no state of its own. Subclasses such as MessageListViewHolder receive the IconsManager in
 * initView, before any setItemView call.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;

import com.obtatec.gameservice.common.IconsManager;

/**
 * Holds the views of one list row: initView finds them once, setItemView binds a row's data.
 */
public abstract class AbstractGameViewHolder {

    public abstract void initView(View convertView, IconsManager iconsManager);

    public abstract void setItemView(int position, Object data);
}
