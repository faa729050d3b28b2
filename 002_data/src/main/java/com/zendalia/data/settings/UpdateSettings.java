/*
 * Holds update settings in a single process-wide instance, loaded once from the
 * hj_datasdk_settings preferences when first built. Stored probability, interval and api flag
 * replace the field defaults when present. Only the interval can be changed, and setUpdateFreq
 * writes it back to the same preferences.
 */
package com.zendalia.data.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateSettings {
	
	// 拉新数据更新控制开关
	// 数据更新时间间隔, in milliseconds, default is 2 days
	private long updateFreq = 2 * 24 * 60 * 60 * 1000;
	// 数据请求概率
	private float updateProbability = 0.5f;
	
	private boolean apiUsed = false;
	
	private SharedPreferences prefs = null;
	private Context context = null;
	
	private UpdateSettings(Context context) {
		this.context = context.getApplicationContext();
		loadSettings();
	}
	
	private static UpdateSettings instance = null;
	
	public static UpdateSettings getInstance(Context context) {
		if (null == instance) {
			synchronized (UpdateSettings.class) {
				if (null == instance) {
					instance = new UpdateSettings(context);
				}
			}
		}
		return instance;
	}
	
	
	private void loadSettings(){
		prefs = context.getSharedPreferences("hj_datasdk_settings", 0);
		updateProbability = prefs.getFloat("hj_newdata_update_probability",0.5f);
		updateFreq = prefs.getLong("hj_newdata_update_freq",2 * 24 * 60 * 60 * 1000);
		apiUsed = prefs.getBoolean("hj_newdata_update_api_is_used", false);
	}
	

	public void setUpdateFreq(int hours){
		// Hours become milliseconds in long arithmetic because of 60L, so 48 gives 172800000, the
		// same as the two-day default, with no int overflow.
		this.updateFreq = hours * 60L * 60 * 1000;
		prefs = context.getSharedPreferences("hj_datasdk_settings", 0);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putLong("hj_newdata_update_freq", updateFreq);
		edit.commit();
	}

}
