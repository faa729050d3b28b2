/*
 * Holds a new-game news entry in public fields and parcels it. writeToParcel and createFromParcel
 * use one fixed order, with keywords before images and type_tag last, so the two methods must
 * change together.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HjNewGameItem implements Parcelable{
	public String id = "";
	public String game_id = "";
	public String title= "";
	public String source = "";
	public String[] keywords = null;
	public List<String> images  =  new ArrayList<String>();
	public long vcnt = 0;
	public long ctime = 0;
	/**
	 * Unlike the other strings this starts null, so toString prints "null" until it is set.
	 */
	public String type_tag = null;
	

	@Override
	public String toString() {
		return "HjNewGameItem [id=" + id + ", game_id=" + game_id + ", title="
				+ title + ", source=" + source + ", keywords="
				+ Arrays.toString(keywords) + ", images=" + images + ", vcnt="
				+ vcnt + ", ctime=" + ctime + ", type_tag=" + type_tag + "]";
	}



	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format, which the CREATOR below reads back by position.
        dest.writeString(this.id);
        dest.writeString(this.game_id);
        dest.writeString(this.title);
        dest.writeString(this.source);
        dest.writeStringArray(this.keywords);
	    dest.writeList(this.images);
	    dest.writeLong(this.vcnt);
	    dest.writeLong(this.ctime);
	    dest.writeString(this.type_tag);
	}
	
	public static final Parcelable.Creator<HjNewGameItem> CREATOR = new Parcelable.Creator<HjNewGameItem>(){

		@Override
		public HjNewGameItem createFromParcel(Parcel source) {
			HjNewGameItem item = new HjNewGameItem();
			item.id = source.readString();
			item.game_id = source.readString();
			item.title = source.readString();
			item.source = source.readString();
			item.keywords = source.createStringArray();
			// readArrayList requires a class loader; String's loader is passed because writeList
			// stored strings.
			item.images = source.readArrayList(String.class.getClassLoader());
			item.vcnt = source.readLong();
			item.ctime = source.readLong();
			item.type_tag = source.readString();
			return item;
		}

		@Override
		public HjNewGameItem[] newArray(int size) {
			return new HjNewGameItem[size];
		}
		
	};
}
