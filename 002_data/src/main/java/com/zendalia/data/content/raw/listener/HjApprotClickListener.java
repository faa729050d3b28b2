package com.zendalia.data.content.raw.listener;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.zendalia.data.content.raw.utility.HjApprovalCntControl;

public class HjApprotClickListener {
	
	private String mArticleId;
	
	private int mApprovalCnt;
	
	private Context mContext;
	
	public HjApprotClickListener(Context context,String articleId,int approvalCnt){
		this.mContext = context;
		mArticleId = articleId;
		mApprovalCnt = approvalCnt;
	}
	
	/**
	 * Called from page JavaScript when the button is clicked; the saved value is the larger of the
	 * article's stored count and the count given here, plus one.
	 */
	@JavascriptInterface
	public void buttonClicked(){
		// 保存点赞数
		HjApprovalCntControl.getInstance(mContext).saveApprovalCnt(mArticleId,mApprovalCnt);
	}
	
}
