/*
 * A video list entry that can travel through an Android Parcel: writeToParcel flattens the fields
 * in a fixed order, and CREATOR rebuilds an item by reading them back in that same order.
 */
package com.zendalia.data.content.raw.video;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

/**
 * 视频搜索结果列表项
 *
 */
public class HjVideoListItem implements Parcelable {
	public String id = "";// 视频ID
	public String title = "";// 标题
	public String source = "";// 来源
	public String tag = "";// type_tag
	public String[] keywords = null;// 关键字
	public String previewUrl = "";// 封面
	public long vcnt = 0;// 浏览次数
	public long ctime = 0;// 发布事件
	public String detail_url = "";// 内容详细的访问地址；
	public String package_name = "";// 包名
	
	@Override
	public String toString() {
		return "HjVideoListItem [id=" + id + ", title=" + title + ", source="
				+ source + ", tag=" + tag + ", keywords="
				+ Arrays.toString(keywords) + ", previewUrl=" + previewUrl
				+ ", vcnt=" + vcnt + ", ctime=" + ctime + ", detail_url="
				+ detail_url + ", package_name=" + package_name + "]";
	}

	@Override
	public int describeContents() {
		
		return 0;
	}

	/**
	 * The write order (id, source, title, ctime, tag, keywords, previewUrl, detail_url, vcnt,
	 * package_name) differs from the declaration order and must stay identical to
	 * createFromParcel, or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(source);
		dest.writeString(title);
		dest.writeLong(ctime);
		dest.writeString(tag);
		dest.writeArray(keywords);
		dest.writeString(previewUrl);
		dest.writeString(detail_url);
		dest.writeLong(vcnt);
		dest.writeString(package_name);
	}
	
	
	public static final Parcelable.Creator<HjVideoListItem> CREATOR = new Parcelable.Creator<HjVideoListItem>() {
		public HjVideoListItem createFromParcel(Parcel source) {
			HjVideoListItem item = new HjVideoListItem();
			item.id = source.readString();
			item.source = source.readString();
			item.title = source.readString();
			item.ctime = source.readLong();
			item.tag = source.readString();
			// readArray 返回 Object[]，需复制为 String[]
			Object[] keywords = source.readArray(String.class.getClassLoader());
			if (keywords != null) {
				item.keywords = Arrays.copyOf(keywords, keywords.length, String[].class);
			}
			item.previewUrl = source.readString();
			item.detail_url = source.readString();
			item.vcnt = source.readLong();
			item.package_name = source.readString();
			return item;
		}

		@Override
		public HjVideoListItem[] newArray(int size) {
			
			return new HjVideoListItem[size];
		}
	};
}
