// Stands in for the app's backend, which cannot be had (see StubServer and the README).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the app's backend, which cannot be had: an HTTP server on this machine's loopback
 * address with the endpoints of the app's ApiService, over the data of a ServerStore, and a plain
 * PNG at each image URL that the store hands out.
 * {@code java server.StubServer [port]} starts it (8080 by default); tests call start(0).
 */
public class StubServer {

    private final HttpServer http;
    public final ServerStore store;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final byte[] image = plainPng();

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in at " + server.baseUrl());
    }

    /** Starts a server on the port, or on a free one for 0. */
    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new ServerStore(baseUrl());
        http.createContext("/", this::handle);
        http.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** One solid colour, 320 by 180: the picture of every article and banner. */
    private static byte[] plainPng() throws IOException {
        BufferedImage picture = new BufferedImage(320, 180, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = picture.createGraphics();
        g.setColor(new Color(0x66BB6A));
        g.fillRect(0, 0, picture.getWidth(), picture.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", out);
        return out.toByteArray();
    }

    private void handle(HttpExchange exchange) throws IOException {
        if ("GET".equals(exchange.getRequestMethod()) && store.namesImage(exchange.getRequestURI().getPath())) {
            send(exchange, 200, "image/png", image);
            return;
        }
        ServerStore.Reply reply;
        try {
            reply = route(exchange);
        } catch (NumberFormatException | JsonParseException | IllegalStateException | UnsupportedOperationException e) {
            reply = ServerStore.refused(400, "request");
        }
        send(exchange, reply.code, "application/json; charset=utf-8", gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private ServerStore.Reply route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String[] path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
        Map<String, String> query = parseForm(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String install = installOf(query.get("info"));
        String route = method + " " + path[0] + (path.length > 1 ? "/" + (isNumber(path[1]) ? "{id}" : path[1]) : "")
                + (path.length > 2 ? "/" + path[2] : "");

        switch (route) {
            case "GET articles":
                return store.articles(number(query, "page"), number(query, "category"));
            case "GET articles/{id}":
                return store.article(Integer.parseInt(path[1]));
            case "POST changelog":
                return store.changeLog(json(body));
            case "POST register":
                return store.register(parseForm(body).get("email"));
            case "POST register/confirm": {
                Map<String, String> form = parseForm(body);
                return store.confirm(form.get("email"), form.get("code"));
            }
            case "POST contact":
                return store.contact(json(body), install);
            case "GET activities":
                return store.activities(longNumber(query, "modify_date"), number(query, "purchased"));
            case "GET foods":
                return store.foodsPage(longNumber(query, "modify_date"), longNumber(query, "id"),
                        number(query, "purchased"), number(query, "limit"));
            case "POST sync/activities":
                return store.syncUser(false, parseForm(body).get("activities"), install);
            case "POST sync/foods":
                return store.syncUser(true, parseForm(body).get("foods"), install);
            case "POST purchases":
                return store.logPurchase(json(body), install);
            case "GET banners":
                return store.banners();
            case "POST banners/{id}/click":
                return store.bannerClick(Integer.parseInt(path[1]));
            case "GET entitlement":
                return store.entitlement(install);
            default:
                return ServerStore.refused(404, "path");
        }
    }

    /** The install id inside the "info" parameter that the app adds to every call. */
    private static String installOf(String info) {
        try {
            JsonElement e = info == null ? null : new JsonParser().parse(info);
            if (e != null && e.isJsonObject() && e.getAsJsonObject().has("id")) {
                String id = e.getAsJsonObject().get("id").getAsString();
                return id.isEmpty() ? null : id;
            }
        } catch (JsonParseException ignored) {
            // no install named
        }
        return null;
    }

    private static JsonObject json(String body) {
        JsonElement e = new JsonParser().parse(body);
        return e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw == null || raw.isEmpty()) {
            return values;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static boolean isNumber(String s) {
        return s.matches("-?\\d+");
    }

    private static int number(Map<String, String> query, String name) {
        return Integer.parseInt(require(query, name));
    }

    private static long longNumber(Map<String, String> query, String name) {
        return Long.parseLong(require(query, name));
    }

    private static String require(Map<String, String> query, String name) {
        String v = query.get(name);
        if (v == null) {
            throw new NumberFormatException("missing " + name);
        }
        return v;
    }
}
