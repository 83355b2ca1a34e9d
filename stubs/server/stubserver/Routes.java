/*
 * Part of the backend replacement (see StubServer): the areas whose routes the server mounts.
 *
 * To add an endpoint: in the area's class (like StartRoutes) call
 *     s.route("www.host.example", "/path/of/call", request -> Response.json(...));
 * with the host as the code names it (the port is ignored) and the path without query; read the
 * request's params (query and form fields), answer from Data.load("seed.json") and keep what the
 * app sends in the area object. A new area gets one line below.
 */
package stubserver;

public final class Routes {
    private Routes() {
    }

    /** The mounted areas, for tests that look at what the app sent. */
    public static StartRoutes start;
    public static AccountRoutes account;
    public static DetailRoutes details;
    public static DiscountRoutes discounts;
    public static CouponRoutes coupons;
    public static OrderRoutes orders;
    public static QuotationRoutes quotations;

    static void mountAll(StubServer s) {
        start = StartRoutes.mount(s);
        ChannelRoutes.mount(s);
        account = AccountRoutes.mount(s);
        details = DetailRoutes.mount(s);
        discounts = DiscountRoutes.mount(s);
        orders = OrderRoutes.mount(s);
        coupons = CouponRoutes.mount(s);
        quotations = QuotationRoutes.mount(s);
        PersonalRoutes.mount(s);
        SearchRoutes.mount(s);
        RouteService.mount(s);
    }
}
