/*
 * Mutable holder of two key strings. Both start null and are returned exactly as set, with no
 * checks.
 */
package com.obtatec.game.offlinesdk.floatwindow;

/**
 * The game's credentials for the platform, passed to GamePlatformImpl.init.
 */
public class AppInfo {
    private String mApiKey;
    private String mPrivateKey;

    public void setApiKey(String apiKey) {
        mApiKey = apiKey;
    }

    public String getApiKey() {
        return mApiKey;
    }

    public void setPrivateKey(String privateKey) {
        mPrivateKey = privateKey;
    }

    public String getPrivateKey() {
        return mPrivateKey;
    }
}
