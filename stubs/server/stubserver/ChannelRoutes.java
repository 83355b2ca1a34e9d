/*
 * Part of the backend replacement (see StubServer): the channel lists — get{X}DataList and
 * get{X}AggregationList for restaurants, shops, scenic spots, shows, exhibitions, real estate, trip
 * journals and promotions, on the hosts each channel screen writes, and the station map mode's
 * get{X}DataList on www.citymap.example. Seed data: channels.json, the items of each channel with
 * their category, station, mall, coordinates and the values the sorts use (score, cpc, hot,
 * created).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ChannelRoutes {
    /** The fields a list item answers with (the rest of a seed item only filters and sorts). */
    private static final String[] FIELDS = {"id", "name", "longitude", "latitude", "coverImg", "stationName", "cpc",
            "categoryNames", "categoryIds", "score"};

    static void mount(StubServer s) {
        channel(s, "www.service.example", "/api/mobile/", "Restaurant", true);
        channel(s, "www.service.example", "/app/mobile/", "ScenicSpot", true);
        channel(s, "www.shopguide.example", "/app/mobile/", "Shopping", true);
        channel(s, "www.guide-server.example", "/app/mobile/", "Venue", true);
        channel(s, "www.api.example", "/mobile/", "Exhibition", true);
        channel(s, "www.estate-app.example", "/app/mobile/", "RealEstate", true);
        channel(s, "www.travelguide.example", "/api/mobile/", "TripJournal", false);
        for (String name : new String[] {"Shopping", "Promotion", "ScenicSpot", "TripJournal", "Exhibition",
                "RealEstate", "Venue", "Restaurant"}) {
            channel(s, "www.citymap.example", "/app/mobile/", name, false);
        }
    }

    private static void channel(StubServer s, String host, String prefix, String name, boolean aggregation) {
        s.route(host, prefix + "get" + name + "DataList", q -> dataList(name, q));
        if (aggregation) {
            s.route(host, prefix + "get" + name + "AggregationList", q -> aggregationList(name, q));
        }
    }

    /** The channel's seed items matching the request's categoryId, stationId and mallId ("" matches all). */
    static List<JsonObject> matching(String channel, Request q) throws Exception {
        String category = q.param("categoryId");
        String station = q.param("stationId");
        String mall = q.param("mallId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : Data.load("channels.json").getAsJsonObject().getAsJsonArray(channel)) {
            JsonObject o = e.getAsJsonObject();
            if (!category.isEmpty() && !List.of(o.get("categoryIds").getAsString().split(",")).contains(category)) {
                continue;
            }
            if (!station.isEmpty() && !station.equals(o.get("stationId").getAsString())) {
                continue;
            }
            if (!mall.isEmpty() && !mall.equals(o.get("mallId").getAsString())) {
                continue;
            }
            list.add(o);
        }
        return list;
    }

    /**
     * Page pageIndex of pageSize matching items in the order sortId asks (0 the seed's, 1/2 score
     * down/up, 3/4 cpc down/up, 7/8 popularity down/up, 10 newest first), with the total count.
     */
    public static Response dataList(String channel, Request q) throws Exception {
        List<JsonObject> items = matching(channel, q);
        Comparator<JsonObject> order = sortOrder(q.param("sortId"));
        if (order != null) {
            items.sort(order);
        }
        JsonArray all = new JsonArray();
        for (JsonObject o : items) {
            JsonObject answer = new JsonObject();
            for (String f : FIELDS) {
                answer.add(f, o.get(f));
            }
            all.add(answer);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", items.size());
        o.add("resultList", Data.page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 20)));
        return Response.json(o);
    }

    private static Comparator<JsonObject> sortOrder(String sortId) {
        switch (sortId) {
            case "1": return by("score").reversed();
            case "2": return by("score");
            case "3": return by("cpc").reversed();
            case "4": return by("cpc");
            case "7": return by("hot").reversed();
            case "8": return by("hot");
            case "10": return Comparator.comparing((JsonObject o) -> o.get("created").getAsString()).reversed();
            default: return null;
        }
    }

    private static Comparator<JsonObject> by(String numericField) {
        return Comparator.comparingDouble(o -> o.get(numericField).getAsDouble());
    }

    /** How many items of the category (categoryId, "" for all) each station has; stations with none are left out. */
    public static Response aggregationList(String channel, Request q) throws Exception {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject o : matching(channel, q)) {
            counts.merge(o.get("stationId").getAsString(), 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            JsonObject station = new JsonObject();
            station.addProperty("stationId", e.getKey());
            station.addProperty("totalCount", e.getValue());
            list.add(station);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("resultList", list);
        return Response.json(o);
    }
}
