/*
 * Holds one page of an album list: a total count kept as text, an integer more-pages flag, and
 * HjAlbumListItem entries.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

public class AlbumListResult {

	private String totalCount;
	private int hasMore;
	private ArrayList<HjAlbumListItem> items = new ArrayList<HjAlbumListItem>();

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public int getHasMore() {
		return hasMore;
	}

	public void setHasMore(int hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * There is no setter, so callers fill the list by adding to this returned object.
	 */
	public ArrayList<HjAlbumListItem> getItems() {
		return items;
	}

	@Override
	public String toString() {
		return "HjAlbumList [total_cnt=" + totalCount + ", has_more=" + hasMore + ", list=" + items + "]";
	}
}
