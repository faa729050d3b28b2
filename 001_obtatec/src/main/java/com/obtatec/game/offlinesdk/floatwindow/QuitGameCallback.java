/*
 * Listener that GamePlatformImpl.quitGame hands to QuitDialog to report quit or cancel.
 */
package com.obtatec.game.offlinesdk.floatwindow;

public interface QuitGameCallback {
    void onQuit();
    void onCancel();
}
