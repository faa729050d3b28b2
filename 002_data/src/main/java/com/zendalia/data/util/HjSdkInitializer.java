/*
 * init only forces the CommonInfo singleton into being with the application context; the returned
 * instance is discarded.
 */
package com.zendalia.data.util;

import android.content.Context;

/**
 * 确保sdk初始化: builds the common parameters (cuid, app id, device) from the application context
 * before the first request.
 */
public final class HjSdkInitializer {

	private HjSdkInitializer() {
	}

	public static void init(Context context) {
		CommonInfo.getInstance(context.getApplicationContext());
	}
}
