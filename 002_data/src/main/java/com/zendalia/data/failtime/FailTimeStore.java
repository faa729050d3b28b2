/*
 * Keeps a failure counter in the default shared preferences: increaseFailTime adds one per call
 * and getAndResetFailTime returns the count while setting it back to zero.
 */
package com.zendalia.data.failtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class FailTimeStore {

	private Context context;
	
	private static String failTimeKey = "fail_time";
	
	
	public FailTimeStore(Context context) {
		this.context = context;
	}
	
	
	public void increaseFailTime() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int failTime = prefs.getInt(failTimeKey, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(failTimeKey, failTime + 1);
		editor.commit();
	}
	
	public int getAndResetFailTime() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The value is read before the reset and returned; with nothing stored, both the result
		// and the stored count are 0.
		int failTime = prefs.getInt(failTimeKey, 0);
		SharedPreferences.Editor editor =  prefs.edit();
		editor.putInt(failTimeKey, 0).commit();
		return failTime;
	}
	
}
