/*
 * Describes one news item, keeping keywords as a '|'-separated string and thumbnails as a raw list
 * string. getKeyword splits keywords and getImages parses thumb_image_list, each on demand, and
 * both cache the result in a field. The cached keyword array and images list are parcelled along
 * with the raw strings, so an unparcelled item returns what was cached instead of parsing again.
 * Parcel write and read follow one fixed field order.
 */
package com.zendalia.data.content.raw.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 资讯模块基本的数据结构
 *
 */
public class HjInfoItem implements Parcelable{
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
	//缩略图列表
	private String thumb_image_list = "";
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
	//缩略图列表
	private List<String> images  =  new ArrayList<String>();
		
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
	public String getThumb_image_list() {
		return thumb_image_list;
	}
	public void setThumb_image_list(String thumb_image_list) {
		this.thumb_image_list = thumb_image_list;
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
	public static Creator<HjInfoItem> getCreator() {
		return CREATOR;
	}
	@Override
	public String toString() {
		return "[id=" + id + ";title=" + title + ";source=" + source
				+ ";tag=" + type_tag + ";keywords=" + keywords + ";vcnt="
				+ v_cnt + ";ctime=" + ctime +";thumb_image_list=" + thumb_image_list  + "]";
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {		
		// The order must match createFromParcel exactly; images and keyword come last and are
		// still empty or null if their getters were never called.
		dest.writeString(this.id); 
		dest.writeString(this.game_id); 
		dest.writeString(this.title);     
		dest.writeString(this.source); 
		dest.writeString(this.keywords); 
		dest.writeString(this.thumb_image_list);		
		dest.writeString(this.type_tag);	
		dest.writeString(this.v_cnt);
		dest.writeLong(this.ctime);
		dest.writeString(this.package_name);
		dest.writeList(this.images);
		dest.writeStringArray(this.keyword);
	}
	
	public static final Parcelable.Creator<HjInfoItem> CREATOR = 
		new Parcelable.Creator<HjInfoItem>() {			
			@Override
			public HjInfoItem[] newArray(int size) {
				return new HjInfoItem[size];
			}
			
			@Override
			public HjInfoItem createFromParcel(Parcel in) {
				HjInfoItem item = new HjInfoItem();
				item.id = in.readString();
				item.game_id = in.readString();
			    item.title = in.readString();
			    item.source = in.readString();
			    item.keywords = in.readString();
			    item.thumb_image_list = in.readString();
			    item.type_tag = in.readString();
			    item.v_cnt = in.readString();
			    item.ctime = in.readLong();
			    item.package_name = in.readString();
			    item.images = in.readArrayList(String.class.getClassLoader());
			    item.keyword = in.createStringArray();
			    return item;	
			}
	};
	
	/**
	 * Splits a bracketed list string into items: quotes and backslashes are removed, the first and
	 * last characters are dropped, and the rest is cut at each comma. For the text
	 * ["a.jpg","b.jpg"] the stripped text is a.jpg,b.jpg, giving the items a.jpg and b.jpg. Null
	 * input, or input of two characters or fewer, yields an empty list.
	 */
	private ArrayList<String> parseImageList(String info){
		ArrayList<String> image = new ArrayList<String>();
		if(info!= null && info.length()>2){
			info = info.replaceAll("\"", "");
			info = info.replaceAll("\\\\", "");
			info = info.substring(1,info.length()-1);
			int begin = 0;
			int index = 0;
			// The loop ends on the pass that finds no further comma, after that pass has added the
			// text after the last comma as the final item.
			while(index!=-1){
				index = info.indexOf(",", begin);
				if(index!=-1){
					image.add(info.substring(begin,index));
					begin = index+1;
				}else{
					image.add(info.substring(begin,info.length()));
				}
			}
		}
		return image;
	}
	
	/**
	 * Splits keywords on '|' on first use and keeps the array, so a later setKeywords does not
	 * change what is returned. "a|b" gives ["a", "b"], and an empty keywords string gives an array
	 * holding one empty string.
	 */
	public String[] getKeyword() {
		if (keyword == null){
			keyword = keywords.split("\\|");
		}		
		return keyword;
	}
	
	
	/**
	 * Rebuilds images from thumb_image_list whenever the list is null or empty, so a
	 * thumb_image_list that parses to nothing is parsed again on every call.
	 */
	public List<String> getImages() {
		if (images == null || images.size() ==0 ){
			images = parseImageList(thumb_image_list);
		}
		return images;
	}	
}
