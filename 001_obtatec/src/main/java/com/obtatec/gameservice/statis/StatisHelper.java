/*
 * Reports analytics events through YouJuAgent. Every overload ends in the three-argument send. It
 * maps the event tag to an id, builds an action string of the form "module->event(key:value;...)",
 * and merges the extra-info ids with account, app id and encoded IMEI. It then sends the event and
 * logs it. Failures inside its try block are logged rather than thrown.
 */
package com.obtatec.gameservice.statis;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obtatec.gameservice.CommonApplication;
import com.obtatec.gameservice.account.AccountManager;
import com.obtatec.gameservice.gameinfo.GameInfoManager;
import com.obtatec.gameservice.utils.LogUtils;
import com.obtatec.gameservice.utils.Utils;
import com.youju.statistics.YouJuAgent;

import java.util.HashMap;
import java.util.Map;

public class StatisHelper {

    private StatisHelper(){}

    private static volatile StatisHelper sInstance = null;
    private static final String TAG = "StatisHelper";

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static StatisHelper get() {
        if (null == sInstance) {
            sInstance = new StatisHelper();
        }
        return sInstance;
    }

    public void  send(String moduleTag,String eventTag) {
        send(moduleTag, eventTag, null);
    }

    /**
     * Wraps the single key/value pair in a one-entry map.
     */
    public void send(String moduleTag, String eventTag , String extraInfoKey ,String extraInfoValue) {
        Map<String,Object> extraInfoTagMap = new HashMap<String,Object>();
        extraInfoTagMap.put(extraInfoKey,extraInfoValue);
        send(moduleTag ,eventTag ,extraInfoTagMap);
    }

    public void send(String moduleTag, String eventTag , Map<String,Object> extraInfoTagMap ) {
        String eventId = StatisConst.getIdByTag(eventTag);
        // The action text uses the original tag map, while the parameters use the id map that
        // StatisConst derives from it.
        String action = createAction(moduleTag, eventTag, extraInfoTagMap);
        Map<String,Object> extraInfoIdMap = StatisConst.getIdMapByTagMap(extraInfoTagMap);

        try {
            Context context = CommonApplication.getInstance().getApplicationContext();
            Map<String, Object> params = createParamsMap(extraInfoIdMap);
            YouJuAgent.onEvent(context, eventId, action, params);

            printStatisLog(eventId ,action ,params );
        } catch (Exception e) {
            LogUtils.loge(TAG,LogUtils.getThreadName() + e);
        }
    }

    private void printStatisLog(String eventId, String action, Map<String, Object> extraInfoIdMap) {
        StringBuffer eventIdMapBuffer = new StringBuffer();
        // Every entry is followed by "&", so a map {a=1} logs as "a=1&".
        for(Map.Entry<String,Object> entry : extraInfoIdMap.entrySet()) {
            eventIdMapBuffer.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }

        String suffixStr = TextUtils.isEmpty(eventIdMapBuffer) ? "" : " *** extraInfoIdMap elements is" + eventIdMapBuffer.toString();
        Log.v(TAG, "statis send eventId = " + eventId + " *** action = " + action + suffixStr);
    }

    private String createAction(String moduleTag, String eventTag, Map<String, Object> extraInfoTagMap) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(moduleTag);
        stringBuffer.append("->");
        stringBuffer.append(eventTag);
        // Without valid extra info the action is just "module->event", for example "home->click".
        if(!Utils.isMapValid(extraInfoTagMap)) {
            return stringBuffer.toString();
        }

        stringBuffer.append("(");
        int index = 0;
        // Entries are joined with ";" in the map's iteration order, so {pos:3} gives
        // "home->click(pos:3)".
        for(Map.Entry<String,Object> entry : extraInfoTagMap.entrySet()) {
            if(index > 0) {
                stringBuffer.append(";");
            }

            stringBuffer.append(entry.getKey()).append(":").append(entry.getValue());
            index++;
        }

        stringBuffer.append(")");

        return stringBuffer.toString();
    }


    private Map<String,Object> createParamsMap(Map<String, Object> extraInfoIdMap) {
        Map<String,Object> finalMap =  new HashMap<String,Object>();
        finalMap.putAll(extraInfoIdMap);
        // Common params are added last, so they overwrite any extra-info entry with the same key.
        finalMap.putAll(createCommonParamsMap());
        return finalMap;
    }

    private HashMap<String,Object> createCommonParamsMap() {
        HashMap<String,Object> map = new HashMap<String,Object>();
        map.put("account" , AccountManager.getAccountName());
        map.put("appId", GameInfoManager.getAppId());
        map.put("imei", Utils.getEncodeIMEI());
        return map;
    }
}
