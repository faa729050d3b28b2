/*
 * Eagerly created singleton holding one flag. The flag is volatile, so a write from any thread is
 * visible to readers; it starts false.
 */
package com.obtatec.game.offlinesdk.floatwindow.gift;

/**
 * Holds whether the float icon shows its hint dot (unread gifts, events or tickets).
 */
public class GameGiftManager {
    private static final GameGiftManager sInstance = new GameGiftManager();
    private volatile boolean mNeedShowFloatHint = false;

    private GameGiftManager() {
    }

    public static GameGiftManager getInstance() {
        return sInstance;
    }

    public boolean needShowFloatHint() {
        return mNeedShowFloatHint;
    }
}
