/*
 * Part of the backend replacement (see StubServer): coupons — the coupon categories, the coupons on
 * offer (not yet expired, by category, paged), a coupon's detail (its reads counted, what remains
 * and whether it is out of date or already received by the asking user computed), receiving a
 * coupon (needs the user's access_token; once per user, not when expired or none is left), the
 * user's received coupons (available or expired, paged) and the same received coupons as the old
 * card list of app/user/getcoupons (by userId). Seed data: coupons.json (categories, coupons with
 * their end date and how many there are, coupons received before). Receipts and reads are kept in
 * memory.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CouponRoutes {
    static final String API = "/server/api/coupon/";
    /** The app's coupon colours (CouponAdapter.COUPON_COLORS) by colorId, as the share page wants them. */
    private static final String[] COLOURS = {"0xF06292", "0x9575CD", "0xE53935", "0x42A5F5", "0xA1887F"};

    /** One coupon received: by whom and when. */
    public static final class Receipt {
        public final String userId;
        public final int couponId;
        public final long at;

        Receipt(String userId, int couponId, long at) {
            this.userId = userId;
            this.couponId = couponId;
            this.at = at;
        }
    }

    private final JsonArray categories;
    private final Map<Integer, JsonObject> coupons = new LinkedHashMap<>();
    private final Map<Integer, Integer> reads = new ConcurrentHashMap<>();
    /** Every coupon received, oldest first. */
    public final List<Receipt> receipts = new CopyOnWriteArrayList<>();

    private CouponRoutes(JsonObject seed) {
        categories = seed.getAsJsonArray("categories");
        for (JsonElement e : seed.getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            coupons.put(c.get("couponId").getAsInt(), c);
            reads.put(c.get("couponId").getAsInt(), c.get("reads").getAsInt());
        }
        for (JsonElement e : seed.getAsJsonArray("received")) {
            JsonObject o = e.getAsJsonObject();
            receipts.add(new Receipt(o.get("userId").getAsString(), o.get("couponId").getAsInt(),
                    Data.millis(o.get("at").getAsString())));
        }
    }

    static CouponRoutes mount(StubServer s) {
        CouponRoutes r;
        try {
            r = new CouponRoutes(Data.load("coupons.json").getAsJsonObject());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String host = "www.shop-server.example";
        s.route(host, API + "public/getCoupons", r::coupons);
        s.route(host, API + "public/getCouponDetail", r::detail);
        s.route(host, API + "custom/obtainCoupon", r::obtain);
        s.route(host, API + "custom/getMyCoupons", r::myCoupons);
        s.route("www.shop.example", API + "public/getCouponCategorys", r::categories);
        s.route("www.coupons.example", "/app/user/getcoupons", r::cards);
        return r;
    }

    /** Whether this user has received this coupon. */
    public boolean received(String userId, int couponId) {
        for (Receipt t : receipts) {
            if (t.userId.equals(userId) && t.couponId == couponId) {
                return true;
            }
        }
        return false;
    }

    // ---- routes ----

    Response categories(Request q) {
        return Response.json(Data.ok(categories.deepCopy()));
    }

    /** The coupons on offer (end date not passed) of categoryId (0: all), page pageIndex of pageSize. */
    Response coupons(Request q) {
        int categoryId = q.intParam("categoryId", 0);
        long now = System.currentTimeMillis();
        JsonArray matching = new JsonArray();
        for (JsonObject c : coupons.values()) {
            if (!expired(c, now) && (categoryId == 0 || c.get("categoryId").getAsInt() == categoryId)) {
                matching.add(listItem(c));
            }
        }
        return Response.json(paged(matching, q));
    }

    /** One coupon; each detail asked counts as a read. */
    Response detail(Request q) {
        JsonObject c = coupons.get(q.intParam("couponId", -1));
        if (c == null) {
            return Response.json(Data.fail(1, "优惠券不存在"));
        }
        int id = c.get("couponId").getAsInt();
        int read = reads.merge(id, 1, Integer::sum);
        AccountRoutes.User user = Routes.account.userByToken(q.param("access_token"));
        JsonObject d = new JsonObject();
        d.addProperty("couponId", id);
        d.addProperty("title", c.get("title").getAsString());
        d.addProperty("shopNameForShort", c.get("shopNameForShort").getAsString());
        d.addProperty("imageUrl", "http://www.shop-server.example:8080/upload/coupon/" + id + "_detail.jpg");
        d.addProperty("shareUrl", "coupon/share?");
        d.addProperty("validDate", Data.millis(c.get("validUntil").getAsString()));
        d.addProperty("reads", read);
        d.addProperty("remain", remain(c));
        d.addProperty("details", c.get("details").getAsString());
        d.addProperty("isOutDate", expired(c, System.currentTimeMillis()));
        d.addProperty("isObtained", user != null && received(user.userId, id));
        return Response.json(Data.ok(d));
    }

    /** Receives a coupon for the token's user: once, while it is valid and some remain. */
    Response obtain(Request q) {
        AccountRoutes.User user = Routes.account.userByToken(q.param("access_token"));
        if (user == null) {
            return Response.text(401, "not login");
        }
        JsonObject c = coupons.get(q.intParam("couponId", -1));
        if (c == null) {
            return Response.json(Data.fail(1, "优惠券不存在"));
        }
        int id = c.get("couponId").getAsInt();
        synchronized (this) {
            if (expired(c, System.currentTimeMillis())) {
                return Response.json(Data.fail(2, "优惠券已过期"));
            }
            if (received(user.userId, id)) {
                return Response.json(Data.fail(3, "您已领取过该优惠券"));
            }
            if (remain(c) <= 0) {
                return Response.json(Data.fail(4, "优惠券已领完"));
            }
            receipts.add(new Receipt(user.userId, id, System.currentTimeMillis()));
        }
        return Response.json(Data.ok(null));
    }

    /** The token's received coupons, newest first: couponType 0 those still valid, 1 the expired. */
    Response myCoupons(Request q) {
        AccountRoutes.User user = Routes.account.userByToken(q.param("access_token"));
        if (user == null) {
            return Response.text(401, "not login");
        }
        boolean wantExpired = q.intParam("couponType", 0) == 1;
        long now = System.currentTimeMillis();
        JsonArray matching = new JsonArray();
        for (JsonObject c : receivedBy(user.userId)) {
            if (expired(c, now) == wantExpired) {
                matching.add(listItem(c));
            }
        }
        return Response.json(paged(matching, q));
    }

    /**
     * The user's received coupons as cards (partner, end date "yyyy-MM-dd HH:mm:ss", the terms as
     * HTML), page pageIndex of pageSize, in the app server's list shape.
     */
    Response cards(Request q) {
        JsonArray cards = new JsonArray();
        for (JsonObject c : receivedBy(q.param("userId"))) {
            JsonObject card = new JsonObject();
            card.addProperty("partner", c.get("shopNameForShort").getAsString());
            card.addProperty("endDate", c.get("validUntil").getAsString());
            card.addProperty("discount", c.get("details").getAsString());
            cards.add(card);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", cards.size());
        answer.add("resultList", Data.page(cards, q.intParam("pageIndex", 1), q.intParam("pageSize", 10)));
        return Response.json(answer);
    }

    // ---- helpers ----

    private List<JsonObject> receivedBy(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (Receipt t : receipts) {
            if (t.userId.equals(userId)) {
                list.add(0, coupons.get(t.couponId));
            }
        }
        return list;
    }

    private int remain(JsonObject c) {
        int id = c.get("couponId").getAsInt();
        int taken = 0;
        for (Receipt t : receipts) {
            if (t.couponId == id) {
                taken++;
            }
        }
        return Math.max(0, c.get("total").getAsInt() - taken);
    }

    private static boolean expired(JsonObject c, long now) {
        return Data.millis(c.get("validUntil").getAsString()) < now;
    }

    /** A coupon as the lists carry it: validDate as text of milliseconds, its colour as 0xRRGGBB. */
    private static JsonObject listItem(JsonObject c) {
        int id = c.get("couponId").getAsInt();
        int colorId = c.get("colorId").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("couponId", id);
        o.addProperty("title", c.get("title").getAsString());
        o.addProperty("coverImage", "http://www.shop-server.example:8080/upload/coupon/" + id + ".jpg");
        o.addProperty("validDate", String.valueOf(Data.millis(c.get("validUntil").getAsString())));
        o.addProperty("colorId", colorId);
        o.addProperty("bgColorValue", COLOURS[colorId % COLOURS.length]);
        o.addProperty("isHot", c.get("isHot").getAsBoolean());
        return o;
    }

    /** status 0 with total and page pageIndex (from 1) of pageSize items as data. */
    private static JsonObject paged(JsonArray all, Request q) {
        JsonObject answer = Data.ok(Data.page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 10)));
        answer.addProperty("total", all.size());
        return answer;
    }
}
