/*
 * Two kinds of game; GnCommplatformImpl.init accepts one but does not keep it.
 */
package com.obtatec.gsp;

/**
 * The kind of game the SDK serves: a network game or a stand-alone one.
 */
public enum GnEType {
    GAME, GAME_STANDALONE
}
