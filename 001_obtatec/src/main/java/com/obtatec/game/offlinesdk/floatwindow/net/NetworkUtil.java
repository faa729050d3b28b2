package com.obtatec.game.offlinesdk.floatwindow.net;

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
}
