package com.obtatec.game.offlinesdk.floatwindow.utils;

/**
 * The float window's log calls go through the common layer's logger.
 */
public class LogUtils extends com.obtatec.gameservice.utils.LogUtils {
}
