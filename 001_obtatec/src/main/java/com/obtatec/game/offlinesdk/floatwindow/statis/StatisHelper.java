/*
 * Singleton that turns a module, a tag and optional extras into an action string and a parameter
 * map, then hands both to YouJuAgent.onEvent. youjuOnPause and youjuOnResume forward lifecycle
 * calls. Every call uses GamePlatformImpl's application context.
 */
package com.obtatec.game.offlinesdk.floatwindow.statis;

import android.content.Context;

import com.obtatec.game.offlinesdk.floatwindow.common.GamePlatformImpl;
import com.obtatec.game.offlinesdk.floatwindow.net.GNEncodeIMEIUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Constant;
import com.obtatec.game.offlinesdk.floatwindow.utils.LogUtils;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;
import com.youju.statistics.YouJuAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the float window's statistics through YouJuAgent: the event id comes from StatisConst's
 * dictionary, the action reads "module->tag(key:value)".
 */
public class StatisHelper {
    private static final String TAG = "StatisHelper";
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final StatisHelper sInstance = new StatisHelper();

    private StatisHelper() {
    }

    public static StatisHelper getInstance() {
        return sInstance;
    }

    public void send(String module, String tag) {
        // With no extras, the action is only module, ARROW and tag, with no bracket part.
        send(module, tag, null);
    }

    public void send(String module, String tag, String key, String value) {
        // Always a one-entry map. For example, send("realnameCommit", "点击提交实名认证信息", "状态", "失败")
        // gives realnameCommit, ARROW, the tag, LEFT_BRACKET, 状态, COLON, 失败, RIGHT_BRACKET.
        Map<String, Object> extra = new HashMap<String, Object>();
        extra.put(key, value);
        send(module, tag, extra);
    }

    private void send(String module, String tag, Map<String, Object> extra) {
        // Every step is inside the try, so any failure in building or sending the event is logged
        // and dropped, and callers never see an exception.
        try {
            StringBuilder action = new StringBuilder(module).append(StatisConst.ARROW).append(tag);
            if (Utils.isMapValid(extra)) {
                action.append(StatisConst.LEFT_BRACKET);
                int index = 0;
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    // Because of index++ > 0, SEMICOLON goes before every entry except the first.
                    // Three entries a, b and c give a;b;c with no trailing separator.
                    if (index++ > 0) {
                        action.append(StatisConst.SEMICOLON);
                    }
                    action.append(entry.getKey()).append(StatisConst.COLON).append(entry.getValue());
                }
                action.append(StatisConst.RIGHT_BRACKET);
            }
            Map<String, Object> params = StatisConst.getIdMapByTagMap(extra);
            // These five are put after the mapped extras, so they overwrite any entry with the
            // same key.
            params.put(StatisConst.TIME_STAMP, String.valueOf(System.currentTimeMillis()));
            params.put(StatisConst.JAR_VERSION, Utils.getJarVersion());
            params.put(StatisConst.JAR_TYPE, Constant.JAR_OFFLINE);
            params.put(StatisConst.IMEI, GNEncodeIMEIUtils.get(Utils.getOriginalIMEI()));
            params.put(StatisConst.ACCOUNT, Constant.sAccount);
            // The event id is looked up from the tag alone; module appears only in the action
            // text.
            YouJuAgent.onEvent(getContext(), StatisConst.getIdByTag(tag), action.toString(), params);
        } catch (Exception e) {
            LogUtils.loge(TAG, LogUtils.getFunctionName(), e);
        }
    }

    /**
     * Lifecycle calls also go through the application context, not an activity.
     */
    public void youjuOnPause() {
        YouJuAgent.onPause(getContext());
    }

    public void youjuOnResume() {
        YouJuAgent.onResume(getContext());
    }

    private Context getContext() {
        return GamePlatformImpl.getAppContext();
    }
}
