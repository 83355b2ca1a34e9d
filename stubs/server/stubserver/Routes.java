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

    static void mountAll(StubServer s) {
        start = StartRoutes.mount(s);
        ChannelRoutes.mount(s);
        account = AccountRoutes.mount(s);
        // route service (issue 17) and the later areas mount here, one line each
    }
}
