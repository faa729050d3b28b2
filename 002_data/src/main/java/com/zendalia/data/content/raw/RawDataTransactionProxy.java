package com.zendalia.data.content.raw;

import android.content.Context;
import android.webkit.WebView;

import com.zendalia.data.content.raw.info.BatchInfoListTask;
import com.zendalia.data.content.raw.info.BatchVideoListTask;
import com.zendalia.data.content.raw.info.DetailDownStatisticsRequest;
import com.zendalia.data.content.raw.info.FilteredInfoListRequest;
import com.zendalia.data.content.raw.info.GalleryDetailRequest;
import com.zendalia.data.content.raw.info.GalleryListRequest;
import com.zendalia.data.content.raw.info.GalleryListTask2;
import com.zendalia.data.content.raw.info.HjBatchInfoItem;
import com.zendalia.data.content.raw.info.HjBatchVideoItem;
import com.zendalia.data.content.raw.info.HjGalleryListItem;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.info.InfoDetailRequest;
import com.zendalia.data.content.raw.info.InfoListHandler;
import com.zendalia.data.content.raw.info.InfoListRequest;
import com.zendalia.data.content.raw.info.InfoListRequest2;
import com.zendalia.data.content.raw.info.NewGameListRequest;
import com.zendalia.data.content.raw.info.AlbumListRequest;
import com.zendalia.data.content.raw.info.RecGameListRequest;
import com.zendalia.data.content.raw.info.RecomStrateRequest;
import com.zendalia.data.content.raw.info.RecommendListHandler;
import com.zendalia.data.content.raw.info.RecommendVideoTask;
import com.zendalia.data.content.raw.info.TableClickStatRequest;
import com.zendalia.data.content.raw.info.VoteRequest;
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
import com.zendalia.data.content.raw.utility.HjApprovalCntControl;
import com.zendalia.data.content.raw.utility.HjGameResControl;
import com.zendalia.data.content.raw.utility.HjGameResInfo;
import com.zendalia.data.content.raw.utility.HjRequestResStatusProcessor;
import com.zendalia.data.content.raw.video.HjVideoDetail;
import com.zendalia.data.content.raw.video.HjVideoListItem;
import com.zendalia.data.content.raw.video.VideoCategoryListRequest;
import com.zendalia.data.content.raw.video.VideoDetailRequest;
import com.zendalia.data.content.raw.video.VideoSearchRequest;
import com.zendalia.data.content.raw.video.VideoKeywordListRequest;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Logger;

import java.util.ArrayList;

/**
 * Single entry point that builds one request object per call and starts it. Results come back only
 * through the listener passed in.
 */
public class RawDataTransactionProxy {
	
	private static final Logger log = Logger.getInstance("HjRawDataTransactionProxy");
	private int pageCounter = 0;
	private Context context = null;
	
	public RawDataTransactionProxy(Context context){
		// Only the application context is kept, so holding this proxy does not hold an activity.
		this.context = context.getApplicationContext();
	}
	
	public void requestVideoList(IHjRequestItemListListener<HjVideoListItem> listener, String categoryName, String subCategoryName, String shortVideo, int count, int sortType, int pageCount, HjRequestFrom from){
		log.debug("requestVideoList");
		VideoCategoryListRequest request = new VideoCategoryListRequest(this.context, categoryName, subCategoryName, shortVideo, count, pageCount, sortType, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestVideoDetail(IHjRequestItemDetailListener<HjVideoDetail> listener, String id, HjRequestFrom from){
		log.debug("requestVideoDetail");
		VideoDetailRequest request = new VideoDetailRequest(this.context, id, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestVideoAlbumList(IHjRequestItemListListener<HjVideoListItem> listener, String gameKeywords, int pageCount, int sortType, HjRequestFrom from){
		log.debug("requestVideoDetail");
		VideoKeywordListRequest request = new VideoKeywordListRequest(this.context, gameKeywords, sortType, pageCount, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestResourceStatus(IHjRequestItemDetailListener<HjGameResInfo> listener, String id){
		log.debug("requestResourceStatus");
		HjRequestResStatusProcessor request = new HjRequestResStatusProcessor(this.context, id);
		request.setListener(listener);
		request.process();
	}
	
	public void requestInfoList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int _id, String type, String page, String fenlei_id, int _pagesize, int sortType, int p, HjRequestFrom from){
		log.debug("requestInfoList");
		// InfoListHandler takes the page size before type and page, unlike the other list
		// requests.
		InfoListHandler request = new InfoListHandler(context, _id, _pagesize, type, page, fenlei_id, p, sortType, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestAlbumInfoList(IHjRequestItemListListener<HjInfoListItem> listener, String game_id, int p, int _pagesize, HjRequestFrom from){
		FilteredInfoListRequest request = new FilteredInfoListRequest(this.context, game_id, _pagesize, p, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestInfoDetail(IHjRequestItemDetailListener<HjInfoDetail> listener, String article_id, HjRequestFrom from){
		log.debug("requestNewsDetail");
		InfoDetailRequest request = new InfoDetailRequest(this.context, article_id, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	public void searchList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int _id, String type, String page, String fenlei_id, 
			int p, int pagesize, HjRequestFrom from){
		// The final true marks the filtered form. The simple variants below pass false instead.
		InfoListRequest2 request = new InfoListRequest2(this.context, _id, type, page, fenlei_id, pagesize, p, toFromCode(from), true);
		request.setListener(listener);
		request.process();
	}
	
	public void searchListByKeywords(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int _id, String keyword,
			int p, int pagesize, HjRequestFrom from){
		// The simple form sends empty type and page and puts the keyword where the filtered form
		// takes fenlei_id.
		InfoListRequest2 request = new InfoListRequest2(this.context, _id, "", "", keyword, pagesize, p, toFromCode(from), false);
		request.setListener(listener);
		request.process();
	}
	
	
	public void searchList(IHjRequestItemListListener<HjVideoListItem> listener, int _id, String type, String page, String fenlei_id, 
			int p, int pagesize, HjRequestFrom from){
		VideoSearchRequest request = new VideoSearchRequest(this.context, _id, type, page, fenlei_id, pagesize, p, toFromCode(from), true);
		request.setListener(listener);
		request.process();
	}
	
	public void searchListByKeywords(IHjRequestItemListListener<HjVideoListItem> listener, int _id, String keyword,
			int p, int pagesize, HjRequestFrom from){
		// Same argument layout as the info searchListByKeywords: empty type and page, with the keyword in
		// the fenlei_id position.
		VideoSearchRequest request = new VideoSearchRequest(this.context, _id, "", "", keyword, pagesize, p, toFromCode(from), false);
		request.setListener(listener);
		request.process();
	}
	
	
	public void requestAlbumList(IHjRequestAlbumListListener listener, int p, int _pagesize, HjRequestFrom from) {
		AlbumListRequest request = new AlbumListRequest(this.context, _pagesize, p, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestBatchInfoList(HjRequestBatchListListener<HjBatchInfoItem> listener, ArrayList<String> contentIdList, int _pagesize, int p) {
		// Batch requests take no HjRequestFrom, so no source code is sent.
		BatchInfoListTask request = new BatchInfoListTask(this.context, _pagesize, p, contentIdList);
		request.setListener(listener);
		request.process();
	}
	
	public void requestBatchVideoList(HjRequestBatchListListener<HjBatchVideoItem> listener, ArrayList<String> contentIdList, int _pagesize) {
		BatchVideoListTask request = new BatchVideoListTask(this.context, _pagesize, contentIdList);
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecommendList(IHjRequestRecommendListListener listener, int _pagesize, int p, HjRequestFrom from) {
		// RecommendListHandler takes the page number before the page size, the reverse of this
		// method's parameters.
		RecommendListHandler request = new RecommendListHandler(this.context, p, _pagesize, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestGalleryList(IHjRequestGalleryListListener listener, int _pagesize, int p, HjRequestFrom from) {
		// Page number before page size here as well.
		GalleryListRequest request = new GalleryListRequest(this.context, p, _pagesize, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecomVideo(IHjRequestRecomVideoListener listener, String id) {
		RecommendVideoTask request = new RecommendVideoTask(this.context, id);
		request.setListener(listener);
		request.process();
	}
	
	public void requestGalleryDetail (IHjRequestGalleryDetailListener listener, String id, HjRequestFrom from) {
		GalleryDetailRequest request = new GalleryDetailRequest(this.context, id, toFromCode(from));
		request.setListener(listener);
		request.process();
	}

	public void requestVote(IHjRequestVoteListener listener, String id, HjVoteType type) {
		VoteRequest request = new VoteRequest(this.context, id, type);
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecomStrate(IHjRequestRecommStrateListener listener, String gameId) {
		RecomStrateRequest request = new RecomStrateRequest(this.context, gameId);
		request.setListener(listener);
		request.process();
	}

	/**
	 * Types 1 to 5 mark one category as shown. Any other value, including 0 or a negative, marks
	 * all categories.
	 */
	public void reportGameResShowed(String articleId, int type) {
		switch (type) {
		default:
			HjGameResControl.getInstance(this.context).setShowedAll(articleId);
			break;
		case 1:
			HjGameResControl.getInstance(this.context).setShowedStrategy(articleId);
			break;
		case 2:
			HjGameResControl.getInstance(this.context).setShowedReview(articleId);
			break;
		case 3:
			HjGameResControl.getInstance(this.context).setShowedNews(articleId);
			break;
		case 4:
			HjGameResControl.getInstance(this.context).setShowedVideo(articleId);
			break;
		case 5:
			HjGameResControl.getInstance(this.context).setShowedSynthesize(articleId);
			break;
		}
		
		
	}

	public void setApprovalCnt(WebView mWebView, String articleId, int value) {
		HjApprovalCntControl.getInstance(this.context).setApprovalCnt(mWebView, articleId, value);
	}
	
	/**
	 * dataIndex is passed through unchanged next to count and pageCount.
	 */
	public void requestHomeList(IHjRequestItemListListener<HjInfoListItem> listener, int count, int dataIndex, int pageCount, HjRequestFrom from){
		InfoListRequest request = new InfoListRequest(this.context, count, pageCount, dataIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	/**
	 * Page size and page arrive as strings here and are passed on without conversion.
	 */
	public void requestRecGames(IHjRequestRecGameListListener listener, String pagesize, String p, HjRequestFrom from) {
		RecGameListRequest request = new RecGameListRequest(this.context, pagesize, p, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestNewGamesList(IHjRequestNewGameListListener listener, int max_num, int from, HjRequestFrom hjRequestFrom) {
		NewGameListRequest request = new NewGameListRequest(this.context, max_num, from, toFromCode(hjRequestFrom));
		request.setListener(listener);
		request.process();
	}
	
	/**
	 * Maps the request source to the integer sent with each request, 0 to 7. hj_default and any
	 * unlisted constant both give 0, so new enum values are sent as 0 until added here. A null
	 * argument throws, because switch on an enum dereferences it.
	 */
	private int toFromCode(HjRequestFrom hjRequestFrom) {
		switch (hjRequestFrom) {
		case hj_default:
			return 0;
		case hj_gamedetial:
			return 1;
		case hj_more:
			return 2;
		case hj_gamecenter:
			return 3;
		case hj_album:
			return 4;
		case hj_tag:
			return 5;
		case hj_search:
			return 6;
		case hj_floating:
			return 7;
		default:
			return 0;
		}
	}
	
	/**
	 * The key is handed to CommonInfo.appendParams and its result is returned as is.
	 */
	public String addCommonParameter(String key){
		return CommonInfo.getInstance(context).appendParams(key);
	}
	
	/**
	 * Fire-and-forget: no listener is set, so the caller never sees the outcome.
	 */
	public void requestDetailDownStatistics(String action, String label, String version) {
		DetailDownStatisticsRequest request = new DetailDownStatisticsRequest(this.context, action, label, version);
		request.process();
	}

	/**
	 * Two "from" parameters. The int is passed through unchanged, while from2 is translated by
	 * toFromCode.
	 */
	public void requestGalleryAlbumList(
			IHjRequestItemListListener<HjGalleryListItem> listener,
			String gameKeywords, int from, int max_count,
			HjRequestFrom from2) {
		log.debug("requestVideoDetail");
		GalleryListTask2 request = new GalleryListTask2(this.context, gameKeywords, max_count, from, toFromCode(from2));
		request.setListener(listener);
		request.process();
	}
	
	/**
	 * Also fire-and-forget, with no listener attached.
	 */
	public void requestTableClickStatistics(String event_type, String content_id, String version){
		TableClickStatRequest request = new TableClickStatRequest(context, event_type, content_id, version);
		request.process();
	}


}
