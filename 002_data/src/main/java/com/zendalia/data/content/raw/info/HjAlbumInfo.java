/*
 * Plain holder with public fields; bannerItems starts as an empty list, so it can be iterated
 * without a null check when no banners were added.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * 专辑信息: the "info" and "banner_list" parts of an album page. Every string starts as "", so a page
 * without "info" still has a type to compare.
 */
public class HjAlbumInfo {
	public String name = "";
	public String coverImg = "";
	public String description = "";
	public String type = "";
	public String mtime = "";
	public ArrayList<HjAlbumBannerItem> bannerItems = new ArrayList<HjAlbumBannerItem>();
}
