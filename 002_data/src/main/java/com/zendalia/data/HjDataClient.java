package com.zendalia.data;

import android.content.Context;
import android.webkit.WebView;

import com.zendalia.data.monitor.HjMonitorProxy;
import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.content.raw.RawDataTransactionProxy;
import com.zendalia.data.content.raw.info.HjBatchInfoItem;
import com.zendalia.data.content.raw.info.HjBatchVideoItem;
import com.zendalia.data.content.raw.info.HjGalleryListItem;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.listener.HjRequestBatchListListener;
import com.zendalia.data.content.raw.listener.IHjRequestAlbumListListener;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestGalleryListListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemDetailListener;
import com.zendalia.data.content.raw.listener.IHjRequestItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestNewGameListListener;
import com.zendalia.data.content.raw.listener.IHjRequestNoResultItemListListener;
import com.zendalia.data.content.raw.listener.IHjRequestRecGameListListener;
import com.zendalia.data.content.raw.listener.IHjRequestRecomVideoListener;
import com.zendalia.data.content.raw.listener.IHjRequestRecommStrateListener;
import com.zendalia.data.content.raw.listener.IHjRequestRecommendListListener;
import com.zendalia.data.content.raw.listener.IHjRequestVoteListener;
import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.data.content.raw.video.HjVideoDetail;
import com.zendalia.data.content.raw.video.HjVideoListItem;
import com.zendalia.data.util.HjSdkInitializer;
import com.zendalia.data.util.Logger;

/**
 * 数据SDK核心类， 与Data Server 进行交互，完成各项功能，并向开发者返回相应的回调。
 * <p>
 * 主要使用：</br>
 * A、使用事项：</br>
 * 1、一个应用程序中只能申请一个实例，数据，监控等相关操作都是由此类完成。 </br>
 * 2、使用{@link HjDataClient}类提供的接口时,都需要有一个相对的回调实现用以接收并显示具体数据 </br>
 * 3、使用过程中请保持网络正常连接 </br>
 * B、示例：（需要在主线程中调用）</br>
 * 1、private HjDataClient mHjDataClient = null; </br>
 * 2、mHjDataClient = HjDataClient.getInstance(this); </br>
 * 3、mHjDataClient.doSomething()...
 * </p>
 */
public class HjDataClient {

	private static final Logger log = Logger.getInstance(HjDataClient.class
			.getSimpleName());

	public static final int VIDEO_TYPE_ALL = 0;
	public static final int VIDEO_TYPE_COMMON = 1;
	public static final int VIDEO_TYPE_FLASH = 2;
	
	/** 推荐游戏主页  右上角红点统计标志  */
	public static final String TABLE_CLICK_REC_GAMEHOME = "rec_game_home";
	/** 速递 右上角红点统计标志  */
	public static final String TABLE_CLICK_BBS = "bbs";
	/** 推荐游戏主页 焦点图 统计标志 */
	public static final String TABLE_CLICK_BANNER = "banner";
	/** 推荐频道 右上角红点统计标志 */
	public static final String TABLE_CLICK_REC_CHANNELHOME = "rec_channel_home";
	
	/**
	 * Holds the application context, never the context passed to getInstance. The client lives on
	 * in a static field, so keeping an Activity here would hold that Activity after it is
	 * destroyed.
	 */
	private Context mContext = null;

	/**
	 * Set by the first getInstance call and cleared only by release(). While it is set, later
	 * getInstance calls return this object and ignore their context argument.
	 */
	private static HjDataClient sHjDataClient = null;

	/** 指标监控相关业务类对象 */
	private HjMonitorProxy mMonitorTransactionProxy = null;

	/** 各项操作内容相关业务类对象 */
	private RawDataTransactionProxy mContentTransactionProxy = null;

	/** 数据请求类型 */
	private static final int INFO_REQUEST_TYPE_SYNTHESIZE = 0;
	/**
	 * Content-type codes for requestInfoList and requestBatchInfoList. They are a separate
	 * numbering from the search and showed codes below. For example, 0 means synthesize here, but
	 * 0 means "all" among the showed codes, where synthesize is 5. Do not pass a code from one set
	 * to a method that expects another.
	 */
	private static final int INFO_REQUEST_TYPE_STRATEGY = 1;
	private static final int INFO_REQUEST_TYPE_REVIEWS = 2;
	private static final int INFO_REQUEST_TYPE_NEWS = 3;
	
	/** MHA推荐请求标识 */
	private static final int HOME_INFO_REQUEST_TYPE_MHA = 1;
	/** 推荐、闲逛混合*/
	private static final int HOME_INFO_REQUEST_TYPE_MIXTURE = 3;

	/** 搜索类型 */
	private static final int INFO_SEARCH_TYPE_STRATEGY = 1;
	/**
	 * Search codes for searchList and searchListByKeywords. Video (4) exists in this set and in
	 * the showed set. Video list and detail requests use their own proxy methods and take no type
	 * code.
	 */
	private static final int INFO_SEARCH_TYPE_REVIEWS = 2;
	private static final int INFO_SEARCH_TYPE_NEWS = 3;
	private static final int INFO_SEARCH_TYPE_VIDEO = 4;
	
	/** 展示类型 */
	private static final int INFO_SHOWED_TYPE_STRATEGY = 1;
	/**
	 * Showed codes go only to reportGameResShowed. The four per-kind methods use 1 to 4,
	 * showedGameRes uses 0 for any detail page, and showedSynthesizeGameRes uses 5.
	 */
	private static final int INFO_SHOWED_TYPE_REVIEWS = 2;
	private static final int INFO_SHOWED_TYPE_NEWS = 3;
	private static final int INFO_SHOWED_TYPE_VIDEO = 4;
	private static final int INFO_SHOWED_TYPE_ALL = 0;
	private static final int INFO_SHOWED_TYPE_SYNTHESIZE = 5;
	
	/** 列表缩略图标识 */
	private static final int LIST_TYPE_IS_THUMB = 1;
	/**
	 * Only the requestSimplify* methods send LIST_TYPE_IS_THUMB (1). Every other list request here
	 * sends LIST_TYPE_NOT_THUMB (0).
	 */
	private static final int LIST_TYPE_NOT_THUMB = 0;

	/**
	 * Runs only from getInstance, once per client. It runs again after release() clears the static
	 * instance.
	 */
	private HjDataClient(Context context) {
		// The context must be non-null, because getApplicationContext is called on it directly.
		mContext = context.getApplicationContext();
		// init must run after mContext is set, because the initializer and both proxies are built
		// from it.
		init();
		// Printed to standard output on every construction, so it appears again for each client
		// built after a release().
		System.out.println("Acme Data SDK Version:3.0.3");
	}

	/**
	 * 获取HjDataClient实例，该实例一个程序中只能被实例化一次。
	 * 
	 * @param context
	 *            应用程序context
	 * @return HjDataClient 返回其实例
	 */
	public static HjDataClient getInstance(Context context) {
		// On the first call, or the first call after release(), this builds a new client. Building
		// one runs init, which reports another app start.
		if (null == sHjDataClient) {
			sHjDataClient = new HjDataClient(context);
		}

		return sHjDataClient;
	}

	/**
	 * HjSdkInitializer.init runs first, before either proxy is created. Each proxy is created only
	 * while its field is null, so a second init call on the same object would neither rebuild the
	 * proxies nor report a second app start.
	 */
	private void init() {
		log.debug("==========HjDataClient init==========");

		// 确保sdk初始化
		HjSdkInitializer.init(mContext);

		if (null == mMonitorTransactionProxy) {
			mMonitorTransactionProxy = new HjMonitorProxy(mContext);

			// 发起app启动统计
			long currtime = System.currentTimeMillis() / 1000;// 获取当前时间,秒为单位
			// The start time is sent in whole seconds, truncated by integer division. For example,
			// 12,999 ms becomes 12.
			mMonitorTransactionProxy.reportAppStart(currtime);
		}

		// The content proxy is created on every construction and is never set back to null in this
		// class. The null checks in the request methods therefore only matter if init has not run.
		if (null == mContentTransactionProxy) {
			mContentTransactionProxy = new RawDataTransactionProxy(mContext);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 发起APP下载统计</br>
	 * 使用范围：点击某一APP下载按钮时调用
	 * 
	 * @param specialTopicId
	 *            :专题/攻略ID,非专题攻略详情统计填code:0
	 */
	public void onDownloadEvent(String specialTopicId) {
		// After release() the monitor proxy is null, so download events are dropped without any
		// error.
		if (null != mMonitorTransactionProxy) {
			mMonitorTransactionProxy.reportDownload(specialTopicId);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * APP主界面创建回调，当前不做任何处理
	 */
	public void onMainActivityCreate(){
		
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 视频列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属视频列表数据(游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param specialTopicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含视频条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestVideoList(IHjRequestItemListListener<HjVideoListItem> requestlistener,
			String specialTopicId,String keywords, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		// Here and in every request method below, a null content proxy means the request is not
		// sent and the listener is never called back. Nothing signals the dropped request to the
		// caller.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestVideoList(requestlistener, specialTopicId,keywords, null,
					LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 视频简化列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属视频列表数据(局部非游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param specialTopicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageSize
	 *            ：每页包含视频条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestSimplifyVideoList(IHjRequestItemListListener<HjVideoListItem> requestlistener,
			String specialTopicId,String keywords, int pageSize, HjRequestFrom requestFrom) {
		// The simplified variant always sends the thumbnail flag and a null category. The two
		// numbers after the flag are page 1 and then pageSize.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestVideoList(requestlistener, specialTopicId,keywords, null,
					LIST_TYPE_IS_THUMB, 1, pageSize, requestFrom);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 视频列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属视频列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param specialTopicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含视频条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestVideoList(IHjRequestItemListListener<HjVideoListItem> requestlistener,
			String specialTopicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		
		// Same call as the overload without category, except that category is forwarded instead of
		// null.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestVideoList(requestlistener, specialTopicId,keywords, category,
					LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索视频列表数据</br>
	 * 使用范围：根据游戏id和关键字过滤出其所属视频列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param keywords
	 *            :搜索关键字
	 * @param specialTopicId
	 *            :专题ID,不过滤专题填code:null
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含视频条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void searchVideoList(
			IHjRequestItemListListener<HjVideoListItem> requestlistener,
			String keywords, String specialTopicId, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		
		if(null != mContentTransactionProxy){
			// The search type is fixed to video. specialTopicId and keywords are forwarded in the
			// order the info searches use.
			mContentTransactionProxy.searchList(requestlistener, INFO_SEARCH_TYPE_VIDEO,specialTopicId,keywords, category, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 视频详情数据</br>
	 * 使用范围：根据视频ID请求具体视频详情
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param vId
	 *            :视频ID
	 * @param requestFrom
	 *            :请求方来源
	 */
	public void requestVideoDetail(IHjRequestItemDetailListener<HjVideoDetail> requestlistener,
			String vId, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestVideoDetail(requestlistener, vId, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 攻略列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属攻略列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含攻略条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestStrategyList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			// Sends a null category, so this matches the category overload called with a null
			// category.
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_STRATEGY, topicId,keywords,
					null, LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 攻略简化列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属攻略列表数据(局部非游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageSize
	 *            ：每页包含攻略条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestSimplifyStrategyList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			// Uses the strategy content type with the thumbnail flag. The numeric arguments are
			// page 1 and then pageSize, as in the other Simplify methods.
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_STRATEGY, topicId,keywords,
					null, LIST_TYPE_IS_THUMB, 1, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 攻略列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属攻略列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含攻略条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestStrategyList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_STRATEGY, topicId,keywords,category,
					LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 评论列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属评论列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含评论条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestReviewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_REVIEWS, topicId,keywords,
					null, LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 评论简化列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属评论列表数据(局部非游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageSize
	 *            ：每页包含评论条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestSimplifyReviewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_REVIEWS, topicId,keywords,
					null, LIST_TYPE_IS_THUMB, 1, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 评论列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属评论列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含评论条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestReviewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_REVIEWS, topicId,keywords,
					category,LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 快讯列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属快讯列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestNewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_NEWS, topicId,keywords,null,
					LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 快讯简化列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属快讯列表数据(局部非游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestSimplifyNewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_NEWS, topicId,keywords,
					null, LIST_TYPE_IS_THUMB, 1, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 快讯列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属快讯列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestNewsList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords,String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_NEWS, topicId,keywords,category,
					LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索攻略列表数据</br>
	 * 使用范围：根据游戏id和关键字过滤出其所属攻略列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含攻略条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchStrategyList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			// The topic-and-category search goes through searchList. The keyword-only overloads go
			// through searchListByKeywords with the same type code.
			mContentTransactionProxy.searchList(requestlistener, INFO_SEARCH_TYPE_STRATEGY,topicId,keywords,category, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索攻略列表数据</br>
	 * 使用范围：根据关键字过滤出其所属攻略列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含攻略条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchStrategyList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,String keywords,
			int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			// No topic or category is sent. Only the keywords, the paging and the source are
			// forwarded with the strategy search type.
			mContentTransactionProxy.searchListByKeywords(requestlistener, INFO_SEARCH_TYPE_STRATEGY,keywords, pageIndex, pageSize, requestFrom);
		}

	}

	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索评论列表数据</br>
	 * 使用范围：根据游戏id和关键字过滤出其所属评论列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含评论条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchReviewsList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			mContentTransactionProxy.searchList(requestlistener, INFO_SEARCH_TYPE_REVIEWS,topicId, keywords,category, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索评论列表数据</br>
	 * 使用范围：根据关键字过滤出其所属评论列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含评论条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchReviewsList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,String keywords, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			mContentTransactionProxy.searchListByKeywords(requestlistener, INFO_SEARCH_TYPE_REVIEWS,keywords, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索快讯列表数据</br>
	 * 使用范围：根据游戏id和关键字过滤出其所属快讯列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param keywords
	 *            :搜索关键字
	 * @param category
	 *            :过滤条件
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchNewsList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, String category, int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			mContentTransactionProxy.searchList(requestlistener, INFO_SEARCH_TYPE_NEWS,topicId, keywords,category, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索快讯列表数据</br>
	 * 使用范围：根据关键字过滤出其所属快讯列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void searchNewsList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,String keywords,int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			mContentTransactionProxy.searchListByKeywords(requestlistener, INFO_SEARCH_TYPE_NEWS,keywords, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 攻略/评论/快讯信息详情</br>
	 * 使用范围：根据信息ID请求具体信息内容
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param infoId
	 *            :信息内容ID
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestInfoDetail(
			IHjRequestItemDetailListener<HjInfoDetail> requestlistener,
			String infoId, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			// One detail call serves strategy, review and news items alike. The kind is not
			// passed, only infoId.
			mContentTransactionProxy.requestInfoDetail(requestlistener, infoId, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 游戏资源状态查询（针对编辑推荐动态资源）</br>
	 * 使用范围：根据游戏ID查询游戏资源在指定APP上的状态
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param gameId
	 *            :游戏ID
	 */
	public void requestResourceStatus(
			IHjRequestItemDetailListener<HjGameResInfo> requestListener,
			String gameId) {
		if (null != mContentTransactionProxy) {
			// Unlike most requests here, no HjRequestFrom is sent with the resource status query.
			mContentTransactionProxy.requestResourceStatus(requestListener, gameId);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 释放资源</br>
	 * 使用范围：注销SDK请调用
	 */
	public void release() {
		// Only the monitor proxy is released and cleared. The content proxy stays set, so a
		// reference to this object kept after release() still forwards content requests, while
		// download events are dropped.
		if (null != mMonitorTransactionProxy) {
			mMonitorTransactionProxy.release();
			mMonitorTransactionProxy = null;
		}

		// Clearing the static field makes the next getInstance build a new client, which repeats
		// SDK init and reports a new app start. This object is left as it is.
		releaseStaticSingleInstance();

		log.debug("==========HjDataClient close==========");
	}

	private static void releaseStaticSingleInstance() {
		// Only the static reference is cleared. Other references to this object still work as
		// described above.
		sHjDataClient = null;
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题资讯列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestNewsAlbumList(
			IHjRequestItemListListener<HjInfoListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// The news, strategy, review and game album methods pass identical arguments to
			// requestAlbumInfoList. No content type is sent, so only topicId and the paging decide
			// the result. Gallery and video albums use their own proxy methods.
			mContentTransactionProxy.requestAlbumInfoList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题攻略列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestStrategyAlbumList(
			IHjRequestItemListListener<HjInfoListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// Same call as requestNewsAlbumList.
			mContentTransactionProxy.requestAlbumInfoList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题评论列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestReviewsAlbumList(
			IHjRequestItemListListener<HjInfoListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// Same call as requestNewsAlbumList.
			mContentTransactionProxy.requestAlbumInfoList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题壁纸列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestGalleryAlbumList(
			IHjRequestItemListListener<HjGalleryListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// Gallery albums use a separate proxy method and their own item type,
			// HjGalleryListItem.
			mContentTransactionProxy.requestGalleryAlbumList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题游戏列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestGameAlbumList(
			IHjRequestItemListListener<HjInfoListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// Same call as requestNewsAlbumList, and it returns HjInfoListItem, not a game type.
			mContentTransactionProxy.requestAlbumInfoList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题视频列表数据</br>
	 * 使用范围：根据专题id请求列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestVideoAlbumList(
			IHjRequestItemListListener<HjVideoListItem> requestListener,
			String topicId, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// Video albums use a separate proxy method and return HjVideoListItem.
			mContentTransactionProxy.requestVideoAlbumList(requestListener, topicId, pageIndex,
					pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 关键字搜索视频列表数据</br>
	 * 使用范围：根据关键字过滤出其所属视频列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含视频条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void searchVideoList(
			IHjRequestItemListListener<HjVideoListItem> requestlistener,
			String keywords, int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			// Keyword-only video search. It uses the same video search code as the
			// topic-and-category searchVideoList.
			mContentTransactionProxy.searchListByKeywords(requestlistener, INFO_SEARCH_TYPE_VIDEO, keywords, pageIndex, pageSize, requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 专题列表数据</br>
	 * 使用范围：专题列表数据
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestAlbumList(IHjRequestAlbumListListener requestListener,
			int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			mContentTransactionProxy.requestAlbumList(requestListener, pageIndex, pageSize,
					requestFrom);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 收藏快讯列表</br>
	 * 使用范围：根据收藏infoID获取快讯列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param infoIds
	 *            :列表ID
	 */
	public void requestBatchNewsList(
			HjRequestBatchListListener<HjBatchInfoItem> requestListener,
			java.util.ArrayList<String> infoIds, int requestType) {
		if (null != mContentTransactionProxy) {
			// requestType is forwarded unchanged from the caller. The content type is appended as
			// a fixed last argument. infoIds is passed through as given, and this method does not
			// check it for null or empty.
			mContentTransactionProxy.requestBatchInfoList(requestListener, infoIds, requestType,
					INFO_REQUEST_TYPE_NEWS);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 收藏攻略列表</br>
	 * 使用范围：根据收藏infoID获取攻略列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param infoIds
	 *            :列表ID
	 */
	public void requestBatchStrategyList(
			HjRequestBatchListListener<HjBatchInfoItem> requestListener,
			java.util.ArrayList<String> infoIds, int requestType) {
		if (null != mContentTransactionProxy) {
			// Same batch call as requestBatchNewsList, with the strategy content type.
			mContentTransactionProxy.requestBatchInfoList(requestListener, infoIds, requestType,
					INFO_REQUEST_TYPE_STRATEGY);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 收藏评论列表</br>
	 * 使用范围：根据收藏infoID获取评论列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param infoIds
	 *            :列表ID
	 */
	public void requestBatchReviewsList(
			HjRequestBatchListListener<HjBatchInfoItem> requestListener,
			java.util.ArrayList<String> infoIds, int requestType) {
		if (null != mContentTransactionProxy) {
			// Same batch call as requestBatchNewsList, with the review content type.
			mContentTransactionProxy.requestBatchInfoList(requestListener, infoIds, requestType,
					INFO_REQUEST_TYPE_REVIEWS);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 收藏视频列表</br>
	 * 使用范围：根据收藏infoID获取视频列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param infoIds
	 *            :列表ID
	 */
	public void requestBatchVideoList(
			HjRequestBatchListListener<HjBatchVideoItem> requestListener,
			java.util.ArrayList<String> infoIds, int requestType) {
		if (null != mContentTransactionProxy) {
			// The video batch goes through its own proxy method and takes no content-type code.
			mContentTransactionProxy.requestBatchVideoList(requestListener, infoIds, requestType);
		}
	}

	/**
	 * 数据中心-调用接口</br>
	 * 请求推荐列表</br>
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestRecommendList(
			IHjRequestRecommendListListener requestListener, int pageIndex,
			int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestRecommendList(requestListener, pageIndex, pageSize,requestFrom);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 请求图库列表</br>
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestGalleryList(
			IHjRequestGalleryListListener requestListener, int pageIndex,
			int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestGalleryList(requestListener, pageIndex, pageSize,
					requestFrom);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 请求推荐视频详情</br>
	 * 使用范围：根据VideoID获取视频详情
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param videoId
	 *            :视频ID
	 */
	public void requestRecomVideo(IHjRequestRecomVideoListener requestListener,
			String videoId) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestRecomVideo(requestListener, videoId);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 请求图库详情</br>
	 * 使用范围：根据图片ID获取图库详情
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param infoId
	 *            :图片ID
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestGalleryDetail(
			IHjRequestGalleryDetailListener requestListener, String infoId,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestGalleryDetail(requestListener, infoId, requestFrom);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 请求推荐页点赞赞踩</br>
	 * 使用范围：根据点赞赞踩请求攻略点赞赞踩
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param nodeTreeId
	 *            :攻略ID
	 * @param voteType
	 *            :类型
	 */
	public void requestVote(IHjRequestVoteListener requestListener,
			String nodeTreeId, HjVoteType voteType) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestVote(requestListener, nodeTreeId, voteType);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 推荐页攻略推荐</br>
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param nodeTreeId
	 *            :攻略ID
	 */
	public void requestRecomStrate(
			IHjRequestRecommStrateListener requestListener, String nodeTreeId) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestRecomStrate(requestListener, nodeTreeId);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：攻略详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedStrategyGameRes(String infoId) {
		// Strategy detail pages report showed code 1.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_STRATEGY);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：快讯详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedNewsGameRes(String infoId) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_NEWS);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：视频详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedVideoGameRes(String infoId) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_VIDEO);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：评论详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedReviewsGameRes(String infoId) {
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_REVIEWS);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：各类详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedGameRes(String infoId) {
		// Uses showed code 0, the generic value, for detail pages of any kind.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_ALL);
	}

	/**
	 * 数据中心-调用接口</br>
	 * 发起已阅数上报</br>
	 * 使用范围：详情页请求数量
	 * 
	 * @param webView
	 *            :当前WebView
	 * @param strCallId
	 *            :回调标识
	 * @param count
	 *            :数量
	 */
	public void setApprovalCnt(WebView webView, String strCallId, int count) {
		if (null != mContentTransactionProxy) {
			// The WebView and strCallId are forwarded unchanged, together with count.
			mContentTransactionProxy.setApprovalCnt(webView, strCallId, count);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 综合简化列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属综合简化化列表数据(局部非游戏相关)
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID,不过滤专题填code:null
	 * @param keywords
	 *            :搜索关键字
	 * @param pageSize
	 *            ：每页包含综合条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestSimplifySynthesizeList(IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener,
			String topicId,String keywords, int pageSize, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			// Synthesize uses content type 0 with the thumbnail flag. The trailing numbers follow
			// the same 1, pageSize order as the other Simplify methods.
			mContentTransactionProxy.requestInfoList(requestlistener, INFO_REQUEST_TYPE_SYNTHESIZE, topicId,keywords,
					null, LIST_TYPE_IS_THUMB, 1, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 综合列表数据</br>
	 * 使用范围：根据专题id和关键字过滤出其所属综合列表数据
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param topicId
	 *            :专题ID
	 * @param keywords
	 *            :搜索关键字
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含综合条数
	 * @param requestFrom
	 *            ：请求方来源
	 */

	public void requestSynthesizeList(
			IHjRequestNoResultItemListListener<HjInfoListItem> requestlistener, String topicId,String keywords,  int pageIndex, int pageSize, HjRequestFrom requestFrom) {
		if(null != mContentTransactionProxy){
			// Same content type 0 as requestSimplifySynthesizeList, but not thumbnailed and with
			// caller paging.
			mContentTransactionProxy.requestInfoList(requestlistener,INFO_REQUEST_TYPE_SYNTHESIZE,topicId,keywords,null, LIST_TYPE_NOT_THUMB, pageIndex, pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 动态上报可用</br>
	 * 使用范围：综合详情页回调点击
	 * 
	 * @param infoId
	 *            :信息ID
	 */
	public void showedSynthesizeGameRes(String infoId) {
		// Synthesize uses showed code 5, not its content-type code 0.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.reportGameResShowed(infoId, INFO_SHOWED_TYPE_SYNTHESIZE);
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 推荐页MHA推荐列表</br>
	 * 使用范围：推荐页MHA推荐列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestHomeMhaList(IHjRequestItemListListener<HjInfoListItem> requestListener,int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// The MHA home list uses home code 1. The home codes are passed only to
			// requestHomeList.
			mContentTransactionProxy.requestHomeList(requestListener, HOME_INFO_REQUEST_TYPE_MHA, pageIndex,
					pageSize, requestFrom);
		}
	}
	
	/**
	 * 数据中心-调用接口</br>
	 * 推荐页混合推荐列表</br>
	 * 使用范围：推荐页混合推荐列表
	 * 
	 * @param requestListener
	 *            :请求监听器
	 * @param pageIndex
	 *            :目标页码
	 * @param pageSize
	 *            ：每页包含快讯条数
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestHomeMixtureList(IHjRequestItemListListener<HjInfoListItem> requestListener,int pageIndex, int pageSize,
			HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy) {
			// The mixed home list uses home code 3.
			mContentTransactionProxy.requestHomeList(requestListener, HOME_INFO_REQUEST_TYPE_MIXTURE, pageIndex,
					pageSize, requestFrom);
		}
	}
	/**
	 * 数据中心-推荐页-游戏下载统计
	 * @param gameId 游戏ID
	 * @param tag 标签
	 * @param category 分类
	 */
	public void requestDetailDownStatistics(String gameId, String tag,String category) {
		if (null != mContentTransactionProxy) {
			// gameId, tag and category are forwarded unchanged and no listener is taken, so the
			// caller gets no result.
			mContentTransactionProxy.requestDetailDownStatistics(gameId,tag,  category);
		}
	}
	
	/**
	 * 数据中心-推荐页-右上角红点统计
	 * @param table 统计标识
	 */
	public void requestTableClickStatistics(String table, String tag,String category) {
		if (null != mContentTransactionProxy) {
			// The TABLE_CLICK_* constants of this class are the table values defined for this
			// call. tag and category are forwarded unchanged.
			mContentTransactionProxy.requestTableClickStatistics(table,tag,category);
		}
	}
	
	/**
	 * 数据中心-相关游戏列表</br>
	 * 使用范围：具体游戏关联的相关游戏
	 * 
	 * @param requestlistener
	 *            :请求监听器
	 * @param gameId
	 *            :游戏ID
	 * @param category
	 *            :分类
	 * @param requestFrom
	 *            ：请求方来源
	 */
	public void requestRecGames(IHjRequestRecGameListListener requestlistener,String gameId, String category, HjRequestFrom requestFrom) {
		if (null != mContentTransactionProxy){
			mContentTransactionProxy.requestRecGames(requestlistener, gameId, category,  requestFrom);
		}
	}
	
	/**
	 * Returns the url unchanged when the content proxy is null, so the caller always gets back
	 * either the decorated url or exactly the one it passed in.
	 */
	public String addCommonParameter(String url){
		if (null != mContentTransactionProxy){
			return mContentTransactionProxy.addCommonParameter(url);
		}
		return url;
	}
	
	/**
	 * 新游列表接口
	 * @param requestListener
	 * @param pageIndex
	 * @param pageSize
	 * @param requestFrom
	 */
	public void requestNewGamesList(IHjRequestNewGameListListener requestListener,
			int pageIndex, int pageSize, HjRequestFrom requestFrom){
		// Pages are forwarded as given. Unlike the Simplify methods, no thumbnail flag or type
		// code is added.
		if (null != mContentTransactionProxy)
			mContentTransactionProxy.requestNewGamesList(requestListener, pageIndex,
					pageSize, requestFrom);
	}
}
