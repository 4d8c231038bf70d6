// Stand-in for the video library's own backend (feed, OAuth token, visitor events, pixel, products, live-stream chat), which can't be reached from here.
package com.velsalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import javax.imageio.ImageIO;

/**
 * In-process stand-in of the video library's backend on localhost.
 * HTTP (port): GraphQL feed at /graphql, /oauth/token, /api/** (products, engagement posts),
 * visitor events /trk/**, pixel /play_segments, live-stream chat history
 * /api/live_streams/{id}/actions|messages, generated PNG thumbnails /media/thumb/{n}.png and a
 * placeholder media file /media/video/{n}.mp4.
 * Phoenix channels websocket (port + 1, /socket/websocket): see {@link PhoenixSocketServer}.
 */
public final class FwStubServer {
    private static final Gson GSON = new Gson();
    private static final String[] CAPTIONS = {"Matte lipstick swatches", "Five-minute everyday look", "Kajal and liner tips"};
    // Each video's product is a product of the shop stand-in's seed: its id and its variants' ids are the
    // shop's, as the app's cart takes them (Baya.CartInterface.addToCart gets the product and unit ids).
    private static final String[] PRODUCT_NAMES = {"Matte Lipstick", "Liquid Lipstick", "Kohl Kajal"};
    private static final String[] PRODUCT_IDS = {"101", "102", "105"};
    private static final double[] PRICES = {799.0, 649.0, 399.0};
    private static final String[][] UNIT_IDS = {{"1011", "1012"}, {"1021", "1022"}, {"1051"}};
    private static final String[][] SHADES = {{"01 Ruby", "02 Coral"}, {"Berry", "Nude"}, {"Default Title"}};

    private HttpServer http;
    private PhoenixSocketServer socket;
    private int port;
    private int feedPages;
    /** Refresh tokens issued, with the client id each was issued to. */
    private final Map<String, String> refreshTokens = new HashMap<>();

    /** Starts the HTTP server on port (0: any free port) and the chat websocket on the HTTP port + 1. */
    public static FwStubServer start(int port) throws IOException {
        FwStubServer s = new FwStubServer();
        s.port = port;
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        s.port = s.http.getAddress().getPort(); // port 0: the free port the system picked
        s.http.createContext("/", s::handle);
        s.http.start();
        s.socket = PhoenixSocketServer.start(port + 1);
        return s;
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (socket != null) socket.stop();
    }

    /** Base URL of the HTTP part, e.g. http://localhost:8090 (no trailing slash). */
    public String baseUrl() {
        return "http://localhost:" + port;
    }

    /** Websocket endpoint of the chat channels. */
    public String socketUrl() {
        return "ws://localhost:" + (port + 1) + "/socket/websocket";
    }

    /** Number of feed pages served so far. */
    public int feedPages() {
        return feedPages;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath();
            String body = readAll(ex.getRequestBody());
            if (path.equals("/graphql")) {
                feedPages++;
                sendJson(ex, 200, feed(body).toString());
            } else if (path.equals("/oauth/token")) {
                JsonObject t = token(query(body));
                sendJson(ex, t == null ? 401 : 200, t == null ? "{\"error\":\"invalid_grant\"}" : t.toString());
            } else if (path.equals("/api/products")) {
                String videoId = query(uri.getRawQuery()).get("video_id");
                int n = videoIndex(videoId);
                JsonArray list = new JsonArray();
                list.add(productDto(n));
                sendJson(ex, 200, list.toString());
            } else if (path.startsWith("/api/live_streams/") && (path.endsWith("/actions") || path.endsWith("/messages"))) {
                // chat history of a replay: none recorded
                JsonObject page = new JsonObject();
                page.add("entries", new JsonArray());
                page.add("next_page", null);
                sendJson(ex, 200, GSON.toJson(page));
            } else if (path.startsWith("/api/live_streams/")) {
                sendJson(ex, 200, livestream(path.substring("/api/live_streams/".length())).toString());
            } else if (path.startsWith("/media/thumb/")) {
                int n = Integer.parseInt(path.substring("/media/thumb/".length()).replace(".png", ""));
                send(ex, 200, "image/png", png(n));
            } else if (path.startsWith("/media/video/")) {
                // Placeholder media: decoding video is the device's part.
                send(ex, 200, "video/mp4", new byte[]{0, 0, 0, 8, 'f', 't', 'y', 'p'});
            } else if (path.startsWith("/api/") || path.startsWith("/trk/") || path.equals("/play_segments")) {
                // engagement, views, impressions, shares, visitor events, pixels: accepted, nothing to return
                sendJson(ex, 200, "{}");
            } else {
                sendJson(ex, 404, "{\"error\":404}");
            }
        } catch (RuntimeException e) {
            sendJson(ex, 500, "{\"error\":500}");
        }
    }

    /**
     * A new token pair for the form's client; a refresh grant needs a refresh token that this server
     * issued to that client, anything else is refused (null).
     */
    private synchronized JsonObject token(Map<String, String> form) {
        String client = form.getOrDefault("client_id", "");
        if ("refresh_token".equals(form.get("grant_type")) && !client.equals(refreshTokens.get(form.get("refresh_token")))) {
            return null;
        }
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, client);
        JsonObject t = new JsonObject();
        t.addProperty("access_token", UUID.randomUUID().toString());
        t.addProperty("refresh_token", refresh);
        // The lifetimes are only reported: this stub never expires or checks a token it has
        // issued, so an old refresh token keeps working for its client, whereas under OAuth an
        // expired refresh token is refused with invalid_grant.
        t.addProperty("token_expires_in", 1800);
        t.addProperty("refresh_token_expires_in", 5184000);
        return t;
    }

    /** One page with all videos; a query on an existing feed (after a cursor) gets the empty last page. */
    private JsonObject feed(String body) {
        String query = body;
        try {
            JsonObject o = GSON.fromJson(body, JsonObject.class);
            if (o != null && o.has("query")) query = o.get("query").getAsString();
        } catch (RuntimeException notJson) {
            // the query was sent as plain text
        }
        String key = "feed";
        for (String m : new String[]{"createDiscoverFeed", "createChannelPersonalizedFeed", "createChannelPlaylistFeed"}) {
            if (query.contains(m)) key = m;
        }
        boolean firstPage = !key.equals("feed");
        JsonObject pageInfo = new JsonObject();
        pageInfo.add("startCursor", null);
        pageInfo.add("endCursor", null);
        pageInfo.addProperty("hasPreviousPage", !firstPage);
        pageInfo.addProperty("hasNextPage", false);
        JsonArray edges = new JsonArray();
        if (firstPage) {
            for (int i = 0; i < CAPTIONS.length; i++) {
                JsonObject edge = new JsonObject();
                edge.addProperty("cursor", "c" + i);
                edge.addProperty("variant", "default");
                edge.add("node", videoNode(i));
                edges.add(edge);
            }
        }
        JsonObject items = new JsonObject();
        items.add("pageInfo", pageInfo);
        items.add("edges", edges);
        JsonObject feed = new JsonObject();
        feed.addProperty("id", "stub-feed-1");
        feed.add("itemsConnection", items);
        JsonObject data = new JsonObject();
        data.add(key, feed);
        JsonObject root = new JsonObject();
        root.add("data", data);
        return root;
    }

    private JsonObject videoNode(int i) {
        JsonObject v = new JsonObject();
        v.addProperty("badge", "");
        v.addProperty("engagementUrl", baseUrl() + "/api/videos/v" + i + "/engagements");
        v.addProperty("id", "v" + i);
        v.addProperty("videoType", "video");
        v.addProperty("caption", CAPTIONS[i]);
        v.addProperty("webShareUrl", baseUrl() + "/videos/v" + i);
        v.addProperty("width", 540);
        v.addProperty("height", 960);
        v.addProperty("thumbnailUrl", baseUrl() + "/media/thumb/" + i + ".png");
        v.addProperty("revealType", "");
        JsonArray posters = new JsonArray();
        JsonObject poster = new JsonObject();
        poster.addProperty("id", "p" + i);
        poster.addProperty("format", "jpg");
        poster.addProperty("url", baseUrl() + "/media/thumb/" + i + ".png");
        posters.add(poster);
        v.add("videoPosters", posters);
        JsonObject creator = new JsonObject();
        creator.addProperty("id", "creator1");
        creator.addProperty("name", "Studio");
        creator.addProperty("username", "studio");
        creator.addProperty("avatarUrl", baseUrl() + "/media/thumb/0.png");
        v.add("creator", creator);
        JsonArray products = new JsonArray();
        products.add(productNode(i));
        v.add("products", products);
        JsonArray files = new JsonArray();
        JsonObject file = new JsonObject();
        file.addProperty("fileUrl", baseUrl() + "/media/video/" + i + ".mp4");
        file.addProperty("height", 960);
        file.addProperty("width", 540);
        file.addProperty("format", "hevc");
        file.addProperty("hasWatermark", false);
        files.add(file);
        v.add("videoFiles", files);
        JsonObject cta = new JsonObject();
        cta.addProperty("trackUrl", baseUrl() + "/api/cta_impressions");
        cta.addProperty("url", baseUrl() + "/products/p" + i);
        cta.addProperty("type", "shop_now");
        cta.addProperty("typeTranslation", "Shop now");
        v.add("callToAction", cta);
        return v;
    }

    /** Product as the feed's GraphQL node carries it. */
    private JsonObject productNode(int i) {
        JsonObject p = new JsonObject();
        p.addProperty("id", PRODUCT_IDS[i]);
        p.addProperty("externalId", PRODUCT_IDS[i]);
        p.addProperty("name", PRODUCT_NAMES[i]);
        JsonArray options = new JsonArray();
        options.add("Shade");
        p.add("options", options);
        p.addProperty("description", PRODUCT_NAMES[i] + ", long-wear formula");
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("id", "img" + i);
        img.addProperty("externalId", "ext-img" + i);
        img.addProperty("position", 0);
        img.addProperty("url", baseUrl() + "/media/thumb/" + i + ".png");
        images.add(img);
        p.add("images", images);
        JsonArray units = new JsonArray();
        String[] shades = SHADES[i];
        for (int u = 0; u < shades.length; u++) {
            JsonObject unit = new JsonObject();
            unit.addProperty("id", UNIT_IDS[i][u]);
            unit.addProperty("externalId", UNIT_IDS[i][u]);
            unit.addProperty("name", PRODUCT_NAMES[i] + " " + shades[u]);
            unit.addProperty("position", u);
            JsonArray uo = new JsonArray();
            JsonObject opt = new JsonObject();
            opt.addProperty("name", "Shade");
            opt.addProperty("value", shades[u]);
            uo.add(opt);
            unit.add("options", uo);
            JsonObject price = new JsonObject();
            price.addProperty("amount", PRICES[i]);
            price.addProperty("currencyCode", "INR");
            unit.add("price", price);
            unit.addProperty("url", baseUrl() + "/products/p" + i + "?unit=" + u);
            units.add(unit);
        }
        p.add("units", units);
        return p;
    }

    /** Product as api/products answers it (snake_case REST form). */
    private JsonObject productDto(int i) {
        JsonObject p = new JsonObject();
        p.addProperty("id", PRODUCT_IDS[i]);
        p.addProperty("name", PRODUCT_NAMES[i]);
        p.addProperty("description", PRODUCT_NAMES[i] + ", long-wear formula");
        p.addProperty("image_url", baseUrl() + "/media/thumb/" + i + ".png");
        p.addProperty("product_link", baseUrl() + "/products/p" + i);
        p.addProperty("unit", "INR");
        JsonArray attrs = new JsonArray();
        attrs.add("Shade");
        p.add("filter_attributes", attrs);
        JsonArray images = new JsonArray();
        JsonObject img = new JsonObject();
        img.addProperty("url", baseUrl() + "/media/thumb/" + i + ".png");
        images.add(img);
        p.add("images", images);
        JsonArray units = new JsonArray();
        JsonObject unit = new JsonObject();
        unit.addProperty("id", UNIT_IDS[i][0]);
        unit.addProperty("name", PRODUCT_NAMES[i] + " " + SHADES[i][0]);
        unit.addProperty("price", PRICES[i]);
        unit.addProperty("currency", "INR");
        unit.addProperty("position", 0);
        unit.addProperty("url", baseUrl() + "/products/p" + i + "?unit=0");
        JsonObject opts = new JsonObject();
        opts.addProperty("Shade", SHADES[i][0]);
        unit.add("options", opts);
        units.add(unit);
        p.add("units", units);
        return p;
    }

    /** Details of a live stream that is on: no insights yet, the first video's product. */
    private JsonObject livestream(String id) {
        JsonObject l = new JsonObject();
        l.addProperty("is_live", true);
        l.add("entities", new JsonArray());
        l.addProperty("title", "Live: " + CAPTIONS[0]);
        l.addProperty("description", CAPTIONS[0]);
        l.addProperty("thumbnail", baseUrl() + "/media/thumb/0.png");
        l.add("entity", null);
        l.add("pinned_message", null);
        JsonObject insights = new JsonObject();
        for (String k : new String[]{"share_count", "comment_count", "like_count", "dislike_count", "save_count",
                "earning_count", "user_mention_count", "attendees_count", "users_count"}) {
            insights.addProperty(k, 0);
        }
        insights.add("entity_schemes", new JsonArray());
        l.add("insights", insights);
        l.addProperty("status", "active");
        l.addProperty("is_purchase_intent", false);
        l.add("purchase_url", null);
        JsonObject replay = new JsonObject();
        replay.addProperty("id", id);
        replay.add("url", null);
        l.add("replay", replay);
        JsonArray products = new JsonArray();
        products.add(productDto(0));
        l.add("products", products);
        return l;
    }

    private static int videoIndex(String videoId) {
        try {
            int n = Integer.parseInt(videoId == null ? "0" : videoId.replaceAll("\\D", ""));
            return Math.max(0, Math.min(CAPTIONS.length - 1, n));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A small solid PNG with a stripe, its colour picked by n. */
    static byte[] png(int n) throws IOException {
        Color[] colors = {new Color(0xE91E63), new Color(0x3F51B5), new Color(0x009688)};
        BufferedImage img = new BufferedImage(54, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(colors[Math.floorMod(n, colors.length)]);
        g.fillRect(0, 0, 54, 96);
        g.setColor(Color.WHITE);
        g.fillRect(0, 40, 54, 16);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String readAll(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void sendJson(HttpExchange ex, int code, String json) throws IOException {
        send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
