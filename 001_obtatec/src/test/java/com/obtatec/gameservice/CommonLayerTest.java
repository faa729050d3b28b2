package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.stub.StubServer;
import com.youju.statistics.YouJuAgent;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommonLayerTest {
    private static final String SERVER_CONFIG = "/Api/Local_Index/ServerConfig";

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void setUp() {
        GameSdkApplication.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void postsFormWithCommonParamsAndChecksMarkersAndMerges() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("appId", "9F8E7D6C5B4A3210");
        String reply = JsonUtils.postData("https://games.example/api/Sdk_Gift/getGameInfoByAppId", params);

        assertTrue(JsonUtils.isRequestDataSuccess(reply));
        assertEquals("20417", new JSONObject(reply).getJSONObject("data").getString("gameId"));
        StubServer.Request posted = StubServer.last("/api/Sdk_Gift/getGameInfoByAppId");
        assertEquals("POST 9F8E7D6C5B4A3210", posted.method + " " + posted.param("appId"));
        assertTrue(posted.params.keySet().containsAll(Arrays.asList("sp", "imei", "uname", "puuid", "serverId")));

        assertFalse(JsonUtils.isRequestDataSuccess(null));
        assertFalse(JsonUtils.isRequestDataSuccess("{\"data\":{}}"));
        assertNull(JsonUtils.postData("http://portal.example/no/such/path"));

        String merged = JsonUtils.mergeRequestResult(new String[] {
                "{\"sign\":\"GameSDK\",\"data\":{\"list\":[1]}}", null, "{\"data\":{\"x\":1}}",
                "{\"sign\":\"GameSDK\",\"data\":{\"gameList\":[2]}}"});
        JSONObject data = new JSONObject(merged).getJSONObject("data");
        assertTrue(JsonUtils.hasGameSdkSign(merged));
        assertEquals("[1] [2] false", data.get("list") + " " + data.get("gameList") + " " + data.has("x"));
    }

    @Test
    public void gameStartFillsServerConfigAndGameInfoThenCoolsDown() throws Exception {
        final CountDownLatch gameInfo = new CountDownLatch(1);
        GameListenerManager.addOnceListener(new GameListener() {
            @Override
            public void onEvent(int eventId, Object... body) {
                gameInfo.countDown();
            }
        }, GameListenerManager.GAME_INFO_UPDATE_FROM_NET);
        int before = count(SERVER_CONFIG);

        GameSdkApplication.getInstance().initGameInfo("u1", "player1", "", "");

        assertTrue(gameInfo.await(10, TimeUnit.SECONDS));
        assertEquals("10086 A1B2C3D4E5F60718", GameInfoManager.getGameId() + " " + GameInfoManager.getAppId());
        waitFor(SERVER_CONFIG, before + 1);
        Thread.sleep(300);
        assertEquals("4008001234", ServerConfig.getServicePhoneNum());
        assertEquals("game_service", ServerConfig.getWechatAccount());
        assertTrue(ServerConfig.hasFeedbackFAQ());

        // Within the 24 hours nothing is asked again; the stored config comes back at the next start.
        ServerConfig.startCheck();
        Thread.sleep(500);
        assertEquals(before + 1, count(SERVER_CONFIG));
        ServerConfig.init();
        assertEquals("9:00-21:00", ServerConfig.getServiceWorkTime());

        // Once the cool-down is over the client asks with its data version and keeps its data
        // when the server says nothing changed.
        PreferenceManager.putLong("server_config", System.currentTimeMillis() - 25 * 3600 * 1000L);
        ServerConfig.startCheck();
        waitFor(SERVER_CONFIG, before + 2);
        assertEquals("3", StubServer.last(SERVER_CONFIG).param("dataVersion"));
        Thread.sleep(300);
        ServerConfig.init();
        assertEquals("4008001234", ServerConfig.getServicePhoneNum());
        assertTrue(PreferenceManager.getLong("server_config", 0) > System.currentTimeMillis() - 5 * 3600 * 1000L);
    }

    @Test
    public void statisticsReachTheAgentWithCommonParams() {
        GameInfoManager.setAppId("A1B2C3D4E5F60718");
        AccountManager.setAccountName("player1");
        int before = YouJuAgent.events.size();

        StatisHelper.get().send("下载游戏大厅", "关闭下载游戏大厅框");

        assertEquals(before + 1, YouJuAgent.events.size());
        YouJuAgent.Event event = YouJuAgent.events.get(before);
        assertEquals("下载游戏大厅->关闭下载游戏大厅框", event.action);
        assertEquals("player1 A1B2C3D4E5F60718", event.params.get("account") + " " + event.params.get("appId"));
        assertEquals(32, String.valueOf(event.params.get("imei")).length());
    }

    private static int count(String path) {
        int n = 0;
        synchronized (StubServer.received) {
            for (StubServer.Request r : StubServer.received) {
                n += r.path.equals(path) ? 1 : 0;
            }
        }
        return n;
    }

    private static void waitFor(String path, int n) throws InterruptedException {
        for (int i = 0; i < 100 && count(path) < n; i++) {
            Thread.sleep(100);
        }
        assertEquals(n, count(path));
    }
}
