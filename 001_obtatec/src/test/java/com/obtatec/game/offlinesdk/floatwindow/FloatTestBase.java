/*
 * Plays the game's part for every SDK test. Before each test it starts StubServer, clears earlier
 * listeners, inits the SDK with app keys and builds a plain activity for the game. startFloat then
 * runs the float service once the SDK has asked for it, and the service is destroyed after the
 * test. The static helpers step the paused main looper, poll conditions with both looper and real
 * time, find the float view among the window manager's views, and search a view tree by type and
 * text.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.stub.StubServer;
import com.youju.statistics.YouJuAgent;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** The game's part: init from the Application, dependActivityInit from its Activity. */
public abstract class FloatTestBase {
    /**
     * The test application the SDK is initialised with.
     */
    protected Application app;
    /**
     * A plain activity standing for the game's own screen; the SDK calls that need an activity get
     * it.
     */
    protected Activity activity;
    /**
     * Set only by startFloat; the after-method destroys it when present.
     */
    protected ServiceController<FloatWindowService> service;

    @Before
    public void initSdk() throws Exception {
        // a fresh stand-in server for each test: it remembers what the test's players did
        StubServer.start();
        // Each test's init registers the SDK's listeners again: drop the earlier tests' ones.
        GameListenerManager.exit();
        app = RuntimeEnvironment.getApplication();
        // The init reads the game's keys from this AppInfo.
        AppInfo appInfo = new AppInfo();
        appInfo.setApiKey("game-api-key");
        appInfo.setPrivateKey("game-private-key");
        GamePlatformImpl.getInstance().init(app, appInfo);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game signs the player in (the sign-in stand-in's account) and the game hall logs it on. */
    protected void login() throws Exception {
        GamePlatformImpl.getInstance().loginAccountAuto(activity, true);
        // Both the hall logon and the account's login status must be true before the test goes on.
        waitFor(() -> FloatWindowService.isLogonGameHall() && AccountManager.getLoginStatus());
    }

    /** Runs signIn with the sign-in stand-in set to the second account (u_1002), then sets it back. */
    protected static void asSecondAccount(Callable<?> signIn) throws Exception {
        // The properties are set before the sign-in runs and cleared in finally, so later steps
        // and tests see the default account even if the sign-in throws.
        System.setProperty("stub.account.u", "u_1002");
        System.setProperty("stub.account.tel", "13800000002");
        System.setProperty("stub.account.passkey", "pk-1002-secret");
        try {
            signIn.call();
        } finally {
            System.clearProperty("stub.account.u");
            System.clearProperty("stub.account.tel");
            System.clearProperty("stub.account.passkey");
        }
    }

    @After
    public void stopFloat() {
        // Tests that never open the float window leave the service null.
        if (service != null) {
            service.destroy();
        }
        StubServer.stop();
    }

    /**
     * dependActivityInit asks for the service; the host (here the test) runs it once the real-name
     * check's login attempt (which resets the float window) has been made, if not logged on.
     */
    protected void startFloat() throws Exception {
        // Only events recorded after this point count, so an earlier test's login event cannot end
        // the wait.
        int seen = YouJuAgent.events.size();
        GamePlatformImpl.getInstance().dependActivityInit(activity);
        waitFor(() -> {
            if (FloatWindowService.isLogonGameHall()) {
                return true;
            }
            // The list is locked while it is read, because events may be added from other threads.
            synchronized (YouJuAgent.events) {
                return YouJuAgent.events.subList(seen, YouJuAgent.events.size()).stream()
                        .anyMatch(e -> "登录->登录".equals(e.action));
            }
        });
        // The service the SDK asked to start must be FloatWindowService; anything else fails with
        // its class name.
        String started = shadowOf(app).getNextStartedService().getComponent().getClassName();
        if (!FloatWindowService.class.getName().equals(started)) {
            throw new AssertionError(started);
        }
        // Flags 0 and start id 1, as for the first start of the service.
        service = Robolectric.buildService(FloatWindowService.class).create().startCommand(0, 1);
        // Lets the service's first posted work, such as adding the float view, run.
        idle(100);
    }

    public static void idle(long millis) {
        // Runs the paused main looper and moves its clock forward by the given time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper, 50 ms a turn, until the condition holds (work on other threads may be running). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 200 turns of 50 ms looper time and 50 ms real sleep: about 10 seconds of each
        // before the wait fails.
        for (int i = 0; i < 200; i++) {
            idle(50);
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met");
    }

    public static FloatContainView floatView() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Application.WINDOW_SERVICE);
        // The float icon is found among the views added through the window manager.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (view instanceof FloatContainView) {
                return (FloatContainView) view;
            }
        }
        // Null when the float icon has not been added.
        return null;
    }

    public static <T extends View> T find(View root, Class<T> type, String text) {
        // A view matches when it has the type and, if text is given, is a TextView whose text
        // equals it; contentEquals also compares styled text.
        if (type.isInstance(root) && (text == null || (root instanceof android.widget.TextView
                && text.contentEquals(((android.widget.TextView) root).getText())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            // Depth-first and in child order, the parent before its children, so the first match
            // found is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
