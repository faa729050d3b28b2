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
        if (1 == key) {
            FloatWindowService.setLogonGameHall(true);
            RealNameManager.getInstance().getRealNameInfo();
        } else if (key >= 39 && key <= 42) {
            GameListenerManager.onEvent(44);
        }
    }
}
