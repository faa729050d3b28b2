/*
 * Serves as a generic list adapter: it keeps its items in a list locked on itself and builds rows
 * with view holders that subclasses supply through createHolder. getView inflates a row once,
 * caches its holder in the view tag and rebinds it on reuse. Binding the last row calls onFoot,
 * which tells the attached list view it reached the end. notifyDataSetChanged is deferred through
 * the application's post, while baseNotifyDataSetChanged notifies at once.
 */
package com.obtatec.game.offlinesdk.business.core.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.business.core.abstractview.AbstractGameListView;
import com.obtatec.gameservice.common.IconsManager;
import com.obtatec.gameservice.utils.Utils;

import java.util.ArrayList;

public abstract class GameBaseAdapter<T> extends BaseAdapter {
    /**
     * Also serves as the lock for every data method; getDataList hands out this same list, so
     * changes made through it bypass the lock.
     */
    private ArrayList<T> mDataList = new ArrayList<T>();
    protected int mItemLayoutId;
    protected IconsManager mIconsManager;
    /**
     * May be null, in which case reaching the last row notifies no one.
     */
    protected AbstractGameListView<T> mGameListView;

    public GameBaseAdapter(
            final AbstractGameListView<T> gameListView,
            final IconsManager iconsManager,
            final int itemLayoutId) {
        mGameListView = gameListView;
        mIconsManager = iconsManager;
        mItemLayoutId = itemLayoutId;
    }


    public GameBaseAdapter(final IconsManager iconsManager, final int itemLayoutId) {
        this(null, iconsManager, itemLayoutId);
    }

    public GameBaseAdapter(final int itemLayoutId) {
        this(null, null, itemLayoutId);
    }

    public GameBaseAdapter(AbstractGameListView<T> gameListView, int itemLayoutId) {
        this(gameListView, null, itemLayoutId);
    }

    public void clearData() {
        synchronized (mDataList) {
            mDataList.clear();
        }
    }

    public void setAllData(ArrayList<T> data) {
        synchronized (mDataList) {
            mDataList.clear();
            mDataList.addAll(data);
        }
    }

    public void addData(ArrayList<T> data) {
        synchronized (mDataList) {
            mDataList.addAll(data);
        }
    }

    @Override
    public int getCount() {
        synchronized (mDataList) {
            return mDataList.size();
        }
    }

    @Override
    public T getItem(int position) {
        synchronized (mDataList) {
            // getCount takes the same lock again, which Java monitors allow; positions at or past
            // the end give null.
            if (position >= getCount()) {
                return  null;
            } else {
                return mDataList.get(position);
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change when items move.
        return position;
    }

    public ArrayList<T> getDataList() {
        synchronized (mDataList) {
            return mDataList;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final AbstractGameViewHolder holder;
        if (convertView == null) {
            holder = createHolder();
            // Each new row is inflated without a parent and keeps its holder from then on.
            convertView = Utils.getInflater().inflate(mItemLayoutId, null);
            holder.initView(convertView, mIconsManager);

            // The holder stored here is what the else branch reads back when the list reuses the
            // row.
            convertView.setTag(holder);
        } else {
            holder = (AbstractGameViewHolder) convertView.getTag();
        }

        holder.setItemView(position, getItem(position));

        // Runs every time the last row is bound, so onFoot can fire repeatedly for the same end of
        // list.
        if (position == getCount()-1) {
            onFoot();
        }
        return convertView;
    }

    protected void onFoot() {
        if (null != mGameListView) {
            mGameListView.onFoot();
        }
    }

    protected abstract AbstractGameViewHolder createHolder();

    /**
     * Notifies immediately on the calling thread, unlike the posted override below.
     */
    public void baseNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // The notification runs later through the application's post, so the call returns before
        // the list refreshes.
        GameSdkApplication.getInstance().post(new Runnable() {
            @Override
            public void run() {
                GameBaseAdapter.super.notifyDataSetChanged();
            }
        });
    }
}
