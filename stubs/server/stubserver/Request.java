/*
 * Part of the backend replacement (see StubServer): one request as the app sent it.
 */
package stubserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Request {
    public final String method;
    /** Host without port, e.g. "www.shop.example". */
    public final String host;
    /** Path from "/", repeated slashes joined, without the query. */
    public final String path;
    /** Query parameters and url-encoded form fields, decoded. */
    public final Map<String, String> params;
    public final Map<String, String> headers;
    public final byte[] body;

    Request(String method, String target, Map<String, String> headers, byte[] body, String tunnelHost) {
        this.method = method;
        this.headers = Collections.unmodifiableMap(headers);
        this.body = body;
        String rest = target;
        String host = tunnelHost != null ? tunnelHost : headers.getOrDefault("host", "");
        int scheme = rest.indexOf("://");
        if (scheme > 0 && scheme < rest.indexOf('/')) {
            rest = rest.substring(scheme + 3);
            int slash = rest.indexOf('/');
            host = slash < 0 ? rest : rest.substring(0, slash);
            rest = slash < 0 ? "/" : rest.substring(slash);
        }
        this.host = host.replaceFirst(":\\d+$", "");
        int q = rest.indexOf('?');
        this.path = (q < 0 ? rest : rest.substring(0, q)).replaceAll("/{2,}", "/");
        Map<String, String> p = new LinkedHashMap<>();
        if (q >= 0) {
            // afinal GETs append "?" to URLs that already end in "?": "path??k=v"
            decode(rest.substring(q).replaceFirst("^\\?+", ""), p);
        }
        String type = headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, StandardCharsets.UTF_8), p);
        }
        this.params = Collections.unmodifiableMap(p);
    }

    private static void decode(String s, Map<String, String> into) {
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** The parameter, or "" when absent. */
    public String param(String name) {
        return params.getOrDefault(name, "");
    }

    /** The parameter as an int, or def when absent or not a number. */
    public int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    @Override
    public String toString() {
        return method + " " + host + path + " " + params;
    }
}
