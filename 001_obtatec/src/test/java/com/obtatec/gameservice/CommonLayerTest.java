package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.common.ServerConfig;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.statis.StatisHelper;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.stub.StubServer;
import com.youju.statistics.YouJuAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class CommonLayerTest extends FloatTestBase {
    private static final String SERVER_CONFIG = "/Api/Local_Index/ServerConfig";

    @Test
    public void gameStartFillsServerConfigAndGameInfoThenCoolsDown() throws Exception {
        // initSdk is the game's start: it asks for the game's info and the server config.
        waitFor(() -> "10086".equals(GameInfoManager.getGameId()) && PreferenceManager.getLong("server_config", 0) > 0);
        Thread.sleep(300);
        int before = count(SERVER_CONFIG);
        assertEquals("10086 A1B2C3D4E5F60718", GameInfoManager.getGameId() + " " + GameInfoManager.getAppId());
        assertEquals("4008001234", ServerConfig.getServicePhoneNum());
        assertEquals("game_service", ServerConfig.getWechatAccount());
        assertTrue(ServerConfig.hasFeedbackFAQ());

        // Within the 24 hours nothing is asked again; the stored config comes back at the next start.
        ServerConfig.startCheck();
        Thread.sleep(500);
        assertEquals(before, count(SERVER_CONFIG));
        ServerConfig.init();
        assertEquals("9:00-21:00", ServerConfig.getServiceWorkTime());

        // Once the cool-down is over the client asks with its data version and keeps its data
        // when the server says nothing changed.
        PreferenceManager.putLong("server_config", System.currentTimeMillis() - 25 * 3600 * 1000L);
        ServerConfig.startCheck();
        waitFor(SERVER_CONFIG, before + 1);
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
