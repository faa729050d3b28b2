package com.obtatec.game.offlinesdk.business.receiver;

import com.obtatec.game.offlinesdk.business.core.lotterydraw.LotteryDrawManager;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.listener.GameListener;

public class GameEvent implements GameListener{
    
    @Override
    public void onEvent(int key, Object... params) {
        if (33 == key) {
            AccountManager.autoLogin();
        } else if (34 == key){
            LotteryDrawManager.getInstance(). sendGetInfoRequest();
        } else if (35 == key &&  params.length > 0){
            Object task = params[0];
            LotteryDrawManager.getInstance().onCountDownEnd(String.valueOf(task));
        }
    }

}
