/*
 * Stand-in for the game platform's common servers: server config (customer-service details), game
 * info by package or app id, the filtered-apps list and the game-hall download info. Answers come
 * from stubdata/game/ and are decided by what the request carries.
 */
package com.obtatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

public final class GameRoutes {
    private static final String SIGN = "GameSDK";

    private GameRoutes() {
    }

    public static void register() {
        StubServer.route("game-api.example", "/Api/Local_Index/ServerConfig", GameRoutes::serverConfig);
        StubServer.route("games.example", "/api/Sdk_Gift/getGameInfoByPackage", r -> gameInfo("package", r.param("package")));
        StubServer.route("games.example", "/api/Sdk_Gift/getGameInfoByAppId", r -> gameInfo("appId", r.param("appId")));
        StubServer.route("portal.example", "/Api/Local_Mygames/FilterApps", GameRoutes::filterApps);
        StubServer.route("game-api.example", "/Api/Sdk_DownloadUrl/getUrl",
                r -> signed(new JSONObject().put("data", new JSONObject(StubServer.data("game/gamehall.json")))));
    }

    /** The whole config when the client's dataVersion is not the current one, else only "-1" (no change). */
    private static StubServer.Reply serverConfig(StubServer.Request r) {
        JSONObject config = new JSONObject(StubServer.data("game/server_config.json"));
        if (config.getString("dataVersion").equals(r.param("dataVersion"))) {
            return signed(new JSONObject().put("dataVersion", "-1"));
        }
        return signed(config);
    }

    private static StubServer.Reply gameInfo(String key, String value) {
        JSONArray games = new JSONArray(StubServer.data("game/games.json"));
        for (int i = 0; i < games.length(); i++) {
            if (games.getJSONObject(i).getString(key).equals(value)) {
                return signed(new JSONObject().put("success", true).put("data", games.getJSONObject(i)));
            }
        }
        return signed(new JSONObject().put("success", false).put("msg", "no game for " + key + " " + value));
    }

    /** The posted apps (comma-separated appList) that the platform filters. */
    private static StubServer.Reply filterApps(StubServer.Request r) {
        List<String> posted = Arrays.asList(String.valueOf(r.param("appList")).split(","));
        JSONArray filtered = new JSONArray(StubServer.data("game/filter_apps.json"));
        JSONArray apps = new JSONArray();
        for (int i = 0; i < filtered.length(); i++) {
            if (posted.contains(filtered.getString(i))) {
                apps.put(filtered.getString(i));
            }
        }
        return signed(new JSONObject().put("data", new JSONObject().put("appList", apps)));
    }

    private static StubServer.Reply signed(JSONObject json) {
        return StubServer.Reply.json(json.put("sign", SIGN));
    }
}
