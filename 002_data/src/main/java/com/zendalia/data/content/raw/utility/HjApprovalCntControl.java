package com.zendalia.data.content.raw.utility;

import android.content.Context;
import android.webkit.WebView;

import com.zendalia.data.database.ApprovalcntControl;

/**
 * 获取点赞数的控制接口.<br>
 * 功能：<br>
 * 各类内容列表页中的点赞数、
 * 各类内容详情页中的点赞数
 * 
 */
public class HjApprovalCntControl {

	/**
	 * 控制类实例 .
	 */
	private static HjApprovalCntControl mControl = null;

	/**
	 * 上下文对象 .
	 */
	private Context mContext = null;

	/**
	 * 实例化控制类 .
	 * @param context 上下文
	 */
	private HjApprovalCntControl(Context context) {
		mContext = context;
	}

	/**
	 * 获取控制类 .
	 * @param context 上下文
	 * @return HjApprovalCntControl实例
	 */
	public static HjApprovalCntControl getInstance(Context context) {
		// Lazy singleton without locking; the first caller's Context is kept and the Context of
		// later calls is ignored.
		if (mControl == null) {
			mControl = new HjApprovalCntControl(context);
		}
		return mControl;
	}

	/**
	 * 保存的旧数据 .
	 */
	private int mOldApprovalCnt = 0;

	/**
	 * 接口函数：显示点赞数 .<br>
	 * 功能：<br>
	 * 1、从本地数据库中取出文章对应的旧的点赞数<br>
	 * 2、比较新旧数据大小<br>
	 * 3、如果旧数据大于新数据，则执行JS函数更新点赞数
	 * @param webView 显示点赞数的控件
	 * @param articleId 文章ID
	 * @param approvalCnt 新的点赞数
	 */
	public void setApprovalCnt(WebView webView, String articleId,
			int approvalCnt) {
		if (webView == null || articleId == null || articleId.length() == 0) {
			return;
		}
		//从本地数据中读取原来的点赞数
		mOldApprovalCnt = ApprovalcntControl.getInstance(mContext).getApprovalCnt(articleId);
		// Only a larger stored count is pushed to the page.
		if (mOldApprovalCnt > approvalCnt) {
			// 调用JS函数
			webView.loadUrl("javascript:changeLocalData(" + mOldApprovalCnt + ")");
		} else {
			//保存最后的结果
			mOldApprovalCnt = approvalCnt;
		}
		
	}

	/**
	 * 接口函数：保存点赞数 .<br>
	 * 功能：记录点赞数，增1保存
	 * @param articleId 文章ID
	 * @param approvalCnt 原来的点赞数
	 */
	public void saveApprovalCnt(String articleId, int approvalCnt) {
		if (articleId == null || articleId.length() == 0) {
			return;
		}
		// Saves the larger of this article's stored count and approvalCnt, plus one. Example: stored
		// 5, server 3, so the page shows 5 and a click saves 6.
		int oldApprovalCnt = Math.max(ApprovalcntControl.getInstance(mContext).getApprovalCnt(articleId), approvalCnt);
		//如果已经有点赞数
		if (ApprovalcntControl.getInstance(mContext).hasApprovalCnt(articleId)) {
			ApprovalcntControl.getInstance(mContext).updateApprovalCnt(articleId, oldApprovalCnt + 1);
		} else {
			ApprovalcntControl.getInstance(mContext).insertApprovalCnt(articleId, oldApprovalCnt + 1);
		}
		
	}
	
}
