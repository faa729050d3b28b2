package com.zendalia.data.content.raw.info;

import java.util.ArrayList;

/**
 * Plain holder for one article's detail: text fields, counters, a creation time, and optional
 * lists of related HjInfoListItem entries for general, video and image recommendations; toString
 * produces a ';'-separated debug line.
 */
public class HjInfoDetail {
    public String id = "";
    public String title= "";
    public String content = "";
    public String source= "";
    public String source_url= "";
    public String tag= "";
    public String[] keywords = null;
	public int v_cnt = 0;
	public int approval_cnt = 0;		
	public long ctime = 0;	
	/**
	 * The three recommendation lists and imgs start null rather than empty, so callers have to
	 * check for null before iterating.
	 */
	public ArrayList<HjInfoListItem> recItems = null;
	public ArrayList<HjInfoListItem> videoRecItems = null;
	public ArrayList<HjInfoListItem> imageRecItems = null;
	public String desc = "";
	public ArrayList<String> imgs = null;
	public String video_url = "";
	public String preview = "";
	public String cover;
	
	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();	
		str.append(";title=" + title);
		str.append(";ctime=" + ctime);
		str.append(";content=" + content);
		str.append(";source=" + source);
		str.append(";source_url=" + source_url);
		str.append(";keywords=" + keywords);
		str.append(";v_cnt=" + v_cnt);
		str.append(";approval_cnt=" + approval_cnt);
		str.append(";desc=" + desc);
		str.append(";imgs=" + imgs);
		str.append(";cover=" + cover);
		return new String(str);
	}
}
