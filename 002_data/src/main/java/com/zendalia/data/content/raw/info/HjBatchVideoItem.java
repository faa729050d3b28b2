/*
 * Pairs one package name with its HjVideoItem list; getList returns the held list itself, so
 * changes made through it show up in this item.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * 一个游戏包的批量视频
 */
public class HjBatchVideoItem {
	private String package_name = "";
	private ArrayList<HjVideoItem> list = new ArrayList<HjVideoItem>();

	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public ArrayList<HjVideoItem> getList() {
		return list;
	}
	public void setList(ArrayList<HjVideoItem> list) {
		this.list = list;
	}
}
