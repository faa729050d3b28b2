package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * The float window posts to the common layer's pool.
 */
public class ThreadPoolUtil extends com.obtatec.gameservice.utils.ThreadPoolUtil {
}
