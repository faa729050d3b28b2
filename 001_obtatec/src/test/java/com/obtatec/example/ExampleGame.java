/*
 * Plays the example game once as a JUnit test and prints each stage; main lets it run as a
 * program. The test drains the SDK's side effects by hand: it pops the service and activity
 * intents that Robolectric recorded and builds them, waits with the FloatTestBase helpers, and
 * swaps ExampleGameActivity.sListener to catch the pay and quit answers. Each step depends on the
 * one before it: the sign-in must finish before the float service runs, and the tap must record an
 * activity intent for openStarted.
 */
package com.obtatec.example;

import static com.obtatec.game.offlinesdk.floatwindow.FloatTestBase.find;
import static com.obtatec.game.offlinesdk.floatwindow.FloatTestBase.floatView;
import static com.obtatec.game.offlinesdk.floatwindow.FloatTestBase.idle;
import static com.obtatec.game.offlinesdk.floatwindow.FloatTestBase.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.stub.StubServer;

import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The example game, run as a player plays it: the game starts (its Application and Activity call the
 * SDK) and signs in, the float icon appears, the player taps it and the personal centre opens, buys an
 * item and quits. Robolectric stands in for the device: it runs the services and activities that the
 * SDK starts. Prints what each step produced.
 * Run: ./run-example.sh 001_obtatec com.obtatec.example.ExampleGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleGameApplication.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ExampleGame {
    /**
     * Set at the start of play; the helper methods read it.
     */
    private Application app;

    public static void main(String[] args) throws Exception {
        // StubServer runs for the whole test run: it is started before and stopped after.
        StubServer.start();
        Result result = JUnitCore.runClasses(ExampleGame.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        StubServer.stop();
        // The exit code is 0 only when every test passed, so a script can check it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void play() throws Exception {
        app = RuntimeEnvironment.getApplication();
        System.out.println("== the game starts (Application.onCreate ran GamePlatformImpl.init and GnCommplatform.init)");
        // The device has the pay plug-in installed.
        PackageInfo wallet = new PackageInfo();
        wallet.packageName = "com.obtatec.gsp";
        // Only the package name is set; that is enough for the package manager to list it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(wallet);

        // setup runs the activity from create through resume, so onCreate's automatic sign-in
        // begins here.
        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        // waitFor polls until the SDK holds a player id and reports the game hall logon.
        waitFor(() -> !Constant.sPlayerId.isEmpty() && FloatWindowService.isLogonGameHall());
        System.out.println("== signed in: account " + Constant.sAccount + ", user_id " + Constant.sUuid
                + ", pid " + Constant.sPlayerId + ", token " + Constant.sToken);

        runStartedService();
        FloatContainView icon = floatView();
        // The float icon is laid out with window parameters, so x and y give its position.
        WindowManager.LayoutParams at = (WindowManager.LayoutParams) icon.getLayoutParams();
        System.out.println("== the float icon shows at x " + at.x + ", y " + at.y);

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart make a tap. obtain takes the down time,
        // event time, action, x, y and meta state.
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // The opened activity is finished once its texts have been printed.
        openStarted("tap on the float icon").finish();

        System.out.println("== the player buys 100 gems for 6.00");
        game.get().buy("100 gems", "6.00");
        // Gives the pay flow 500 ms of main-thread work before the newest dialog is taken as the
        // pay dialog.
        idle(500);
        Dialog payDialog = ShadowDialog.getLatestDialog();
        System.out.println("pay dialog: " + texts(payDialog.getWindow().getDecorView()));
        String[] answer = new String[1];
        // From here on, the activity's answers go into answer[0] instead of standard output.
        ExampleGameActivity.sListener = what -> answer[0] = what;
        find(payDialog.getWindow().getDecorView(), TextView.class, "支付宝").performClick();
        waitFor(() -> answer[0] != null);
        System.out.println(answer[0]);

        System.out.println("== the player presses back");
        // Cleared so that the wait below sees only the quit answer.
        answer[0] = null;
        game.get().onBackPressed();
        idle(1000);
        Dialog quit = ShadowDialog.getLatestDialog();
        System.out.println("quit dialog: " + texts(quit.getWindow().getDecorView()));
        find(quit.getWindow().getDecorView(), TextView.class, "退出游戏").performClick();
        waitFor(() -> answer[0] != null);
        // isFinishing is true once onQuit has called finish.
        System.out.println(answer[0] + (game.get().isFinishing() ? ", the game ends" : ""));
    }

    /** Runs the service that the SDK asked the system to start (the float window's). */
    private void runStartedService() {
        // Pops the next recorded service start; it is null, and this line throws, when no service
        // start was asked for.
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("service started: " + started.getComponent().getClassName());
        // Builds the service from that intent and runs onCreate, then onStartCommand with flags 0
        // and start id 1.
        Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
        idle(200);
    }

    /** Starts the activity that the last tap asked for, waits for its data, and prints what it shows. */
    private Activity openStarted(String step) throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // An explicit intent names its class; an implicit one is resolved through the package
        // manager.
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // About three seconds of idling and sleeping let the screen's data arrive before its texts
        // are read.
        for (int i = 0; i < 20; i++) {
            idle(100);
            Thread.sleep(50);
        }
        System.out.println("== " + step + " opens " + type.getSimpleName() + ": "
                + texts(activity.getWindow().getDecorView()));
        return activity;
    }

    private static String texts(View root) {
        // LinkedHashSet keeps the first-seen order and drops repeated texts.
        Set<String> texts = new LinkedHashSet<>();
        collect(root, texts);
        return String.join(" | ", texts);
    }

    private static void collect(View view, Set<String> into) {
        // INVISIBLE or GONE views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                // Keeps only trimmed, non-empty texts, with line breaks flattened so that each
                // printed line stays whole.
                into.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }
}
