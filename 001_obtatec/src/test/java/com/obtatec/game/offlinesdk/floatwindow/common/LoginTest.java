package com.obtatec.game.offlinesdk.floatwindow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.stub.StubServer;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.CountDownLatch;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest {
    private Activity mActivity;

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
        AppInfo appInfo = new AppInfo();
        appInfo.setApiKey("app-key-1");
        appInfo.setPrivateKey("private-key-1");
        GamePlatformImpl.getInstance().init(RuntimeEnvironment.getApplication(), appInfo);
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Waits, running the main looper, until one of the events fires; returns its id or 0. */
    static int awaitEvent(Runnable action, int... events) throws Exception {
        final int[] fired = new int[1];
        final CountDownLatch latch = new CountDownLatch(1);
        GameListenerManager.addOnceListener(new GameListener() {
            @Override
            public void onEvent(int eventId, Object... body) {
                fired[0] = eventId;
                latch.countDown();
            }
        }, events);
        action.run();
        long end = System.currentTimeMillis() + 20000;
        while (latch.getCount() > 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return fired[0];
    }

    @Test
    public void loginFillsConstantAndLogsOnAtTheGameHall() throws Exception {
        int event = awaitEvent(new Runnable() {
            @Override
            public void run() {
                GamePlatformImpl.getInstance().loginAccountAuto(mActivity, true);
            }
        }, 1, 11);
        assertEquals(1, event);
        assertEquals("13800000001", Constant.sAccount);
        assertEquals("u_1001", Constant.sUuid);
        assertEquals(16, Constant.sPlayerId.length());
        JSONObject token = new JSONObject(Constant.sToken);
        assertEquals("app-key-1 " + Constant.sPlayerId, token.getString("a") + " " + token.getString("pid"));

        assertTrue(FloatWindowService.isLogonGameHall());
        assertTrue(AccountManager.getLoginStatus());
        assertEquals("u_1001 13800000001 " + Constant.sPlayerId,
                AccountManager.getUUID() + " " + AccountManager.getAccountName() + " " + AccountManager.getPlayId());
        assertEquals("player_u_1001", AccountManager.getNickName());
        assertEquals("u_1001", StubServer.last("/api/account/autologin/").param("uuid"));
        for (int i = 0; i < 100 && AccountManager.getForumToken().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(32, AccountManager.getForumToken().length());
    }

    @Test
    public void gameHallLoginWithoutAccountFiresLoginFailed() throws Exception {
        awaitEvent(new Runnable() {
            @Override
            public void run() {
                GamePlatformImpl.getInstance().loginAccountAuto(mActivity, true);
            }
        }, 1, 11);
        AccountUtil.Logout("u_1001");
        StubServer.Request asked = StubServer.last("/api/account/autologin/");
        int event = awaitEvent(new Runnable() {
            @Override
            public void run() {
                AccountManager.autoLogin();
            }
        }, 1, 11);
        assertEquals(11, event);
        assertTrue(asked == StubServer.last("/api/account/autologin/"));
    }
}
