/*
 * Part of the backend replacement (see StubServer): discounts and products — the discount list
 * (getDiscountDataList: keyword, M0S1, category and business-zone filters), a discount's detail and
 * the shops it applies to (getDiscountRelatived on the three hosts the screens write, by discount
 * and station), the product (乐拍) list by channel, keyword and sort, a product's detail with its
 * plans, and the comments of an article (a product) with the ones the app posts (createComment,
 * from the product's comment screen and from an order's evaluation, which adds an orderId).
 * Seed data: discounts.json (discounts with their shop ids, shops, products, comments). Posted
 * comments are kept in memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DiscountRoutes {
    private static final String[] DISCOUNT_FIELDS = {"id", "M0S1", "brand", "title", "busiZoneNames", "busiZoneIds",
            "validDate", "detailDesc", "keywords", "coverImg", "created"};
    private static final String[] SHOP_FIELDS = {"id", "name", "longitude", "latitude", "coverImg", "stationName", "cpc",
            "categoryNames", "categoryIds", "score"};
    private static final String[] PRODUCT_FIELDS = {"id", "product_name", "coverImage", "productRackPrice",
            "productReferencePrice", "product_sell_count"};

    private final JsonObject seed;
    /** The comments the app posted, newest last. */
    private final List<JsonObject> posted = new CopyOnWriteArrayList<>();

    private DiscountRoutes(JsonObject seed) {
        this.seed = seed;
    }

    static DiscountRoutes mount(StubServer s) {
        DiscountRoutes r = new DiscountRoutes(Data.seed("discounts.json"));
        s.route("www.shop.example", "/app/mobile/getDiscountDataList", r::discountList);
        s.route("www.coupon-portal.example", "/app/mobile/getDiscountDetail", r::discountDetail);
        s.route("www.coupon-portal.example", "/app/mobile/getDiscountRelatived", r::related);
        s.route("www.host.example", "/api/mobile/getDiscountRelatived", r::related);
        s.route("www.citymap.example", "/app/mobile/getDiscountRelatived", r::related);
        for (String host : new String[] {"www.shop.example", "www.app-server.example"}) {
            s.route(host, "/server/api/lp/public/getProducts", r::products);
            // the product's comment screen posts to the app server, an order's evaluation to the shop
            s.route(host, "/server/api/comment/custom/createComment", r::createComment);
        }
        s.route("www.app-server.example", "/server/api/lp/public/getProduct", r::product);
        s.route("www.app-server.example", "/server/api/comment/public/getComments", r::comments);
        return r;
    }

    /** The comments the app posted so far (articleId, channel, orderId when sent, userName, score, content). */
    public List<JsonObject> posted() {
        return new ArrayList<>(posted);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject pick(JsonObject o, String... fields) {
        JsonObject answer = new JsonObject();
        for (String f : fields) {
            if (o.has(f)) {
                answer.add(f, o.get(f).deepCopy());
            }
        }
        return answer;
    }

    /** A discount as the list and the detail answer it: the days left are counted from today. */
    private static JsonObject discount(JsonObject d) {
        JsonObject o = pick(d, DISCOUNT_FIELDS);
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(d.get("validDate").getAsString()));
        o.addProperty("remainDays", Math.max(0, left));
        return o;
    }

    /**
     * Discounts matching filter (a word of the title, brand or keywords), M0S1 (0 malls, 1 shops,
     * -1 all), categoryId and busiZone (-1 all); "" matches all.
     */
    Response discountList(Request q) {
        String word = q.param("filter");
        String type = q.param("M0S1");
        String category = q.param("categoryId");
        String zone = q.param("busiZone");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject d : all("discounts")) {
            if (!word.isEmpty() && !(d.get("title").getAsString() + d.get("brand").getAsString()
                    + d.get("keywords").getAsString()).contains(word)) {
                continue;
            }
            if (!type.isEmpty() && !type.equals("-1") && !type.equals(d.get("M0S1").getAsString())) {
                continue;
            }
            if (!category.isEmpty() && !Data.listed(d.get("categoryIds").getAsString(), category)) {
                continue;
            }
            if (!zone.isEmpty() && !zone.equals("-1") && !Data.listed(d.get("busiZoneIds").getAsString(), zone)) {
                continue;
            }
            items.add(discount(d));
        }
        return Response.json(Data.pageOf(items, q, "resultList"));
    }

    private JsonObject findDiscount(String id) {
        for (JsonObject d : all("discounts")) {
            if (d.get("id").getAsString().equals(id)) {
                return d;
            }
        }
        return null;
    }

    /** The discount dataId with its share page, alone in resultList (empty when unknown). */
    Response discountDetail(Request q) {
        JsonObject d = findDiscount(q.param("dataId"));
        JsonArray list = new JsonArray();
        if (d != null) {
            JsonObject o = discount(d);
            o.add("shareUrl", d.get("shareUrl"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("total", list.size());
        o.add("resultList", list);
        return Response.json(o);
    }

    /** The shops the discount dataId applies to, those of stationId only when one is given. */
    Response related(Request q) {
        JsonObject d = findDiscount(q.param("dataId"));
        String station = q.param("stationId");
        List<JsonObject> items = new ArrayList<>();
        if (d != null) {
            List<String> ids = new ArrayList<>();
            d.getAsJsonArray("shopIds").forEach(e -> ids.add(e.getAsString()));
            for (JsonObject shop : all("shops")) {
                if (ids.contains(shop.get("id").getAsString())
                        && (station.isEmpty() || station.equals(shop.get("stationId").getAsString()))) {
                    items.add(pick(shop, SHOP_FIELDS));
                }
            }
        }
        return Response.json(Data.pageOf(items, q, "resultList"));
    }

    /**
     * Products of channel ("" or 0 all) whose name holds keyword, ordered by sortId (1 price up, 2
     * price down, 3 most sold; else the seed's order).
     */
    Response products(Request q) {
        String channel = q.param("channel");
        String word = q.param("keyword");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject p : all("products")) {
            if (!channel.isEmpty() && !channel.equals("0") && !channel.equals(p.get("channel").getAsString())) {
                continue;
            }
            if (!word.isEmpty() && !p.get("product_name").getAsString().contains(word)) {
                continue;
            }
            items.add(pick(p, PRODUCT_FIELDS));
        }
        Comparator<JsonObject> price = Comparator.comparingDouble(o -> o.get("productReferencePrice").getAsDouble());
        switch (q.param("sortId")) {
            case "1": items.sort(price); break;
            case "2": items.sort(price.reversed()); break;
            case "3": items.sort(Comparator.comparingInt((JsonObject o) -> o.get("product_sell_count").getAsInt()).reversed()); break;
            default: break;
        }
        return Response.json(Data.pageOf(items, q, "data"));
    }

    /** The product id with its pictures, shop and plans. */
    Response product(Request q) {
        for (JsonObject p : all("products")) {
            if (p.get("id").getAsString().equals(q.param("id"))) {
                JsonObject data = p.deepCopy();
                data.remove("channel");
                return Response.json(Data.ok(data));
            }
        }
        return Response.json(Data.fail(404, "商品不存在"));
    }

    /** The comments of articleId, newest first. */
    Response comments(Request q) {
        String article = q.param("articleId");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject c : all("comments")) {
            if (c.get("articleId").getAsString().equals(article)) {
                JsonObject o = pick(c, "userName", "headPic", "score", "content");
                o.addProperty("created", Data.millis(c.get("created").getAsString()));
                items.add(o);
            }
        }
        for (JsonObject c : posted) {
            if (c.get("articleId").getAsString().equals(article)) {
                items.add(pick(c, "userName", "headPic", "score", "content", "created"));
            }
        }
        items.sort(Comparator.comparingLong((JsonObject o) -> o.get("created").getAsLong()).reversed());
        return Response.json(Data.pageOf(items, q, "data"));
    }

    /** Keeps the signed-in user's comment (score 0-5, text) on articleId. */
    Response createComment(Request q) {
        AccountRoutes.User user = Routes.account == null ? null : Routes.account.userByToken(q.param("access_token"));
        if (user == null) {
            return Response.json(Data.fail(401, "请先登录"));
        }
        String content = q.param("content").trim();
        if (content.isEmpty()) {
            return Response.json(Data.fail(1, "评论内容不能为空"));
        }
        if (!q.param("orderId").isEmpty() && Routes.orders != null) {
            // an order's evaluation: the order must be the user's, paid and not yet evaluated
            Response refused = Routes.orders.evaluate(q.param("access_token"), q.param("orderId"));
            if (refused != null) {
                return refused;
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("articleId", q.param("articleId"));
        c.addProperty("channel", q.param("channel"));
        if (!q.param("orderId").isEmpty()) {
            c.addProperty("orderId", q.param("orderId"));
        }
        c.addProperty("userName", user.name);
        c.addProperty("headPic", user.pic);
        c.addProperty("score", Math.max(0, Math.min(5, q.intParam("score", 0))));
        c.addProperty("content", content);
        c.addProperty("created", System.currentTimeMillis());
        posted.add(c);
        return Response.json(Data.ok(null));
    }
}
