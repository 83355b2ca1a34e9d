/*
 * Part of the backend replacement (see StubServer): orders and payment — the signed-in user's
 * delivery addresses (create, list, update or set default, delete), orders of a product plan
 * (create, list by status and keyword, detail, cancel, delete), the evaluation of a finished order
 * (DiscountRoutes' createComment hands comments with an orderId here), the Alipay payment string
 * of an unpaid order, and the quotation order form (json2.html).
 *
 * Seed data: orders.json (addresses and orders by phone, the shops' phone numbers, the quotation
 * order form); products and plans are those of discounts.json. Addresses and orders are kept in
 * memory per user (found by access_token). Order status: 1 unpaid, 2 cancelled, 3 paid and to be
 * evaluated, 4 evaluated. No payment is ever made here (the Alipay stand-in answers unpaid), so
 * only the seed holds orders at 3 and 4.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OrderRoutes {
    static final String SHOP = "www.shop.example";
    static final String API = "/server/api/";
    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "email", "province", "city", "district", "address",
            "zipCode"};
    private static final String[] REQUIRED_ADDRESS_FIELDS = {"name", "mobile", "province", "city", "district", "address"};

    /** An order of one product plan, as the server keeps it. */
    public static final class Order {
        public int orderId;
        public String orderNo;
        public long created;
        public int status;
        public int isCommented;
        public int productId;
        public int planId;
        public int quantity;
        public String shipName;
        public String shipMobile;
        public String shipEmail;
        public String shipAddress;
        /** Each status the order has had, with its time. */
        final JsonArray log = new JsonArray();

        void moveTo(int newStatus, long time) {
            status = newStatus;
            JsonObject step = new JsonObject();
            step.addProperty("status", newStatus);
            step.addProperty("created", time);
            log.add(step);
        }
    }

    private final JsonObject seed;
    private final Map<String, JsonObject> products = new ConcurrentHashMap<>();
    /** By user id. */
    private final Map<String, List<JsonObject>> addresses = new ConcurrentHashMap<>();
    private final Map<String, List<Order>> orders = new ConcurrentHashMap<>();
    private int nextAddressId = 100;
    private int nextOrderId = 1000;

    private OrderRoutes(JsonObject seed, JsonObject catalogue) {
        this.seed = seed;
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            products.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    static OrderRoutes mount(StubServer s) {
        OrderRoutes r = new OrderRoutes(Data.seed("orders.json"), Data.seed("discounts.json"));
        s.route(SHOP, API + "address/custom/createAddress", r::createAddress);
        s.route(SHOP, API + "address/custom/getMyAddresses", r::myAddresses);
        s.route(SHOP, API + "address/custom/updateMyAddress", r::updateAddress);
        s.route(SHOP, API + "address/custom/deleteMyAddress", r::deleteAddress);
        s.route(SHOP, API + "order/custom/createOrder", r::createOrder);
        s.route(SHOP, API + "order/custom/getMyOrders", r::myOrders);
        s.route(SHOP, API + "order/custom/getOrderDetail", r::orderDetail);
        s.route(SHOP, API + "order/custom/updateOrder", r::updateOrder);
        s.route(SHOP, API + "order/custom/deleteOrder", r::deleteOrder);
        s.route(SHOP, API + "pay/custom/getAlipayPayInfoStr", r::alipayPayInfo);
        // comment/custom/createComment is DiscountRoutes' route; it calls evaluate for an order
        s.route("www.app-server.example", "/json2.html", r::orderForm);
        return r;
    }

    // ---- for tests ----

    /** Forgets what the app sent: every user's addresses and orders are the seed's again. */
    public synchronized void reset() {
        addresses.clear();
        orders.clear();
    }

    /** The orders of the user of this phone, newest first (seeded on first use). */
    public synchronized List<Order> orders(String phone) {
        AccountRoutes.User u = Routes.account.user(phone);
        return u == null ? new ArrayList<>() : sorted(ordersOf(u));
    }

    /** The addresses of the user of this phone (seeded on first use), as the app reads them. */
    public synchronized List<JsonObject> addresses(String phone) {
        AccountRoutes.User u = Routes.account.user(phone);
        return u == null ? new ArrayList<>() : new ArrayList<>(addressesOf(u));
    }

    // ---- addresses ----

    synchronized Response createAddress(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        Response refused = checkAddress(q);
        if (refused != null) {
            return refused;
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", ++nextAddressId);
        a.addProperty("userId", Integer.parseInt(u.userId));
        for (String f : ADDRESS_FIELDS) {
            a.addProperty(f, q.param(f));
        }
        a.addProperty("isDefault", 0);
        addressesOf(u).add(a);
        return Response.json(Data.ok(null));
    }

    synchronized Response myAddresses(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        JsonArray all = new JsonArray();
        addressesOf(u).forEach(all::add);
        return Response.json(page(all, q));
    }

    /** With the address fields: changes them; with isDefault 1: makes it the default (the others lose it). */
    synchronized Response updateAddress(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        JsonObject a = address(u, q.param("addressId"));
        if (a == null) {
            return Response.json(Data.fail(404, "地址不存在"));
        }
        if (q.params.containsKey("name")) {
            Response refused = checkAddress(q);
            if (refused != null) {
                return refused;
            }
            for (String f : ADDRESS_FIELDS) {
                a.addProperty(f, q.param(f));
            }
        }
        if (q.params.containsKey("isDefault")) {
            boolean isDefault = q.intParam("isDefault", 0) == 1;
            if (isDefault) {
                addressesOf(u).forEach(o -> o.addProperty("isDefault", 0));
            }
            a.addProperty("isDefault", isDefault ? 1 : 0);
        }
        return Response.json(Data.ok(null));
    }

    synchronized Response deleteAddress(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        JsonObject a = address(u, q.param("addressId"));
        if (a == null) {
            return Response.json(Data.fail(404, "地址不存在"));
        }
        addressesOf(u).remove(a);
        return Response.json(Data.ok(null));
    }

    // ---- orders ----

    /** An unpaid order of quantity of the product's plan, for the contact sent. */
    synchronized Response createOrder(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        JsonObject product = products.get(q.param("productId"));
        if (product == null || plan(product, q.intParam("planId", -1)) == null) {
            return Response.json(Data.fail(2, "商品或套餐不存在"));
        }
        int quantity = q.intParam("productQuantity", 0);
        if (quantity < 1) {
            return Response.json(Data.fail(3, "购买数量有误"));
        }
        if (q.param("shipMobile").trim().isEmpty()) {
            return Response.json(Data.fail(4, "请填写联系电话"));
        }
        Order o = new Order();
        o.orderId = ++nextOrderId;
        o.created = System.currentTimeMillis();
        o.orderNo = new SimpleDateFormat("yyyyMMdd").format(new Date(o.created)) + o.orderId;
        o.productId = product.get("id").getAsInt();
        o.planId = q.intParam("planId", -1);
        o.quantity = quantity;
        o.shipName = q.param("shipName");
        o.shipMobile = q.param("shipMobile");
        o.shipEmail = q.param("shipEmail");
        o.shipAddress = q.param("shipAddress");
        o.moveTo(1, o.created);
        ordersOf(u).add(o);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", String.valueOf(o.orderId));
        data.addProperty("orderNo", o.orderNo);
        return Response.json(Data.ok(data));
    }

    /** Page pageIndex of the user's orders of currentStatus (0: all) whose product name holds keyword, newest first. */
    synchronized Response myOrders(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        int status = q.intParam("currentStatus", 0);
        String keyword = q.param("keyword").trim();
        JsonArray matching = new JsonArray();
        for (Order o : sorted(ordersOf(u))) {
            if ((status == 0 || o.status == status) && productName(o).contains(keyword)) {
                matching.add(json(o, false));
            }
        }
        return Response.json(page(matching, q));
    }

    synchronized Response orderDetail(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        Order o = order(u, q.param("orderId"));
        if (o == null) {
            return Response.json(Data.fail(404, "订单不存在"));
        }
        JsonArray data = new JsonArray();
        data.add(json(o, true));
        return Response.json(Data.ok(data));
    }

    /** Cancels an unpaid order (orderStatus 2); no other change is open to the app. */
    synchronized Response updateOrder(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        Order o = order(u, q.param("orderId"));
        if (o == null) {
            return Response.json(Data.fail(404, "订单不存在"));
        }
        if (o.status != 1 || q.intParam("orderStatus", 0) != 2) {
            return Response.json(Data.fail(5, "订单状态不能修改"));
        }
        o.moveTo(2, System.currentTimeMillis());
        return Response.json(Data.ok(null));
    }

    /** Deletes a cancelled, paid or evaluated order; an unpaid one must be cancelled first. */
    synchronized Response deleteOrder(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        Order o = order(u, q.param("orderId"));
        if (o == null) {
            return Response.json(Data.fail(404, "订单不存在"));
        }
        if (o.status == 1) {
            return Response.json(Data.fail(6, "请先取消订单"));
        }
        ordersOf(u).remove(o);
        return Response.json(Data.ok(null));
    }

    /**
     * The evaluation of the token's order orderId, which must be paid and not yet evaluated: it
     * becomes evaluated. Null when done, else the refusal to answer.
     */
    synchronized Response evaluate(String token, String orderId) {
        AccountRoutes.User u = Routes.account.userByToken(token);
        Order o = u == null ? null : order(u, orderId);
        if (o == null) {
            return Response.json(Data.fail(404, "订单不存在"));
        }
        if (o.status != 3) {
            return Response.json(Data.fail(7, "该订单不能评价"));
        }
        o.isCommented = 1;
        o.moveTo(4, System.currentTimeMillis());
        return null;
    }

    // ---- payment ----

    /**
     * The order string the Alipay SDK takes: payType 1 for the user's unpaid order orderId, payType
     * 2 for the amount of orderNo. Nothing is charged here.
     */
    synchronized Response alipayPayInfo(Request q) {
        AccountRoutes.User u = user(q);
        if (u == null) {
            return notSignedIn();
        }
        String tradeNo;
        String amount;
        if (q.param("payType").equals("1")) {
            Order o = order(u, q.param("orderId"));
            if (o == null) {
                return Response.json(Data.fail(404, "订单不存在"));
            }
            if (o.status != 1) {
                return Response.json(Data.fail(8, "该订单不能支付"));
            }
            tradeNo = o.orderNo;
            amount = String.format("%.2f", total(o));
        } else if (q.param("payType").equals("2") && !q.param("orderNo").isEmpty()) {
            tradeNo = q.param("orderNo");
            amount = q.param("amount");
        } else {
            return Response.json(Data.fail(9, "支付参数有误"));
        }
        String info = "service=\"mobile.securitypay.pay\"&_input_charset=\"utf-8\"&out_trade_no=\"" + tradeNo
                + "\"&subject=\"" + q.param("productName") + "\"&body=\"" + q.param("productDesc")
                + "\"&total_fee=\"" + amount + "\"";
        JsonObject data = new JsonObject();
        data.addProperty("paymentInfo", info);
        return Response.json(Data.ok(data));
    }

    /** The quotation order form, at the top level as OrderForm reads it. */
    Response orderForm(Request q) {
        JsonObject o = seed.getAsJsonObject("orderForm").deepCopy();
        o.addProperty("status", 0);
        return Response.json(o);
    }

    // ---- helpers ----

    private static AccountRoutes.User user(Request q) {
        return Routes.account == null ? null : Routes.account.userByToken(q.param("access_token"));
    }

    private static Response notSignedIn() {
        return Response.json(Data.fail(-1, "请先登录"));
    }

    private static Response checkAddress(Request q) {
        for (String f : REQUIRED_ADDRESS_FIELDS) {
            if (q.param(f).trim().isEmpty()) {
                return Response.json(Data.fail(1, "请填写完整的收货地址"));
            }
        }
        return null;
    }

    private JsonObject userSeed(AccountRoutes.User u) {
        JsonObject users = seed.getAsJsonObject("users");
        return users.has(u.phone) ? users.getAsJsonObject(u.phone) : new JsonObject();
    }

    private List<JsonObject> addressesOf(AccountRoutes.User u) {
        return addresses.computeIfAbsent(u.userId, id -> {
            List<JsonObject> list = new ArrayList<>();
            JsonObject s = userSeed(u);
            if (s.has("addresses")) {
                for (JsonElement e : s.getAsJsonArray("addresses")) {
                    JsonObject a = e.getAsJsonObject().deepCopy();
                    a.addProperty("id", ++nextAddressId);
                    a.addProperty("userId", Integer.parseInt(u.userId));
                    list.add(a);
                }
            }
            return list;
        });
    }

    private List<Order> ordersOf(AccountRoutes.User u) {
        return orders.computeIfAbsent(u.userId, id -> {
            List<Order> list = new ArrayList<>();
            JsonObject s = userSeed(u);
            if (s.has("orders")) {
                JsonObject contact = s.has("addresses") ? s.getAsJsonArray("addresses").get(0).getAsJsonObject() : null;
                for (JsonElement e : s.getAsJsonArray("orders")) {
                    JsonObject so = e.getAsJsonObject();
                    Order o = new Order();
                    o.orderId = ++nextOrderId;
                    o.created = Data.millis(so.get("created").getAsString());
                    o.orderNo = so.get("created").getAsString().substring(0, 10).replace("-", "") + o.orderId;
                    o.productId = so.get("productId").getAsInt();
                    o.planId = so.get("planId").getAsInt();
                    o.quantity = so.get("quantity").getAsInt();
                    if (contact != null) {
                        o.shipName = contact.get("name").getAsString();
                        o.shipMobile = contact.get("mobile").getAsString();
                        o.shipEmail = contact.get("email").getAsString();
                        o.shipAddress = contact.get("province").getAsString() + contact.get("city").getAsString()
                                + contact.get("district").getAsString() + contact.get("address").getAsString();
                    }
                    o.moveTo(1, o.created);
                    int status = so.get("status").getAsInt();
                    if (status != 1) {
                        o.moveTo(status, o.created + 600_000L);
                    }
                    o.isCommented = status == 4 ? 1 : 0;
                    list.add(o);
                }
            }
            return list;
        });
    }

    private JsonObject address(AccountRoutes.User u, String id) {
        for (JsonObject a : addressesOf(u)) {
            if (a.get("id").getAsString().equals(id)) {
                return a;
            }
        }
        return null;
    }

    private Order order(AccountRoutes.User u, String id) {
        for (Order o : ordersOf(u)) {
            if (String.valueOf(o.orderId).equals(id)) {
                return o;
            }
        }
        return null;
    }

    private static List<Order> sorted(List<Order> list) {
        List<Order> copy = new ArrayList<>(list);
        copy.sort(Comparator.comparingLong((Order o) -> o.created).thenComparingInt(o -> o.orderId).reversed());
        return copy;
    }

    private static JsonObject plan(JsonObject product, int planId) {
        for (JsonElement e : product.getAsJsonArray("plans")) {
            if (e.getAsJsonObject().get("plan_id").getAsInt() == planId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String productName(Order o) {
        return products.get(String.valueOf(o.productId)).get("product_name").getAsString();
    }

    private double total(Order o) {
        return plan(products.get(String.valueOf(o.productId)), o.planId).get("plan_reference_price").getAsDouble() * o.quantity;
    }

    /** The order as getMyOrders gives it, or with the contact, shop and product details as getOrderDetail does. */
    private JsonObject json(Order o, boolean detail) {
        JsonObject product = products.get(String.valueOf(o.productId));
        JsonObject plan = plan(product, o.planId);
        JsonObject j = new JsonObject();
        j.addProperty("orderId", o.orderId);
        j.addProperty("orderNo", o.orderNo);
        j.addProperty("created", o.created);
        j.addProperty("currentStatus", o.status);
        j.addProperty("totalAmount", total(o));
        j.addProperty("isCommented", o.isCommented);
        JsonObject item = new JsonObject();
        item.addProperty("productId", o.productId);
        item.addProperty("productName", product.get("product_name").getAsString());
        item.addProperty("productImage", product.get("coverImage").getAsString());
        item.addProperty("productQuantity", o.quantity);
        item.addProperty("productReferencePrice", plan.get("plan_reference_price").getAsDouble());
        if (detail) {
            j.addProperty("shipName", o.shipName);
            j.addProperty("shipMobile", o.shipMobile);
            j.addProperty("shipEmail", o.shipEmail);
            j.addProperty("shipAddress", o.shipAddress);
            item.addProperty("productRackPrice", plan.get("plan_rack_rate").getAsDouble());
            item.addProperty("productSellCount", product.get("product_sell_count").getAsInt());
            item.addProperty("productValidDate", product.get("product_valid_date").getAsString());
            item.addProperty("shopName", product.get("shop_name").getAsString());
            item.addProperty("serviceTime", product.get("shop_service_time").getAsString());
            item.addProperty("shopTel", seed.getAsJsonObject("shopTels").get(String.valueOf(o.productId)).getAsString());
            j.add("orderLog", o.log.deepCopy());
        }
        JsonArray items = new JsonArray();
        items.add(item);
        j.add("orderItem", items);
        return j;
    }

    /** Page pageIndex (from 1) of pageSize items with the total, in ApiClient's success shape. */
    private static JsonObject page(JsonArray all, Request q) {
        JsonObject answer = Data.ok(Data.page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 20)));
        answer.addProperty("total", all.size());
        return answer;
    }
}
