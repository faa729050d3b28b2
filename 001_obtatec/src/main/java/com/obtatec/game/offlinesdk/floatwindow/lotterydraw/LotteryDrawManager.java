/*
 * Singleton whose constructor registers for the two reply events and then asks for the event info,
 * so a reply cannot arrive before the listener is in place. Replies are moved onto
 * GameSdkApplication's queue, and mCountDownRunnable ticks on that same queue. exit undoes the
 * registration, stops the countdown and drops the instance.
 */
package com.obtatec.game.offlinesdk.floatwindow.lotterydraw;

import android.content.Context;

import com.obtatec.game.offlinesdk.business.core.GameSdkApplication;
import com.obtatec.game.offlinesdk.floatwindow.statis.StatisHelper;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.JsonConstant;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.obtatec.gameservice.listener.GameListener;
import com.obtatec.gameservice.listener.GameListenerManager;

import org.json.JSONObject;

/**
 * Float side of the countdown lottery: asks for the game's countdown event (34), counts its
 * timeLimit down in mTimeSecond, then asks for a lottery chance (35). The business
 * LotteryDrawManager answers with 37 (event info) and 38 (chance or not); with a chance the
 * lottery page opens.
 */
public class LotteryDrawManager {
    private static final String SOURCE = "悬浮窗";
    private static LotteryDrawManager sInstance;
    /**
     * Seconds left in the current countdown, or 0 when none is running. It is public, so other
     * code can read the remaining time.
     */
    public long mTimeSecond = 0;
    private String mEventId;
    private String mUrl;

    private GameListener mGameListener = new GameListener() {
        @Override
        public void onEvent(final int key, final Object... params) {
            // A reply without parameters is dropped.
            if (params.length == 0) {
                return;
            }
            GameSdkApplication.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (GameListenerManager.ON_GET_LOTTERY_DRAW_INFO == key) {
                        onGetLotteryDrawInfo((JSONObject) params[0]);
                    } else if (GameListenerManager.ON_GET_COUNT_DOWN_END_RESULT == key) {
                        // Boolean.TRUE.equals treats null or any non-Boolean value as no chance.
                        onGetLotteryDrawChance(Boolean.TRUE.equals(params[0]));
                    }
                }
            });
        }
    };

    private Runnable mCountDownRunnable = new Runnable() {
        @Override
        public void run() {
            // Decrements before testing. With a timeLimit of 3, the first two ticks leave 2 and 1
            // and post again. The third tick reaches 0 and sends the end event.
            if (--mTimeSecond > 0) {
                GameSdkApplication.getInstance().postDelayed(this, Constant.SECOND_1);
                return;
            }
            // Resets the counter to 0 in case it was already below 1 when the tick ran.
            mTimeSecond = 0;
            GameListenerManager.onEvent(GameListenerManager.GET_ON_COUNT_DOWN_END, mEventId);
        }
    };

    private LotteryDrawManager() {
        GameListenerManager.addListener(mGameListener, new int[]{GameListenerManager.ON_GET_LOTTERY_DRAW_INFO,
                GameListenerManager.ON_GET_COUNT_DOWN_END_RESULT});
        GameListenerManager.onEvent(GameListenerManager.GET_GAME_LOTTERY_DRAW_INFO);
    }

    /**
     * synchronized, so two threads cannot each build an instance and register the listener twice.
     */
    public static synchronized LotteryDrawManager getInstance(Context context) {
        if (null == sInstance) {
            sInstance = new LotteryDrawManager();
        }
        return sInstance;
    }

    private void onGetLotteryDrawInfo(JSONObject info) {
        mEventId = info.optString(JsonConstant.EVENT_ID);
        mUrl = info.optString(JsonConstant.EVENT_URL);
        mTimeSecond = info.optLong(JsonConstant.EVENT_TIME_LIMIT);
        StatisHelper.getInstance().send("抽奖", "当前游戏有倒计时抽奖活动", "活动ID", mEventId);
        // A second info reply restarts the countdown instead of running two at once.
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
        // A missing time limit reads as 0 through optLong, so no countdown starts and no chance is
        // ever asked for.
        if (mTimeSecond > 0) {
            GameSdkApplication.getInstance().postDelayed(mCountDownRunnable, Constant.SECOND_1);
        }
    }

    private void onGetLotteryDrawChance(boolean hasChance) {
        if (!hasChance) {
            StatisHelper.getInstance().send("抽奖", "没有获取到抽奖机会", "活动ID", mEventId);
            return;
        }
        StatisHelper.getInstance().send("抽奖", "获取到抽奖机会", "活动ID", mEventId);
        Utils.startLotteryDrawDetailActivity(mUrl, mEventId, SOURCE);
    }

    public void exit() {
        GameListenerManager.removeListener(mGameListener);
        GameSdkApplication.getInstance().removeCallbacks(mCountDownRunnable);
        // The next getInstance builds a new manager, which registers again and asks for the info
        // anew.
        sInstance = null;
    }
}
