/*
 * Part of the backend replacement (see StubServer): search, the subway station lists and the
 * offline package.
 * - Search on www.shop.example/app/mobile/: search (every channel) and searchchannel (channel cid)
 *   match keywords in the channel items' name, station, categories and channel name (channels.json), paged from
 *   the 1-based offset by page_size; getQuoList is the quotation shops' list (QuotationRoutes) with
 *   its keywords. (getDiscountDataList, getQuotations and getProducts are DiscountRoutes' and
 *   QuotationRoutes' routes.)
 * - The places near a station: get{X}DataList on the host SubwayDetails writes (/ddhk/mobile/), the channel list
 *   answer of ChannelRoutes (stationId, categoryId and sortId filters).
 * - static/upload/offlinedata/ods.zip, built from the same seed data: per channel a list file
 *   "<Name>.json" ({"total", "resultList": rows with id, name, mallId, longitude, latitude,
 *   coverImg as a full URL, stationName, cpc, categoryNames, keywords, categoryIds, score, created}) and a
 *   detail file "<Name>_detail.json" ({"resultList": the detail screens' detail of each row}). The
 *   name carries the word the import maps to the app's channel number: Discount, Shop, Scenic,
 *   Trip, Exhibition, RealEstate, Venue, Restaurant, and Mall for the quotation shops.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SearchRoutes {
    /** The app's channel ids (search results, offline store) of the seed's channels. */
    private static final Map<String, String> CHANNEL_IDS = new LinkedHashMap<>();
    /** The search results' channel names. */
    private static final Map<String, String> CHANNEL_NAMES = new HashMap<>();
    /** The offline package's file name of each channel. */
    private static final Map<String, String> FILE_NAMES = new HashMap<>();

    static {
        String[][] channels = {{"Shopping", "3", "购物", "Shopping"}, {"ScenicSpot", "4", "景点", "ScenicSpot"},
                {"TripJournal", "5", "攻略", "TripJournal"}, {"Exhibition", "6", "展会", "Exhibition"},
                {"RealEstate", "7", "房地产", "RealEstate"}, {"Venue", "8", "演出", "Venue"},
                {"Restaurant", "9", "餐饮", "Restaurant"}, {"Promotion", "2", "折扣", "Discount"}};
        for (String[] c : channels) {
            CHANNEL_IDS.put(c[0], c[1]);
            CHANNEL_NAMES.put(c[0], c[2]);
            FILE_NAMES.put(c[0], c[3]);
        }
    }

    static void mount(StubServer s) {
        s.route("www.shop.example", "/app/mobile/search", SearchRoutes::search);
        s.route("www.shop.example", "/app/mobile/searchchannel", SearchRoutes::search);
        s.route("www.shop.example", "/app/mobile/getQuoList", q -> Routes.quotations.shops(q));
        for (String channel : CHANNEL_IDS.keySet()) {
            s.route("*", "/ddhk/mobile/get" + channel + "DataList", q -> ChannelRoutes.dataList(channel, q));
        }
        s.route("www.shop.example", "/static/upload/offlinedata/ods.zip", q -> offlinePackage());
    }

    /** The items of channel cid ("0" or absent: all) whose name, station, categories or channel name hold the keywords. */
    static Response search(Request q) throws Exception {
        String cid = q.param("cid");
        String word = q.param("keywords").trim();
        JsonObject seed = Data.load("channels.json").getAsJsonObject();
        JsonArray all = new JsonArray();
        for (Map.Entry<String, String> channel : CHANNEL_IDS.entrySet()) {
            if (!cid.isEmpty() && !cid.equals("0") && !cid.equals(channel.getValue())) {
                continue;
            }
            for (JsonElement e : seed.getAsJsonArray(channel.getKey())) {
                JsonObject o = e.getAsJsonObject();
                String text = o.get("name").getAsString() + " " + o.get("stationName").getAsString() + " "
                        + o.get("categoryNames").getAsString() + " " + CHANNEL_NAMES.get(channel.getKey());
                if (text.contains(word)) {
                    all.add(result(channel.getKey(), o));
                }
            }
        }
        int from = Math.max(0, q.intParam("offset", 1) - 1);
        int size = q.intParam("page_size", 20);
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("total", all.size());
        o.addProperty("from", from + 1);
        o.addProperty("to", from + page.size());
        o.add("result_list", page);
        return Response.json(o);
    }

    private static JsonObject result(String channel, JsonObject item) {
        JsonObject r = new JsonObject();
        r.add("object_id", item.get("id"));
        r.add("name", item.get("name"));
        r.add("score", item.get("score"));
        r.add("cpc", item.get("cpc"));
        r.add("subway_station_name", item.get("stationName"));
        r.add("category_ids", item.get("categoryIds"));
        r.add("category_names", item.get("categoryNames"));
        r.addProperty("channel_id", CHANNEL_IDS.get(channel));
        r.addProperty("channel_name", CHANNEL_NAMES.get(channel));
        r.add("icon_uri", item.get("coverImg"));
        return r;
    }

    /** The zip of every channel's list and detail files. */
    static Response offlinePackage() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonObject seed = Data.load("channels.json").getAsJsonObject();
            for (String channel : CHANNEL_IDS.keySet()) {
                List<JsonObject> items = new ArrayList<>();
                seed.getAsJsonArray(channel).forEach(e -> items.add(e.getAsJsonObject()));
                JsonArray details = new JsonArray();
                for (JsonObject item : items) {
                    details.add(first(Routes.details.detail(channel, lookup(item.get("id").getAsString(), ""))));
                }
                add(zip, FILE_NAMES.get(channel), rows(items, !channel.equals("TripJournal")), details);
            }
            List<JsonObject> shops = new ArrayList<>();
            JsonArray details = new JsonArray();
            Response all = Routes.quotations.shops(lookup("", "&pageSize=1000"));
            for (JsonElement e : JsonParser.parseString(new String(all.body, StandardCharsets.UTF_8)).getAsJsonObject()
                    .getAsJsonArray("resultList")) {
                JsonObject shop = e.getAsJsonObject();
                shop.addProperty("mallId", "");
                shops.add(shop);
                details.add(first(Routes.quotations.shopDetail(lookup(shop.get("id").getAsString(), ""))));
            }
            add(zip, "QuotationMall", rows(shops, true), details);
        }
        return new Response(200, "application/zip", bytes.toByteArray());
    }

    /** A request for the detail of id (with more query). */
    private static Request lookup(String id, String more) {
        return new Request("GET", "/offline?id=" + id + more, new HashMap<>(), new byte[0], "offline");
    }

    /** resultList[0] of a detail answer. */
    private static JsonElement first(Response detail) {
        return JsonParser.parseString(new String(detail.body, StandardCharsets.UTF_8)).getAsJsonObject()
                .getAsJsonArray("resultList").get(0);
    }

    /** The list rows; the cover image as a full URL except where the import makes one (trip journals). */
    private static JsonArray rows(List<JsonObject> items, boolean fullImageUrl) {
        JsonArray rows = new JsonArray();
        for (JsonObject item : items) {
            JsonObject row = new JsonObject();
            for (String f : new String[] {"id", "name", "mallId", "longitude", "latitude", "coverImg", "stationName",
                    "cpc", "categoryNames", "categoryIds", "score", "created"}) {
                row.add(f, item.get(f));
            }
            row.add("keywords", item.get("categoryNames"));
            if (fullImageUrl) {
                row.addProperty("coverImg", "http://www.images.example/" + item.get("coverImg").getAsString());
            }
            rows.add(row);
        }
        return rows;
    }

    private static void add(ZipOutputStream zip, String name, JsonArray rows, JsonArray details) throws Exception {
        JsonObject list = new JsonObject();
        list.addProperty("total", rows.size());
        list.add("resultList", rows);
        JsonObject detail = new JsonObject();
        detail.add("resultList", details);
        zip.putNextEntry(new ZipEntry(name + ".json"));
        zip.write(list.toString().getBytes(StandardCharsets.UTF_8));
        zip.putNextEntry(new ZipEntry(name + "_detail.json"));
        zip.write(detail.toString().getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
