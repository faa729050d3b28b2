/*
 * One parsed page of video results: the total count, whether further pages exist, tags, album info
 * and the items. Every field starts non-null.
 */
package com.zendalia.data.content.raw.video;

import com.zendalia.data.content.raw.info.HjAlbumInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表结果
 */
public class VideoListResponse {
	public long total = 0;
	public boolean hasMore = false;
	public List<String> tags = new ArrayList<String>();
	public HjAlbumInfo info = new HjAlbumInfo();
	public List<HjVideoListItem> list = new ArrayList<HjVideoListItem>();
}
