/*
 * Stand-in for the game platform's float-window servers: the real-name check, commit and
 * third-party check, the quit dialog's drainage content and the countdown lottery. Answers come
 * from stubdata/float/ and are decided by what the request carries; the players (puuid) whose real
 * name was accepted and the draws each player used are kept in memory from each start.
 */
package com.obtatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class FloatRoutes {
    private static final String SIGN = "GameSDK";
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();
    private static final Map<String, Integer> DRAWS_USED = new ConcurrentHashMap<>();
    private FloatRoutes() {
    }

    public static void register() {
        VERIFIED.clear();
        DRAWS_USED.clear();
        StubServer.route("api.example", "/Api/User/realnameSingleCheck", FloatRoutes::realNameInfo);
        StubServer.route("api.store.example", "/Api/User/realname", FloatRoutes::realNameCommit);
        StubServer.route("api.store.example", "/Api/User/thirdPartyId", FloatRoutes::thirdPartyCheck);
        StubServer.route("sdk.example", "/Api/Sdk_Drainage/getDrainageSet",
                r -> signed(new JSONObject().put("data", new JSONObject(StubServer.data("float/drainage.json")))));
        StubServer.route("game-portal.example", "/api/sdk_prize/countdown", FloatRoutes::countDown);
        StubServer.route("game-portal.example", "/api/sdk_prize/countdownend", FloatRoutes::countDownEnd);
    }

    /**
     * The package's real-name settings (or the default ones), with no check for a verified player; the
     * tip page goes out Base64-encoded.
     */
    private static StubServer.Reply realNameInfo(StubServer.Request r) {
        JSONObject all = new JSONObject(StubServer.data("float/realname.json"));
        JSONObject data = all.optJSONObject(String.valueOf(r.param("packageName")));
        data = new JSONObject((data == null ? all.getJSONObject("default") : data).toString());
        if (VERIFIED.contains(String.valueOf(r.param("puuid")))) {
            data.put("showRealname", 0);
        }
        String tip = data.optString("contentTip");
        data.put("contentTip", Base64.getEncoder().encodeToString(tip.getBytes(StandardCharsets.UTF_8)));
        return signed(new JSONObject().put("data", data));
    }

    private static StubServer.Reply realNameCommit(StubServer.Request r) {
        String error = check(r.param("name"), r.param("idNum"));
        if (error != null) {
            return signed(new JSONObject().put("success", false).put("msg", error));
        }
        VERIFIED.add(String.valueOf(r.param("puuid")));
        return signed(new JSONObject().put("success", true).put("msg", ""));
    }

    private static StubServer.Reply thirdPartyCheck(StubServer.Request r) {
        String error = check(r.param("name"), r.param("idNum"));
        if (error == null) {
            VERIFIED.add(String.valueOf(r.param("puuid")));
        }
        return signed(new JSONObject().put("data", new JSONObject().put("verifyResult", error == null))
                .put("msg", error == null ? "" : error));
    }

    /** Null when the name and the 18-character ID number (birth date, check digit) are well formed. */
    static String check(String name, String id) {
        if (name == null || !name.matches("[\u4e00-\u9fa5/\u00b7]{2,16}")) {
            return "姓名格式不正确";
        }
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return "身份证号码格式不正确";
        }
        try {
            LocalDate.of(Integer.parseInt(id.substring(6, 10)), Integer.parseInt(id.substring(10, 12)),
                    Integer.parseInt(id.substring(12, 14)));
        } catch (RuntimeException e) {
            return "身份证号码格式不正确";
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17)) ? null : "身份证号码格式不正确";
    }

    /** The running countdown event of the game asked for, or an empty one. */
    private static StubServer.Reply countDown(StubServer.Request r) {
        JSONObject event = findEvent("gameId", r.param("gameId"));
        JSONObject info = new JSONObject();
        if (event != null) {
            info.put("id", event.getString("id")).put("url", event.getString("url"))
                    .put("timeLimit", event.getLong("timeLimit"));
        }
        return signed(new JSONObject().put("data", new JSONObject().put("countDownEventInfo", info)));
    }

    /** A chance for a known event of which the player (puuid) still has draws left; it uses one up. */
    private static StubServer.Reply countDownEnd(StubServer.Request r) {
        JSONObject event = findEvent("id", r.param("id"));
        String player = r.param("puuid") + "/" + r.param("id");
        boolean chance = event != null
                && DRAWS_USED.merge(player, 1, Integer::sum) <= event.optInt("chances");
        return signed(new JSONObject().put("data", new JSONObject().put("receiveLotteryDrawChance", chance)));
    }

    private static JSONObject findEvent(String key, String value) {
        JSONArray events = new JSONArray(StubServer.data("float/countdown.json"));
        for (int i = 0; i < events.length(); i++) {
            if (events.getJSONObject(i).optString(key).equals(value)) {
                return events.getJSONObject(i);
            }
        }
        return null;
    }

    private static StubServer.Reply signed(JSONObject json) {
        return StubServer.Reply.json(json.put("sign", SIGN));
    }
}
