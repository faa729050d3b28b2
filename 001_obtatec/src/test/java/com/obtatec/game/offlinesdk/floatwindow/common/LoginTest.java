/*
 * Checks that login fills the static Constant fields and the AccountManager state and logs on at
 * the game hall. It also checks that a game-hall login with no signed-in account reports failure
 * through GameListenerManager.
 */
package com.obtatec.game.offlinesdk.floatwindow.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.account.gionee.GNAccountManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.stub.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class LoginTest extends FloatTestBase {

    @Test
    public void loginFillsConstantAndLogsOnAtTheGameHall() throws Exception {
        login();
        assertEquals("13800000001", Constant.sAccount);
        // The player id is expected to be 16 characters long, and the token JSON must carry the
        // api key and that same id.
        assertEquals(16, Constant.sPlayerId.length());
        JSONObject token = new JSONObject(Constant.sToken);
        assertEquals("game-api-key " + Constant.sPlayerId, token.getString("a") + " " + token.getString("pid"));

        assertTrue(FloatWindowService.isLogonGameHall());
        assertTrue(AccountManager.getLoginStatus());
        assertEquals("u_1001 13800000001 " + Constant.sPlayerId,
                AccountManager.getUUID() + " " + AccountManager.getAccountName() + " " + AccountManager.getPlayId());
        assertEquals("player_u_1001", AccountManager.getNickName());
        assertEquals("u_1001", StubServer.last("/api/account/autologin/").param("uuid"));
        // The forum token arrives after login on another thread, so it is polled up to 100 times,
        // 50 ms apart, before its 32-character length is checked.
        for (int i = 0; i < 100 && AccountManager.getForumToken().isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertEquals(32, AccountManager.getForumToken().length());
    }

    @Test
    public void gameHallLoginWithoutAccountFiresLoginFailed() throws Exception {
        login();
        // Logging u_1001 out leaves no account for the game-hall login to use.
        AccountUtil.logout("u_1001");
        final Thread self = Thread.currentThread();
        final int[] fired = new int[1];
        GameListenerManager.addListener(new GameListener() {
            @Override
            public void onEvent(int eventId, Object... body) {
                // Only events fired on the test thread are kept, so work posted later from other
                // threads cannot overwrite the result; this also requires loginMainAccount to
                // report synchronously.
                if (Thread.currentThread() == self) {
                    fired[0] = eventId;
                }
            }
        }, new int[]{1, 11});
        GNAccountManager.loginMainAccount();
        // Of the two ids the listener was registered for, 11 must be the one that fired last.
        assertEquals(11, fired[0]);
    }
}
