// Stand-in for the shop backend (the REST API behind network/SugarApi.kt, the search service and the
// bulk-add host), which can't be reached: a small in-memory server on the JDK HTTP server with Gson.
// Every answer is computed from stubserver/shop-seed.json and from what earlier calls changed.
package com.app.sugarcosmetics.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

/**
 * Paths, as NetworkClient builds them: {@code /<resourcePath>/<environment>/<method path>}, e.g.
 * {@code /cart/prod/getCartV2}; the environment segment may be dev, prod or qa. Also
 * {@code /search-vendor/v2} (the search service), {@code /qa/addBulkItemTocart2} (bulk add) and
 * {@code /img/<name>.png} (placeholder images).
 */
public final class ShopServer {

    static final Set<String> RESOURCE_PATHS = new HashSet<>(Arrays.asList(
            "appconfig", "cart", "collections", "freshchat", "gwp", "loyalty", "notify-product", "orders",
            "payments", "pincode", "products", "referrals", "reviews", "search", "seo", "token", "users", "wishlist"));
    static final Set<String> ENVIRONMENTS = new HashSet<>(Arrays.asList("dev", "prod", "qa"));

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Shop shop;

    private ShopServer(HttpServer http, Shop shop) {
        this.http = http;
        this.shop = shop;
    }

    /** Starts a server on 127.0.0.1 (port 0 picks a free port). */
    public static ShopServer start(int port) throws IOException {
        Shop shop = new Shop();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ShopServer server = new ShopServer(http, shop);
        shop.imageBase = server.baseUrl() + "img/";
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL to give the app (the resource path and environment follow it). */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Base URL of the search service (POST v2 under it). */
    public String searchBaseUrl() {
        return baseUrl() + "search-vendor/";
    }

    /** URL of the bulk add-to-cart call. */
    public String bulkAddUrl() {
        return baseUrl() + "qa/addBulkItemTocart2";
    }

    /** The shop state, for tests that want to read the OTP sent to a phone number. */
    public Shop shop() {
        return shop;
    }

    public static void main(String[] args) throws Exception {
        // Port: the first argument, else -Dstubserver.port (exec:java runs in Maven's JVM), else 8080.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stubserver.port", 8080);
        ShopServer server = start(port);
        System.out.println("Stand-in shop server running.");
        System.out.println("Point the app's base URL at: " + server.baseUrl()
                + "  (requests go to " + server.baseUrl() + "<resourcePath>/prod/<method>)");
        System.out.println("Search service base URL:     " + server.searchBaseUrl());
        System.out.println("Bulk add-to-cart URL:        " + server.bulkAddUrl());
        System.out.println("Press Ctrl+C to stop.");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- plumbing

    /** One request: method, route key, query, headers and the parsed JSON body. */
    static final class Req {
        String method;
        String route;
        Map<String, String> query = new LinkedHashMap<>();
        Map<String, String> headers = new LinkedHashMap<>();
        JsonElement body = JsonNull.INSTANCE;

        JsonObject obj() {
            return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return headers.get(name.toLowerCase());
        }
    }

    /** A reply: HTTP status and JSON body. */
    static final class Reply {
        final int http;
        final JsonObject body;

        Reply(int http, JsonObject body) {
            this.http = http;
            this.body = body;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.startsWith("/img/")) {
                serveImage(ex, path.substring(5));
                return;
            }
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.route = route(path);
            parseQuery(ex.getRequestURI().getRawQuery(), req.query);
            for (Map.Entry<String, java.util.List<String>> h : ex.getRequestHeaders().entrySet()) {
                if (!h.getValue().isEmpty()) req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            if (!text.trim().isEmpty()) {
                try {
                    req.body = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    send(ex, 400, Shop.envelope("400", 0, "Malformed JSON body", null));
                    return;
                }
            }
            Reply reply;
            if (req.route == null) {
                reply = new Reply(404, Shop.envelope("404", 0, "No such path: " + path, null));
            } else {
                reply = shop.dispatch(req);
            }
            System.out.println(req.method + " " + path + " -> " + reply.http + " " + reply.body.get("statusId"));
            send(ex, reply.http, reply.body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, Shop.envelope("500", 0, "Server error: " + e, null));
        } finally {
            ex.close();
        }
    }

    /** "/cart/prod/getCartV2" gives "cart/getCartV2"; the search service and bulk host get their own keys. */
    static String route(String rawPath) {
        String p = rawPath.replaceAll("/+", "/");
        if (p.startsWith("/")) p = p.substring(1);
        if (p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] seg = p.split("/");
        if (seg.length >= 3 && RESOURCE_PATHS.contains(seg[0]) && ENVIRONMENTS.contains(seg[1])) {
            return seg[0] + "/" + String.join("/", Arrays.copyOfRange(seg, 2, seg.length));
        }
        if (p.equals("search-vendor/v2") || p.equals("v2")) return "search-vendor/v2";
        if (p.endsWith("addBulkItemTocart2")) return "bulk/addBulkItemTocart2";
        return null;
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void send(HttpExchange ex, int status, JsonObject body) throws IOException {
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A small solid-colour PNG: the colour is the name's leading six hex digits, or derived from the name. */
    private static void serveImage(HttpExchange ex, String file) throws IOException {
        String name = file.endsWith(".png") ? file.substring(0, file.length() - 4) : file;
        int rgb;
        if (name.matches("^[0-9a-fA-F]{6}.*")) {
            rgb = Integer.parseInt(name.substring(0, 6), 16);
        } else {
            rgb = name.hashCode() & 0xFFFFFF;
        }
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(img, "png", png);
        byte[] bytes = png.toByteArray();
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }
}
