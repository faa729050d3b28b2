/*
 * Describes one video item with private fields and accessors, keeping keywords as a '|'-separated
 * string that getKeyword splits once and caches. Parcelling writes and reads the fields in one
 * fixed order that ends with the cached keyword array, so a split done before parcelling survives
 * unparcelling.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频基本的数据结构
 *
 */
public class HjVideoItem implements Parcelable{
	//资讯id
	private String id = "";
	//游戏id
	private String game_id = "";
	//资讯标题
	private String title= "";
	//资讯来源
	private String source = "";
	//资讯关键字,使用"|"分隔
	private String keywords = "";
	private String preview = "";
	//标签
	private String type_tag = "";
    //浏览数
	private String v_cnt = "";	
	//发布时间
	private long ctime = 0;	
	//包名
	private String package_name = "";
	//关键字数组
	private String[] keyword = null;	
		
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getGame_id() {
		return game_id;
	}
	public void setGame_id(String game_id) {
		this.game_id = game_id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getKeywords() {
		return keywords;
	}
	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}
	public String getPreview() {
		return preview;
	}
	public void setPreview(String preview) {
		this.preview = preview;
	}
	public String getType_tag() {
		return type_tag;
	}
	public void setType_tag(String type_tag) {
		this.type_tag = type_tag;
	}
	public String getV_cnt() {
		return v_cnt;
	}
	public void setV_cnt(String v_cnt) {
		this.v_cnt = v_cnt;
	}
	public long getCtime() {
		return ctime;
	}
	public void setCtime(long ctime) {
		this.ctime = ctime;
	}
	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	/**
	 * Returns the same CREATOR instance as the static field.
	 */
	public static Creator<HjVideoItem> getCreator() {
		return CREATOR;
	}
	@Override
	public String toString() {
		return "[id=" + id + ";title=" + title + ";source=" + source
				+ ";tag=" + type_tag + ";keywords=" + keywords + ";vcnt="
				+ v_cnt + ";ctime=" + ctime + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// The order must match createFromParcel; keyword is written last and is still null unless
		// getKeyword ran first.
		dest.writeString(this.id); 
		dest.writeString(this.game_id); 
		dest.writeString(this.title);     
		dest.writeString(this.source); 
		dest.writeString(this.keywords); 
		dest.writeString(this.preview);		
		dest.writeString(this.type_tag);	
		dest.writeString(this.v_cnt);
		dest.writeLong(this.ctime);
		dest.writeString(this.package_name);
		// writeStringArray carries a null array as null, and createStringArray reads it back as
		// null.
		dest.writeStringArray(this.keyword);
	}
	
	public static final Parcelable.Creator<HjVideoItem> CREATOR = 
		new Parcelable.Creator<HjVideoItem>() {			
			@Override
			public HjVideoItem[] newArray(int size) {
				return new HjVideoItem[size];
			}
			
			@Override
			public HjVideoItem createFromParcel(Parcel in) {
				HjVideoItem item = new HjVideoItem();
				item.id = in.readString();
				item.game_id = in.readString();
			    item.title = in.readString();
			    item.source = in.readString();
			    item.keywords = in.readString();
			    item.preview = in.readString();
			    item.type_tag = in.readString();
			    item.v_cnt = in.readString();
			    item.ctime = in.readLong();
			    item.package_name = in.readString();
			    item.keyword = in.createStringArray();
			    return item;	
			}
	};
	
	/**
	 * Splits on the regex "\\|" because a bare '|' means alternation in a regular expression. The
	 * result is cached, so a setKeywords call after the first call has no effect on it. For
	 * "rpg|new" it returns ["rpg", "new"].
	 */
	public String[] getKeyword() {
		if (keyword == null){
			keyword = keywords.split("\\|");
		}		
		return keyword;
	}
}
