/*
 * Holder for one game package's resource numbers: five totals reported by the server and five
 * matching unseen counts derived from them. The six-argument constructor sets the package name and
 * totals and leaves every unseen count at zero. The empty constructor leaves all fields at their
 * defaults.
 */
package com.zendalia.data.content.raw.utility;

/**
 * 游戏资源对象 .
 * 游戏资源，指游戏兵盟中新闻、攻略、视频等
 * 
 */
public class HjGameResInfo {

	/**
	 * 游戏包名 .
	 */
	public String mPkgName = "";
	/**
	 * 新闻更新数 .
	 */
	public long mNewsCnt = 0;
	/**
	 * 攻略更新数 .
	 */
	public long mStrategyCnt = 0;
	/**
	 * 试玩更新数 .
	 */
	public long mReviewCnt = 0;
	/**
	 * 视频更新数 .
	 */
	public long mVideoCnt = 0;
	/**
	 * 综合更新数 .
	 */
	public long mSynthesizeCnt = 0;

	/**
	 * 新闻总数 .
	 */
	public long mNewsTotalCnt = 0;
	/**
	 * 攻略总数 .
	 */
	public long mStrategyTotalCnt = 0;
	/**
	 * 试玩总数 .
	 */
	public long mReviewTotalCnt = 0;
	/**
	 * 视频总数 .
	 */
	public long mVideoTotalCnt = 0;
	/**
	 * 综合总数 .
	 */
	public long mSynthesizeTotalCnt = 0;

	/**
	 * 指定构造函数 .
	 * @param pkgName 包名
	 * @param newsTotalCnt 新闻总数
	 * @param strategyTotalCnt 攻略总数
	 * @param reviewTotalCnt 试玩总数
	 * @param videoTotalCnt 视频总数
	 * @param synthesizeTotalCnt 综合总数
	 */
	public HjGameResInfo(String pkgName, long newsTotalCnt,
			long strategyTotalCnt, long reviewTotalCnt, long videoTotalCnt,
			long synthesizeTotalCnt) {
		// Unseen counts are not parameters here; HjGameResControl computes them from stored
		// values.
		this.mPkgName = pkgName;
		this.mNewsTotalCnt = newsTotalCnt;
		this.mStrategyTotalCnt = strategyTotalCnt;
		this.mReviewTotalCnt = reviewTotalCnt;
		this.mVideoTotalCnt = videoTotalCnt;
		this.mSynthesizeTotalCnt = synthesizeTotalCnt;
	}

	/**
	 * 空构造函数 .
	 */
	public HjGameResInfo() {
	}

	/**
	 * Lists the package name and all ten counts on one line.
	 */
	@Override
	public String toString() {
		return "HjGameResInfo [mPkgName=" + mPkgName + ", mNewsCnt=" + mNewsCnt + ", mStrategyCnt=" + mStrategyCnt
				+ ", mReviewCnt=" + mReviewCnt + ", mVideoCnt=" + mVideoCnt + ", mSynthesizeCnt=" + mSynthesizeCnt
				+ ", mNewsTotalCnt=" + mNewsTotalCnt + ", mStrategyTotalCnt=" + mStrategyTotalCnt + ", mReviewTotalCnt="
				+ mReviewTotalCnt + ", mVideoTotalCnt=" + mVideoTotalCnt + ", mSynthesizeTotalCnt="
				+ mSynthesizeTotalCnt + "]";
	}

}
