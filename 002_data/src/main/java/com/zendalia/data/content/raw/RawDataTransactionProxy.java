/*
 * Facade over the raw content requests: each public call builds a fresh request object bound to
 * the application context, attaches the caller's listener and starts it with process, so results
 * come back only through that listener. Caller origins are turned into integer codes by toFromCode
 * before being handed on. A few calls instead update local state through singleton controls, such
 * as shown flags per package and approval counts, or add common parameters to a URL. The two
 * statistics requests start without any listener.
 */
package com.zendalia.data.content.raw;

import android.content.Context;
import android.webkit.WebView;

import com.zendalia.data.content.raw.info.BatchInfoListRequest;
import com.zendalia.data.content.raw.info.BatchVideoListRequest;
import com.zendalia.data.content.raw.info.DetailDownStatisticsRequest;
import com.zendalia.data.content.raw.info.FilteredInfoListRequest;
import com.zendalia.data.content.raw.info.GalleryDetailRequest;
import com.zendalia.data.content.raw.info.GalleryListRequest;
import com.zendalia.data.content.raw.info.GalleryAlbumListRequest;
import com.zendalia.data.content.raw.info.HjBatchInfoItem;
import com.zendalia.data.content.raw.info.HjBatchVideoItem;
import com.zendalia.data.content.raw.info.HjGalleryListItem;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.info.InfoDetailRequest;
import com.zendalia.data.content.raw.info.InfoListHandler;
import com.zendalia.data.content.raw.info.InfoListRequest;
import com.zendalia.data.content.raw.info.SearchInfoListRequest;
import com.zendalia.data.content.raw.info.NewGameListRequest;
import com.zendalia.data.content.raw.info.AlbumListRequest;
import com.zendalia.data.content.raw.info.RecGameListRequest;
import com.zendalia.data.content.raw.info.RecomStrateRequest;
import com.zendalia.data.content.raw.info.RecommendListHandler;
import com.zendalia.data.content.raw.info.RecomVideoRequest;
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
import com.zendalia.data.content.raw.video.VideoAlbumListRequest;
import com.zendalia.data.util.CommonInfo;
import com.zendalia.data.util.Logger;

import java.util.ArrayList;

public class RawDataTransactionProxy {
	
	private static final Logger log = Logger.getInstance("HjRawDataTransactionProxy");
	private int pageCounter = 0;
	private Context context = null;
	
	/**
	 * Only the application context is kept, so requests started here hold no short-lived context
	 * such as an Activity; a null argument throws NullPointerException.
	 */
	public RawDataTransactionProxy(Context context){
		this.context = context.getApplicationContext();
	}
	
	public void requestVideoList(IHjRequestItemListListener<HjVideoListItem> listener, String packageName, String gameName, String tag, int thumb, int pageIndex, int pageSize, HjRequestFrom from){
		log.debug("requestVideoList");
		// The request takes pageSize before pageIndex, the reverse of this method's parameters,
		// and the origin enum is passed as its toFromCode number.
		VideoCategoryListRequest request = new VideoCategoryListRequest(this.context, packageName, gameName, tag, thumb, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestVideoDetail(IHjRequestItemDetailListener<HjVideoDetail> listener, String id, HjRequestFrom from){
		log.debug("requestVideoDetail");
		// Fetches one video by id; success or failure reaches the caller only through listener.
		VideoDetailRequest request = new VideoDetailRequest(this.context, id, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestVideoAlbumList(IHjRequestItemListListener<HjVideoListItem> listener, String albumId, int pageIndex, int pageSize, HjRequestFrom from){
		log.debug("requestVideoDetail");
		// Lists the videos of one album; as in the category list, pageSize goes before pageIndex.
		VideoAlbumListRequest request = new VideoAlbumListRequest(this.context, albumId, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestResourceStatus(IHjRequestItemDetailListener<HjGameResInfo> listener, String pkgName){
		log.debug("requestResourceStatus");
		// Asks for the resource status of a single package; no origin is sent with this request.
		HjRequestResStatusProcessor request = new HjRequestResStatusProcessor(this.context, pkgName);
		request.setListener(listener);
		request.process();
	}
	
	/**
	 * The listener here is the no-result list kind, the same kind the info searches use, while the
	 * album and home info lists use the plain item-list listener.
	 */
	public void requestInfoList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int type, String packageName, String gameName, String tag, int thumb, int pageIndex, int pageSize, HjRequestFrom from){
		log.debug("requestInfoList");
		// InfoListHandler takes the thumbnail flag before the package and game name, unlike the
		// other list requests.
		InfoListHandler request = new InfoListHandler(context, type, thumb, packageName, gameName, tag, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestAlbumInfoList(IHjRequestItemListListener<HjInfoListItem> listener, String albumId, int pageIndex, int pageSize, HjRequestFrom from){
		// No log line is written for this call; paging again goes pageSize first, then pageIndex.
		FilteredInfoListRequest request = new FilteredInfoListRequest(this.context, albumId, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestInfoDetail(IHjRequestItemDetailListener<HjInfoDetail> listener, String articleId, HjRequestFrom from){
		log.debug("requestNewsDetail");
		// Fetches one article by its id; the detail arrives through listener.
		InfoDetailRequest request = new InfoDetailRequest(this.context, articleId, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	public void searchList(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int searchType, String packageName, String gameName, String query, 
			int pageIndex, int pageSize, HjRequestFrom from){
		// The final true selects the filtered search by package and game name;
		// searchListByKeywords passes false with those names empty.
		SearchInfoListRequest request = new SearchInfoListRequest(this.context, searchType, packageName, gameName, query, pageSize, pageIndex, toFromCode(from), true);
		request.setListener(listener);
		request.process();
	}
	
	public void searchListByKeywords(IHjRequestNoResultItemListListener<HjInfoListItem> listener, int searchType, String keyword,
			int pageIndex, int pageSize, HjRequestFrom from){
		// The simple form sends an empty package and game name and puts the keyword where the
		// filtered form takes the query.
		SearchInfoListRequest request = new SearchInfoListRequest(this.context, searchType, "", "", keyword, pageSize, pageIndex, toFromCode(from), false);
		request.setListener(listener);
		request.process();
	}
	
	
	public void searchList(IHjRequestItemListListener<HjVideoListItem> listener, int searchType, String packageName, String gameName, String query, 
			int pageIndex, int pageSize, HjRequestFrom from){
		// The searchList overloads differ only in listener type: an item-list listener of
		// HjVideoListItem reaches VideoSearchRequest, a no-result listener of HjInfoListItem
		// reaches SearchInfoListRequest.
		VideoSearchRequest request = new VideoSearchRequest(this.context, searchType, packageName, gameName, query, pageSize, pageIndex, toFromCode(from), true);
		request.setListener(listener);
		request.process();
	}
	
	public void searchListByKeywords(IHjRequestItemListListener<HjVideoListItem> listener, int searchType, String keyword,
			int pageIndex, int pageSize, HjRequestFrom from){
		// Same argument layout as the info searchListByKeywords: empty package and game name,
		// with the keyword in the query position.
		VideoSearchRequest request = new VideoSearchRequest(this.context, searchType, "", "", keyword, pageSize, pageIndex, toFromCode(from), false);
		request.setListener(listener);
		request.process();
	}
	
	
	public void requestAlbumList(IHjRequestAlbumListListener listener, int pageIndex, int pageSize, HjRequestFrom from) {
		// Album list with paging and origin only; no album, package or game is named.
		AlbumListRequest request = new AlbumListRequest(this.context, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestBatchInfoList(HjRequestBatchListListener<HjBatchInfoItem> listener, ArrayList<String> packageNames, int pageSize, int type) {
		// Asks for info items for several packages in one request; only a page size and the type
		// go with the list, without page index or origin.
		BatchInfoListRequest request = new BatchInfoListRequest(this.context, pageSize, type, packageNames);
		request.setListener(listener);
		request.process();
	}
	
	public void requestBatchVideoList(HjRequestBatchListListener<HjBatchVideoItem> listener, ArrayList<String> packageNames, int pageSize) {
		// Like the batch info list but with no type argument, just the page size and package list.
		BatchVideoListRequest request = new BatchVideoListRequest(this.context, pageSize, packageNames);
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecommendList(IHjRequestRecommendListListener listener, int pageIndex, int pageSize, HjRequestFrom from) {
		// RecommendListHandler takes the page size before the page number, the reverse of this
		// method's parameters.
		RecommendListHandler request = new RecommendListHandler(this.context, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestGalleryList(IHjRequestGalleryListListener listener, int pageIndex, int pageSize, HjRequestFrom from) {
		// Page size before page number here as well.
		GalleryListRequest request = new GalleryListRequest(this.context, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecomVideo(IHjRequestRecomVideoListener listener, String packageName) {
		// Recommended videos for one package; neither paging nor origin is sent.
		RecomVideoRequest request = new RecomVideoRequest(this.context, packageName);
		request.setListener(listener);
		request.process();
	}
	
	public void requestGalleryDetail (IHjRequestGalleryDetailListener listener, String id, HjRequestFrom from) {
		// One gallery by id, with the origin code converted as for the other detail requests.
		GalleryDetailRequest request = new GalleryDetailRequest(this.context, id, toFromCode(from));
		request.setListener(listener);
		request.process();
	}

	public void requestVote(IHjRequestVoteListener listener, String id, HjVoteType type) {
		// The vote type is passed as the HjVoteType value itself, not turned into a number.
		VoteRequest request = new VoteRequest(this.context, id, type);
		request.setListener(listener);
		request.process();
	}
	
	public void requestRecomStrate(IHjRequestRecommStrateListener listener, String videoId) {
		// Asks for recommended strategy content tied to one video id.
		RecomStrateRequest request = new RecomStrateRequest(this.context, videoId);
		request.setListener(listener);
		request.process();
	}

	public void reportGameResShowed(String pkgName, int type) {
		// Marks one kind of resource as shown for the package: 1 strategy, 2 review, 3 news, 4
		// video, 5 synthesize. Default is written first but a switch still tries every case label,
		// so default runs only for other values, for example 0 or 9, which mark all kinds.
		switch (type) {
		default:
			HjGameResControl.getInstance(this.context).setShowedAll(pkgName);
			break;
		case 1:
			HjGameResControl.getInstance(this.context).setShowedStrategy(pkgName);
			break;
		case 2:
			HjGameResControl.getInstance(this.context).setShowedReview(pkgName);
			break;
		case 3:
			HjGameResControl.getInstance(this.context).setShowedNews(pkgName);
			break;
		case 4:
			HjGameResControl.getInstance(this.context).setShowedVideo(pkgName);
			break;
		case 5:
			HjGameResControl.getInstance(this.context).setShowedSynthesize(pkgName);
			break;
		}
		
		
	}

	public void setApprovalCnt(WebView webView, String articleId, int approvalCnt) {
		// Delegates to the approval control singleton, which gets the WebView along with the
		// article id and count.
		HjApprovalCntControl.getInstance(this.context).setApprovalCnt(webView, articleId, approvalCnt);
	}
	
	/**
	 * type picks the home channel: 1 the MHA list, 3 the mixed list.
	 */
	public void requestHomeList(IHjRequestItemListListener<HjInfoListItem> listener, int type, int pageIndex, int pageSize, HjRequestFrom from){
		// As in most list requests here, the page size goes before the page index.
		InfoListRequest request = new InfoListRequest(this.context, type, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	/**
	 * The game is named by its package and its name, both passed on as given.
	 */
	public void requestRecGames(IHjRequestRecGameListListener listener, String packageName, String gameName, HjRequestFrom from) {
		// No paging is sent; the recommendations are for the single game given.
		RecGameListRequest request = new RecGameListRequest(this.context, packageName, gameName, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestNewGamesList(IHjRequestNewGameListListener listener, int pageIndex, int pageSize, HjRequestFrom from) {
		// Unlike the other list requests, NewGameListRequest takes pageIndex before pageSize, the
		// same order as this method's parameters.
		NewGameListRequest request = new NewGameListRequest(this.context, pageIndex, pageSize, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	private int toFromCode(HjRequestFrom hjRequestFrom) {
		// Each listed origin maps to a fixed code from 0 to 7, for example hj_search to 6; any
		// other constant falls to default and gives 0, the same as hj_default. A null argument
		// throws NullPointerException at the switch.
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
	 * The url is handed to CommonInfo.appendParams and its result is returned as is.
	 */
	public String addCommonParameter(String url){
		return CommonInfo.getInstance(context).appendParams(url);
	}
	
	public void requestDetailDownStatistics(String packageName, String gameId, String articleId) {
		// Statistics report with no listener attached, so its outcome never reaches the caller.
		DetailDownStatisticsRequest request = new DetailDownStatisticsRequest(this.context, packageName, gameId, articleId);
		request.process();
	}

	public void requestGalleryAlbumList(
			IHjRequestItemListListener<HjGalleryListItem> listener,
			String albumId, int pageIndex, int pageSize,
			HjRequestFrom from) {
		log.debug("requestVideoDetail");
		// Lists the gallery items of one album, with the same paging order and origin handling as
		// requestVideoAlbumList.
		GalleryAlbumListRequest request = new GalleryAlbumListRequest(this.context, albumId, pageSize, pageIndex, toFromCode(from));
		request.setListener(listener);
		request.process();
	}
	
	public void requestTableClickStatistics(String packageName, String gameId, String tab){
		// Tab click report for a game, sent without a listener like requestDetailDownStatistics.
		TableClickStatRequest request = new TableClickStatRequest(context, packageName, gameId, tab);
		request.process();
	}


}
