/*
 * Robolectric tests for GameHallUtils. They cover launching the game hall through the SDK entry
 * action, offering an install when the package is absent, offering an upgrade when its version
 * code is too low, downloading over https, and turning a non-bitmap app icon into a bitmap. setUp
 * gives each test a fresh activity and registers it with CommonApplication and PreferenceManager
 * before any utility is called. installGameHall fakes an installed package and a resolvable
 * activity for the shared intent. Assertions read the latest dialog and the next started activity
 * from Robolectric shadows.
 */
package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ShapeDrawable;
import android.widget.Button;

import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.ui.InstallGamehallDialog;
import com.obtatec.gameservice.utils.CommonR;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.PreferenceManager;
import com.obtatec.gameservice.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHallUtilsTest {
    /**
     * Used both as the package of the fake installation and as the package the started intent must
     * be pinned to.
     */
    private static final String GAME_HALL = "gn.com.android.gamehall";
    private Activity mActivity;
    /**
     * The same instance is registered with the resolver in installGameHall and passed to
     * goToGameHall, so resolution matches on its action.
     */
    private final Intent mIntent = new Intent("gn.com.android.gamehall.action.SDK_ENTRY");

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs can be shown on
        // it.
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonApplication.getInstance().init(mActivity);
        PreferenceManager.init(mActivity);
    }

    /**
     * Registers a PackageInfo, so the version code can be looked up, and a ResolveInfo for
     * mIntent, so the intent resolves to an activity. Tests that skip this see the game hall as
     * missing.
     */
    private void installGameHall(int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = GAME_HALL;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = GAME_HALL;
        shadowOf(mActivity.getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = GAME_HALL;
        resolve.activityInfo.name = GAME_HALL + ".SdkEntryActivity";
        resolve.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(mIntent, resolve);
    }

    @Test
    public void offersInstallWhenTheGameHallIsMissing() {
        // With nothing installed, the call returns false and shows the install dialog instead of
        // starting an activity.
        assertFalse(GameHallUtils.goToGameHall(mActivity, mIntent));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallGamehallDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the install button shows its normal image until pressed
        Button install = FloatTestBase.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, "立即安装");
        // getCurrent resolves the background to the drawable for the button's present state, and
        // getCreatedFromResId compares it by resource id.
        assertEquals(CommonR.drawable.zzz_float_button_green_normal,
                shadowOf(install.getBackground().getCurrent()).getCreatedFromResId());
    }

    @Test
    public void installDownloadsTheGameHallOverHttps() throws Exception {
        GameHallUtils.downloadGameHall();
        // The download id is not stored when downloadGameHall returns, so the test polls the
        // preference until it leaves the -1 default.
        FloatTestBase.waitFor(() -> PreferenceManager.getLong("game_hall_download_id", -1) != -1);
        DownloadManager dm = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The stored id is the key the shadow DownloadManager uses to hand back the enqueued
        // request.
        DownloadManager.Request request = shadowOf(dm).getRequest(PreferenceManager.getLong("game_hall_download_id", -1));
        assertEquals("https", shadowOf(request).getUri().getScheme());
    }

    @Test
    public void offersUpgradeWhenTheGameHallIsTooOld() {
        // 1020002600 is rejected here, while the next test shows 1020002601 is started, so the
        // accepted minimum lies between the two.
        installGameHall(1020002600);
        assertFalse(GameHallUtils.goToGameHall(mActivity, mIntent));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDialog);
        // An outdated install gets the upgrade GameDialog, and no activity is started.
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void startsTheGameHallWhenRecentEnough() {
        installGameHall(1020002601);
        assertTrue(GameHallUtils.goToGameHall(mActivity, mIntent));
        // When the launch succeeds, no dialog of any kind is shown.
        assertNull(ShadowDialog.getLatestDialog());
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(mIntent.getAction(), started.getAction());
        // it carries the account's pass key: no other app that takes the action may get it
        assertEquals(GAME_HALL, started.getPackage());
    }

    @Test
    public void iconThatIsNoBitmapIsDrawnIntoOne() {
        installGameHall(1020002601);
        // as an adaptive or vector icon
        ShapeDrawable icon = new ShapeDrawable();
        // The intrinsic size is what gives the resulting bitmap the width of 48 checked below.
        icon.setIntrinsicWidth(48);
        icon.setIntrinsicHeight(48);
        shadowOf(mActivity.getPackageManager()).setApplicationIcon(GAME_HALL, icon);
        assertEquals(48, Utils.getGamesIcon(GAME_HALL).getWidth());
    }
}
