/*
 * Finds an AbstractGameListView in the content layout and forwards the page lifecycle to it. The
 * first-page JSON goes to startWork, and exit and recycle pass straight through.
 */
package com.obtatec.game.offlinesdk.business.core.abstractview;

import android.content.Context;
import android.view.View;

import com.obtatec.game.offlinesdk.business.core.ui.AbstractGameView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.utils.Utils;

public class NormalListGameView<T> extends AbstractGameView {

    protected AbstractGameListView<T> mListView;
    protected String mListUrl;

    public NormalListGameView(Context context, String url, int layoutId) {
        super(context, url, layoutId);
        mListUrl = url;
    }

    public NormalListGameView(Context context, String url, int layoutId, TitleListener listener) {
        super(context, url, layoutId, listener);
        mListUrl = url;
    }

    @Override
    protected void prepareView(View contentView) {
        // The layout must contain zzz_listview of an AbstractGameListView type, and the cast to T
        // is unchecked. The header is added as non-selectable, so taps on it produce no item
        // click.
        mListView = (AbstractGameListView<T>) contentView.findViewById(GameSdkR.id.zzz_listview);
        addHeaderView();
    }

    @Override
    protected boolean parseJsonData(String data) {
        return mListView.startWork(mActivity, getKeyUrl(), data);
    }

    @Override
    public boolean isReadyForPullStart() {
        return Utils.isListReadyForPullStart(mListView, 0);
    }

    protected void addHeaderView() {
        View headerView = Utils.getInflater().inflate(GameSdkR.layout.zzz_game_listview_blank_header, null);
        mListView.addHeaderView(headerView, null, false);
    }

    /**
     * Counts only adapter rows, because mAdapter is the raw adapter and the header and footer live
     * in ListView's wrapper.
     */
    protected int getAdapterCount() {
        return mListView.mAdapter.getCount();
    }

    @Override
    public void exit() {
        mListView.exit();
    }

    @Override
    public void recycle() {
        mListView.recycle();
    }
}
