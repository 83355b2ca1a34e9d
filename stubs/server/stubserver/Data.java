/*
 * Part of the backend replacement (see StubServer): the seed data in stubs/server/data (plain JSON)
 * and the answer shapes that several hosts share.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

public final class Data {
    private Data() {
    }

    /** stubs/server/data under the project directory (the tests' working directory). */
    public static final File DIR = new File(System.getProperty("user.dir"), "stubs/server/data");

    /** A fresh copy of a seed file, so answers can be changed without touching the seed. */
    public static JsonElement load(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8));
    }

    /** A fresh copy of a seed file's object, for a routes class as it mounts. */
    public static JsonObject seed(String name) {
        try {
            return load(name).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** ApiClient's success shape: status 0 with the data. */
    public static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("message", "success");
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** ApiClient's failure shape: a status other than 0 and a message. */
    public static JsonObject fail(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o;
    }

    /** Page pageIndex (from 1) of pageSize items. */
    public static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageIndex - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) {
            page.add(all.get(i).deepCopy());
        }
        return page;
    }

    /** Status 0, the items' total and, under listName, page pageIndex (from 1) of pageSize (20) of them. */
    public static JsonObject pageOf(List<JsonObject> items, Request q, String listName) {
        JsonArray all = new JsonArray();
        items.forEach(all::add);
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("total", items.size());
        o.add(listName, page(all, q.intParam("pageIndex", 1), q.intParam("pageSize", 20)));
        return o;
    }

    /** Whether value is one of the entries of a comma-separated list ("1,2,13"). */
    public static boolean listed(String commaList, String value) {
        return Arrays.asList(commaList.split(",")).contains(value);
    }

    /** Milliseconds of a seed date "yyyy-MM-dd HH:mm:ss" (or "yyyy-MM-dd"), in the JVM's zone. */
    public static long millis(String date) {
        try {
            String pattern = date.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd";
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad seed date " + date, e);
        }
    }
}
