package com.obtatec.game.offlinesdk.floatwindow.net;

/**
 * The same encodings as the common layer's.
 */
public class GNEncodeIMEIUtils extends com.obtatec.gameservice.utils.GNEncodeIMEIUtils {
}
