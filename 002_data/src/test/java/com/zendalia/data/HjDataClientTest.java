/*
 * Drives each public HjDataClient call on Robolectric against StubServer and checks what reaches
 * the listener or the server. Listeners are dynamic proxies that push {method name, args...} into
 * the calls queue, and next() pops them in order, so each request must be matched by one next()
 * before the following result is read. Reports are checked through StubServer.received with
 * awaitRequest, scanning only from the index taken before the action. Tests that stop or reroute
 * StubServer start it again in finally, so later tests find it running.
 */
package com.zendalia.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.webkit.WebView;

import com.obtatec.stub.StubServer;
import com.zendalia.data.content.raw.HjRequestFrom;
import com.zendalia.data.content.raw.HjVoteType;
import com.zendalia.data.content.raw.info.HjAlbumInfo;
import com.zendalia.data.content.raw.info.HjAlbumListItem;
import com.zendalia.data.content.raw.info.HjBatchInfoItem;
import com.zendalia.data.content.raw.info.HjBatchVideoItem;
import com.zendalia.data.content.raw.info.HjGalleryListItem;
import com.zendalia.data.content.raw.info.HjInfoDetail;
import com.zendalia.data.content.raw.info.HjInfoItem;
import com.zendalia.data.content.raw.info.HjInfoListItem;
import com.zendalia.data.content.raw.info.HjNewGameItem;
import com.zendalia.data.content.raw.info.HjRecGameDetail;
import com.zendalia.data.content.raw.listener.HjApprotClickListener;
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
import com.zendalia.data.model.app.AppInfo;
import com.zendalia.data.util.ErrorConstants;
import com.zendalia.data.util.SyncQueue;
import com.zendalia.data.util.Utils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every HjDataClient job against the stand-in content server, then the error paths they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HjDataClientTest {
    private static final String STAR_FLEET = "com.example.starfleet";
    private static final String DRAGON_RIDER = "com.example.dragonrider";
    private static final String PUZZLE_CITY = "com.example.puzzlecity";
    private static final HjRequestFrom FROM = HjRequestFrom.hj_gamedetial;

    /**
     * A fresh queue per test, since JUnit builds a new instance for each test method; unread
     * callbacks cannot leak into the next test.
     */
    private final BlockingQueue<Object[]> calls = new LinkedBlockingQueue<>();
    private HjDataClient client;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once for the whole class; a test that stops it must start it again.
        StubServer.start();
    }

    @Before
    public void setUp() {
        // Fetched again for every test because startReportsAppStartAndReleaseLetsANewClientStart
        // releases the shared client, and the next getInstance returns a new one.
        client = HjDataClient.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A listener of any of the client's listener types that records each callback as {name, args...}. */
    @SuppressWarnings("unchecked")
    private <T> T listener(Class<?> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object methods are answered here and not recorded: equals compares identity,
            // hashCode returns 0, and anything else (toString) returns the interface name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : type.getName();
            }
            // Slot 0 holds the method name and the arguments follow, so call[1] is the callback's
            // first argument. A callback with no arguments, such as onEmpty, gives a one-slot
            // array.
            Object[] call = new Object[1 + (args == null ? 0 : args.length)];
            call[0] = method.getName();
            if (args != null) {
                System.arraycopy(args, 0, call, 1, args.length);
            }
            calls.add(call);
            // Returning null suits the void callbacks the tests use.
            return null;
        });
    }

    /** Waits for the next callback and checks its name; returns {name, args...}. */
    private Object[] next(String name) throws InterruptedException {
        // Waits up to 20 seconds; null means the client never called back, and the assertion names
        // the callback that was expected.
        Object[] call = calls.poll(20, TimeUnit.SECONDS);
        assertNotNull("no callback, expected " + name, call);
        // The message prints the whole call, so a wrong callback shows its arguments, such as an
        // onFailed status and code.
        assertEquals(Arrays.toString(call), name, call[0]);
        return call;
    }

    /** The ids of listed items, comma-joined. */
    private static String ids(Object items) throws Exception {
        List<String> ids = new ArrayList<>();
        for (Object item : (List<?>) items) {
            // HjAlbumListItem and HjInfoItem expose ids through getId. Other item types are read
            // through a public field named id, and a type without one throws NoSuchFieldException.
            ids.add(String.valueOf(item instanceof HjAlbumListItem ? ((HjAlbumListItem) item).getId()
                    : item instanceof HjInfoItem ? ((HjInfoItem) item).getId() : item.getClass().getField("id").get(item)));
        }
        return String.join(",", ids);
    }

    /** Waits for the stand-in to receive a request on the path, looking from the given index of StubServer.received. */
    private static StubServer.Request awaitRequest(String path, int from) throws InterruptedException {
        // 200 rounds of 100 ms give the server about 20 seconds, the same wait as next().
        for (int i = 0; i < 200; i++) {
            // Locked on the list because StubServer appends from its own thread; iterating a
            // subList while it grows would fail.
            synchronized (StubServer.received) {
                // Starting at from skips requests made by earlier tests or before the action under
                // test.
                for (StubServer.Request r : StubServer.received.subList(from, StubServer.received.size())) {
                    if (r.path.equals(path)) {
                        return r;
                    }
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no request on " + path);
    }

    @Test
    public void startReportsAppStartAndReleaseLetsANewClientStart() throws Exception {
        // Taken before release, so the check only sees the new client's appstart report.
        int from = StubServer.received.size();
        // After release, getInstance must return a different object, and creating that object
        // sends an appstart report.
        client.release();
        HjDataClient again = HjDataClient.getInstance(RuntimeEnvironment.getApplication());
        assertNotSame(client, again);
        StubServer.Request start = awaitRequest("/api/log/appstart", from);
        assertEquals("POST", start.method);
        // start_time must be in seconds, not milliseconds: within 60 of the current epoch second.
        assertTrue(Math.abs(Long.parseLong(start.param("start_time")) - System.currentTimeMillis() / 1000) < 60);
        assertNotNull(start.param("fail_time"));
        assertEquals("1", start.param("sdk"));
    }

    @Test
    public void downloadEventIsReported() throws Exception {
        int from = StubServer.received.size();
        // The id given to onDownloadEvent must arrive unchanged as the id form field.
        client.onDownloadEvent("al2");
        assertEquals("al2", awaitRequest("/api/log/download", from).param("id"));
    }

    @Test
    public void articleListsPageFilterAndSimplify() throws Exception {
        IHjRequestNoResultItemListListener<HjInfoListItem> l = listener(IHjRequestNoResultItemListListener.class);
        // Three strategies at 2 per page: page 1 gives a101,a102 with hasMore true, and page 2
        // gives only a103 with hasMore false.
        client.requestStrategyList(l, STAR_FLEET, "Star Fleet", 1, 2, FROM);
        Object[] call = next("onSuccess");
        // onSuccess arguments land as total at 1, hasMore at 2, tags at 3, album info at 4 and
        // items at 5.
        assertEquals(3L, call[1]);
        assertEquals(true, call[2]);
        assertEquals("[beginner, boss, fleet]", call[3].toString());
        assertEquals("a101,a102", ids(call[5]));
        client.requestStrategyList(l, STAR_FLEET, "Star Fleet", 2, 2, FROM);
        call = next("onSuccess");
        assertEquals(false, call[2]);
        assertEquals("a103", ids(call[5]));
        // The extra keyword argument narrows the news list to a106.
        client.requestNewsList(l, STAR_FLEET, "Star Fleet", "season", 1, 10, FROM);
        assertEquals("a106", ids(next("onSuccess")[5]));
        // The simplified list takes a count instead of a page and mixes news with strategies. The
        // second item keeps both its images.
        client.requestSimplifySynthesizeList(l, STAR_FLEET, "Star Fleet", 2, FROM);
        call = next("onSuccess");
        assertEquals("a106,a101", ids(call[5]));
        assertEquals(2, ((List<HjInfoListItem>) call[5]).get(1).images.size());
    }

    @Test
    public void videoListPages() throws Exception {
        IHjRequestItemListListener<HjVideoListItem> l = listener(IHjRequestItemListListener.class);
        // Page 2 at 2 per page holds one video, and no more pages follow.
        client.requestVideoList(l, STAR_FLEET, "Star Fleet", 2, 2, FROM);
        Object[] call = next("onSuccess");
        assertEquals(false, call[2]);
        assertEquals("v403", ids(call[5]));
        // Items carry the package they were listed for.
        assertEquals(STAR_FLEET, ((List<HjVideoListItem>) call[5]).get(0).package_name);
    }

    @Test
    public void searchesByGameAndByKeyword() throws Exception {
        IHjRequestNoResultItemListListener<HjInfoListItem> info = listener(IHjRequestNoResultItemListListener.class);
        // Searches within one game's strategies for the keyword boss.
        client.searchStrategyList(info, STAR_FLEET, "Star Fleet", "boss", 1, 10, FROM);
        assertEquals("a101,a102", ids(next("onSuccess")[5]));
        // A keyword search without a game crosses packages; the first hit belongs to DRAGON_RIDER.
        client.searchNewsList(info, "launch", 1, 10, FROM);
        Object[] call = next("onSuccess");
        assertEquals("a204,a301", ids(call[5]));
        assertEquals(DRAGON_RIDER, ((List<HjInfoListItem>) call[5]).get(0).package_name);
        IHjRequestItemListListener<HjVideoListItem> video = listener(IHjRequestItemListListener.class);
        // The same keyword is searched twice. With game name and package it returns only that
        // game's video; without them it returns both matches with total 2.
        client.searchVideoList(video, "Star Fleet", STAR_FLEET, "trailer", 1, 10, FROM);
        assertEquals("v401", ids(next("onSuccess")[5]));
        client.searchVideoList(video, "trailer", 1, 10, FROM);
        call = next("onSuccess");
        assertEquals(2L, call[1]);
        assertEquals("v401,v404", ids(call[5]));
    }

    @Test
    public void articleDetailKeepsLongChineseText() throws Exception {
        IHjRequestItemDetailListener<HjInfoDetail> l = listener(IHjRequestItemDetailListener.class);
        client.requestInfoDetail(l, "a101", FROM);
        HjInfoDetail detail = (HjInfoDetail) next("onSuccess")[1];
        // The expected text comes from StubServer's own data file, so the whole article is
        // compared, not a sample.
        String content = new JSONObject(StubServer.data("content/content.json")).getJSONArray("articles")
                .getJSONObject(0).getString("content");
        // Guards that the text stays longer than 1024 UTF-8 bytes, so the equality covers more
        // than a kilobyte of multibyte characters.
        assertTrue(content.getBytes("UTF-8").length > 1024);
        assertEquals(content, detail.content);
        assertEquals("星际舰队新手攻略", detail.title);
        // The article comes with six general recommendations and three video recommendations.
        assertEquals(6, detail.recItems.size());
        assertEquals("v401,v402,v403", ids(detail.videoRecItems));
    }

    @Test
    public void videoDetail() throws Exception {
        IHjRequestItemDetailListener<HjVideoDetail> l = listener(IHjRequestItemDetailListener.class);
        client.requestVideoDetail(l, "v401", FROM);
        HjVideoDetail detail = (HjVideoDetail) next("onSuccess")[1];
        assertEquals("Star Fleet launch trailer", detail.title);
        assertEquals(2, detail.urlList.size());
        assertEquals("v402,v403", ids(detail.recList));
        // The playable url gets ispage=true followed by the cuid common parameter.
        assertTrue(detail.url, detail.url.contains("ispage=true&cuid="));
    }

    @Test
    public void albumContentsOfEveryKind() throws Exception {
        IHjRequestItemListListener<HjInfoListItem> info = listener(IHjRequestItemListListener.class);
        // Album lists put the album's HjAlbumInfo at index 4; here it is a news album with one
        // banner.
        client.requestNewsAlbumList(info, "al1", 1, 10, FROM);
        Object[] call = next("onSuccess");
        assertEquals("a106,a107", ids(call[5]));
        assertEquals("news", ((HjAlbumInfo) call[4]).type);
        assertEquals(1, ((HjAlbumInfo) call[4]).bannerItems.size());
        // Three items at 2 per page leave a203 alone on page 2.
        client.requestGameAlbumList(info, "al4", 2, 2, FROM);
        call = next("onSuccess");
        assertEquals(3L, call[1]);
        assertEquals("a203", ids(call[5]));
        IHjRequestItemListListener<HjGalleryListItem> gallery = listener(IHjRequestItemListListener.class);
        // Gallery and video albums use the same listener type, each with its own item class.
        client.requestGalleryAlbumList(gallery, "al5", 1, 10, FROM);
        assertEquals("g501,g503", ids(next("onSuccess")[5]));
        IHjRequestItemListListener<HjVideoListItem> video = listener(IHjRequestItemListListener.class);
        client.requestVideoAlbumList(video, "al6", 1, 10, FROM);
        assertEquals("v401,v404", ids(next("onSuccess")[5]));
    }

    @Test
    public void albumIndexTellsTheLastPage() throws Exception {
        IHjRequestAlbumListListener l = listener(IHjRequestAlbumListListener.class);
        // Six albums at 4 per page: index 2 is false on page 1 and true on page 2, the last page.
        // The two pages return five albums in all, with al4 on neither.
        client.requestAlbumList(l, 1, 4, FROM);
        Object[] call = next("onSuccess");
        assertEquals(6L, call[1]);
        assertEquals(false, call[2]);
        assertEquals("al1,al2,al3", ids(call[3]));
        client.requestAlbumList(l, 2, 4, FROM);
        call = next("onSuccess");
        assertEquals(true, call[2]);
        assertEquals("al5,al6", ids(call[3]));
    }

    @Test
    public void batchListsPerPackage() throws Exception {
        HjRequestBatchListListener<HjBatchInfoItem> info = listener(HjRequestBatchListListener.class);
        // Packages go in a modifiable ArrayList rather than the fixed-size Arrays.asList view.
        client.requestBatchStrategyList(info, new ArrayList<>(Arrays.asList(STAR_FLEET, DRAGON_RIDER)), 2);
        // Batch onSuccess has one argument: a list with one entry per package in request order, so
        // DRAGON_RIDER is at index 1.
        List<HjBatchInfoItem> items = (List<HjBatchInfoItem>) next("onSuccess")[1];
        assertEquals(DRAGON_RIDER, items.get(1).getPackage_name());
        assertEquals("a101,a102", ids(items.get(0).getList()));
        // game_id is compared as a string.
        assertEquals("1002", items.get(1).getList().get(0).getGame_id());
        HjRequestBatchListListener<HjBatchVideoItem> video = listener(HjRequestBatchListListener.class);
        client.requestBatchVideoList(video, new ArrayList<>(Arrays.asList(DRAGON_RIDER)), 1);
        assertEquals("v404", ((List<HjBatchVideoItem>) next("onSuccess")[1]).get(0).getList().get(0).getId());
    }

    @Test
    public void batchListsWithABadItemFail() throws Exception {
        // These routes replace the replies for both batch paths with one-item lists; the video
        // item's ctime is not a number.
        StubServer.route("data.sdk-service.example", "/api/article/getbymultipackage", r -> StubServer.Reply.json(
                new JSONObject("{list:[{package_name:'" + STAR_FLEET + "',list:[{id:'a101',ctime:'1765500000'}]}]}")));
        StubServer.route("data.sdk-service.example", "/api/video/getbymultipackage", r -> StubServer.Reply.json(
                new JSONObject("{list:[{package_name:'" + STAR_FLEET + "',list:[{id:'v401',ctime:'soon'}]}]}")));
        try {
            HjRequestBatchListListener<HjBatchInfoItem> info = listener(HjRequestBatchListListener.class);
            client.requestBatchStrategyList(info, new ArrayList<>(Arrays.asList(STAR_FLEET)), 2);
            // Here onFailed receives only the parse message, with no status or code.
            assertEquals("[onFailed, " + ErrorConstants.PARSE_ERROR_MESSAGE + "]", Arrays.toString(next("onFailed")));
            HjRequestBatchListListener<HjBatchVideoItem> video = listener(HjRequestBatchListListener.class);
            client.requestBatchVideoList(video, new ArrayList<>(Arrays.asList(STAR_FLEET)), 1);
            assertEquals("[onFailed, " + ErrorConstants.PARSE_ERROR_MESSAGE + "]", Arrays.toString(next("onFailed")));
        } finally {
            // The stop and start run even after a failed assertion, so the server is up for the
            // next test.
            StubServer.stop();
            StubServer.start();
        }
    }

    @Test
    public void homeChannels() throws Exception {
        IHjRequestRecommendListListener recommend = listener(IHjRequestRecommendListListener.class);
        // Recommend onSuccess puts the items at index 2, mixing a video, an article and a gallery.
        client.requestRecommendList(recommend, 1, 3, FROM);
        List<HjInfoListItem> items = (List<HjInfoListItem>) next("onSuccess")[2];
        assertEquals("v401,a106,g501", ids(items));
        assertEquals("video", items.get(0).type);
        // Gallery entries point their detail_url at the gallery getbyid path with their own id.
        assertTrue(items.get(2).detail_url.contains("/api/gallery/getbyid?id=g501"));
        IHjRequestItemListListener<HjInfoListItem> home = listener(IHjRequestItemListListener.class);
        client.requestHomeMhaList(home, 1, 10, FROM);
        assertEquals("a106,a101,a104,a203", ids(next("onSuccess")[5]));
        // Worked paging: 13 items at 5 per page put page 3 at items 11 to 15. Only 11 to 13 exist,
        // so three ids come back.
        client.requestHomeMixtureList(home, 3, 5, FROM);
        Object[] call = next("onSuccess");
        assertEquals(13L, call[1]);
        assertEquals("a105,a302,a107", ids(call[5]));
        IHjRequestGalleryListListener gallery = listener(IHjRequestGalleryListListener.class);
        // Gallery list onSuccess takes (hasMore, items); the first two galleries of more, so
        // hasMore is true.
        client.requestGalleryList(gallery, 1, 2, FROM);
        call = next("onSuccess");
        assertEquals(true, call[1]);
        assertEquals("g501,g502", ids(call[2]));
    }

    @Test
    public void galleryDetail() throws Exception {
        IHjRequestGalleryDetailListener l = listener(IHjRequestGalleryDetailListener.class);
        client.requestGalleryDetail(l, "g501", FROM);
        HjInfoDetail detail = (HjInfoDetail) next("onSuccess")[1];
        // A gallery detail carries five images and recommends other galleries, here g502.
        assertEquals(5, detail.imgs.size());
        assertEquals("g502", ids(detail.imageRecItems));
    }

    @Test
    public void coverVideoOfAPackage() throws Exception {
        IHjRequestRecomVideoListener l = listener(IHjRequestRecomVideoListener.class);
        // The package's cover video comes back as an HjInfoDetail whose video_url carries the cuid
        // parameter.
        client.requestRecomVideo(l, DRAGON_RIDER);
        HjInfoDetail detail = (HjInfoDetail) next("onSuccess")[1];
        assertEquals("v404", detail.id);
        assertTrue(detail.video_url.contains("&cuid="));
    }

    @Test
    public void strategiesForAVideo() throws Exception {
        IHjRequestRecommStrateListener l = listener(IHjRequestRecommStrateListener.class);
        // Strategies related to one video arrive as a single list argument.
        client.requestRecomStrate(l, "v402");
        assertEquals("a101,a102,a103", ids(next("onSuccess")[1]));
    }

    @Test
    public void voteRaisesTheCount() throws Exception {
        IHjRequestGalleryDetailListener detail = listener(IHjRequestGalleryDetailListener.class);
        client.requestGalleryDetail(detail, "g503", FROM);
        // The count is read fresh before voting, so the check holds whatever earlier runs left
        // behind.
        int before = ((HjInfoDetail) next("onSuccess")[1]).approval_cnt;
        IHjRequestVoteListener vote = listener(IHjRequestVoteListener.class);
        client.requestVote(vote, "g503", HjVoteType.gallery);
        // Waiting for the vote's onSuccess keeps the second detail read after the vote.
        next("onSuccess");
        client.requestGalleryDetail(detail, "g503", FROM);
        // The same listener serves both reads, and the queue keeps them in order.
        assertEquals(before + 1, ((HjInfoDetail) next("onSuccess")[1]).approval_cnt);
    }

    @Test
    public void relatedGames() throws Exception {
        IHjRequestRecGameListListener l = listener(IHjRequestRecGameListListener.class);
        // Related games come back as HjRecGameDetail entries with a name and a package.
        client.requestRecGames(l, STAR_FLEET, "Star Fleet", FROM);
        List<HjRecGameDetail> games = (List<HjRecGameDetail>) next("onSuccess")[1];
        assertEquals(2, games.size());
        assertEquals("Dragon Rider", games.get(0).game_name);
        assertEquals(PUZZLE_CITY, games.get(1).package_name);
    }

    @Test
    public void newContentCountsAndClearingThem() throws Exception {
        IHjRequestItemDetailListener<HjGameResInfo> l = listener(IHjRequestItemDetailListener.class);
        client.requestResourceStatus(l, PUZZLE_CITY);
        HjGameResInfo info = (HjGameResInfo) next("onSuccess")[1];
        // PUZZLE_CITY starts with one new news item, one new strategy and a synthesize count of 2.
        assertEquals(1, info.mNewsCnt);
        assertEquals(1, info.mStrategyCnt);
        assertEquals(2, info.mSynthesizeCnt);
        // showedNewsGameRes zeroes only the news count; strategy stays at 1.
        client.showedNewsGameRes(PUZZLE_CITY);
        client.requestResourceStatus(l, PUZZLE_CITY);
        info = (HjGameResInfo) next("onSuccess")[1];
        assertEquals(0, info.mNewsCnt);
        assertEquals(1, info.mStrategyCnt);
        // showedGameRes then clears the strategy count as well.
        client.showedGameRes(PUZZLE_CITY);
        client.requestResourceStatus(l, PUZZLE_CITY);
        assertEquals(0, ((HjGameResInfo) next("onSuccess")[1]).mStrategyCnt);
    }

    @Test
    public void storedLikeCountShowsInTheWebView() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        client.setApprovalCnt(webView, "a105", 5);
        // With nothing stored for a105, setApprovalCnt loads nothing into the WebView.
        assertNull(shadowOf(webView).getLastLoadedUrl());
        // The click on a105 with count 5 stores a count for that article.
        new HjApprotClickListener(RuntimeEnvironment.getApplication(), "a105", 5).buttonClicked();
        client.setApprovalCnt(webView, "a105", 5);
        // After the click the WebView gets changeLocalData with 6, one more than the 5 given to
        // the click.
        assertEquals("javascript:changeLocalData(6)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void likeSavesTheClickedArticlesOwnCount() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // Another article is set with a different count first, so the result shows that a103's own
        // count was saved.
        client.setApprovalCnt(webView, "a103", 5);
        client.setApprovalCnt(webView, "a104", 40);
        new HjApprotClickListener(RuntimeEnvironment.getApplication(), "a103", 5).buttonClicked();
        client.setApprovalCnt(webView, "a103", 5);
        assertEquals("javascript:changeLocalData(6)", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void downloadAndTabClickStatistics() throws Exception {
        int from = StubServer.received.size();
        // The detail download report sends the package and the article id as form fields.
        client.requestDetailDownStatistics(STAR_FLEET, "1001", "a101");
        StubServer.Request download = awaitRequest("/api/sdk/reportdetaildownload", from);
        assertEquals(STAR_FLEET, download.param("package"));
        assertEquals("a101", download.param("article_id"));
        // For a banner tab click, the constant arrives in the package field.
        client.requestTableClickStatistics(HjDataClient.TABLE_CLICK_BANNER, "1001", "news");
        StubServer.Request click = awaitRequest("/api/sdk/reportClick", from);
        assertEquals("banner", click.param("package"));
        assertEquals("news", click.param("tab"));
    }

    @Test
    public void commonParametersAreAdded() {
        // The URL already has a query, so the parameters follow with &. The checks pin their
        // order, from cuid at the start to sdk at the end.
        String url = client.addCommonParameter("http://data.sdk-service.example/page?id=1");
        assertTrue(url, url.startsWith("http://data.sdk-service.example/page?id=1&cuid="));
        assertTrue(url, url.contains("&svr=3.0.3&ovr="));
        assertTrue(url, url.endsWith("&app_id=0000&channel_id=20007a&sdk=1"));
    }

    @Test
    public void newGamesList() throws Exception {
        IHjRequestNewGameListListener l = listener(IHjRequestNewGameListListener.class);
        // Three new games at 2 per page, so index 2 is true on page 1.
        client.requestNewGamesList(l, 1, 2, FROM);
        Object[] call = next("onSuccess");
        assertEquals(3L, call[1]);
        assertEquals(true, call[2]);
        List<HjNewGameItem> items = (List<HjNewGameItem>) call[3];
        assertEquals("a106,a204", ids(items));
        assertEquals("1002", items.get(1).game_id);
        // keywords is a String array.
        assertEquals("[Dragon Rider, launch]", Arrays.toString(items.get(1).keywords));
    }

    @Test
    public void serverErrorJsonReachesListener() throws Exception {
        IHjRequestItemDetailListener<HjInfoDetail> detail = listener(IHjRequestItemDetailListener.class);
        client.requestInfoDetail(detail, "a999", FROM);
        // Server error bodies reach onFailed as HTTP status, server code and server message.
        assertEquals("[onFailed, 404, 40401, no articles item a999]", Arrays.toString(next("onFailed")));
        IHjRequestItemListListener<HjVideoListItem> video = listener(IHjRequestItemListListener.class);
        client.requestVideoAlbumList(video, "al9", 1, 10, FROM);
        assertEquals("[onFailed, 404, 40401, no albums item al9]", Arrays.toString(next("onFailed")));
        IHjRequestAlbumListListener albums = listener(IHjRequestAlbumListListener.class);
        // Page 0 is rejected with status 400.
        client.requestAlbumList(albums, 0, 10, FROM);
        assertEquals("[onFailed, 400, 40002, bad parameter pn]", Arrays.toString(next("onFailed")));
        IHjRequestVoteListener vote = listener(IHjRequestVoteListener.class);
        client.requestVote(vote, "v999", HjVoteType.video);
        assertEquals("[onFailed, 404, 40401, no videos item v999]", Arrays.toString(next("onFailed")));
    }

    @Test
    public void emptyResultsGoToOnEmpty() throws Exception {
        IHjRequestNoResultItemListListener<HjInfoListItem> info = listener(IHjRequestNoResultItemListListener.class);
        // PUZZLE_CITY has no reviews, so onEmpty fires with no arguments.
        client.requestReviewsList(info, PUZZLE_CITY, "Puzzle City", 1, 10, FROM);
        next("onEmpty");
        client.searchNewsList(info, "no such words", 1, 10, FROM);
        next("onEmpty");
        // Three strategies at 2 per page: page 3 would start at item 5, so the list is empty and
        // onEmpty fires.
        client.requestStrategyList(info, STAR_FLEET, "Star Fleet", 3, 2, FROM);
        next("onEmpty");
        IHjRequestItemListListener<HjVideoListItem> video = listener(IHjRequestItemListListener.class);
        client.requestVideoList(video, PUZZLE_CITY, "Puzzle City", 1, 10, FROM);
        next("onEmpty");
    }

    @Test
    public void networkErrorReachesListener() throws Exception {
        // With StubServer stopped, no response can arrive and the network-error path runs.
        StubServer.stop();
        try {
            IHjRequestItemDetailListener<HjInfoDetail> detail = listener(IHjRequestItemDetailListener.class);
            client.requestInfoDetail(detail, "a101", FROM);
            // Detail requests report status 0 with the unknown code; list requests report status 0
            // with the network code.
            assertEquals("[onFailed, 0, " + ErrorConstants.UNKNOWN_ERROR_CODE + ", " + ErrorConstants.UNKNOWN_ERROR_MESSAGE + "]",
                    Arrays.toString(next("onFailed")));
            IHjRequestNoResultItemListListener<HjInfoListItem> list = listener(IHjRequestNoResultItemListListener.class);
            client.requestNewsList(list, STAR_FLEET, "Star Fleet", 1, 10, FROM);
            assertEquals("[onFailed, 0, " + ErrorConstants.NETWORK_ERROR_CODE + ", " + ErrorConstants.NETWORK_ERROR_MESSAGE + "]",
                    Arrays.toString(next("onFailed")));
        } finally {
            // Restarted even if an assertion fails.
            StubServer.start();
        }
    }

    @Test
    public void reportsWaitWhileOffline() throws Exception {
        int from = StubServer.received.size();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the download report for offline must not reach StubServer in the
        // next three seconds.
        shadowOf(cm).setActiveNetworkInfo(null);
        client.onDownloadEvent("offline");
        // 30 checks, 100 ms apart.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            synchronized (StubServer.received) {
                for (StubServer.Request r : StubServer.received.subList(from, StubServer.received.size())) {
                    assertFalse(r.toString(), "offline".equals(r.param("id")));
                }
            }
        }
    }

    @Test
    public void queueTransferTakesWhatIsLeft() throws Exception {
        SyncQueue<String> pending = new SyncQueue<>();
        SyncQueue<String> failed = new SyncQueue<>();
        failed.enqueue("task");
        Thread transfer = new Thread(() -> pending.transferFrom(failed));
        // The test holds failed's monitor, so transferFrom, once BLOCKED, is waiting to lock it.
        // failed is emptied while it waits, and transfer then finds nothing to move.
        synchronized (failed) {
            transfer.start();
            while (transfer.getState() != Thread.State.BLOCKED) {
                Thread.sleep(10);
            }
            failed.clear();
        }
        // Two seconds to finish; if the thread is still alive, transfer is waiting on an empty
        // queue.
        transfer.join(2000);
        assertFalse("transfer hangs on the emptied queue", transfer.isAlive());
        assertEquals(0, pending.size());
    }

    @Test
    public void installedAppsWithStyledLabelsAndNullResponses() {
        PackageInfo styled = new PackageInfo();
        styled.packageName = "com.example.styled";
        styled.applicationInfo = new ApplicationInfo();
        styled.applicationInfo.packageName = styled.packageName;
        // A styled label must come out of getInstalledApps as the plain string.
        styled.applicationInfo.nonLocalizedLabel = new SpannableString("Styled Game");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(styled);
        String label = null;
        for (AppInfo app : Utils.getInstalledApps(RuntimeEnvironment.getApplication())) {
            // Keeps the label of the matching package, or null if it is absent.
            label = app.packageName.equals(styled.packageName) ? app.appName : label;
        }
        assertEquals("Styled Game", label);
        // A null response yields an empty JSON object, not an exception.
        assertEquals(0, Utils.responseToJson(null).length());
    }

    @Test
    public void listItemsSurviveParcelling() throws Exception {
        IHjRequestItemListListener<HjVideoListItem> l = listener(IHjRequestItemListListener.class);
        // Page size 1 gives the first video, which must survive a Parcel round trip with its
        // keywords, view count and package.
        client.requestVideoList(l, STAR_FLEET, "Star Fleet", 1, 1, FROM);
        HjVideoListItem video = parcel(((List<HjVideoListItem>) next("onSuccess")[5]).get(0), HjVideoListItem.CREATOR);
        assertEquals("[Star Fleet, trailer]", Arrays.toString(video.keywords));
        assertEquals(5400, video.vcnt);
        assertEquals(STAR_FLEET, video.package_name);
        HjInfoListItem info = new HjInfoListItem();
        info.keywords = new String[] {"a", "b"};
        assertEquals("[a, b]", Arrays.toString(parcel(info, HjInfoListItem.CREATOR).keywords));
        HjGalleryListItem gallery = new HjGalleryListItem();
        gallery.keywords = new String[] {"c"};
        assertEquals("[c]", Arrays.toString(parcel(gallery, HjGalleryListItem.CREATOR).keywords));
        HjNewGameItem game = new HjNewGameItem();
        game.keywords = new String[] {"d"};
        assertEquals("[d]", Arrays.toString(parcel(game, HjNewGameItem.CREATOR).keywords));
        HjInfoItem item = new HjInfoItem();
        // setKeywords splits on |, and the split array must also survive parcelling.
        item.setKeywords("e|f");
        assertEquals("[e, f]", Arrays.toString(item.getKeyword()));
        assertEquals("[e, f]", Arrays.toString(parcel(item, HjInfoItem.CREATOR).getKeyword()));
    }

    private static <T extends Parcelable> T parcel(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        // Rewinds to the start; otherwise the creator would read from the end of the written data.
        parcel.setDataPosition(0);
        return creator.createFromParcel(parcel);
    }
}
