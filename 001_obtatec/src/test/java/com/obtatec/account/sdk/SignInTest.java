/*
 * Drives the account SDK's standalone sign-in end to end under Robolectric and checks what follows
 * from it: stored accounts, a refused pass key, logout, the account content provider, the phone
 * broadcasts and two utility edge cases. Each test signs in through signIn, which polls the main
 * looper until a listener answer arrives, and then reads the account DAO or the SDK application
 * state. Several tests rely on the first sign-in yielding user id u_1001.
 */
package com.obtatec.account.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.obtatec.account.sdk.core.AccountStatus;
import com.obtatec.account.sdk.core.Assist.HttpTaskCommandAssistInfo;
import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.GnAccountProvider;
import com.obtatec.account.sdk.core.commond.HttpTaskCommand;
import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.BindMobileNoCodeGnHttpTaskHandler;
import com.obtatec.account.sdk.core.gnHttpTaskHandler.ChangeMobileNoCodeGnHttpTaskHandler;
import com.obtatec.account.sdk.core.utils.AccountUtil;
import com.obtatec.account.sdk.core.utils.CommonUtil;
import com.obtatec.account.sdk.core.utils.PassKeyUtil;
import com.obtatec.account.sdk.core.utils.SignUtil;
import com.obtatec.account.sdk.core.vo.httpParVo.BindMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.core.vo.httpParVo.ChangeMobileNoCodeHttpParVo;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;
import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class SignInTest extends FloatTestBase {
    /**
     * The app key sent with every sign-in, and the key under which the last player row is looked
     * up.
     */
    private static final String APP_ID = "app-key-1";

    /** Signs in through the sign-in entry; returns {"sucess"|"error", json}. */
    static String[] signIn(boolean showLoginPage) throws Exception {
        // An array, because the listener must write to an effectively final local. Slot 0 holds
        // the outcome and slot 1 the result text; onCancel leaves slot 1 null.
        final String[] answer = new String[2];
        GioneePayAccount.getInstance(RuntimeEnvironment.getApplication()).authenticationForStandalone(null,
                APP_ID, new LoginResultListener() {
                    @Override
                    public void onSucess(Object result) {
                        answer[1] = String.valueOf(result);
                        answer[0] = "sucess";
                    }

                    @Override
                    public void onError(Object error) {
                        answer[1] = String.valueOf(error);
                        answer[0] = "error";
                    }

                    @Override
                    public void onCancel(Object result) {
                        answer[0] = "cancel";
                    }
                }, showLoginPage, "");
        // Polls for up to 20 s, running queued main-thread work every 20 ms so that posted
        // callbacks can reach the listener. On timeout both slots stay null.
        long end = System.currentTimeMillis() + 20000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return answer;
    }

    @Test
    public void storedAccountSignsInWithoutLoginPage() throws Exception {
        // The sign-in with the login page stores an account; a later silent sign-in must return
        // the same pid.
        String pid = new JSONObject(signIn(true)[1]).getString("pid");
        String[] answer = signIn(false);
        // The result text serves only as the failure message; the outcome in slot 0 must be
        // sucess.
        assertEquals(answer[1], "sucess", answer[0]);
        assertEquals(pid, new JSONObject(answer[1]).getString("pid"));
        assertEquals(AccountStatus.LOGIN, GNAccountSDKApplication.getInstance().getStatus());
    }

    @Test
    public void noAccountAndNoLoginPageIsUnlogin() throws Exception {
        // With no stored account and no login page, the answer is an error whose status is
        // unlogin.
        String[] answer = signIn(false);
        assertEquals("error", answer[0]);
        assertEquals("unlogin", new JSONObject(answer[1]).getString("status"));
    }

    @Test
    public void badPassKeyIsServerErrorAndSignsOut() throws Exception {
        signIn(true);
        // Replaces the stored pass key of u_1001 with an encoded wrong one, so the next silent
        // sign-in presents a key that is refused.
        DaoFactory.getAccountInfoMainDao().saveAccountHostInfo(
                new AccountInfoMainRowEntity("u_1001", "13800000001", PassKeyUtil.encodePasskey("wrong")));
        String[] answer = signIn(false);
        assertEquals("error", answer[0]);
        JSONObject json = new JSONObject(answer[1]);
        assertEquals("login", json.getString("status"));
        // The test expects this error code and a login status, and the stored row of u_1001 must
        // be deleted.
        assertEquals(91011, json.getInt("error_code"));
        assertNull(DaoFactory.getAccountInfoMainDao().getAccountHostInfo("u_1001"));
    }

    @Test
    public void logoutRemovesTheAccount() throws Exception {
        signIn(true);
        // Logout must clear the host row, the last player of APP_ID, the login status and the user
        // id.
        AccountUtil.logout("u_1001");
        assertNull(DaoFactory.getAccountInfoMainDao().getAccountHostInfo("u_1001"));
        assertNull(DaoFactory.getAccountInfoMainDao().getLastPlayerInfo(APP_ID));
        assertEquals(AccountStatus.UNLOGIN, GNAccountSDKApplication.getInstance().getStatus());
        assertNull(GNAccountSDKApplication.getInstance().getUser_id());
    }

    @Test
    public void providerAnswersTheSignedInAccount() throws Exception {
        signIn(true);
        // setupContentProvider creates the provider and runs its onCreate, so query works without
        // a resolver.
        GnAccountProvider provider = Robolectric.setupContentProvider(GnAccountProvider.class);
        String base = "content://" + GnAccountProvider.GN_ACCOUNT_AUTHORITY + "/";
        Cursor c = provider.query(Uri.parse(base + "accountStatus"), null, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals("login", c.getString(c.getColumnIndex("status")));
        assertEquals("u_1001", c.getString(c.getColumnIndex("userid")));
        assertEquals("13800000001", c.getString(c.getColumnIndex("username")));
        // The pass key column holds the key encoded; decoding it must give the signed-in account's
        // key.
        assertEquals("pk-1001-secret", PassKeyUtil.decodePasskey(c.getString(c.getColumnIndex("encrypedpk"))));
        // Here the selection argument carries the user id. The single column holds JSON with the
        // phone under tn, a u value and no pk field.
        c = provider.query(Uri.parse(base + "accountStatusByUid"), null, "u_1001", null, null);
        assertTrue(c.moveToFirst());
        JSONObject row = new JSONObject(c.getString(0));
        assertEquals("13800000001", row.getString("tn"));
        assertFalse(row.has("pk"));
        assertNotNull(row.getString("u"));
    }

    @Test
    public void phoneBroadcastsStayInThisApp() throws Throwable {
        signIn(true);
        // each handler as after the account server accepted the number (its answer "{}")
        new BindMobileNoCodeGnHttpTaskHandler(new HttpTaskCommand<BindMobileNoCodeHttpParVo>(
                new HttpTaskCommandAssistInfo(), new BindMobileNoCodeHttpParVo("13800000009"))) {
            {
                // An instance initializer in the anonymous subclass sets the response body before
                // handleResponseSuccess runs.
                mResponseContent = "{}";
            }
        }.handleResponseSuccess();
        new ChangeMobileNoCodeGnHttpTaskHandler(new HttpTaskCommand<ChangeMobileNoCodeHttpParVo>(
                new HttpTaskCommandAssistInfo(), new ChangeMobileNoCodeHttpParVo("13800000009"))) {
            {
                mResponseContent = "{}";
            }
        }.handleResponseSuccess();
        // Counts only the two phone actions, and requires each one to be addressed to this app's
        // package; a count of 2 proves that both handlers broadcast.
        int sent = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (Arrays.asList("com.obtatec.bindMobileSucess", "com.obtatec.changeMobileSucess").contains(intent.getAction())) {
                assertEquals(app.getPackageName(), intent.getPackage());
                sent++;
            }
        }
        assertEquals(2, sent);
    }

    @Test
    public void signOfMissingPackageIsEmpty() {
        // An unknown package and an empty name both give an empty sign, not an exception.
        assertEquals("", new SignUtil(app).getSign("com.example.notinstalled"));
        assertEquals("", new SignUtil(app).getSign(""));
    }

    @Test
    public void failedStreamReadIsNull() {
        InputStream failing = new InputStream() {
            private int read;

            @Override
            public int read() throws IOException {
                // Hands out ten bytes, then throws on the eleventh read; inputStream2byte must
                // give null, not the partial ten bytes.
                if (read++ < 10) {
                    return 'a';
                }
                throw new IOException("connection reset");
            }
        };
        assertNull(CommonUtil.inputStream2byte(failing));
    }
}
