/*
 * Stand-in for the content server (data.sdk-service.example, the data client's ApiUrls.baseUrl) and
 * its log server (log.sdk-service.example). It answers from stubdata/content/content.json by the
 * request's parameters: pages by pn/rn, filters by package, type, tag and keyword, looks items up by
 * id, counts votes, counts content per package. Reports are only acknowledged (StubServer.received
 * keeps them). A bad request gets {"error_code","error_msg"} with status 400 or 404.
 */
package com.obtatec.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

public final class ContentRoutes {
    static final String HOST = "data.sdk-service.example";
    static final String LOG_HOST = "log.sdk-service.example";
    /** Articles with this tag make up the new-game list. */
    static final String NEW_GAME_TAG = "new game";
    private static JSONObject data;

    private ContentRoutes() {
    }

    public static void register() {
        data = new JSONObject(StubServer.data("content/content.json"));
        for (String kind : new String[] {"articles", "videos", "galleries"}) {
            for (JSONObject item : all(kind, o -> true)) {
                String pkg = item.getString("package");
                item.put("package_name", pkg).put("game_id", game(pkg).getString("game_id"));
            }
        }
        for (JSONObject video : all("videos", o -> true)) {
            video.put("url", "http://" + HOST + "/api/video/getbyid?id=" + video.getString("id") + "&ispage=true");
        }
        for (JSONObject album : list("albums")) {
            album.put("is_list", "1").put("module_id", album.getString("id"))
                    .put("item_cnt", String.valueOf(album.getJSONArray("items").length()));
        }
        on("/api/article/getbypackage", r -> byPackage(r, "articles"));
        on("/api/video/getbypackage", r -> byPackage(r, "videos"));
        on("/api/article/getbymultipackage", r -> multiPackage(r, "articles"));
        on("/api/video/getbymultipackage", r -> multiPackage(r, "videos"));
        on("/api/search/query", ContentRoutes::search);
        on("/api/article/getbyid", ContentRoutes::article);
        on("/api/video/getbyid", ContentRoutes::video);
        on("/api/gallery/getbyid", ContentRoutes::gallery);
        on("/api/album/getdetailbyid", ContentRoutes::album);
        on("/api/album/getalbumlist", r -> reply(page(list("albums"), r)));
        on("/api/channel/recommendation", ContentRoutes::recommendation);
        on("/api/channel/mha", r -> reply(page(all("articles", o -> "1".equals(o.getString("hot"))), r)));
        on("/api/channel/mixture", r -> reply(page(all("articles", o -> true), r)));
        on("/api/channel/gallery", r -> reply(page(all("galleries", o -> true), r)));
        on("/api/article/getbytag", r -> reply(page(all("articles", o -> tags(o).contains(NEW_GAME_TAG)), r)));
        on("/api/video/getcoverrecbypackage", ContentRoutes::coverVideo);
        on("/api/article/getstrategyrecbyvideoid", ContentRoutes::strategyForVideo);
        on("/api/article/vote", r -> vote(r, "articles"));
        on("/api/gallery/vote", r -> vote(r, "galleries"));
        on("/api/video/vote", r -> vote(r, "videos"));
        on("/api/game/getrecbygame", ContentRoutes::relatedGames);
        on("/api/game/getrescnt", ContentRoutes::resourceCounts);
        on("/api/sdk/reportdetaildownload", r -> acknowledge(r, "package"));
        on("/api/sdk/reportClick", r -> acknowledge(r, "package"));
        on(LOG_HOST, "/api/log/appstart", r -> acknowledge(r, "start_time"));
        on(LOG_HOST, "/api/log/download", r -> acknowledge(r, "id"));
    }

    /** A bad request: answered with its status and {"error_code","error_msg"}. */
    private static final class BadRequest extends RuntimeException {
        final int status;
        final int code;

        BadRequest(int status, int code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    private static void on(String path, StubServer.Route route) {
        on(HOST, path, route);
    }

    private static void on(String host, String path, StubServer.Route route) {
        StubServer.route(host, path, r -> {
            synchronized (ContentRoutes.class) {
                try {
                    return route.handle(r);
                } catch (BadRequest e) {
                    return StubServer.Reply.json(e.status,
                            new JSONObject().put("error_code", e.code).put("error_msg", e.getMessage()));
                }
            }
        });
    }

    private static StubServer.Reply reply(JSONObject json) {
        return StubServer.Reply.json(json);
    }

    private static String need(StubServer.Request r, String name) {
        String value = r.param(name);
        if (value == null) {
            throw new BadRequest(400, 40001, "missing parameter " + name);
        }
        return value;
    }

    private static int number(StubServer.Request r, String name, int min, int max) {
        try {
            int value = Integer.parseInt(need(r, name));
            if (value >= min && value <= max) {
                return value;
            }
        } catch (NumberFormatException e) {
            // reported below
        }
        throw new BadRequest(400, 40002, "bad parameter " + name);
    }

    private static List<JSONObject> list(String kind) {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = data.getJSONArray(kind);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    /** The items of a kind that pass the filter, newest first. */
    private static List<JSONObject> all(String kind, Predicate<JSONObject> filter) {
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : list(kind)) {
            if (filter.test(item)) {
                items.add(item);
            }
        }
        items.sort(Comparator.comparingLong((JSONObject o) -> o.getLong("ctime")).reversed());
        return items;
    }

    private static JSONObject find(String kind, String id) {
        for (JSONObject item : list(kind)) {
            if (item.getString("id").equals(id)) {
                return item;
            }
        }
        throw new BadRequest(404, 40401, "no " + kind + " item " + id);
    }

    private static JSONObject game(String pkg) {
        for (JSONObject game : list("games")) {
            if (game.getString("package").equals(pkg)) {
                return game;
            }
        }
        throw new BadRequest(404, 40402, "no game " + pkg);
    }

    /** The items of the game named by package (or, when that is empty, by game_name). */
    private static Predicate<JSONObject> ofGame(StubServer.Request r) {
        String pkg = r.param("package");
        String name = r.param("game_name");
        if (pkg == null && name == null) {
            throw new BadRequest(400, 40001, "missing parameter package");
        }
        if (pkg == null || pkg.isEmpty()) {
            pkg = "";
            for (JSONObject game : list("games")) {
                if (game.getString("name").equalsIgnoreCase(name)) {
                    pkg = game.getString("package");
                }
            }
        }
        String wanted = pkg;
        return o -> o.getString("package").equals(wanted);
    }

    private static Predicate<JSONObject> ofType(int type) {
        return o -> type == 0 || o.getInt("type") == type;
    }

    private static Set<String> tags(JSONObject item) {
        Set<String> tags = new LinkedHashSet<>();
        JSONArray array = item.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.getString(i));
        }
        return tags;
    }

    /** Page pn (from 1) of rn items: total_cnt, has_more and the list. */
    private static JSONObject page(List<JSONObject> items, StubServer.Request r) {
        int pn = number(r, "pn", 1, 10000);
        int rn = number(r, "rn", 1, 1000);
        JSONArray list = new JSONArray();
        for (int i = (pn - 1) * rn; i < Math.min(items.size(), pn * rn); i++) {
            list.put(items.get(i));
        }
        return new JSONObject().put("total_cnt", items.size()).put("has_more", pn * rn < items.size() ? 1 : 0)
                .put("list", list);
    }

    /** A game's articles (type 0 = all, 1 strategy, 2 review, 3 news) or videos, by tag, thumbnailed or not. */
    private static StubServer.Reply byPackage(StubServer.Request r, String kind) {
        Predicate<JSONObject> filter = ofGame(r);
        if (kind.equals("articles")) {
            filter = filter.and(ofType(number(r, "type", 0, 3)));
        }
        List<JSONObject> ofGame = all(kind, filter);
        Set<String> tagNames = new LinkedHashSet<>();
        for (JSONObject item : ofGame) {
            tagNames.addAll(tags(item));
        }
        String tag = r.param("tag");
        boolean thumb = "1".equals(need(r, "thumb"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject item : ofGame) {
            JSONArray thumbs = item.optJSONArray("thumb_image_list");
            if ((tag == null || tags(item).contains(tag)) && (!thumb || thumbs == null || thumbs.length() > 0)) {
                items.add(item);
            }
        }
        JSONArray tagList = new JSONArray();
        for (String name : tagNames) {
            tagList.put(new JSONObject().put("tag_name", name));
        }
        return reply(page(items, r).put("tags", tagList));
    }

    /** The newest rn items of each package in packages=a,b. */
    private static StubServer.Reply multiPackage(StubServer.Request r, String kind) {
        int rn = number(r, "rn", 1, 1000);
        int type = kind.equals("articles") ? number(r, "type", 0, 3) : 0;
        JSONArray result = new JSONArray();
        for (String pkg : need(r, "packages").split(",")) {
            List<JSONObject> items = all(kind, o -> o.getString("package").equals(pkg));
            if (kind.equals("articles")) {
                items.removeIf(ofType(type).negate());
            }
            result.put(new JSONObject().put("package_name", pkg)
                    .put("list", new JSONArray(items.subList(0, Math.min(rn, items.size())))));
        }
        return reply(new JSONObject().put("list", result));
    }

    /** type 1-3: articles of that type, 4: videos; q in title, keywords or tags; optionally one game's. */
    private static StubServer.Reply search(StubServer.Request r) {
        int type = number(r, "type", 1, 4);
        String q = need(r, "q").toLowerCase();
        Predicate<JSONObject> filter = o -> (o.getString("title") + "|" + o.getString("keywords") + "|"
                + String.join("|", tags(o))).toLowerCase().contains(q);
        if (r.param("package") != null || r.param("game_name") != null) {
            filter = filter.and(ofGame(r));
        }
        if (type < 4) {
            filter = filter.and(ofType(type));
        }
        return reply(page(all(type == 4 ? "videos" : "articles", filter), r));
    }

    private static JSONArray related(String kind, JSONObject item, String... keys) {
        JSONArray related = new JSONArray();
        for (JSONObject other : all(kind, o -> o.getString("package").equals(item.getString("package")))) {
            if (!other.getString("id").equals(item.getString("id"))) {
                related.put(new JSONObject(other, keys));
            }
        }
        return related;
    }

    private static StubServer.Reply article(StubServer.Request r) {
        JSONObject article = find("articles", need(r, "id"));
        if ("true".equals(r.param("ispage"))) {
            return page(article.getString("title"), article.getString("content"), article.getInt("approval_cnt"));
        }
        return reply(new JSONObject().put("info", article)
                .put("rec", related("articles", article, "id", "title", "package_name"))
                .put("videoRec", related("videos", article, "id", "title", "preview")));
    }

    private static StubServer.Reply video(StubServer.Request r) {
        JSONObject video = find("videos", need(r, "id"));
        if ("true".equals(r.param("ispage"))) {
            String url = video.getJSONArray("urls").getJSONObject(0).getString("url");
            return page(video.getString("title"), "<video controls src=\"" + url + "\"></video>",
                    video.getInt("approval_cnt"));
        }
        return reply(new JSONObject().put("info", video)
                .put("rec", related("videos", video, "id", "title", "preview", "package_name")));
    }

    private static StubServer.Reply gallery(StubServer.Request r) {
        JSONObject gallery = find("galleries", need(r, "id"));
        return reply(new JSONObject().put("info", gallery).put("rec", related("galleries", gallery, "id", "title", "cover")));
    }

    /** The detail page a WebView shows; changeLocalData(n) sets the like count shown. */
    private static StubServer.Reply page(String title, String body, int approvalCount) {
        return StubServer.Reply.html("<html><head><meta charset=\"utf-8\"><title>" + title + "</title><script>"
                + "function changeLocalData(n){document.getElementById('approval').textContent=n;}</script></head>"
                + "<body><h1>" + title + "</h1>" + body + "<p>Likes: <span id=\"approval\">" + approvalCount
                + "</span></p></body></html>");
    }

    /** An album's info, banners and one page of its items (articles, galleries or videos). */
    private static StubServer.Reply album(StubServer.Request r) {
        JSONObject album = find("albums", need(r, "id"));
        String type = album.getString("module_type");
        String kind = type.equals("gallery") ? "galleries" : type.equals("video") ? "videos" : "articles";
        List<JSONObject> items = new ArrayList<>();
        JSONArray ids = album.getJSONArray("items");
        for (int i = 0; i < ids.length(); i++) {
            items.add(find(kind, ids.getString(i)));
        }
        JSONObject reply = page(items, r).put("info", new JSONObject(album, "name", "cover", "desc", "module_type", "mtime"));
        if (album.has("banner_list")) {
            reply.put("banner_list", album.getJSONArray("banner_list"));
        }
        return reply(reply);
    }

    /** Articles, galleries and videos together, newest first. */
    private static StubServer.Reply recommendation(StubServer.Request r) {
        List<JSONObject> items = new ArrayList<>();
        for (String kind : new String[] {"articles", "galleries", "videos"}) {
            for (JSONObject item : list(kind)) {
                JSONArray thumbs = item.has("preview") ? new JSONArray().put(item.getString("preview"))
                        : item.getJSONArray("thumb_image_list");
                items.add(new JSONObject(item, "ctime", "type_tag", "source", "title").put("module_id", item.getString("id"))
                        .put("module_type", kind.equals("articles") ? "article" : kind.equals("videos") ? "video" : "gallery")
                        .put("thumb_image_list", thumbs));
            }
        }
        items.sort(Comparator.comparingLong((JSONObject o) -> o.getLong("ctime")).reversed());
        return reply(page(items, r));
    }

    /** The package's most watched video. */
    private static StubServer.Reply coverVideo(StubServer.Request r) {
        String pkg = need(r, "package");
        JSONObject best = null;
        for (JSONObject video : all("videos", o -> o.getString("package").equals(pkg))) {
            if (best == null || video.getLong("v_cnt") > best.getLong("v_cnt")) {
                best = video;
            }
        }
        if (best == null) {
            throw new BadRequest(404, 40403, "no video for package " + pkg);
        }
        return reply(new JSONObject().put("info", best));
    }

    /** The strategy articles of the video's game. */
    private static StubServer.Reply strategyForVideo(StubServer.Request r) {
        JSONObject video = find("videos", need(r, "id"));
        List<JSONObject> items = all("articles", ofType(1).and(o -> o.getString("package").equals(video.getString("package"))));
        return reply(new JSONObject().put("list", new JSONArray(items)));
    }

    /** One more like for the item; the new count goes back with succ. */
    private static StubServer.Reply vote(StubServer.Request r, String kind) {
        JSONObject item = find(kind, need(r, "id"));
        item.put("approval_cnt", item.getInt("approval_cnt") + 1);
        return reply(new JSONObject().put("succ", 1).put("approval_cnt", item.getInt("approval_cnt")));
    }

    /** The other games. */
    private static StubServer.Reply relatedGames(StubServer.Request r) {
        String pkg = game(need(r, "package")).getString("package");
        JSONArray games = new JSONArray();
        for (JSONObject game : list("games")) {
            if (!game.getString("package").equals(pkg)) {
                games.put(new JSONObject().put("game_name", game.getString("name")).put("package_name", game.getString("package")));
            }
        }
        return reply(new JSONObject().put("list", games));
    }

    /** How many news, videos, strategies and reviews the package has. */
    private static StubServer.Reply resourceCounts(StubServer.Request r) {
        String pkg = game(need(r, "package")).getString("package");
        Predicate<JSONObject> ofPkg = o -> o.getString("package").equals(pkg);
        return reply(new JSONObject().put("info", new JSONArray().put(new JSONObject()
                .put("entertainment_cnt", all("articles", ofPkg.and(ofType(3))).size())
                .put("video_cnt", all("videos", ofPkg).size())
                .put("strategy_cnt", all("articles", ofPkg.and(ofType(1))).size())
                .put("judgement_cnt", all("articles", ofPkg.and(ofType(2))).size()))));
    }

    private static StubServer.Reply acknowledge(StubServer.Request r, String required) {
        need(r, required);
        return reply(new JSONObject().put("error_code", 0));
    }
}
