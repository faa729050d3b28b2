package com.obtatec.gameservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;

import com.obtatec.gameservice.ui.GameDialog;
import com.obtatec.gameservice.ui.InstallGamehallDialog;
import com.obtatec.gameservice.utils.GameHallUtils;
import com.obtatec.gameservice.utils.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameHallUtilsTest {
    private static final String GAME_HALL = "gn.com.android.gamehall";
    private Activity mActivity;
    private final Intent mIntent = new Intent("gn.com.android.gamehall.action.SDK_ENTRY");

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        CommonApplication.getInstance().init(mActivity);
        PreferenceManager.init(mActivity);
    }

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
        assertFalse(GameHallUtils.goToGameHall(mActivity, mIntent));
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallGamehallDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void offersUpgradeWhenTheGameHallIsTooOld() {
        installGameHall(1020002600);
        assertFalse(GameHallUtils.goToGameHall(mActivity, mIntent));
        assertTrue(ShadowDialog.getLatestDialog() instanceof GameDialog);
        assertNull(shadowOf(mActivity).getNextStartedActivity());
    }

    @Test
    public void startsTheGameHallWhenRecentEnough() {
        installGameHall(1020002601);
        assertTrue(GameHallUtils.goToGameHall(mActivity, mIntent));
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(mIntent.getAction(), shadowOf(mActivity).getNextStartedActivity().getAction());
    }
}
