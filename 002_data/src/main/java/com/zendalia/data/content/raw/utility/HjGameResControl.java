/*
 * Tracks, for each game package, how many news, strategy, review, video and synthesize items are
 * unseen, storing them through GameResUpdateControl. getUpdateInfo takes fresh totals and adds the
 * change in each total to the stored unseen count. It writes the row only when a total moved or
 * the package is new. The setShowed methods zero one or all unseen counts but keep the totals, so
 * a later getUpdateInfo counts only items added after that call.
 */
package com.zendalia.data.content.raw.utility;

import android.content.Context;
import android.text.TextUtils;

import com.zendalia.data.database.GameResUpdateControl;

/**
 * 游戏资源更新状态控制器 .
 * 游戏资源，指游戏兵盟中新闻、攻略、视频等，为控制游戏资源的显示模块<br>
 * 
 */
public class HjGameResControl {
	
	/**
	 * 控制类实例 .
	 */
	private static HjGameResControl mControl = null;

	/**
	 * 上下文对象 .
	 */
	private Context mContext = null;

	/**
	 * @param context 上下文
	 */
	private HjGameResControl(Context context) {
		mContext = context;
	}
	
	/**
	 * 获取静态实例 .
	 * @param context 上下文
	 * @return HjGameResControl实例
	 */
	public static HjGameResControl getInstance(Context context) {
		// Lazy singleton: the first context passed is kept, and the context given on later calls
		// is ignored.
		if (mControl == null) {
			mControl = new HjGameResControl(context);
		}
		return mControl;
	}

	/**
	 * 获取游戏资源对象里的总数和更新数的数值 .
	 * @param info 需要解析的游戏资源对象
	 * @return 保存下来的游戏资源对象
	 */
	public HjGameResInfo getUpdateInfo(HjGameResInfo info) {
		// Starts a copy carrying the fresh totals; its unseen counts begin at zero and are filled
		// in below.
		HjGameResInfo ret_info = new HjGameResInfo(info.mPkgName,
				info.mNewsTotalCnt, info.mStrategyTotalCnt, info.mReviewTotalCnt, info.mVideoTotalCnt,
				info.mSynthesizeTotalCnt);
		//取更新数据库控制器
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		//如果数据库里有数据
		if (dbControl.hasGameResInfo(info.mPkgName)) {
			//取出旧数据
			HjGameResInfo oldInfo = dbControl.getGameResInfo(info.mPkgName);
			// Each unseen count is the stored count plus the change in its total. Example: a
			// stored news count of 2 with a stored total of 10 and a fresh total of 13 gives 2 +
			// 13 - 10 = 5.
			ret_info.mPkgName = info.mPkgName;
			//计算更新数
			ret_info.mNewsCnt = oldInfo.mNewsCnt + info.mNewsTotalCnt
					- oldInfo.mNewsTotalCnt;
			ret_info.mStrategyCnt = oldInfo.mStrategyCnt
					+ info.mStrategyTotalCnt - oldInfo.mStrategyTotalCnt;
			ret_info.mReviewCnt = oldInfo.mReviewCnt
					+ info.mReviewTotalCnt - oldInfo.mReviewTotalCnt;
			ret_info.mVideoCnt = oldInfo.mVideoCnt + info.mVideoTotalCnt
					- oldInfo.mVideoTotalCnt;
			ret_info.mSynthesizeCnt = oldInfo.mSynthesizeCnt
					+ info.mSynthesizeTotalCnt - oldInfo.mSynthesizeTotalCnt;
			//如果总数有更新
			if (info.mNewsTotalCnt - oldInfo.mNewsTotalCnt != 0
					|| info.mStrategyTotalCnt - oldInfo.mStrategyTotalCnt != 0
					|| info.mReviewTotalCnt - oldInfo.mReviewTotalCnt != 0
					|| info.mVideoTotalCnt - oldInfo.mVideoTotalCnt != 0
					|| info.mSynthesizeTotalCnt - oldInfo.mSynthesizeTotalCnt != 0) {
				//更新数为负时重置为0
				if (ret_info.mNewsCnt < 0) ret_info.mNewsCnt = 0;
				// As with news, a count can fall below zero when a total shrinks. A stored count
				// of 1 with a total dropping from 10 to 7 gives -2, which is saved as 0.
				if (ret_info.mStrategyCnt < 0) ret_info.mStrategyCnt = 0;
				if (ret_info.mReviewCnt < 0) ret_info.mReviewCnt = 0;
				if (ret_info.mVideoCnt < 0) ret_info.mVideoCnt = 0;
				if (ret_info.mSynthesizeCnt < 0) ret_info.mSynthesizeCnt = 0;
				// Saves the fresh totals with the new counts, so the next call diffs against these
				// totals. When no total changed, every count equals its stored value and nothing
				// is written.
				dbControl.updateGameResInfo(ret_info);
			}
		} else {
			//如果数据库里没有数据，则直接存入，并以总数作为更新数
			ret_info = info;
			// A package seen for the first time counts every item as unseen. The caller's own
			// object is filled in, stored and returned, not the copy made above.
			ret_info.mNewsCnt = info.mNewsTotalCnt;
			ret_info.mStrategyCnt = info.mStrategyTotalCnt;
			ret_info.mReviewCnt = info.mReviewTotalCnt;
			ret_info.mVideoCnt = info.mVideoTotalCnt;
			ret_info.mSynthesizeCnt = info.mSynthesizeTotalCnt;
			dbControl.insertGameResInfo(ret_info);
		}
		return ret_info;
	}
	
	/**
	 * 清空更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedAll(String pkgName) {
		// Clears the news, strategy, review, video and synthesize counts. Totals stay, so later
		// diffs count only items added after this.
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		// Does nothing when no row exists for the package, so counts can only be cleared after
		// getUpdateInfo has stored one.
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mNewsCnt = 0;
			oldInfo.mStrategyCnt = 0;
			oldInfo.mReviewCnt = 0;
			oldInfo.mVideoCnt = 0;
			oldInfo.mSynthesizeCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
	
	/**
	 * 清空游戏攻略的更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedStrategy(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		// Follows the setShowedAll pattern, but zeroes only the strategy count; the other counts
		// and all totals are written back as read.
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mStrategyCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
	
	/**
	 * 清空游戏新闻的更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedNews(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mNewsCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
	
	/**
	 * 清空试玩的更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedReview(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mReviewCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
	
	/**
	 * 清空视频模块的更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedVideo(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mVideoCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
	
	/**
	 * 清空综合模块的更新数 .
	 * @param pkgName 游戏包名
	 */
	public void setShowedSynthesize(String pkgName) {
		if (TextUtils.isEmpty(pkgName)) return;
		GameResUpdateControl dbControl = GameResUpdateControl.getInstance(mContext);
		if (dbControl.hasGameResInfo(pkgName)) {
			HjGameResInfo oldInfo = dbControl.getGameResInfo(pkgName);
			//将更新数重置为0
			oldInfo.mSynthesizeCnt = 0;
			dbControl.updateGameResInfo(oldInfo);
		}
	}
}
