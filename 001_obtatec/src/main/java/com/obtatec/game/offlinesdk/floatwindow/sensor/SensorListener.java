/*
 * Turns accelerometer samples into onShake calls for subclasses. mLastShakeTime is the only state
 * kept between samples.
 */
package com.obtatec.game.offlinesdk.floatwindow.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Accelerometer listener that calls onShake when the phone is shaken: an acceleration above
 * SHAKE_THRESHOLD on any axis, at most once per SHAKE_INTERVAL.
 */
public abstract class SensorListener implements SensorEventListener {
    /**
     * Compared with each axis's absolute value in m/s². That is about twice gravity's 9.8, so a
     * phone lying still never reaches it.
     */
    private static final float SHAKE_THRESHOLD = 19f;
    /**
     * The interval is in milliseconds, matching the System.currentTimeMillis differences it is
     * compared with.
     */
    private static final long SHAKE_INTERVAL = 1000;
    private long mLastShakeTime = 0;

    public abstract void onShake();

    @Override
    public void onSensorChanged(SensorEvent event) {
        // A null sensor passes this check, so such an event is read as accelerometer data.
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float[] values = event.values;
        // One axis at or above 19 is enough. For example, (3, -20, 9) counts as a shake because
        // |-20| is 20.
        if (Math.abs(values[0]) < SHAKE_THRESHOLD && Math.abs(values[1]) < SHAKE_THRESHOLD
                && Math.abs(values[2]) < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // For example, a shake fires at 5000 ms. A sample at 5600 ms is dropped because 600 <
        // 1000, and one at 6000 ms fires because 1000 is not below 1000.
        if (now - mLastShakeTime < SHAKE_INTERVAL) {
            return;
        }
        // The timestamp updates only when onShake fires, so dropped samples do not extend the
        // quiet window.
        mLastShakeTime = now;
        onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
