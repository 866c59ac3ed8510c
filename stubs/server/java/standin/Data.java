/*
 * Part of the stand-in server (see StandInServer): the data files beside it, read once, and the state
 * that the app's requests change, kept in memory.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class Data {

    private final Path dir = Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    private final Map<String, JsonElement> files = new ConcurrentHashMap<>();

    /** Sessions by token: the user's row and the session's AES key and salt. */
    public final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();

    /**
     * Orders placed by the app, oldest first, one JsonObject each with: user (LOGINID), orderNo, exch,
     * seg, token, symbol, side ("B"/"S"), qty, price, trigger, orderType, product, validity, status
     * ("Pending", "Traded", "Cancelled", "Rejected"), time, tradedQty, tradedPrice, gtd (the GTD date
     * sent, yyyy-MM-dd), reason (a rejection's). Order entry adds
     * them; the books, positions and holdings read them.
     */
    public final List<JsonObject> orders = new CopyOnWriteArrayList<>();

    /** Watchlists by user (LOGINID): name to its scrips (rows of scrips.json or sq-scrips.json), in order. */
    public final Map<String, Map<String, List<JsonObject>>> watchlists = new ConcurrentHashMap<>();

    /** Money moved by user (LOGINID): pay-ins add, payouts take away, over funds.json's opening cash. */
    public final Map<String, Double> moved = new ConcurrentHashMap<>();

    /** The scrip of scrips.json with the exchange and token, or null. */
    public JsonObject scrip(String exch, String token) {
        for (JsonElement e : array("scrips")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("exch").getAsString().equalsIgnoreCase(exch) && s.get("token").getAsString().equals(token)) {
                return s;
            }
        }
        return null;
    }

    /** The JSON of data/NAME.json, read on first use; changes to it stay in memory. */
    public synchronized JsonElement file(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return JsonParser.parseString(Files.readString(dir.resolve(n + ".json"), StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    public JsonArray array(String name) {
        return file(name).getAsJsonArray();
    }

    /** The user whose field has the value (case ignored), or null. */
    public JsonObject user(String field, String value) {
        for (JsonElement e : array("users")) {
            if (e.getAsJsonObject().get(field).getAsString().equalsIgnoreCase(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A field's text; "" where it is missing or null. */
    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static double num(JsonObject o, String key) {
        return o.get(key).getAsDouble();
    }

    /** Rounded to two decimals. */
    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
