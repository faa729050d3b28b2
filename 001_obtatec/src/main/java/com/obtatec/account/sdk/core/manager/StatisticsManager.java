/*
 * Eager singleton whose two hooks accept a player and return at once, so calling them changes no
 * state.
 */
package com.obtatec.account.sdk.core.manager;

import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;

/**
 * Player login statistics. Like StaticsApiWrapper, it records nothing.
 */
public class StatisticsManager {
    private static final StatisticsManager sInstance = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return sInstance;
    }

    public void loginPlayerBegin(PlayerInfoRowEntity player) {
    }

    public void loginPlayerInfo(PlayerInfoRowEntity player) {
    }
}
