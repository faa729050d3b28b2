/*
 * Static entry points for statistics: lifecycle hooks for init, resume and pause, and three
 * onEvent overloads taking an optional label and attribute map. Each onEvent returns at once when
 * the context is null or the event id is null or empty, and no method here does anything beyond
 * that check.
 */
package com.obtatec.account.sdk.core.statics;

import android.content.Context;

import java.util.Map;

public class StaticsApiWrapper {
	
	public static final String TAG = "StaticsApiWrapper";
	
	public static void init(Context context){
	}
	
	public static void onResume(Context context) {
	}
	
	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
		// Only the context and event id are checked, so a null label or map passes this guard in
		// the longer overloads.
		if (context == null || eventId == null || "".equals(eventId)) {
			return;
		}
	}
	
    public static void onEvent(Context context, String eventId, String label) {
    	if (context == null || eventId == null || "".equals(eventId)) {
			return;
		}
	}
    
    public static void onEvent(Context context, String eventId, String label, Map<String, Object> map) {
    	if (context == null || eventId == null || "".equals(eventId)) {
			return;
		}
    }
    
}
