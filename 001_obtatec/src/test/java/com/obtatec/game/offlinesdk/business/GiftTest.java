package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.gift.OfflineGameGiftActivity;
import com.obtatec.game.offlinesdk.business.gift.OfflineGameListView;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.ui.InstallGamehallDialog;
import com.obtatec.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class GiftTest extends ScreensTestBase {

    private OfflineGameGiftActivity openGifts() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        openPersonalCenter().findViewById(GameSdkR.id.zzz_personal_center_welfare).performClick();
        OfflineGameGiftActivity gifts = follow(OfflineGameGiftActivity.class);
        waitFor(() -> find(root(gifts), TextView.class, "Starter pack") != null);
        return gifts;
    }

    /** The list row showing the text, bound afresh (the adapter inflates a row per call). */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount() - 1; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, text) != null) {
                return row;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void giftRowsShowRemainingKeysAndGrabOffersTheGameHall() throws Exception {
        OfflineGameGiftActivity gifts = openGifts();
        ListView list = find(root(gifts), OfflineGameListView.class, null);
        assertEquals("10086", StubServer.last("/Api/Sdk_Gift/sdkGiftListByGameId").param("gameId"));
        // two gifts of this game, then the two other games, then the footer
        assertEquals(2 + 2 + 1, list.getAdapter().getCount());
        View gift = row(list, "Starter pack");
        assertNotNull(find(gift, TextView.class, "剩余40%"));
        assertNotNull(find(row(list, "Sky Racer"), TextView.class, "12M     3k"));

        find(gift, TextView.class, "领取").performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallGamehallDialog);

        installGameHall();
        pause();
        find(row(list, "Gold chest"), TextView.class, "领取").performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("gn.com.android.gamehall.action.GIFT_DETAIL", detail.getAction());
        assertEquals("g2", detail.getStringExtra("contentId"));
    }

    private void installGameHall() {
        PackageInfo hall = install("gn.com.android.gamehall");
        hall.versionCode = 1020002601;
        shadowOf(app.getPackageManager()).installPackage(hall);
        installHandler("gn.com.android.gamehall", new IntentFilter("gn.com.android.gamehall.action.GIFT_DETAIL"));
    }

    private PackageInfo install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        installHandler(pkg, launcher);
        return info;
    }
}
