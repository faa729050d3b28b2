/*
 * Parcelable record of one tab: its name, view type, content URL and action string. The shorter
 * constructors fill the gaps, taking the URL from ViewTypeUtil.getUrl and using an empty string
 * for the action. MainTabInfo builds on this layout.
 */
package com.obtatec.game.offlinesdk.business.core.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.obtatec.game.offlinesdk.business.core.utils.ViewTypeUtil;

public class NormalTabInfo implements Parcelable {
    public String mTabName, mTabViewType, mTabUrl, mAction;

    /**
     * Leaves all four fields null.
     */
    public NormalTabInfo() {

    }

    public NormalTabInfo(String tabName, String tabViewType) {
        this(tabName, tabViewType, ViewTypeUtil.getUrl(tabViewType));
    }

    public NormalTabInfo(String tabName, String tabViewType, String tabUrl) {
        this(tabName, tabViewType, tabUrl, "");
    }

    public NormalTabInfo(String tabName, String tabViewType, String tabUrl, String action) {
        mTabName = tabName;
        mTabViewType = tabViewType;
        mTabUrl = tabUrl;
        mAction = action;
    }

    public static final Parcelable.Creator<NormalTabInfo> CREATOR = new Parcelable.Creator<NormalTabInfo>() {
        @Override
        public NormalTabInfo createFromParcel(Parcel in) {
            return new NormalTabInfo(in);
        }

        @Override
        public NormalTabInfo[] newArray(int size) {
            return new NormalTabInfo[size];
        }
    };

    /**
     * Public so MainTabInfo can read sub-tabs inline. It must consume exactly the four strings
     * writeToParcel emits, in the same order, or every later read from the parcel shifts.
     */
    public NormalTabInfo(Parcel in) {
        mTabName = in.readString();
        mTabViewType = in.readString();
        mTabUrl = in.readString();
        mAction = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTabName);
        dest.writeString(mTabViewType);
        dest.writeString(mTabUrl);
        dest.writeString(mAction);
    }

}
