/*
 * Part of the backend replacement (see StubServer): the route service that the map SDK pieces'
 * route search asks (com.amap.api.services.core.ConnectionSettings: GET
 * http://routes.amap.example/route/{path,bus,drive}?from=lat,lon&to=lat,lon&mode=N...).
 * It computes the route between the two points: straight legs from the start through the points
 * to pass ("via", drive only) to the end, each with its great-circle length, compass direction
 * and the time at walking (path) or driving (drive) speed; a bus route is one step from start to
 * end weighed by its length. Coordinates outside [-90,90] x [-180,180] or missing are answered 400.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class RouteService implements Handler {
    public static final String HOST = "routes.amap.example";

    private static final String[] DIRECTIONS = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    /** Mounts the three paths on the server. */
    public static void mount(StubServer server) {
        RouteService service = new RouteService();
        server.route(HOST, "/route/path", service);
        server.route(HOST, "/route/bus", service);
        server.route(HOST, "/route/drive", service);
    }

    @Override
    public Response handle(Request r) {
        List<double[]> points = new ArrayList<>();
        List<String> names = new ArrayList<>();
        points.add(point(r.param("from")));
        names.add(r.params.getOrDefault("fromName", "起点"));
        if (r.path.endsWith("/drive") && !r.param("via").isEmpty()) {
            String[] via = r.param("via").split(";");
            for (int i = 0; i < via.length; i++) {
                points.add(point(via[i]));
                names.add("途经点" + (i + 1));
            }
        }
        points.add(point(r.param("to")));
        names.add(r.params.getOrDefault("toName", "终点"));
        if (points.contains(null)) {
            return Response.text(400, "from, to and via must be lat,lon within range");
        }
        double[] from = points.get(0);
        double[] to = points.get(points.size() - 1);
        if (r.path.endsWith("/bus")) {
            JsonObject step = new JsonObject();
            step.add("origin", json(from));
            step.add("destination", json(to));
            step.add("start", stop(names.get(0), from));
            step.add("end", stop(names.get(names.size() - 1), to));
            JsonArray steps = new JsonArray();
            steps.add(step);
            JsonObject answer = new JsonObject();
            answer.addProperty("weight", Math.round(distance(from, to)));
            answer.add("steps", steps);
            return Response.json(answer);
        }
        boolean drive = r.path.endsWith("/drive");
        double speed = drive ? 40 / 3.6 : 1.2;
        JsonArray steps = new JsonArray();
        long total = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            long metres = Math.round(distance(points.get(i), points.get(i + 1)));
            long seconds = Math.round(metres / speed);
            String direction = DIRECTIONS[(int) Math.round(bearing(points.get(i), points.get(i + 1)) / 45) % 8];
            JsonObject step = new JsonObject();
            step.addProperty("name", names.get(i) + "-" + names.get(i + 1));
            step.addProperty("direction", direction);
            step.addProperty("distance", metres);
            step.addProperty("duration", seconds);
            JsonArray line = new JsonArray();
            line.add(json(points.get(i)));
            line.add(json(points.get(i + 1)));
            step.add("points", line);
            step.addProperty("instruction", "向" + direction + (drive ? "行驶" : "步行") + metres + "米");
            step.addProperty("action", "直行");
            steps.add(step);
            total += seconds;
        }
        JsonObject path = new JsonObject();
        path.addProperty("price", 0);
        path.addProperty("duration", total);
        path.add("steps", steps);
        JsonArray paths = new JsonArray();
        paths.add(path);
        JsonObject answer = new JsonObject();
        answer.add("paths", paths);
        return Response.json(answer);
    }

    /** "lat,lon" as {lat, lon}, or null when missing or out of range. */
    private static double[] point(String s) {
        String[] parts = s.split(",");
        try {
            double lat = Double.parseDouble(parts[0]);
            double lon = Double.parseDouble(parts[1]);
            return Math.abs(lat) <= 90 && Math.abs(lon) <= 180 ? new double[] {lat, lon} : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray json(double[] p) {
        JsonArray a = new JsonArray();
        a.add(p[0]);
        a.add(p[1]);
        return a;
    }

    private static JsonObject stop(String title, double[] p) {
        JsonObject stop = new JsonObject();
        stop.addProperty("title", title);
        stop.add("location", json(p));
        return stop;
    }

    /** Great-circle distance in metres (haversine, earth radius 6371 km). */
    static double distance(double[] a, double[] b) {
        double dLat = Math.toRadians(b[0] - a[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Initial bearing from a to b in degrees, 0 north, clockwise, in [0, 360). */
    static double bearing(double[] a, double[] b) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(b[0]);
        double dLon = Math.toRadians(b[1] - a[1]);
        double y = Math.sin(dLon) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}
