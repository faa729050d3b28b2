/*
 * Calls the prize countdown endpoints on background threads and turns the replies into listener
 * events. sendGetInfoRequest posts the game id and forwards the non-empty countDownEventInfo
 * object. onCountDownEnd posts an event id and reports whether a draw chance was granted. Both
 * parsers read the "data" field as text and parse it a second time. Events fire on the pool thread
 * that made the request, except the not-logged-in result, which fires on the caller's thread.
 */
package com.obtatec.game.offlinesdk.business.core.lotterydraw;

import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.listener.GameListenerManager;
import com.obtatec.gameservice.utils.JsonUtils;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.ThreadPoolUtil;
import com.obtatec.gameservice.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton. It fetches the countdown event and reports results through GameListenerManager
 * events 37 and 38.
 */
public class LotteryDrawManager {

    private static final String TAG = "LotteryDrawViewManager";
    private static LotteryDrawManager mInstance = new LotteryDrawManager();

    private LotteryDrawManager() {
    }

    public static LotteryDrawManager getInstance() {
        return mInstance;
    }

    /**
     * Returns at once; the request and parsing run on ThreadPoolUtil, so the caller is not
     * blocked.
     */
    public void sendGetInfoRequest() {
        ThreadPoolUtil.post(new Runnable() {
            public void run() {
                String result = JsonUtils.postData("http://game-portal.example/api/sdk_prize/countdown", getGameIdParams());
                LogUtils.logd(TAG, "getLotteryInfo:" + result);
                parseInfoResult(result);
            }
        });
    }

    private HashMap<String, String> getGameIdParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        // The game id is looked up when the request runs, on the worker thread.
        String gameId = GameInfoManager.getGameIdFromNet();
        map.put("gameId", gameId);
        return map;
    }

    private void parseInfoResult(String result) {
        // A response carrying neither signature is dropped, and event 37 does not fire.
        if (signInvalid(result)) {
            LogUtils.logd(TAG, "getGameLottyDrawInfo signInvalid false");
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // getString also accepts a nested object as text, so "data" may be either a JSON
            // object or a string holding one. A missing "data" field throws JSONException.
            JSONObject dataJson = new JSONObject(json.getString("data"));
            JSONObject lotteryJson = dataJson.optJSONObject("countDownEventInfo");
            // A missing or empty object fires no event, the same result a bad signature gets.
            if (null == lotteryJson || 0 == lotteryJson.length()) {
                LogUtils.logd(TAG, "getGameLottyDrawInfo data is null:" + json);
                return;
            }
            GameListenerManager.onEvent(GameListenerManager.ON_GET_LOTTERY_DRAW_INFO, lotteryJson);
        } catch (JSONException e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Each handled path ends in exactly one event 38. It is false at once when the user is not
     * logged in, and otherwise it follows the network reply.
     */
    public void onCountDownEnd(final String id) {
        if (!Utils.isLogin()) {
            LogUtils.logd(TAG, "onCountDownEnd isLogin false");
            onReceiveLotteryDrawChance(false);
            return;
        }
        sendCountDownNotifyRequest(id);
    }

    private void sendCountDownNotifyRequest(final String id) {
        ThreadPoolUtil.post(new Runnable() {
            public void run() {
                String result = JsonUtils.postData("http://game-portal.example/api/sdk_prize/countdownend", getEventIdParams(id));
                LogUtils.logd(TAG, "lotteryResult:" + result);
                parseCountDownEndResult(result);
            }
        });
    }

    /**
     * The id is passed through as given.
     */
    private HashMap<String, String> getEventIdParams(String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        return params;
    }

    private void parseCountDownEndResult(String result) {
        if (signInvalid(result)) {
            LogUtils.logd(TAG, "onCountDownEnd signInvalid false");
            onReceiveLotteryDrawChance(false);
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            JSONObject dataJson = new JSONObject(json.getString("data"));
            // An absent key counts as false.
            boolean hasChance = dataJson.optBoolean("receiveLotteryDrawChance", false);
            if (!hasChance) {
                LogUtils.logd(TAG, "parseCountDownEndResult:" + dataJson);
            }
            onReceiveLotteryDrawChance(hasChance);
        } catch (JSONException e) {
            // Unlike parseInfoResult, malformed JSON still produces an event 38 with false.
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
            onReceiveLotteryDrawChance(false);
        }
    }

    /**
     * Shared by both parsers: a reply counts as valid when either signature check passes.
     */
    private boolean signInvalid(String result) {
        return !JsonUtils.hasGioneeSign(result) && !JsonUtils.hasGameSdkSign(result);
    }

    /**
     * The single place where event 38 is raised, carrying the chance flag.
     */
    private void onReceiveLotteryDrawChance(boolean result) {
        GameListenerManager.onEvent(GameListenerManager.ON_GET_COUNT_DOWN_END_RESULT, result);
    }

}
