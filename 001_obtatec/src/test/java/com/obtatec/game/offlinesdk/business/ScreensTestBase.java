package com.obtatec.game.offlinesdk.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.business.usercenter.PersonalCenterActivity;
import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.stub.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The game has started the SDK; each test goes on from the player's taps. */
public abstract class ScreensTestBase {
    protected Application app;
    private ServiceController<FloatWindowService> floatService;
    private static Path sdcard;

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StubServer.stop();
    }

    @Before
    public void initSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // as on a device, the public folders lie in the external storage directory (one for the run, as
        // FileProvider keeps the roots it first saw)
        if (sdcard == null) {
            sdcard = Files.createTempDirectory("sdcard");
        }
        ShadowEnvironment.setExternalStorageDirectory(sdcard);
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard);
        AppInfo appInfo = new AppInfo();
        appInfo.setApiKey("A1B2C3D4E5F60718");
        GamePlatformImpl.getInstance().init(app, appInfo);
        FloatWindowService.setLogonGameHall(false); // a new process: no one logged on yet
        waitFor(() -> !TextUtils.isEmpty(GameInfoManager.getGameId()));
    }

    /** The game signs the player in (the account stand-in's account) and the game hall logs it on. */
    protected void login() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlatformImpl.getInstance().loginAccountAuto(game, true);
        waitFor(() -> FloatWindowService.isLogonGameHall() && AccountManager.getLoginStatus());
    }

    /** The game shows its screen, the float icon appears on it, the player taps the icon. */
    protected PersonalCenterActivity openPersonalCenter() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        GamePlatformImpl.getInstance().dependActivityInit(game);
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        floatService = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        waitFor(() -> floatIcon() != null);
        long t = SystemClock.uptimeMillis();
        floatIcon().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatIcon().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        return follow(PersonalCenterActivity.class);
    }

    private View floatIcon() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatContainView) {
                return view;
            }
        }
        return null;
    }

    @After
    public void stopFloat() {
        if (floatService != null) {
            floatService.destroy();
        }
    }

    /** The activity the last tap started: it must be the given one; it is created and shown. */
    protected <T extends Activity> T follow(Class<T> type) {
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    protected Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(type.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    /** Another app whose activity takes the filter's intents. */
    protected void installHandler(String pkg, IntentFilter filter) {
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** B.core GameActivityUtils drops a second start within 700 ms (a double tap). */
    protected static void pause() throws InterruptedException {
        Thread.sleep(750);
    }

    /** Runs the main looper until the condition holds (requests run on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    /** The first view of the type under root, showing the text when one is given. */
    protected static <T extends View> T find(View root, Class<T> type, String text) {
        if (type.isInstance(root) && (text == null
                || (root instanceof TextView && text.contentEquals(((TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }
}
