/*
 * Part of the backend replacement (see StubServer): what the start calls — the home data, the
 * launch ad, the device token, the home banner and the push poll.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StartRoutes {
    static final String SHOP = "www.shop.example";

    /** Device tokens the app reported, by access token. */
    public final Map<String, String> deviceTokens = new ConcurrentHashMap<>();

    static StartRoutes mount(StubServer s) {
        StartRoutes r = new StartRoutes();
        s.route(SHOP, "/server/api/home/public/getHomeDataList", r::homeData);
        s.route(SHOP, "/server/api/app/public/getLaunchAdImage", r::launchAd);
        s.route(SHOP, "/server/api/user/custom/updateUserInfo", r::updateUserInfo);
        s.route("www.travel-guide.example", "/app/mobile/getRollingPics", r::rollingPics);
        s.route("www.server.example", "/app/mobile/messages", r::messages);
        return r;
    }

    /**
     * Page pageIndex of pageSize items of each home list, of category categoryId (0: all); the
     * coupon countdown and the discounts' dates are computed from the seed's end dates.
     */
    public Response homeData(Request q) throws Exception {
        JsonObject seed = Data.load("home.json").getAsJsonObject();
        int categoryId = q.intParam("categoryId", 0);
        int pageIndex = q.intParam("pageIndex", 1);
        int pageSize = q.intParam("pageSize", 5);
        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();

        JsonArray fast = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("fastEntrances")) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("endTime")) {
                o.addProperty("seconds", Math.max(0, (Data.millis(o.remove("endTime").getAsString()) - now) / 1000));
            }
            fast.add(o);
        }
        data.add("fastEntrances", fast);

        for (String list : new String[] {"lps", "discounts", "quotations"}) {
            JsonArray matching = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray(list)) {
                if (categoryId == 0 || e.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                    matching.add(e);
                }
            }
            JsonArray page = Data.page(matching, pageIndex, pageSize);
            if (list.equals("discounts")) {
                for (JsonElement e : page) {
                    JsonObject o = e.getAsJsonObject();
                    long valid = Data.millis(o.remove("validUntil").getAsString());
                    o.addProperty("validDate", String.valueOf(valid));
                    o.addProperty("remainDays", Math.max(0, (valid - now) / 86_400_000L));
                }
            }
            data.add(list, page);
        }
        return Response.json(Data.ok(data));
    }

    /** The launch ad for the asked width (720 or 1080): its image at that width, 16:9 upright. */
    Response launchAd(Request q) throws Exception {
        JsonObject ad = Data.load("launch.json").getAsJsonObject();
        int width = q.intParam("currentDevice", 720);
        String path = ad.get("launchImage").getAsString().replace("{width}", String.valueOf(width));
        ad.addProperty("launchImage", "http://" + SHOP + ":8080/" + path + "?w=" + width + "&h=" + width * 16 / 9);
        ad.addProperty("md5", Integer.toHexString(path.hashCode()));
        return Response.json(Data.ok(ad));
    }

    /** Keeps the device token the app reports for a signed-in user; AccountRoutes makes the other changes. */
    Response updateUserInfo(Request q) {
        String token = q.param("access_token");
        if (Routes.account.userByToken(token) == null) {
            return Response.json(Data.fail(-1, "请先登录"));
        }
        if (q.params.containsKey("deviceToken")) {
            deviceTokens.put(token, q.param("deviceToken"));
        }
        return Routes.account.updateUserInfo(q);
    }

    /** The home banner: all rolling pictures. */
    Response rollingPics(Request q) throws Exception {
        JsonArray all = Data.load("rolling.json").getAsJsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("total", all.size());
        o.add("resultList", all);
        return Response.json(o);
    }

    /** Messages sent since the server started, polled after the seed's (messages.json). */
    public final List<JsonObject> sentMessages = new CopyOnWriteArrayList<>();

    /** The push poll: the messages of the asked type (the seed's, then those sent). */
    Response messages(Request q) throws Exception {
        JsonArray list = new JsonArray();
        JsonArray all = Data.load("messages.json").getAsJsonArray();
        sentMessages.forEach(all::add);
        for (JsonElement e : all) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsString().equals(q.param("type"))) {
                list.add(m);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("result_list", list);
        return Response.json(o);
    }
}
