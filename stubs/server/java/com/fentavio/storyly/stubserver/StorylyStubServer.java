// Stand-in for the stories library's API (story groups, config, impression log, CDN copy) and its media host.
package com.fentavio.storyly.stubserver;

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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Serves, on localhost, what the stories library asks its endpoints for:
 * POST /sdk/v1.8/stories/{token} and GET /user-media/cdn-api-response/v1.8/{token}.json: the story
 * groups (each group with its stories, media served by this server); POST /init/{token}: the config;
 * POST /traffic/{token}: one event of the impression log, kept in {@link #events()};
 * GET /media/{name}.png: a small solid-colour PNG made here. Only the token it was started with is
 * known: another gets 401. Point the library at it with the system property storyly.endpoint.host =
 * {@link #host()}.
 */
public final class StorylyStubServer {
    /** A story group: its id, title, icon colour and the colours of its stories (one image each). */
    private static final Object[][] GROUPS = {
            {1, "New in", 0xFFE91E63, new int[]{0xFFF8BBD0, 0xFFF48FB1, 0xFFEC407A}},
            {2, "Lipsticks", 0xFFD32F2F, new int[]{0xFFEF9A9A, 0xFFE57373}},
            {3, "Skin care", 0xFF388E3C, new int[]{0xFFA5D6A7, 0xFF66BB6A}},
    };

    private final HttpServer server;
    private final String token;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, byte[]> pngs = new ConcurrentHashMap<>();

    /** The text of the layer on the first story of the first group. */
    public static final String FIRST_LAYER_TEXT = "Swatch it on";

    private StorylyStubServer(HttpServer server, String token) {
        this.server = server;
        this.token = token;
    }

    /** Starts the server on a free port of localhost, for the app whose token (storyly id) is given. */
    public static StorylyStubServer start(String token) throws IOException {
        return start(0, token);
    }

    public static StorylyStubServer start(int port, String token) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        StorylyStubServer stub = new StorylyStubServer(http, token);
        http.createContext("/sdk/v1.8/stories/", ex -> stub.answer(ex, "application/json", stub.storyGroupsJson().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/user-media/cdn-api-response/", ex -> stub.answer(ex, "application/json", stub.storyGroupsJson().getBytes(StandardCharsets.UTF_8)));
        http.createContext("/init/", ex -> stub.answer(ex, "application/json", ("{\"cached_at\":" + System.currentTimeMillis() + "}").getBytes(StandardCharsets.UTF_8)));
        http.createContext("/traffic/", ex -> {
            if (stub.known(ex)) stub.events.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            stub.answer(ex, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
        });
        http.createContext("/media/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/media/".length());
            byte[] png = stub.pngs.get(name);
            if (png == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
            } else {
                stub.answer(ex, "image/png", png);
            }
        });
        http.start();
        return stub;
    }

    /** Scheme, host and port to put in the system property storyly.endpoint.host. */
    public String host() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The bodies of the impression-log posts received so far, oldest first. */
    public List<String> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The story groups in the JSON the library parses (StoryGroupList / StorylyGroupItem / StoryItem). */
    String storyGroupsJson() {
        StringBuilder json = new StringBuilder("{\"story_groups\":[");
        for (int g = 0; g < GROUPS.length; g++) {
            int groupId = (Integer) GROUPS[g][0];
            String icon = png("icon-" + groupId, (Integer) GROUPS[g][2]);
            if (g > 0) json.append(',');
            json.append("{\"group_id\":").append(groupId)
                    .append(",\"title\":\"").append(GROUPS[g][1]).append('"')
                    .append(",\"media_host\":\"").append(host()).append("/media/\"")
                    .append(",\"icon_image_url\":\"").append(icon).append('"')
                    .append(",\"order\":").append(g)
                    .append(",\"type\":\"default\",\"stories\":[");
            int[] colours = (int[]) GROUPS[g][3];
            for (int s = 0; s < colours.length; s++) {
                int storyId = groupId * 100 + s + 1;
                if (s > 0) json.append(',');
                json.append("{\"story_id\":").append(storyId)
                        .append(",\"title\":\"").append(GROUPS[g][1]).append(' ').append(s + 1).append('"')
                        .append(",\"order\":").append(s)
                        .append(",\"duration\":5000,\"type\":\"image\"")
                        .append(",\"media\":{\"url\":\"").append(png("story-" + storyId, colours[s])).append('"');
                // The first story of the first group carries a text layer over its image.
                if (g == 0 && s == 0) {
                    json.append(",\"layers\":[{\"type\":\"text\",\"uid\":\"layer-").append(storyId)
                            .append("\",\"x\":10,\"y\":70,\"w\":80,\"text\":\"").append(FIRST_LAYER_TEXT).append("\"}]");
                }
                json.append("}}");
            }
            json.append("]}");
        }
        return json.append("]}").toString();
    }

    /** Makes (once) a 64x64 PNG of one colour and returns its file name under /media/. */
    private String png(String name, int argb) {
        String file = name + ".png";
        pngs.computeIfAbsent(file, f -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = image.createGraphics();
            g.setColor(new Color(argb, true));
            g.fillRect(0, 0, 64, 64);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(image, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        });
        return file;
    }

    private void answer(HttpExchange ex, String contentType, byte[] body) throws IOException {
        readAll(ex.getRequestBody());
        boolean known = ex.getRequestURI().getPath().startsWith("/media/") || known(ex);
        ex.getResponseHeaders().set("Content-Type", contentType);
        if (!known) body = "{\"error\":\"unknown token\"}".getBytes(StandardCharsets.UTF_8);
        ex.sendResponseHeaders(known ? 200 : 401, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whether the request names this server's token as its last path part ({token} or {token}.json). */
    private boolean known(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1).replace(".json", "").equals(token);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    /** Runs the stand-in alone: java ... StorylyStubServer port token */
    public static void main(String[] args) throws IOException {
        StorylyStubServer stub = start(Integer.parseInt(args[0]), args[1]);
        System.out.println(String.format(Locale.ROOT, "storyly stand-in on %s (-Dstoryly.endpoint.host=%s)", stub.host(), stub.host()));
    }
}
