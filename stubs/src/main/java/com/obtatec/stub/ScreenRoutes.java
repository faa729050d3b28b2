/*
 * Stand-in for the game platform's servers behind the player's screens (the personal centre and what it
 * leads to): message tabs and message lists, gifts and recommended games, the events list, and the
 * prize, supervise, lottery and event pages. Answers come from stubdata/screens/;
 * lists are paged by the request's page number.
 */
package com.obtatec.stub;

import com.obtatec.stub.StubServer.Reply;
import com.obtatec.stub.StubServer.Request;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ScreenRoutes {
    /** Rows in one page of a message list. */
    static final int PAGE_SIZE = 5;
    private static final String SIGN = "GameSDK";

    private ScreenRoutes() {
    }

    public static void register() {
        StubServer.route("games.example", "/api/msg/getMsgTab", r -> signed(
                new JSONObject().put("items", messages().getJSONArray("tabs"))));
        StubServer.route("games.example", "/api/msg/getMsgList", ScreenRoutes::messageList);
        StubServer.route("game.example", "/Api/Sdk_Gift/sdkGiftListByGameId", ScreenRoutes::giftList);
        StubServer.route("game.example", "/api/sdk_single/recommendlist", ScreenRoutes::recommendList);
        StubServer.route("service.example", "/api/Sdk_Ad/activityList", ScreenRoutes::eventList);
        StubServer.route("game-portal.example", "/lottery/detail", r -> eventPage(events().getJSONArray("lotteryList"), r));
        StubServer.route("service.example", "/client/Activity/addetail/", r -> eventPage(events().getJSONArray("activityList"), r));
        StubServer.route("service.example", "/game/sdk_myprize/index", ScreenRoutes::prizePage);
        StubServer.route("portal.games.example", "/Guardianship/index", r -> Reply.html(StubServer.data("screens/supervise.html")));
    }

    private static JSONObject messages() {
        return new JSONObject(StubServer.data("screens/messages.json"));
    }

    private static JSONObject gifts() {
        return new JSONObject(StubServer.data("screens/gifts.json"));
    }

    private static JSONObject events() {
        return new JSONObject(StubServer.data("screens/events.json"));
    }

    private static Reply signed(JSONObject data) {
        return Reply.json(new JSONObject().put("sign", SIGN).put("data", data));
    }

    /** The posted account's (uname) messages of the tab, PAGE_SIZE a page, newest first. */
    private static Reply messageList(Request r) {
        JSONObject lists = messages().getJSONObject("lists").optJSONObject(String.valueOf(r.param("uname")));
        JSONArray all = lists == null ? null : lists.optJSONArray(r.param("tab"));
        all = all == null ? new JSONArray() : all;
        int page = Math.max(r.intParam("page", 1), 1);
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.length()); i++) {
            list.put(all.getJSONObject(all.length() - 1 - i));
        }
        return signed(new JSONObject().put("curpage", page).put("hasnext", page * PAGE_SIZE < all.length())
                .put("list", list));
    }

    /** The posted game's gifts; one page holds them all. */
    private static Reply giftList(Request r) {
        JSONArray gifts = gifts().getJSONArray("gifts");
        JSONArray list = new JSONArray();
        for (int i = 0; i < gifts.length(); i++) {
            if (gifts.getJSONObject(i).getString("gameId").equals(r.param("gameId"))) {
                list.put(gifts.getJSONObject(i));
            }
        }
        int page = r.intParam("page", 1);
        return signed(new JSONObject().put("curpage", page).put("hasnext", false)
                .put("list", page == 1 ? list : new JSONArray()));
    }

    /** Every game but the posted one. */
    private static Reply recommendList(Request r) {
        JSONArray games = gifts().getJSONArray("games");
        JSONArray gameList = new JSONArray();
        for (int i = 0; i < games.length(); i++) {
            if (!games.getJSONObject(i).getString("gameId").equals(r.param("gameId"))) {
                gameList.put(games.getJSONObject(i));
            }
        }
        return signed(new JSONObject().put("gameList", gameList));
    }

    /** The events list keeps its paging keys at the top level; every event is on page 1. */
    private static Reply eventList(Request r) {
        int page = r.intParam("page", 1);
        JSONObject reply = page == 1 ? events() : new JSONObject();
        return Reply.json(reply.put("sign", SIGN).put("curPage", page).put("hasNext", false));
    }

    /** The page of the event the query's id names, titled with its name. */
    private static Reply eventPage(JSONArray events, Request r) {
        for (int i = 0; i < events.length(); i++) {
            JSONObject e = events.getJSONObject(i);
            if (e.getString("id").equals(r.param("id"))) {
                return page(e.getString("name"), "<p>" + e.getString("name") + "</p>");
            }
        }
        return new Reply(404, "text/html; charset=utf-8", "<html><body>no such event</body></html>");
    }

    /** The prizes the account (uname) won in the game (gameId). */
    private static Reply prizePage(Request r) {
        JSONArray prizes = new JSONObject(StubServer.data("screens/prizes.json")).getJSONArray("prizes");
        StringBuilder items = new StringBuilder("<ul>");
        for (int i = 0; i < prizes.length(); i++) {
            JSONObject p = prizes.getJSONObject(i);
            if (p.getString("gameId").equals(r.param("gameId")) && p.getString("uname").equals(r.param("uname"))) {
                items.append("<li>").append(p.getString("name")).append(" (").append(p.getString("time")).append(")</li>");
            }
        }
        return page("My prizes", items.append("</ul>").toString());
    }

    private static Reply page(String title, String body) {
        return Reply.html("<html><head><title>" + title + "</title></head><body>" + body + "</body></html>");
    }
}
