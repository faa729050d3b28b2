/*
 * Routes game-service events to the account and lottery-draw code: a game-hall logon starts
 * automatic login, a lottery-draw info request sends the info request, and a countdown-end event
 * passes its first parameter to the lottery-draw manager as a string.
 */
package com.obtatec.game.offlinesdk.business.receiver;

import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawManager;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

public class GameEvent implements GameListener{
    
    @Override
    public void onEvent(int key, Object... params) {
        if (GameListenerManager.LOGON_GAMEHALL == key) {
            AccountManager.autoLogin();
        } else if (GameListenerManager.GET_GAME_LOTTERY_DRAW_INFO == key){
            LotteryDrawManager.getInstance(). sendGetInfoRequest();
        } else if (GameListenerManager.GET_ON_COUNT_DOWN_END == key &&  params.length > 0){
            Object eventId = params[0];
            LotteryDrawManager.getInstance().onCountDownEnd(String.valueOf(eventId));
        }
    }

}
