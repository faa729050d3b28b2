/*
 * Stand-in for the outside statistics agent (YouJu statistics SDK): it records each event in memory
 * (and logcat) so a test or run can read them, and logs the session pauses/resumes; nothing is sent.
 */
package com.youju.statistics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YouJuAgent {
    private static final String TAG = "YouJuAgent";

    public static final class Event {
        public final String eventId;
        public final String action;
        public final Map<String, Object> params;

        Event(String eventId, String action, Map<String, Object> params) {
            this.eventId = eventId;
            this.action = action;
            this.params = params == null ? null : new HashMap<>(params);
        }

        @Override
        public String toString() {
            return eventId + " " + action + " " + params;
        }
    }

    /** Every event received, in order. */
    public static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEvent(Context context, String eventId, String action, Map<String, Object> params) {
        Event event = new Event(eventId, action, params);
        events.add(event);
        Log.i(TAG, "event " + event);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "resume");
    }

    public static void onPause(Context context) {
        Log.i(TAG, "pause");
    }
}
