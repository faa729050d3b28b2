/*
 * Carries one article list entry in public fields and parcels it. writeToParcel and
 * CREATOR.createFromParcel share a fixed field order: id, source, title, vcnt, ctime, tag, images,
 * keywords, then the remaining strings ending with detail_url. That order differs from declaration
 * order, so any change must be made to both methods. HjGalleryListItem uses the same order up to
 * hot and adds more fields after it.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 资讯列表数据封装类
 *
 */
public class HjInfoListItem implements Parcelable {
	public String id = "";
	public String title= "";
	public String source = "";
	public String tag= "";
	/**
	 * Null until assigned; it is parcelled with writeStringArray, which carries null through as
	 * null.
	 */
	public String[] keywords = null;
	public List<String> images  =  new ArrayList<String>();
	public long vcnt = 0;
	public long ctime = 0;
	public String package_name = "";
	public String preview = "";
	public String type = "";
	public String approval_cnt = "";
	public String cover = "";
	public String article_type = "";
	public String refined = "";
	public String edited = "";
	public String hot = "";
	public String detail_url = "";
	
	@Override
	public String toString() {
		// Arrays.toString prints the keyword elements, while images is printed through the list's
		// own toString.
		return "HjInfoListItem [id=" + id + ", title=" + title + ", source="
				+ source + ", tag=" + tag + ", keywords="
				+ Arrays.toString(keywords) + ", images=" + images + ", vcnt="
				+ vcnt + ", ctime=" + ctime + ", package_name=" + package_name
				+ ", preview=" + preview + ", type=" + type
				+ ", approval_cnt=" + approval_cnt + ", cover=" + cover
				+ ", article_type=" + article_type + ", refined=" + refined
				+ ", edited=" + edited + ", hot=" + hot
				+ ", detail_url=" + detail_url
				+ "]";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// Each write must line up with a read in createFromParcel; the two longs sit between title
		// and tag on both sides.
		dest.writeString(this.id);  
		dest.writeString(this.source);    
		dest.writeString(this.title); 
		dest.writeLong(this.vcnt); 
		dest.writeLong(this.ctime); 
		dest.writeString(this.tag);	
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
		dest.writeString(this.detail_url);
	}
	
	/**
	 * The interface that generates HjInfoListItem when unparcelling 
	 */
	public static final Parcelable.Creator<HjInfoListItem> CREATOR = 
		new Creator<HjInfoListItem>() {			
			@Override
			public HjInfoListItem[] newArray(int size) {
				return new HjInfoListItem[size];
			}			
			
			@Override
			public HjInfoListItem createFromParcel(Parcel in) {
				HjInfoListItem item = new HjInfoListItem();
				item.id = in.readString();
			    item.source = in.readString();
			    item.title = in.readString();
			    item.vcnt = in.readLong();
			    item.ctime = in.readLong();
			    item.tag = in.readString();	
			    // readArrayList requires a class loader; String's loader is passed because
			    // writeList stored only strings.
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
			    item.detail_url = in.readString();
			    return item;	
			}
	};
}
