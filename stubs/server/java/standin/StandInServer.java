/*
 * A stand-in for the broker's servers, not their code: one small HTTP server (the JDK's own) that
 * answers every base URL of the app by its path, in the JSON shapes that the app's parsing code
 * reads. Its data lives in files beside it (stubs/server/data), its state in memory, so what the app
 * sends changes what it answers later. Each part of the app registers its paths in its own *Routes
 * class.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    public static final int PORT = 8089;

    /** Answers one request; a String is sent as it is, anything else as JSON. */
    public interface Route {
        Object answer(Request request) throws Exception;
    }

    /** One request: its path, its query and its body. */
    public static final class Request {
        public final String path;
        public final Map<String, String> query = new LinkedHashMap<>();
        public final String body;

        Request(String path, String rawQuery, String body) {
            this.path = path;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    int eq = pair.indexOf('=');
                    query.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        /** The RequestCode of the app's request envelope (RequestHeader), 0 without one. */
        public int code() {
            JsonObject json = json();
            return json.has("RequestCode") ? json.get("RequestCode").getAsInt() : 0;
        }

        /** The envelope's Data, parsed when it holds JSON. */
        public JsonElement data() {
            String data = json().get("Data").getAsString();
            return data.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(data);
        }
    }

    private static StandInServer running;

    public final Data data;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;

    private StandInServer(int port) throws IOException {
        data = new Data();
        StartRoutes.register(this);
        MarketRoutes.register(this);
        QuoteRoutes.register(this);
        QuoteInfoRoutes.register(this);
        MainRoutes.register(this);
        ReportRoutes.register(this);
        FundRoutes.register(this);
        ResearchRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on the port once; later calls return the running one. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(PORT);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }

    /** Answers the path (as the app sends it, after the host) with the route. */
    public void route(String path, Route route) {
        if (routes.put(path, route) != null) {
            throw new IllegalStateException("two routes answer " + path);
        }
    }

    /**
     * Answers the path's requests of one RequestCode (the app's request envelope) with the route, so
     * that the parts that share a path each answer their own codes.
     */
    public void route(String path, int requestCode, Route route) {
        route(path + "#" + requestCode, route);
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = decode(exchange.getRequestURI().getRawPath());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Route route = routes.get(path);
        try {
            Route byCode = routes.get(path + "#" + new Request(path, null, body).code());
            route = byCode != null ? byCode : route;
        } catch (RuntimeException notAnEnvelope) {
            // the path's own route answers
        }
        int status = 200;
        String reply;
        if (route == null) {
            status = 404;
            reply = "{\"status\":\"error\",\"message\":\"no such path\"}";
        } else {
            try {
                Object answer = route.answer(new Request(path, exchange.getRequestURI().getRawQuery(), body));
                reply = answer instanceof String ? (String) answer : String.valueOf(answer);
            } catch (Exception e) {
                status = 500;
                reply = "{\"status\":\"error\",\"message\":\"" + e + "\"}";
                e.printStackTrace();
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
