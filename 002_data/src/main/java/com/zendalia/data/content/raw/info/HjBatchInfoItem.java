/*
 * Pairs one package name with its list of HjInfoItem entries; the list starts empty, and setList
 * keeps the caller's list object itself rather than a copy.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * 一个游戏包的批量资讯
 */
public class HjBatchInfoItem {
	private String package_name = "";
	private ArrayList<HjInfoItem> list = new ArrayList<HjInfoItem>();

	public String getPackage_name() {
		return package_name;
	}
	public void setPackage_name(String package_name) {
		this.package_name = package_name;
	}
	public ArrayList<HjInfoItem> getList() {
		return list;
	}
	public void setList(ArrayList<HjInfoItem> list) {
		this.list = list;
	}
}
