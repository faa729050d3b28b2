/*
 * Listens for game events and acts on two kinds. A login marks the game hall as logged on and
 * fetches real-name info again. A key in the read-state range is re-fired as one status-changed
 * event. Any other key is ignored.
 */
package com.obtatec.game.offlinesdk.floatwindow.receiver;

import com.obtatec.game.offlinesdk.floatwindow.floatwindows.FloatWindowService;
import com.obtatec.game.offlinesdk.floatwindow.realname.RealNameManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

/**
 * The float window's side of the game events (registered by GamePlatformImpl for 1 and 37-42).
 * 1, the game-hall login: the user counts as logged on, and the real-name check runs again for the
 * logged-on user. 39-42, read states changed: the float window refreshes its status (44). The
 * float LotteryDrawManager answers 37 and 38 itself.
 */
public class FloatWindowEvent implements GameListener {

    @Override
    public void onEvent(int key, Object... params) {
        // params is never read; only key decides the branch.
        if (GameListenerManager.LOGIN_SUCCESS == key) {
            FloatWindowService.setLogonGameHall(true);
            RealNameManager.getInstance().getRealNameInfo();
        } else if (key >= GameListenerManager.GET_USER_INFO_STATUS
                && key <= GameListenerManager.SET_GAME_TICKET_STATUS_AS_READ) {
            // Every key from GET_USER_INFO_STATUS to SET_GAME_TICKET_STATUS_AS_READ, both ends
            // inclusive, collapses into one FLOAT_WINDOWS_STATUS_CHANGED. Listeners learn that
            // something changed, but not which state.
            GameListenerManager.onEvent(GameListenerManager.FLOAT_WINDOWS_STATUS_CHANGED);
        }
    }
}
