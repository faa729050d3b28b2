/*
 * Robolectric tests for the personal center and the screens it leads to. The center shows the
 * signed-in name or a sign-in prompt, and each row starts its own activity. The account screen
 * opens messages and prizes, and switching accounts logs the hall on again. The prize test also
 * reads the page the prize screen loads. The feedback test feeds the gallery-pick result two
 * cursors that give no usable path, through a content provider registered here.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.event.OfflineEventListActivity;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameGiftActivity;
import com.obtatec.game.offlinesdk.business.help.CustomerServiceActivity;
import com.obtatec.game.offlinesdk.business.message.MyMessageActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MineActivity;
import com.obtatec.game.offlinesdk.business.usercenter.MyPrizeActivity;
import com.obtatec.game.offlinesdk.business.usercenter.OfflineFeedBackActivity;
import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.stub.StubServer;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PersonalCenterTest extends ScreensTestBase {

    @Test
    public void personalCenterShowsThePlayerAndOpensEachRow() throws Exception {
        login();
        PersonalCenterActivity center = openPersonalCenter();
        // Signed in, the name field shows the account's phone number instead of the sign-in
        // prompt.
        assertEquals("13800000001", ((TextView) center.findViewById(GameSdkR.id.zzz_user_name)).getText().toString());

        // started consumes each recorded start, so every click is checked against its own intent.
        center.findViewById(GameSdkR.id.zzz_personal_center_welfare).performClick();
        started(OfflineGameGiftActivity.class);
        center.findViewById(GameSdkR.id.zzz_personal_center_event).performClick();
        started(OfflineEventListActivity.class);
        center.findViewById(GameSdkR.id.zzz_personal_center_customer_service).performClick();
        started(CustomerServiceActivity.class);
        center.findViewById(GameSdkR.id.zzz_user_icon).performClick();
        started(MineActivity.class);
    }

    @Test
    public void signedOutPersonalCenterOffersSignIn() throws Exception {
        PersonalCenterActivity center = openPersonalCenter();
        // Signed out, the same name field shows the sign-in prompt string.
        assertEquals(center.getString(GameSdkR.string.zzz_offline_goto_login),
                ((TextView) center.findViewById(GameSdkR.id.zzz_user_name)).getText().toString());
    }

    @Test
    public void mineOpensMessagesAndPrizes() throws Exception {
        login();
        openPersonalCenter().findViewById(GameSdkR.id.zzz_user_name).performClick();
        MineActivity mine = follow(MineActivity.class);

        pause();
        mine.findViewById(GameSdkR.id.zzz_my_message).performClick();
        started(MyMessageActivity.class);
        pause();
        mine.findViewById(GameSdkR.id.zzz_my_prize).performClick();
        // The prize screen is created, so its title and web view can be read.
        MyPrizeActivity prizes = follow(MyPrizeActivity.class);

        assertEquals(prizes.getString(GameSdkR.string.zzz_single_my_prize),
                ((TextView) prizes.findViewById(GameSdkR.id.zzz_title_name)).getText().toString());
        String url = shadowOf(prizes.getWebViewHelper().getWebView()).getLastLoadedUrl();
        // The prize page is loaded for the initialising game's id.
        assertTrue(url, url.startsWith("http://service.example/game/sdk_myprize/index?gameId=10086&"));
        // The page the URL names is read, and it must list one prize and not the other.
        try (InputStream page = new URL(url).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html, html.contains("Gold chest x1") && !html.contains("Racing car"));
        }
    }

    @Test
    public void switchAccountSignsInTheAccountTheSignInNames() throws Exception {
        // The sign-in runs under the second account, and the system properties are cleared again
        // before the switch.
        asSecondAccount(() -> {
            login();
            return null;
        });
        openPersonalCenter().findViewById(GameSdkR.id.zzz_user_name).performClick();
        follow(MineActivity.class).findViewById(GameSdkR.id.zzz_switch_account).performClick();
        // Right after the tap the hall logon flag is already false, then the test waits for the
        // logon to come back.
        assertFalse(FloatWindowService.isLogonGameHall());
        waitFor(() -> FloatWindowService.isLogonGameHall());

        // With the properties cleared, the switch signs in the default account, and both the SDK's
        // uuid and the auto-login request show it.
        assertEquals("u_1001", Constant.sUuid);
        assertEquals("u_1001", StubServer.last("/api/account/autologin/").param("uuid"));
        // A freshly built center must show the default account's name.
        PersonalCenterActivity center = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
        assertEquals("13800000001", ((TextView) center.findViewById(GameSdkR.id.zzz_user_name)).getText().toString());
    }

    @Test
    @Config(shadows = {MyMessageTest.RealTabHost.class, MyMessageTest.RealTabSpec.class})
    public void feedbackDropsAGalleryPickWithoutAPath() throws Exception {
        // The cursor holder and the read counter are final objects, so the anonymous provider can
        // see changes to them and the test can poll them.
        MatrixCursor[] rows = new MatrixCursor[1];
        AtomicInteger read = new AtomicInteger();
        // Each query returns whatever cursor rows[0] holds at that moment, wrapped so every read
        // is counted.
        ShadowContentResolver.registerProviderInternal("com.example.gallery", new ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                return new CursorWrapper(rows[0]) {
                    @Override
                    public boolean moveToFirst() {
                        // Counting moveToFirst calls lets the test wait until the screen has
                        // actually read each result.
                        read.incrementAndGet();
                        return super.moveToFirst();
                    }
                };
            }

            @Override
            public String getType(Uri uri) {
                return null;
            }

            @Override
            public Uri insert(Uri uri, ContentValues values) {
                return null;
            }

            @Override
            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            @Override
            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // The activity is only created and started, which is enough to receive results.
        OfflineFeedBackActivity feedback = Robolectric.buildActivity(OfflineFeedBackActivity.class).create().start().get();
        String[] data = {MediaStore.Images.Media.DATA};

        // the gallery finds no such image, then an image with no file path
        rows[0] = new MatrixCursor(data);
        // An empty cursor stands for a gallery that finds no such image.
        shadowOf(feedback).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/1")));
        waitFor(() -> read.get() == 1);
        rows[0] = new MatrixCursor(data);
        // The second cursor has one row whose data column is null: an image with no file path.
        rows[0].addRow(new Object[] {null});
        shadowOf(feedback).callOnActivityResult(2, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.example.gallery/2")));
        waitFor(() -> read.get() == 2);
        // After the second read, pending main-thread work runs; the test passes as long as nothing
        // fails while handling a pick without a path.
        idle(100);
    }
}
