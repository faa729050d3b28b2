/*
 * Holds one gallery list entry in public fields and moves it between Android components through a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same sequence.
 * That sequence starts id, source, title, vcnt, ctime, tag, images, keywords and then runs through
 * the remaining strings, which differs from declaration order, so a new field has to be added at
 * the same position in both methods. toString only builds a debug text and plays no part in
 * parcelling.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图集列表数据封装类
 *
 */
public class HjGalleryListItem implements Parcelable {
	public String id = "";
	public String title= "";
	public String source = "";
	public String tag= "";
	/**
	 * Stays null until assigned; writeStringArray and createStringArray carry a null array across
	 * a parcel as null.
	 */
	public String[] keywords = null;
	/**
	 * On unparcelling this is replaced by the list that readArrayList returns, so the initial
	 * empty list only exists on items built with new.
	 */
	public List<String> images  =  new ArrayList<String>();
	public long vcnt = 0;
	public long ctime = 0;
	public String package_name = "";
	public String preview = "";
	public String type = "";
	public String approval_cnt = "";
	public String cover = "";
	public String article_type = "";
	public String refined = "";//是否精选
	public String edited = "";//是否编辑推荐
	public String hot = "";//是否热门
	public String is_list = "";
	public String module_type = "";
	public String module_id = "";
	public String item_cnt = "";
	public String desc = "";
	public String detail_url = "";
	public String game_id = "";
	public String game_name = "";
	
	@Override
	public String toString() {
		// Arrays.toString is used for keywords so the elements are printed rather than the array's
		// identity.
		return "HjInfoListItem [id=" + id + ", title=" + title + ", source="
				+ source + ", tag=" + tag + ", keywords="
				+ Arrays.toString(keywords) + ", images=" + images + ", vcnt="
				+ vcnt + ", ctime=" + ctime + ", package_name=" + package_name
				+ ", preview=" + preview + ", type=" + type
				+ ", approval_cnt=" + approval_cnt + ", cover=" + cover
				+ ", article_type=" + article_type + ", refined=" + refined
				+ ", edited=" + edited + ", hot=" + hot + ", is_list=" + is_list
				+ ", module_type=" + module_type + ", module_id=" + module_id
				+ ", item_cnt=" + item_cnt + ", desc=" + desc
				+ ", detail_url=" + detail_url
				+ ", game_id=" + game_id
				+ ", game_name=" + game_name
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// The write order is the wire format: createFromParcel reads the values back by position,
		// so moving or removing a line here without the matching read shifts every later field.
		dest.writeString(this.id);  
		dest.writeString(this.source);    
		dest.writeString(this.title); 
		dest.writeLong(this.vcnt); 
		dest.writeLong(this.ctime); 
		dest.writeString(this.tag);	
		// writeList tags each element with its type, which lets readArrayList in createFromParcel
		// rebuild the strings.
		dest.writeList(this.images);		
		dest.writeStringArray(this.keywords);
		dest.writeString(this.package_name);
		dest.writeString(this.preview);
		dest.writeString(this.type);
		dest.writeString(this.approval_cnt);
		dest.writeString(this.cover);
		dest.writeString(this.article_type);
		dest.writeString(this.refined);
		dest.writeString(this.edited);		
		dest.writeString(this.hot);
		dest.writeString(this.is_list);
		dest.writeString(this.module_type);
		dest.writeString(this.module_id);
		dest.writeString(this.item_cnt);
		dest.writeString(this.desc);
		dest.writeString(this.detail_url);	
		dest.writeString(this.game_id);
		dest.writeString(this.game_name);
	}
	
	/**
	 * The interface that generates HjGalleryListItem when unparcelling 
	 */
	public static final Parcelable.Creator<HjGalleryListItem> CREATOR = 
		new Creator<HjGalleryListItem>() {			
			@Override
			public HjGalleryListItem[] newArray(int size) {
				return new HjGalleryListItem[size];
			}			
			
			@Override
			public HjGalleryListItem createFromParcel(Parcel in) {
				// Values read from the parcel overwrite the "" defaults, and readString returns
				// null for any string that was written as null.
				HjGalleryListItem item = new HjGalleryListItem();
				item.id = in.readString();
			    item.source = in.readString();
			    item.title = in.readString();
			    item.vcnt = in.readLong();
			    item.ctime = in.readLong();
			    item.tag = in.readString();	
			    // readArrayList requires a class loader argument; String's loader is passed
			    // because the list holds only strings.
			    item.images = in.readArrayList(String.class.getClassLoader());
			    item.keywords = in.createStringArray();
			    item.package_name = in.readString();
			    item.preview = in.readString();
			    item.type = in.readString();
			    item.approval_cnt = in.readString();
			    item.cover = in.readString();
			    item.article_type = in.readString();
			    item.refined = in.readString();
			    item.edited = in.readString();
			    item.hot = in.readString();
			    item.is_list = in.readString();
			    item.module_type = in.readString();
			    item.module_id = in.readString();
			    item.item_cnt = in.readString();
			    item.desc = in.readString();
			    item.detail_url = in.readString();
			    item.game_id = in.readString();
			    item.game_name = in.readString();
			    return item;	
			}
	};
}
