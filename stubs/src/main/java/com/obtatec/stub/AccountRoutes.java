/*
 * Stand-in for the account server (accounts.example): player creation/auto-login and the player's
 * token for a signed-in account. Requests are signed with the account's pass key (Authorization: MAC,
 * see the SDK's BaseHttpParVo); the accounts are in stubdata/account/accounts.json. Errors answer
 * {"r":code}: 1010 unknown account, 1011 bad pass key (the SDK then signs the account out).
 * Also the game hall's account side (service.example): login with that token, the forum token, and
 * the server time; its replies carry "sign":"GioneeGameHall", a refused login answers "code":"0".
 */
package com.obtatec.stub;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AccountRoutes {
    static final String HOST = "accounts.example";
    static final String GAME_HALL = "service.example";
    static final String SIGN = "GioneeGameHall";
    private static final Pattern MAC_PART = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private AccountRoutes() {
    }

    public static void register() {
        StubServer.route(HOST, "/api/gsp/autologin", AccountRoutes::autoLogin);
        StubServer.route(HOST, "/api/gsp/token", AccountRoutes::token);
        StubServer.route(HOST, "/api/account/gettime/", AccountRoutes::time);
        StubServer.route(GAME_HALL, "/api/account/autologin/", AccountRoutes::gameHallLogin);
        StubServer.route(GAME_HALL, "/api/account/gettoken/", AccountRoutes::forumToken);
    }

    /** {"api":{"Date": HTTP date of now}}. */
    static StubServer.Reply time(StubServer.Request request) throws Exception {
        String date = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
        return StubServer.Reply.json(new JSONObject().put("sign", SIGN).put("api", new JSONObject().put("Date", date)));
    }

    /** The game-hall account of user "uuid" whose account token "token" the account server gave. */
    static StubServer.Reply gameHallLogin(StubServer.Request request) throws Exception {
        JSONObject account = tokenAccount(request);
        if (account == null) {
            return StubServer.Reply.json(new JSONObject().put("sign", SIGN).put("code", "0"));
        }
        String u = account.getString("u");
        JSONObject user = new JSONObject().put("uuid", u).put("uname", account.getString("tn"))
                .put("lltime", String.valueOf(System.currentTimeMillis() / 1000)).put("nickname", "player_" + u)
                .put("sex", 0).put("favorType", "").put("vipLevel", "1").put("avatar", "");
        return StubServer.Reply.json(new JSONObject().put("sign", SIGN).put("account", user));
    }

    /** {"forumToken"} for a user logged in with a valid account token. */
    static StubServer.Reply forumToken(StubServer.Request request) throws Exception {
        JSONObject account = tokenAccount(request);
        if (account == null) {
            return StubServer.Reply.json(new JSONObject().put("sign", SIGN).put("code", "0"));
        }
        String tk = new JSONObject(request.param("token")).getString("tk");
        return StubServer.Reply.json(new JSONObject().put("sign", SIGN)
                .put("forumToken", hex(hmac(account.getString("pk"), "forum\n" + tk)).substring(0, 32)));
    }

    /** The account of "uuid" when "token" is a token the account server made for it, else null. */
    static JSONObject tokenAccount(StubServer.Request request) throws Exception {
        JSONObject account = account(request.param("uuid"));
        if (account == null || request.param("token") == null) {
            return null;
        }
        JSONObject as = new JSONObject(request.param("token"));
        return tokenOf(account, as.optString("a"), as.optLong("ts")).equals(as.optString("tk")) ? account : null;
    }

    static String tokenOf(JSONObject account, String a, long ts) throws Exception {
        return hex(hmac(account.getString("pk"), account.getString("u") + "\n" + a + "\n" + ts)).substring(0, 32);
    }

    /** {"pid","na"}: the player of the signing account in app "a", the same on every call. */
    static StubServer.Reply autoLogin(StubServer.Request request) throws Exception {
        JSONObject account = signedAccount(request);
        if (account.has("r")) {
            return StubServer.Reply.json(account);
        }
        String pid = playerId(account.getString("u"), new JSONObject(request.body).optString("a"));
        return StubServer.Reply.json(new JSONObject().put("pid", pid).put("na", "player_" + pid.substring(0, 6)));
    }

    /** {"as":{token},"ul","u":md5hex(u)} for the signing account in app "a". */
    static StubServer.Reply token(StubServer.Request request) throws Exception {
        JSONObject account = signedAccount(request);
        if (account.has("r")) {
            return StubServer.Reply.json(account);
        }
        String u = account.getString("u");
        String a = new JSONObject(request.body).optString("a");
        long ts = System.currentTimeMillis() / 1000;
        JSONObject as = new JSONObject().put("a", a).put("pid", playerId(u, a)).put("ts", ts)
                .put("tk", tokenOf(account, a, ts));
        return StubServer.Reply.json(new JSONObject().put("as", as).put("ul", "1")
                .put("u", hex(MessageDigest.getInstance("MD5").digest(u.getBytes(StandardCharsets.UTF_8)))));
    }

    /**
     * The account whose pass key signed the request (the MAC of ts, nonce, method, path and host),
     * or {"r":1010} / {"r":1011}.
     */
    static JSONObject signedAccount(StubServer.Request request) throws Exception {
        Map<String, String> mac = new HashMap<>();
        Matcher m = MAC_PART.matcher(String.valueOf(request.headers.get("authorization")));
        while (m.find()) {
            mac.put(m.group(1), m.group(2));
        }
        JSONObject account = account(mac.get("id"));
        if (account == null) {
            return new JSONObject().put("r", 1010);
        }
        String text = mac.get("ts") + "\n" + mac.get("nonce") + "\n" + request.method + "\n" + request.path + "\n"
                + request.host + "\n";
        String expected = Base64.getEncoder().encodeToString(hmac(account.getString("pk"), text));
        return expected.equals(mac.get("mac")) ? account : new JSONObject().put("r", 1011);
    }

    static JSONObject account(String u) {
        JSONArray accounts = new JSONArray(StubServer.data("account/accounts.json"));
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("u").equals(u)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** A player id of its own for each account and app. */
    static String playerId(String u, String a) throws Exception {
        return hex(MessageDigest.getInstance("SHA-1").digest((u + "/" + a).getBytes(StandardCharsets.UTF_8)))
                .substring(0, 16);
    }

    static byte[] hmac(String key, String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    static String hex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
