/*
 * Part of the backend replacement (see StubServer): price quotations — the goods' quotations
 * (getQuotations on the two https hosts the left tab and the category screen write: brand, category,
 * keyword and sort filters), the brands of a category (getQBs), the shops' quotations of the right
 * tab (getQuoList: category, keyword and sort), a quotation's detail (getQuoDetail for goods,
 * getQuotationDetail for shops), its likes (likeQuotation, likeQuotationData) and its comments
 * (getQuoComments, getQuotationComments on the detail's host and the comment list's https host) with
 * the ones the app posts (scoreQuotation, scoreQuotationData). Seed data: quotations.json (brands,
 * goods with their category and brand, shops, comments). Likes and posted comments are kept in memory.
 *
 * Sort ids: 0 the seed's order, 1 best score first, 2 and 7 most liked first, 8 least liked first.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QuotationRoutes {
    private static final String[] SHOP_FIELDS = {"id", "name", "longitude", "latitude", "coverImg", "stationName",
            "cpc", "categoryNames", "categoryIds", "score", "created"};

    private final JsonObject seed;
    private final Map<String, JsonObject> brands = new LinkedHashMap<>();
    /** Like counts by item id (the seed's count plus the likes received). */
    public final Map<String, Integer> likes = new LinkedHashMap<>();
    /** Comments by item id, newest first (the seed's and those posted). */
    public final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();

    private QuotationRoutes(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("brands")) {
            brands.put(e.getAsJsonObject().get("Id").getAsString(), e.getAsJsonObject());
        }
        for (String list : new String[] {"quotations", "shops"}) {
            for (JsonElement e : seed.getAsJsonArray(list)) {
                JsonObject o = e.getAsJsonObject();
                likes.put(o.get("id").getAsString(), o.get("likes").getAsInt());
            }
        }
        JsonObject c = seed.getAsJsonObject("comments");
        for (String id : likes.keySet()) {
            List<JsonObject> l = new ArrayList<>();
            if (c.has(id)) {
                c.getAsJsonArray(id).forEach(e -> l.add(e.getAsJsonObject()));
            }
            comments.put(id, l);
        }
    }

    static QuotationRoutes mount(StubServer s) {
        QuotationRoutes r;
        try {
            r = new QuotationRoutes(Data.load("quotations.json").getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.route("www.shop.example", "/app/mobile/getQuotations", r::quotations);
        s.route("www.quotes.example", "/app/mobile/getQuotations", r::quotations);
        s.route("www.quotes.example", "/app/mobile/getQBs", r::brands);
        s.route("www.portal.example", "/app/mobile/getQuoList", r::shops);
        String m = "/ddhk/mobile/";
        s.route("www.app.example", m + "getQuoDetail", r::quotationDetail);
        s.route("www.app.example", m + "getQuotationDetail", r::shopDetail);
        s.route("www.app.example", m + "likeQuotation", q -> r.like("quotations", q));
        s.route("www.app.example", m + "likeQuotationData", q -> r.like("shops", q));
        for (String host : new String[] {"www.app.example", "www.service.example"}) {
            s.route(host, m + "getQuoComments", q -> r.comments("quotations", q));
            s.route(host, m + "getQuotationComments", q -> r.comments("shops", q));
        }
        s.route("www.service.example", m + "scoreQuotation", q -> r.score("quotations", q));
        s.route("www.service.example", m + "scoreQuotationData", q -> r.score("shops", q));
        return r;
    }

    private List<JsonObject> all(String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(list)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String list, String id) {
        for (JsonObject o : all(list)) {
            if (o.get("id").getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** "" and "0" mean no filter. */
    private static boolean any(String filter) {
        return filter.isEmpty() || filter.equals("0");
    }

    private void sort(List<JsonObject> items, String sortId) {
        Comparator<JsonObject> byLikes = Comparator.comparingInt(o -> likes.get(o.get("id").getAsString()));
        switch (sortId) {
        case "1":
            items.sort(Comparator.comparingDouble((JsonObject o) -> o.get("score").getAsDouble()).reversed());
            break;
        case "2":
        case "7":
            items.sort(byLikes.reversed());
            break;
        case "8":
            items.sort(byLikes);
            break;
        default:
            break;
        }
    }

    /** A good's quotation as the lists and the detail read it: brand and brandEn from its brand, its category. */
    private JsonObject quotation(JsonObject item) {
        JsonObject o = item.deepCopy();
        JsonObject brand = brands.get(item.get("brandId").getAsString());
        o.addProperty("brand", brand.get("Name").getAsString());
        o.addProperty("brandEn", brand.get("NameEn").getAsString());
        o.addProperty("likes", likes.get(item.get("id").getAsString()));
        // the search's list reads its category as categories[0].Name
        JsonObject category = new JsonObject();
        category.addProperty("Id", item.get("categoryId").getAsString());
        category.addProperty("Name", categoryName(item.get("categoryId").getAsString()));
        JsonArray categories = new JsonArray();
        categories.add(category);
        o.add("categories", categories);
        return o;
    }

    /** Goods by brandId, categoryId (both "0" or "" for all), keywords (name or brand) and sortId. */
    public Response quotations(Request q) {
        String brandId = q.param("brandId");
        String categoryId = q.param("categoryId");
        String word = q.param("keywords").trim().toLowerCase();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : all("quotations")) {
            JsonObject o = quotation(item);
            String text = (o.get("name").getAsString() + " " + o.get("brand").getAsString() + " "
                    + o.get("brandEn").getAsString()).toLowerCase();
            if ((any(brandId) || brandId.equals(item.get("brandId").getAsString()))
                    && (any(categoryId) || categoryId.equals(item.get("categoryId").getAsString()))
                    && (word.isEmpty() || text.contains(word))) {
                items.add(o);
            }
        }
        sort(items, q.param("sortId"));
        return Response.json(Data.pageOf(items, q, "datas"));
    }

    /** The brands of the goods of categoryId (all when "0" or ""), by name: {"brands":[{Id, Name}]}. */
    Response brands(Request q) {
        String categoryId = q.param("categoryId");
        List<String> ids = new ArrayList<>();
        for (JsonObject item : all("quotations")) {
            String b = item.get("brandId").getAsString();
            if ((any(categoryId) || categoryId.equals(item.get("categoryId").getAsString())) && !ids.contains(b)) {
                ids.add(b);
            }
        }
        ids.sort(Comparator.comparing(id -> brands.get(id).get("NameEn").getAsString()));
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject b = new JsonObject();
            b.addProperty("Id", id);
            b.addProperty("Name", brands.get(id).get("NameEn").getAsString());
            list.add(b);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("brands", list);
        return Response.json(o);
    }

    /** Shops by categoryId ("" or "0" for all; one of their categoryIds), keywords (name) and sortId. */
    Response shops(Request q) {
        String categoryId = q.param("categoryId");
        String word = q.param("keywords").trim();
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject shop : all("shops")) {
            if ((any(categoryId) || Data.listed(shop.get("categoryIds").getAsString(), categoryId))
                    && (word.isEmpty() || shop.get("name").getAsString().contains(word))) {
                JsonObject o = new JsonObject();
                for (String f : SHOP_FIELDS) {
                    o.add(f, shop.get(f).deepCopy());
                }
                items.add(o);
            }
        }
        items.sort(Comparator.comparing((JsonObject o) -> o.get("created").getAsString()).reversed());
        sort(items, q.param("sortId"));
        return Response.json(Data.pageOf(items, q, "resultList"));
    }

    /** {"datas":[good]} with its category as categories[0].Name; an empty list for an unknown id. */
    Response quotationDetail(Request q) {
        JsonArray list = new JsonArray();
        JsonObject item = find("quotations", q.param("id"));
        if (item != null) {
            JsonObject o = quotation(item);
            JsonObject category = new JsonObject();
            category.addProperty("Id", item.get("categoryId").getAsString());
            category.addProperty("Name", categoryName(item.get("categoryId").getAsString()));
            JsonArray categories = new JsonArray();
            categories.add(category);
            o.add("categories", categories);
            o.addProperty("shareUrl", "share/quotation/" + item.get("id").getAsString() + ".html");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("datas", list);
        return Response.json(o);
    }

    private static String categoryName(String id) {
        String[] names = {"美妆", "母婴", "药品", "电子数码", "金饰", "服饰鞋包", "超市百货", "食品", "其他"};
        int i = Integer.parseInt(id);
        return i >= 1 && i <= names.length ? names[i - 1] : "";
    }

    /** {"resultList":[shop]} for the shop of id listed under categoryId; an empty list otherwise. */
    Response shopDetail(Request q) {
        JsonArray list = new JsonArray();
        JsonObject shop = find("shops", q.param("id"));
        if (shop != null && (any(q.param("categoryId")) || Data.listed(shop.get("categoryIds").getAsString(),
                q.param("categoryId")))) {
            JsonObject o = shop.deepCopy();
            o.addProperty("likes", likes.get(shop.get("id").getAsString()));
            o.addProperty("shareUrl", "share/quotation/" + shop.get("id").getAsString() + ".html");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.add("resultList", list);
        return Response.json(o);
    }

    Response like(String list, Request q) {
        String id = q.param("id");
        if (find(list, id) == null) {
            return Response.json(Data.fail(0, "该信息不存在"));
        }
        int count;
        synchronized (this) {
            count = likes.get(id) + 1;
            likes.put(id, count);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("likes", count);
        return Response.json(o);
    }

    /**
     * The item's comments, newest first: page pageIndex of pageSize when asked, else all, with their
     * total. The list's key is spelled "resutList", as the app reads it.
     */
    Response comments(String list, Request q) {
        String id = q.param("id");
        JsonArray all = new JsonArray();
        synchronized (this) {
            for (JsonObject c : comments.getOrDefault(find(list, id) != null ? id : "", new ArrayList<>())) {
                JsonObject shown = c.deepCopy();
                shown.remove("email");
                all.add(shown);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("total", all.size());
        o.add("resutList", q.params.containsKey("pageIndex")
                ? Data.page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 20)) : all);
        return Response.json(o);
    }

    /** Keeps a comment on the item of id from a signed-in user: status 1, else 0 and why. */
    Response score(String list, Request q) {
        String id = q.param("id");
        String userId = q.param("userId");
        String comment = q.param("comment").trim();
        String message = find(list, id) == null ? "该信息不存在"
                : userId.isEmpty() || userId.equals("0") || userId.equals("-1") ? "请先登录"
                : comment.isEmpty() ? "请输入评论"
                : null;
        if (message != null) {
            return Response.json(Data.fail(0, message));
        }
        JsonObject c = new JsonObject();
        c.addProperty("userId", userId);
        c.addProperty("userName", q.param("userName"));
        c.addProperty("userPic", "/upload/head/" + userId + ".jpg");
        c.addProperty("comment", comment);
        c.addProperty("score", q.param("score").isEmpty() ? "0" : q.param("score"));
        c.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.addProperty("email", q.param("email"));
        synchronized (this) {
            comments.get(id).add(0, c);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "评论成功！");
        return Response.json(o);
    }
}
