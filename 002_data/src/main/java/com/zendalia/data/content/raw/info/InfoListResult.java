/*
 * Holds one parsed page of info list results: the more-pages flag, the total count, the items, the
 * album info and the tags. A fresh instance has no null fields. Both parsers fill it, and the
 * handlers read from it.
 */
package com.zendalia.data.content.raw.info;

import java.util.ArrayList;
import java.util.List;

public class InfoListResult {
	//最终返回结果
	public boolean hasMore = false;   //是否有更多
	public long totalCount = 0;       //总数
	public ArrayList<HjInfoListItem> items = new ArrayList<HjInfoListItem>(); //资讯列表
	public HjAlbumInfo albumInfo = new HjAlbumInfo();  //专辑信息
	public List<String> tags = new ArrayList<String>();  //标签列表
	
	@Override
	public String toString() {
		// Concatenates the count, the flag, each item's text and each tag, with no separators
		// between entries.
		StringBuffer buffer = new StringBuffer();
		
		buffer.append("totalCount=" + totalCount + ";hasMore="+hasMore );
	
		for(HjInfoListItem item:items){
			buffer.append(item.toString());
		}
		for(String item:tags){
			buffer.append(item);
		}
		return new String(buffer);
	}
}
