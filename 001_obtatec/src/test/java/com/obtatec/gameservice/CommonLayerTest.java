/*
 * Tests the shared game-service layer: server config fetching with its 24-hour cool-down, game
 * info lookup, statistics with common parameters, auto-login parsing and the icon cache. Requests
 * are answered by StubServer routes and counted from StubServer.received. Much of this work runs
 * off the test thread, so background threads are coordinated with latches, sleeps and polling
 * helpers.
 */
package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;

import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.game.offlinesdk.floatwindow.utils.JsonConstant;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.GamesRepeatIconsManager;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfo;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statis.StatisConst;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.stub.StubServer;
import com.youju.statistics.YouJuAgent;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommonLayerTest extends FloatTestBase {
    /**
     * Request path of the server config call, used to count how many times the config was fetched.
     */
    private static final String SERVER_CONFIG = "/Api/Local_Index/ServerConfig";

    @Test
    public void gameStartFillsServerConfigAndGameInfoThenCoolsDown() throws Exception {
        // initSdk is the game's start: it asks for the game's info and the server config.
        waitFor(() -> "10086".equals(GameInfoManager.getGameId()) && PreferenceManager.getLong("server_config", 0) > 0);
        // The short sleep lets any request still in flight arrive before the baseline count is
        // taken.
        Thread.sleep(300);
        int before = count(SERVER_CONFIG);
        assertEquals("10086 A1B2C3D4E5F60718", GameInfoManager.getGameId() + " " + GameInfoManager.getAppId());
        assertEquals("4008001234", ServerConfig.getServicePhoneNum());
        assertEquals("game_service", ServerConfig.getWechatAccount());
        assertTrue(ServerConfig.hasFeedbackFAQ());

        // Within the 24 hours nothing is asked again; the stored config comes back at the next start.
        ServerConfig.startCheck();
        // Half a second later the count must be unchanged, which shows that startCheck did not
        // fetch during the cool-down.
        Thread.sleep(500);
        assertEquals(before, count(SERVER_CONFIG));
        ServerConfig.init();
        assertEquals("9:00-21:00", ServerConfig.getServiceWorkTime());

        // Once the cool-down is over the client asks with its data version and keeps its data
        // when the server says nothing changed.
        PreferenceManager.putLong("server_config", System.currentTimeMillis() - 25 * 3600 * 1000L);
        ServerConfig.startCheck();
        waitFor(SERVER_CONFIG, before + 1);
        // The request carries the stored dataVersion of 3, so the server can answer that nothing
        // changed.
        assertEquals("3", StubServer.last(SERVER_CONFIG).param("dataVersion"));
        Thread.sleep(300);
        ServerConfig.init();
        assertEquals("4008001234", ServerConfig.getServicePhoneNum());
        // The timestamp must have been renewed: anything newer than five hours ago rules out the
        // backdated value.
        assertTrue(PreferenceManager.getLong("server_config", 0) > System.currentTimeMillis() - 5 * 3600 * 1000L);
    }

    @Test
    public void statisticsReachTheAgentWithCommonParams() {
        // App id and account name are set directly because send attaches them as common
        // parameters.
        GameInfoManager.setAppId("A1B2C3D4E5F60718");
        AccountManager.setAccountName("player1");
        int before = YouJuAgent.events.size();

        StatisHelper.get().send("下载游戏大厅", "关闭下载游戏大厅框");

        assertEquals(before + 1, YouJuAgent.events.size());
        YouJuAgent.Event event = YouJuAgent.events.get(before);
        assertEquals("下载游戏大厅->关闭下载游戏大厅框", event.action);
        assertEquals("player1 A1B2C3D4E5F60718", event.params.get("account") + " " + event.params.get("appId"));
        // The imei parameter is expected to be 32 characters long.
        assertEquals(32, String.valueOf(event.params.get("imei")).length());

        // the personal centre's recharge click and the event page's one are told apart
        StatisHelper.get().send("个人中心", StatisConst.TAG_CLICK_USER_RECHARGE);
        StatisHelper.get().send("活动", "点击充值");
        // Both events record a recharge click, but the category decides the event id, so each one
        // lands under its own id.
        assertEquals("clickUserCenterRecharge", YouJuAgent.events.get(before + 1).eventId);
        assertEquals("clickEventRecharge", YouJuAgent.events.get(before + 2).eventId);
    }

    @Test
    public void loginReplyWithoutSexKeepsTheOtherFields() throws Exception {
        // The reply has no sex field; parsing must still store the remaining fields, such as the
        // VIP level.
        JSONObject account = new JSONObject().put("uuid", "u_1009").put("uname", "13800000009")
                .put("lltime", "1700000000").put("nickname", "Nine").put("favorType", "rpg").put("vipLevel", "3");
        AccountManager.onAutoLoginSuccess(new JSONObject().put("account", account).toString(), true);
        assertEquals("3", AccountManager.getUserVIPLevel());
    }

    @Test
    public void gameInfoReplyForAGameThatWasReplacedMeanwhileIsDropped() throws Exception {
        waitFor(() -> "10086".equals(GameInfoManager.getGameId()));
        CountDownLatch asked = new CountDownLatch(1);
        CountDownLatch answer = new CountDownLatch(1);
        // The route blocks until the test releases answer, which keeps the lookup in flight while
        // the GameInfo is changed.
        StubServer.route("games.example", "/api/Sdk_Gift/getGameInfoByPackage", r -> {
            asked.countDown();
            answer.await(10, TimeUnit.SECONDS);
            JSONObject data = new JSONObject().put("appId", "OLDAPP").put("gameId", "1").put("package", "com.example.old");
            return StubServer.Reply.json(new JSONObject().put("data", data).put("sign", JsonConstant.JSON_SIGN));
        });
        GameInfo info = new GameInfo("", "com.example.old", "");
        // getGameIdFromNet runs on its own thread so the test can change the object while the
        // request is pending.
        Thread lookup = new Thread(info::getGameIdFromNet);
        lookup.start();
        assertTrue(asked.await(10, TimeUnit.SECONDS));

        // another game starts while the lookup is on its way
        info.reset();
        info.setAppId("NEWAPP");
        info.setGamePkgName("com.example.new");
        answer.countDown();
        lookup.join(10000);
        // The stale reply must be dropped: the new app id and package stay, and the game id stays
        // empty, shown by the trailing space.
        assertEquals("NEWAPP com.example.new ", info.getAppId() + " " + info.getPackageName() + " " + info.getGameId());
    }

    @Test
    public void iconSharedByTwoRowsStaysUsableWhenTheAskingRowWasReused() throws Exception {
        CountDownLatch answer = new CountDownLatch(1);
        // a 1x1 wireless bitmap
        StubServer.route("game.example", "/icon/shared.wbmp", r -> {
            // Holding the reply until both rows have asked makes the two requests wait on the same
            // url together.
            answer.await(10, TimeUnit.SECONDS);
            return new StubServer.Reply(200, "image/vnd.wap.wbmp", "\0\0\1\1\0");
        });
        String url = "http://game.example/icon/shared.wbmp";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GamesRepeatIconsManager icons = new GamesRepeatIconsManager(activity);
        ImageView first = new ImageView(activity);
        ImageView second = new ImageView(activity);
        // Both rows ask for the same url before any reply arrives.
        icons.setBitmap(0, url, first, 0);
        icons.setBitmap(1, url, second, 0);
        first.setTag(7); // the first row's view now shows row 7
        answer.countDown();

        waitFor(() -> second.getDrawable() instanceof BitmapDrawable);
        // The extra wait gives any recycling of the first view's bitmap time to happen before the
        // second view's bitmap is checked.
        Thread.sleep(300);
        assertFalse(((BitmapDrawable) second.getDrawable()).getBitmap().isRecycled());
    }

    /**
     * Counts received requests with the given path, holding the list's lock while iterating
     * because other threads may append to it.
     */
    private static int count(String path) {
        int n = 0;
        synchronized (StubServer.received) {
            for (StubServer.Request r : StubServer.received) {
                n += r.path.equals(path) ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Polls up to 100 times at 100 ms intervals, about ten seconds, then asserts the exact count,
     * so one request too many also fails.
     */
    private static void waitFor(String path, int n) throws InterruptedException {
        for (int i = 0; i < 100 && count(path) < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(n, count(path));
    }
}
