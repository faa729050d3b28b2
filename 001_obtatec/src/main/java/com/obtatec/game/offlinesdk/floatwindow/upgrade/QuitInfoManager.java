/*
 * Fetches server-set settings for the quit dialog and persists them in GameSharePreferences, where
 * QuitDialog reads them back through the getters. init starts a background thread that posts to a
 * fixed endpoint and passes the reply to parseData. parseData stores six values or, on any parse
 * failure, a default set that points the positive button at the game hall. Getters fall back to
 * resource strings or empty strings when nothing is stored, so they can be called before init
 * finishes.
 */
package com.obtatec.game.offlinesdk.floatwindow.upgrade;

import android.text.TextUtils;

import com.obtatec.game.offlinesdk.floatwindow.net.NetworkUtil;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSdkR;
import com.obtatec.game.offlinesdk.floatwindow.utils.GameSharePreferences;
import com.obtatec.game.offlinesdk.floatwindow.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class QuitInfoManager {
    /**
     * Preference keys; setQuitInfo always writes all six together.
     */
    private final static String QUIT_INFO_TYPE = "quit_game_type";
    private final static String QUIT_INFO_CONTENT = "quit_game_content";
    private final static String QUIT_INFO_TEXT = "quit_game_text";
    private final static String QUIT_INFO_ID = "quit_game_event_id";
    private final static String QUIT_GAME_PACKAGE = "quit_game_package";
    private final static String GAME_ID = "quit_game_id";
    private static QuitInfoManager sQuitInfoManager;

    /**
     * Creates the shared instance inside a class lock, so concurrent first calls receive the same
     * object.
     */
    public static QuitInfoManager getInstance() {
        synchronized (QuitInfoManager.class) {
            if (sQuitInfoManager == null) {
                sQuitInfoManager = new QuitInfoManager();
            }
        }
        return sQuitInfoManager;
    }

    /**
     * Returns at once. Results reach the preferences whenever the request finishes, with no
     * completion signal.
     */
    public void init() {
        new Thread() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                String result = NetworkUtil.post("https://sdk.example/Api/Sdk_Drainage/getDrainageSet?jarType=offline",
                        params);
                // A null reply makes the JSONObject constructor throw NullPointerException, which
                // the catch turns into the default settings.
                parseData(result);
            }
        }.start();
    }

    private void parseData(String result) {
        try {
            JSONObject object = new JSONObject(result);

            // type, content, text, id and packageName are required, and any missing one replaces
            // every stored value with the defaults. gameId uses optString, so an absent gameId
            // becomes an empty string.
            JSONObject json = object.getJSONObject("data");
            String type = json.getString("type");
            String content = json.getString("content");
            String text = json.getString("text");
            String id = json.getString("id");
            String packageName = json.getString("packageName");
            String gameId = json.optString("gameId");
            gameId = resetGamehallId(gameId, type);
            setQuitInfo(type, content, text, id, packageName, gameId);
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
            setDefaultQuitInfo();
        }
    }

    // For event details, the game hall's own id (per environment) is stored as "0"
    private String resetGamehallId(String gameId, String type) {
        // Only EventDetail ids are rewritten. For example, in production "117" becomes "0" while
        // "118" stays unchanged.
        if (!"EventDetail".equals(type)) {
            return gameId;
        }
        if (Utils.isTestEnv()) {
            gameId = "66".equals(gameId) ? "0" : gameId;
        } else {
            gameId = "117".equals(gameId) ? "0" : gameId;
        }
        return gameId;
    }

    private void setDefaultQuitInfo() {
        // The empty id, package and gameId make the matching getters return empty strings.
        setQuitInfo("GameHallHome",
                Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content),
                Utils.getString(GameSdkR.string.zzz_go_gamhall), "", "", "");
    }

    private void setQuitInfo(String type, String content, String text, String eventId, String packageName, String gameId) {
        GameSharePreferences.getInstance().putString(QUIT_INFO_TYPE, type);
        GameSharePreferences.getInstance().putString(QUIT_INFO_CONTENT, content);
        GameSharePreferences.getInstance().putString(QUIT_INFO_TEXT, text);
        GameSharePreferences.getInstance().putString(QUIT_INFO_ID, eventId);
        GameSharePreferences.getInstance().putString(QUIT_GAME_PACKAGE, packageName);
        GameSharePreferences.getInstance().putString(GAME_ID, gameId);
    }

    public String getQuitType() {
        return GameSharePreferences.getInstance().getString(QUIT_INFO_TYPE, "GameHallHome");
    }

    public String getPositiveButtonText() {
        return GameSharePreferences.getInstance().getString(QUIT_INFO_TEXT, Utils.getString(GameSdkR.string.zzz_go_gamhall));
    }

    public String getContentText() {
        String content = GameSharePreferences.getInstance().getString(QUIT_INFO_CONTENT,
                Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content));
        // Handles an empty stored value, which the getString default does not replace.
        if (TextUtils.isEmpty(content)) {
            content = Utils.getString(GameSdkR.string.zzz_quit_dialog_default_content);
        }
        // Server line-break tags become newlines for the TextView, so "A<br />B" shows on two
        // lines.
        content = content.replace("<br />", "\n");
        return content;
    }

    public String getId() {
        return GameSharePreferences.getInstance().getString(QUIT_INFO_ID, "");
    }

    public String getQuitGamePackage() {
        return GameSharePreferences.getInstance().getString(QUIT_GAME_PACKAGE, "");
    }

    public String getQuitGameId() {
        return GameSharePreferences.getInstance().getString(GAME_ID, "");
    }
}
