/*
 * Drives the floating icon under Robolectric by dispatching synthetic touch events and reading its
 * window layout params, with startFloat, floatView, idle, login and waitFor coming from
 * FloatTestBase. Each test starts the float service and then checks one behaviour. These are: a
 * tap opening the personal centre, dragging and the snap on release, the three-second retreat to
 * the screen edge, a long press hiding the icon until a shake, the configured origin corner, and
 * taking over an account switched in another app. A test that changes static configuration
 * restores it in a finally block, so later tests see the default.
 */
package com.obtatec.game.offlinesdk.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.obtatec.account.sdk.core.db.DaoFactory;
import com.obtatec.account.sdk.itf.GioneePayAccount;
import com.obtatec.account.sdk.itf.listener.LoginResultListener;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatContainView;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.floatwindows.ShakeTipDialog;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gsp.GnEFloatingBoxPositionModel;
import com.obtatec.gsp.common.GnCommonConfig;
import com.obtatec.stub.StubServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FloatWindowTest extends FloatTestBase {

    /**
     * Builds a single-pointer event whose event time is downTime plus the offset at, so all events
     * of a gesture share one down time; with the down at t and at = 1000, the event reads as one
     * second after the press.
     */
    private void touch(FloatContainView view, int action, long downTime, long at, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + at, action, x, y, 0));
    }

    /**
     * The icon's position is held in the WindowManager params rather than in view coordinates, so
     * tests read x and y from here after each event.
     */
    private WindowManager.LayoutParams params(FloatContainView view) {
        return (WindowManager.LayoutParams) view.getLayoutParams();
    }

    /**
     * Converts a dimension resource to pixels for the current display, so width checks compare
     * against what the view was actually given.
     */
    private int dimen(int id) {
        return app.getResources().getDimensionPixelSize(id);
    }

    @Test
    public void iconAppearsAndTapOpensPersonalCenter() throws Exception {
        startFloat();
        FloatContainView view = floatView();
        assertNotNull(view);

        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, count as a tap rather than a drag or a
        // long press.
        touch(view, MotionEvent.ACTION_DOWN, t, 0, 10, 10);
        touch(view, MotionEvent.ACTION_UP, t, 50, 10, 10);

        // The tap is checked through the next started activity's intent, and the icon must also
        // leave the window.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals("amigoplay.intent.action.PERSONAL_CENTER", intent.getAction());
        assertNull(floatView());
    }

    @Test
    public void dragMovesIcon() throws Exception {
        startFloat();
        FloatContainView view = floatView();
        int x = params(view).x;
        int y = params(view).y;

        long t = SystemClock.uptimeMillis();
        // Two moves of 30 pixels each: the icon follows the finger's total offset, so x and y both
        // grow by 60.
        touch(view, MotionEvent.ACTION_DOWN, t, 0, 100, 300);
        touch(view, MotionEvent.ACTION_MOVE, t, 30, 130, 330);
        touch(view, MotionEvent.ACTION_MOVE, t, 60, 160, 360);
        assertEquals(x + 60, params(view).x);
        assertEquals(y + 60, params(view).y);

        // On release the icon snaps back horizontally to its starting x, while the vertical offset
        // from the drag is kept.
        touch(view, MotionEvent.ACTION_UP, t, 90, 160, 360);
        assertEquals(x, params(view).x);
        assertEquals(y + 60, params(view).y);
    }

    @Test
    public void iconGoesToEdgeAfterThreeSeconds() throws Exception {
        startFloat();
        FloatContainView view = floatView();
        assertEquals(dimen(GameSdkR.dimen.zzz_float_size), params(view).width);

        // Advancing the clock 3000 ms with no touch lets the idle timer shrink the icon to its
        // edge width.
        idle(3000);

        assertEquals(dimen(GameSdkR.dimen.zzz_float_edge_width), params(view).width);
        Rect screen = new Rect();
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRectSize(screen);
        // Only the magnitudes are compared, so the check holds on whichever side the icon settled.
        assertEquals(Math.abs(screen.width() / 2), Math.abs(params(view).x));
    }

    @Test
    public void longPressHidesIconShowsShakeDialogAndShakeBringsItBack() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // The shake listener needs an accelerometer, which the shadow sensor manager lacks by
        // default, so one is added before the service starts and registers.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        startFloat();
        FloatContainView view = floatView();

        long t = SystemClock.uptimeMillis();
        touch(view, MotionEvent.ACTION_DOWN, t, 0, 10, 10);
        // Holding for one second of clock time before the release makes the gesture a long press.
        idle(1000);
        touch(view, MotionEvent.ACTION_UP, t, 1000, 10, 10);

        assertNull(floatView());
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShakeTipDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // An x reading of 25 on top of gravity on z is the jolt this test expects the shake
        // detection to accept, and the 100 ms idle lets the posted re-show run.
        SensorEvent shake = SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[]{25f, 0f, 9.8f}).build();
        shadowOf(sensors).sendSensorEventToListeners(shake);
        idle(100);

        assertNotNull(floatView());
    }

    @Test
    public void originPositionPlacesIcon() throws Exception {
        // The origin model is a static field, so its old value is saved here and put back in
        // finally to keep other tests on the default corner.
        GnEFloatingBoxPositionModel before = GnCommonConfig.sOriginPositionModel;
        GamePlatformImpl.getInstance().setFloatingBoxOriginPosition(GnEFloatingBoxPositionModel.RIGHT_TOP);
        try {
            startFloat();
            WindowManager.LayoutParams params = params(floatView());
            // For the right-top corner the test expects a positive x and a negative y offset.
            assertTrue(params.x > 0);
            assertTrue(params.y < 0);
        } finally {
            GnCommonConfig.sOriginPositionModel = before;
        }
    }

    @Test
    public void accountSwitchedInAnotherAppIsTakenOver() throws Exception {
        login();
        startFloat();
        // another app signs u_1002 in through the sign-in service and the game hall says so
        List<Object> answers = new ArrayList<>();
        // The sign-in runs as the second account so that u_1002 is the signed-in account; the
        // answer list only serves to wait until the listener fires, whatever the result.
        asSecondAccount(() -> {
            GioneePayAccount.getInstance(app).authenticationForStandalone(activity, "other-game-key",
                    new LoginResultListener() {
                        public void onSucess(Object result) { answers.add(result); }
                        public void onError(Object error) { answers.add(error); }
                        public void onCancel(Object result) { answers.add(result); }
                    }, true, "");
            waitFor(() -> !answers.isEmpty());
            return null;
        });
        // The broadcast carries the new uuid, account name and play id; waiting on isLogonGameHall
        // orders the checks after the game-hall logon that follows.
        app.sendBroadcast(new Intent("amigoplay_account_change_success").putExtra("key_uuid", "u_1002")
                .putExtra("key_account", "13800000002").putExtra("key_play_id", "P2"));
        waitFor(() -> FloatWindowService.isLogonGameHall());

        assertEquals("u_1002", Constant.sUuid);
        assertEquals("u_1002", StubServer.last("/api/account/autologin/").param("uuid"));
        assertEquals("u_1002", AccountManager.getUUID());
        assertEquals("13800000002", AccountManager.getAccountName());
        // The play id is compared with the one the account database holds for u_1002 under the
        // current app id, not with the broadcast extra.
        assertEquals(DaoFactory.getAccountInfoMainDao().getPlayerInfo("u_1002", GnCommonConfig.sAppId).getPid(),
                AccountManager.getPlayId());
        // The token request comes asynchronously after the takeover, so it is polled until the
        // last gettoken request names u_1002.
        waitFor(() -> StubServer.last("/api/account/gettoken/") != null
                && "u_1002".equals(StubServer.last("/api/account/gettoken/").param("uuid")));
    }
}
