/*
 * Part of the backend replacement (see StubServer): the detail screens — get{X}Detail, like{X}Data
 * and get{X}Comments on the host and path each detail screen writes, and the review list's
 * get{X}Comments and the review form's score{X}Data on www.app.example. A detail is the channel
 * list's seed item (channels.json, same ids; a Promotion may also be one of the discounts' shops in
 * discounts.json, which the discount screens open as Promotion) with the screen's own fields from
 * details.json (the channel's template, "{name}", "{station}", "{category}" and "{id}" filled in,
 * then the item's own values); a mall also gets its shops' categories with their counts. Likes and
 * reviews that the app sends are kept, on top of the seed's.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class DetailRoutes {
    static final String APP = "www.app.example";
    static final String[] CHANNELS = {"Restaurant", "Shopping", "Promotion", "ScenicSpot", "Venue", "Exhibition",
            "RealEstate", "TripJournal"};

    /** Like counts by "Channel/id" (seed's count plus the likes received). */
    public final Map<String, Integer> likes = new LinkedHashMap<>();
    /** Reviews by "Channel/id", newest first (the seed's and those posted). */
    public final Map<String, List<JsonObject>> reviews = new LinkedHashMap<>();

    static DetailRoutes mount(StubServer s) {
        DetailRoutes r = new DetailRoutes();
        r.screen(s, "www.cityguide.example", "/api/mobile/", "Restaurant");
        r.screen(s, "www.cityguide.example", "/ddhk/mobile/", "Shopping", "Promotion", "Venue");
        r.screen(s, "www.city-guide.example", "/ddhk/mobile/", "ScenicSpot");
        r.screen(s, "www.guide-api.example", "/ddhk/mobile/", "Exhibition", "RealEstate");
        r.screen(s, "www.travelguide.example", "/api/mobile/", "TripJournal");
        for (String channel : CHANNELS) {
            s.route(APP, "/mobile/get" + channel + "Comments", q -> r.comments(channel, q));
            s.route(APP, "/mobile/score" + channel + "Data", q -> r.score(channel, q));
        }
        return r;
    }

    private void screen(StubServer s, String host, String prefix, String... channels) {
        for (String channel : channels) {
            s.route(host, prefix + "get" + channel + "Detail", q -> detail(channel, q));
            s.route(host, prefix + "like" + channel + "Data", q -> like(channel, q));
            s.route(host, prefix + "get" + channel + "Comments", q -> comments(channel, q));
        }
    }

    /** The channel's seed item of this id, or null. */
    static JsonObject item(String channel, String id) throws Exception {
        JsonArray items = Data.load("channels.json").getAsJsonObject().getAsJsonArray(channel);
        if (channel.equals("Promotion")) {
            items.addAll(Data.load("discounts.json").getAsJsonObject().getAsJsonArray("shops"));
        }
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {"resultList":[detail]} for the item of param id, or an empty list when there is none. */
    public Response detail(String channel, Request q) throws Exception {
        JsonArray list = new JsonArray();
        JsonObject item = item(channel, q.param("id"));
        if (item != null) {
            list.add(build(channel, item));
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("resultList", list);
        return Response.json(o);
    }

    private JsonObject build(String channel, JsonObject item) throws Exception {
        String id = item.get("id").getAsString();
        JsonObject seed = Data.load("details.json").getAsJsonObject().getAsJsonObject("channels").getAsJsonObject(channel);
        JsonObject d = new JsonObject();
        for (String f : new String[] {"id", "name", "coverImg", "stationName", "categoryIds", "categoryNames",
                "longitude", "latitude", "cpc", "score", "created"}) {
            if (item.has(f)) {
                d.add(f, item.get(f));
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("template").entrySet()) {
            JsonElement v = e.getValue();
            d.add(e.getKey(), v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()
                    ? new JsonPrimitive(fill(v.getAsString(), item)) : v);
        }
        JsonObject own = seed.getAsJsonObject("items").getAsJsonObject(id);
        if (own != null) {
            for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                d.add(e.getKey(), e.getValue());
            }
        }
        d.addProperty("likes", likeCount(channel, id, d));
        if (!channel.equals("TripJournal")) {
            JsonArray gallery = new JsonArray();
            for (int i = 1; i <= 2; i++) {
                JsonObject pic = new JsonObject();
                pic.addProperty("id", id + "_" + i);
                pic.addProperty("title", item.get("name").getAsString());
                pic.addProperty("imgUrl", "upload/gallery/" + id + "_" + i + "_s.jpg");
                gallery.add(pic);
            }
            d.add("galleryList", gallery);
            d.addProperty("offlineMapImg", "upload/map/" + id + ".png");
        }
        d.addProperty("shareUrl", "share/" + channel.toLowerCase() + "/" + id + ".html");
        if (channel.equals("Shopping")) {
            mall(item, d);
        }
        return d;
    }

    /** A mall (category 101) lists its shops' categories with their counts; a shop in a mall names it. */
    private static void mall(JsonObject item, JsonObject d) throws Exception {
        String id = item.get("id").getAsString();
        String mallId = item.get("mallId").getAsString();
        if (List.of(item.get("categoryIds").getAsString().split(",")).contains("101")) {
            Map<String, JsonObject> categories = new LinkedHashMap<>();
            for (JsonElement e : Data.load("channels.json").getAsJsonObject().getAsJsonArray("Shopping")) {
                JsonObject shop = e.getAsJsonObject();
                if (!shop.get("mallId").getAsString().equals(id)) {
                    continue;
                }
                JsonObject c = categories.computeIfAbsent(shop.get("categoryIds").getAsString(), k -> {
                    JsonObject n = new JsonObject();
                    n.addProperty("id", k);
                    n.addProperty("name", shop.get("categoryNames").getAsString());
                    n.addProperty("totalCount", 0);
                    return n;
                });
                c.addProperty("totalCount", c.get("totalCount").getAsInt() + 1);
            }
            JsonArray list = new JsonArray();
            for (JsonObject c : categories.values()) {
                c.addProperty("totalCount", String.valueOf(c.get("totalCount").getAsInt()));
                list.add(c);
            }
            d.addProperty("mallId", id);
            d.addProperty("mallName", item.get("name").getAsString());
            d.add("shopCategoryList", list);
        } else if (!mallId.isEmpty()) {
            d.addProperty("mallId", mallId);
            d.addProperty("mallName", item("Shopping", mallId).get("name").getAsString());
        }
    }

    private static String fill(String template, JsonObject item) {
        return template.replace("{name}", item.get("name").getAsString())
                .replace("{station}", item.get("stationName").getAsString())
                .replace("{category}", item.get("categoryNames").getAsString())
                .replace("{id}", item.get("id").getAsString());
    }

    private synchronized int likeCount(String channel, String id, JsonObject detail) {
        return likes.computeIfAbsent(channel + "/" + id, k -> detail.get("likes").getAsInt());
    }

    /** One more like for the item of param id; answers the new count. */
    Response like(String channel, Request q) throws Exception {
        JsonObject item = item(channel, q.param("id"));
        if (item == null) {
            return Response.json(Data.fail(1, "该信息不存在"));
        }
        int count;
        synchronized (this) {
            count = likeCount(channel, q.param("id"), build(channel, item)) + 1;
            likes.put(channel + "/" + q.param("id"), count);
        }
        JsonObject o = new JsonObject();
        o.addProperty("likes", count);
        return Response.json(o);
    }

    private synchronized List<JsonObject> reviewsOf(String channel, String id) throws Exception {
        List<JsonObject> list = reviews.get(channel + "/" + id);
        if (list == null) {
            list = new ArrayList<>();
            JsonArray seed = Data.load("details.json").getAsJsonObject().getAsJsonObject("reviews")
                    .getAsJsonArray(channel + "/" + id);
            if (seed != null) {
                for (JsonElement e : seed) {
                    list.add(e.getAsJsonObject());
                }
            }
            reviews.put(channel + "/" + id, list);
        }
        return list;
    }

    /**
     * The item's reviews, newest first (page pageIndex of pageSize when asked, else all), their
     * total, and the item's score. The list's key is spelled "resutList", as the app reads it.
     */
    Response comments(String channel, Request q) throws Exception {
        String id = q.param("id");
        JsonObject item = item(channel, id);
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (JsonObject r : reviewsOf(channel, id)) {
                JsonObject shown = r.deepCopy();
                shown.remove("email");
                all.add(shown);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("score", item != null ? item.get("score").getAsDouble() : 0);
        o.addProperty("total", all.size());
        o.add("resutList", q.params.containsKey("pageIndex")
                ? Data.page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 10)) : all);
        return Response.json(o);
    }

    /** Keeps a review of the item of param id from a signed-in user: status 1, else 0 and why. */
    Response score(String channel, Request q) throws Exception {
        String id = q.param("id");
        String userId = q.param("userId");
        String comment = q.param("comment").trim();
        String message = item(channel, id) == null ? "该信息不存在"
                : userId.isEmpty() || userId.equals("-1") ? "请先登录"
                : comment.isEmpty() ? "请输入评论!"
                : null;
        if (message != null) {
            return Response.json(Data.fail(0, message));
        }
        JsonObject r = new JsonObject();
        r.addProperty("userPic", "/upload/head/" + userId + ".jpg");
        r.addProperty("userName", q.param("userName"));
        r.addProperty("comment", comment);
        r.addProperty("score", q.param("score").isEmpty() ? "0" : q.param("score"));
        r.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.addProperty("email", q.param("email"));
        synchronized (this) {
            reviewsOf(channel, id).add(0, r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "评论成功！");
        return Response.json(o);
    }
}
