/*
 * Static entry points for the float window's networking. post forwards a form to
 * JsonUtils.postData and returns its reply. onLoginSuccess only fires an event on
 * GameListenerManager and leaves the work to its listeners.
 */
package com.obtatec.game.offlinesdk.floatwindow.net;

import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;

import java.util.HashMap;

/**
 * The float window's requests to the game servers.
 */
public class NetworkUtil {

    /**
     * Blocking form POST through the common layer's client; the reply body, or null on failure.
     */
    public static String post(String url, HashMap<String, String> params) {
        return JsonUtils.postData(url, params);
    }

    /**
     * After the sign-in: starts the game-hall login (event 33, AccountManager.autoLogin), whose
     * success (event 1) marks the user logged on. Does not block.
     */
    public static void onLoginSuccess() {
        GameListenerManager.onEvent(GameListenerManager.LOGON_GAMEHALL);
    }
}
