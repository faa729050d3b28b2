/*
 * Event list view that gates item clicks on login: when Utils.isLogin() reports no session it
 * starts the GNAccountManager login flow with mActivity and drops the click, otherwise the base
 * EventListView handles the click as usual.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.abstractview.EventListView;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.utils.Utils;

public class OfflineEventListView extends EventListView {

    public OfflineEventListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onItemClick(View view, long id) {
        if (!Utils.isLogin()) {
            GNAccountManager.login(mActivity);
            return;
        }
        super.onItemClick(view, id);
    }

}
