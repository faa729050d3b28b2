/*
 * Sets up both SDK entries when the process starts: the offline platform gets the keys, then
 * GnCommplatform gets the game kind and the API key as its app id.
 */
package com.obtatec.example;

import android.app.Application;

import com.obtatec.game.offlinesdk.floatwindow.AppInfo;
import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.gsp.GnCommplatform;
import com.obtatec.gsp.GnEType;

/**
 * The example game's Application: the host's part of the SDK's start, and no more.
 */
public class ExampleGameApplication extends Application {
    static final String API_KEY = "app_1001";
    static final String PRIVATE_KEY = "example-private-key";

    @Override
    public void onCreate() {
        super.onCreate();
        AppInfo appInfo = new AppInfo();
        appInfo.setApiKey(API_KEY);
        appInfo.setPrivateKey(PRIVATE_KEY);
        GamePlatformImpl.getInstance().init(this, appInfo);
        // Runs after GamePlatformImpl.init; the API key becomes the app id that
        // GnCommplatformImpl.init keeps.
        GnCommplatform.getInstance(this).init(this, GnEType.GAME_STANDALONE, API_KEY);
    }
}
