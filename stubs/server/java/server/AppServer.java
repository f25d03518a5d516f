/*
 * Stand-in for the app's server, which is not to be had here. It listens on this machine at the
 * port the app's url_* strings name, serves its answers from the data files in stubs/server/data
 * and keeps what the app sends (likes, shares, reports) in memory. Each area's API registers its
 * paths in start().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AppServer {

    public static final int PORT = 18321;

    /** One request as the server saw it. */
    public static class Request {
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;

        Request(String path, Map<String, String> query, Map<String, String> headers) {
            this.path = path;
            this.query = query;
            this.headers = headers;
        }

        public String param(String name) {
            return query.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(query.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }
    }

    /** Answers one path: a body, or null for "not found". */
    public interface Handler {
        String handle(Request request) throws Exception;
    }

    private static AppServer running;

    private final HttpServer http;
    private final Map<String, Handler> routes = new HashMap<>();
    /** Every request served, oldest first. */
    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

    private AppServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts the server once per JVM and gives it fresh data; returns it. */
    public static synchronized AppServer start() throws Exception {
        if (running == null) {
            running = new AppServer();
        }
        running.reset();
        return running;
    }

    private void reset() throws Exception {
        routes.clear();
        requests.clear();
        HeadMasterApi.register(this);
        FindApi.register(this);
        PlanApi.register(this);
        NewsApi.register(this);
        VipApi.register(this);
    }

    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The named data file of stubs/server/data as JSON. */
    public static JSONObject data(String name) throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")), StandardCharsets.UTF_8));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    public List<Request> requestsTo(String path) {
        List<Request> found = new ArrayList<>();
        synchronized (requests) {
            for (Request r : requests) {
                if (r.path.equals(path)) {
                    found.add(r);
                }
            }
        }
        return found;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().get(0));
        }
        Request request = new Request(exchange.getRequestURI().getPath(), query, headers);
        requests.add(request);
        if (request.path.startsWith("/img/")) {
            byte[] picture = Files.readAllBytes(Paths.get("stubs/server/data", request.path));
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, picture.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(picture);
            }
            return;
        }
        Handler handler = routes.get(request.path);
        String body = null;
        int status = 200;
        try {
            body = handler == null ? null : handler.handle(request);
        } catch (Exception e) {
            status = 500;
            body = "{\"S\":0,\"Msg\":\"" + e + "\"}";
        }
        if (body == null) {
            status = 404;
            body = "not found";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
