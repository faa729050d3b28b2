/*
 * Top-level tab record that adds two icon URLs and an optional list of sub-tabs to NormalTabInfo's
 * fields, and flattens all of it into a Parcel. writeToParcel appends the icon URLs, then a
 * sub-tab count, then each sub-tab's fields after the base fields. The private Parcel constructor
 * reads them back in that same order, so the two must change together.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

import java.util.ArrayList;

public class MainTabInfo extends NormalTabInfo {
    public ArrayList<NormalTabInfo> mSubTabList;
    public String mNormalIconUrl, mSelectIconUrl;

    /**
     * Tab without sub-tabs: the content URL is derived from the view type through
     * ViewTypeUtil.getUrl.
     */
    public MainTabInfo(String tabName, String viewType, String action) {
        this(tabName, null, action, "", "", viewType, ViewTypeUtil.getUrl(viewType));
    }

    /**
     * A tab holding sub-tabs is always typed as a view pager and has an empty URL of its own.
     */
    public MainTabInfo(String tabName, ArrayList<NormalTabInfo> subTabList, String action) {
        this(tabName, subTabList, action, "", "", ViewTypeUtil.TYPE_VIEW_PAGER, "");
    }

    public MainTabInfo(String tabName, ArrayList<NormalTabInfo> subTabList, String action,
            String normalIconUrl, String selectIconUrl, String tabType, String tabUrl) {
        super(tabName, tabType, tabUrl, action);
        mSubTabList = subTabList;
        mNormalIconUrl = normalIconUrl;
        mSelectIconUrl = selectIconUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(mNormalIconUrl);
        dest.writeString(mSelectIconUrl);
        writeSubTabList(dest, flags);
    }

    private void writeSubTabList(Parcel dest, int flags) {
        if (mSubTabList == null) {
            // A null list is written as count 0. The reader leaves the list null on 0, so an empty
            // but non-null list also comes back as null, and hasSubTab then reports false.
            dest.writeInt(0);
        } else {
            dest.writeInt(mSubTabList.size());
            for (NormalTabInfo tabInfo : mSubTabList) {
                // Sub-tabs are written without a type marker and are read back as plain
                // NormalTabInfo objects.
                tabInfo.writeToParcel(dest, flags);
            }
        }
    }

    public static final Parcelable.Creator<MainTabInfo> CREATOR = new Parcelable.Creator<MainTabInfo>() {
        @Override
        public MainTabInfo createFromParcel(Parcel in) {
            return new MainTabInfo(in);
        }

        @Override
        public MainTabInfo[] newArray(int size) {
            return new MainTabInfo[size];
        }

    };

    private MainTabInfo(Parcel in) {
        super(in);
        mNormalIconUrl = in.readString();
        mSelectIconUrl = in.readString();
        int subSize = in.readInt();
        // The list is created only when the count is positive, so hasSubTab can use null to mean
        // no sub-tabs.
        while (subSize > 0) {
            if (mSubTabList == null) {
                mSubTabList = new ArrayList<NormalTabInfo>();
            }
            mSubTabList.add(new NormalTabInfo(in));
            subSize--;
        }
    }

    /**
     * After this call the list is null, so the tab reads as having no sub-tabs.
     */
    public void clear() {
        if (mSubTabList != null) {
            mSubTabList.clear();
            mSubTabList = null;
        }
    }

}
