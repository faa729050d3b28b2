/*
 * Holds one video's detail as the detail parser fills it: text fields, a publish time, the page
 * url, recommended items and playable links, plus a debug string built from some of them.
 */
package com.zendalia.data.content.raw.video;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频搜索结果详情
 *
 */
public class HjVideoDetail {
	public String title = "";// 标题
	public String desc = "";// 描述
	public String preview = "";// 封面
	public String tag = "";// type_tag
	public String[] keywords = null;// 关键字
	public long ctime = 0;// 发布事件
	public String v_cnt = "";// 浏览次数
	public String url = "";// 内容详细的访问地址；
	public List<HjVideoListItem> recList = new ArrayList<HjVideoListItem>();// 推荐列表
	public String approval_cnt = ""; // 赞成数
	public List<HjVideoUrlInfo> urlList = new ArrayList<HjVideoUrlInfo>();//视频播放链接地址列表

	
	public static class HjVideoUrlInfo {  //视频播放信息
		public String url = "";// 视频播放链接
		public int platformType = 0;// 平台

		@Override
		public String toString() {
			return "[videoUrl=" + url + ";" + "platformType=" + platformType
					+ "]";
		}
		
	}

	/**
	 * Only title, ctime and url are written, then each play link and each recommended item, all
	 * separated by semicolons; desc, preview, tag, keywords, v_cnt and approval_cnt are left out.
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("title=" + title);
		sb.append(";ctime=" + ctime);
		sb.append(";url=" + url);
		for (HjVideoUrlInfo hjVideoUrlInfo : urlList) {
			sb.append(";" + hjVideoUrlInfo.toString());
		}
		for (HjVideoListItem recItem : recList) {
			sb.append(";" + recItem.toString());
		}
		return new String(sb);
	}

}
