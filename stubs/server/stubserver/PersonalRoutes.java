/*
 * Part of the backend replacement (see StubServer): the tool box of the tools screen (gold prices,
 * the two exchange rates, the weather forecast) from personal.json. The push poll
 * (app/mobile/messages) is StartRoutes'.
 */
package stubserver;

public final class PersonalRoutes {
    static PersonalRoutes mount(StubServer s) {
        PersonalRoutes r = new PersonalRoutes();
        s.route("www.toolbox.example", "/mobile/getToolBox", q -> Response.json(Data.load("personal.json")));
        return r;
    }
}
