/*
 * Dialog-themed activity that shows a NormalListGameView of EventListData. onCreate sets the
 * layout and title and builds the list view from UrlConstant.EVENT_URL + 1 and the event list
 * layout. It then puts the list's root view into zzz_content and starts its first load. onDestroy
 * calls exit on the list view.
 */
package com.obtatec.game.offlinesdk.business.event;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obtatec.game.offlinesdk.business.core.abstractview.EventListData;
import com.obtatec.game.offlinesdk.business.core.abstractview.NormalListGameView;
import com.obtatec.game.offlinesdk.business.core.ui.DialogThemeBaseActivity;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.constant.UrlConstant;

/**
 * Dialog-styled screen listing the game's events (the personal centre's event row).
 */
public class OfflineEventListActivity extends DialogThemeBaseActivity {

    private NormalListGameView<EventListData> mEventView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(GameSdkR.layout.zzz_offline_welfare_activity);
        initTitle(getString(GameSdkR.string.zzz_event));
        mEventView = new NormalListGameView<EventListData>(this, UrlConstant.EVENT_URL + 1,
                GameSdkR.layout.zzz_offline_event_list);
        ((LinearLayout) findViewById(GameSdkR.id.zzz_content)).addView(mEventView.getRootView(),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading starts only after the root view is attached to the content area.
        mEventView.initLoad();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mEventView is set in onCreate, which always runs before onDestroy.
        mEventView.exit();
    }
}
