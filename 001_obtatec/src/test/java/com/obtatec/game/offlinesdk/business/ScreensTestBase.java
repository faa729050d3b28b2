/*
 * Carries the SDK setup from FloatTestBase on into the screens. Before each test it points
 * external storage at one temporary folder, resets the hall logon flag and waits for the game id.
 * Its helpers play the player's part: tapping the float icon to open the personal center, and
 * checking and creating the activity each tap started. They also register other apps' handler
 * activities and wait out the double-tap window. follow and started read the application's queue
 * of started activities, so each started intent is consumed once.
 */
package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.FloatTestBase;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.gameinfo.GameInfoManager;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

/** The game has started the SDK (FloatTestBase); each test goes on from the player's taps. */
public abstract class ScreensTestBase extends FloatTestBase {
    /**
     * Static, so every test in this JVM uses the same folder.
     */
    private static Path sdcard;

    @Before
    public void newProcess() throws Exception {
        // as on a device, the public folders lie in the external storage directory (one for the run, as
        // FileProvider keeps the roots it first saw)
        if (sdcard == null) {
            sdcard = Files.createTempDirectory("sdcard");
        }
        // Both the external storage and its public folders point at the same temporary directory.
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        FloatWindowService.setLogonGameHall(false); // a new process: no one logged on yet
        // The game id comes from the SDK init, possibly off the main thread, and the screens'
        // requests need it.
        waitFor(() -> !TextUtils.isEmpty(GameInfoManager.getGameId()));
    }

    /** The game shows its screen, the float icon appears on it, the player taps the icon. */
    protected PersonalCenterActivity openPersonalCenter() throws Exception {
        startFloat();
        // One uptime start for both events; the up follows the down 50 ms later at the same point,
        // which the float view treats as a tap.
        long t = SystemClock.uptimeMillis();
        floatView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return follow(PersonalCenterActivity.class);
    }

    /** The activity the last tap started: it must be the given one; it is created and shown. */
    protected <T extends Activity> T follow(Class<T> type) {
        // The activity is built from the started intent itself, so it sees the extras the tap put
        // there.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    protected Intent started(Class<? extends Activity> type) {
        // Taking the next started activity consumes it, so a second call sees the start after it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The intent is resolved through the package manager, so implicit intents are checked
        // against the activity they would reach.
        assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    /** Another app whose activity takes the filter's intents. */
    protected void installHandler(String pkg, IntentFilter filter) {
        // Implicit starts are resolved with CATEGORY_DEFAULT, so a filter without it would never
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** B.core GameActivityUtils drops a second start within 700 ms (a double tap). */
    protected static void pause() throws InterruptedException {
        // 750 ms lies safely past the 700 ms window.
        Thread.sleep(750);
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
