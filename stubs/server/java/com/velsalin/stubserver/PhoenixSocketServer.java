// Stand-in for the video library's live-stream chat backend: a Phoenix channels websocket (serializer 2.0.0) whose rooms echo each message to the other members.
package com.velsalin.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Minimal websocket server (RFC 6455 text frames) speaking the Phoenix channels protocol in the
 * array form [join_ref, ref, topic, event, payload]: phx_join / phx_leave / heartbeat are answered
 * with phx_reply {status: ok}; any other event is acknowledged and sent on to every other
 * connection that joined the same topic.
 */
final class PhoenixSocketServer {
    private static final Gson GSON = new Gson();
    private static final String WS_GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11";

    private final ServerSocket server;
    private final Map<String, Set<Connection>> rooms = new ConcurrentHashMap<>();
    private final Set<Connection> connections = ConcurrentHashMap.newKeySet();

    private PhoenixSocketServer(ServerSocket server) {
        this.server = server;
    }

    static PhoenixSocketServer start(int port) throws IOException {
        PhoenixSocketServer s = new PhoenixSocketServer(new ServerSocket(port, 16, InetAddress.getByName("localhost")));
        Thread t = new Thread(s::acceptLoop, "fw-stub-socket");
        t.setDaemon(true);
        t.start();
        return s;
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
            // already closed
        }
        for (Connection c : connections) c.close();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Connection c = new Connection(socket);
                connections.add(c);
                Thread t = new Thread(c::run, "fw-stub-socket-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Connection {
        private final Socket socket;
        private OutputStream out;

        Connection(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                out = socket.getOutputStream();
                if (!handshake(in)) return;
                while (true) {
                    String text = readText(in);
                    if (text == null) break;
                    onMessage(text);
                }
            } catch (IOException ignored) {
                // connection dropped
            } finally {
                close();
            }
        }

        private boolean handshake(DataInputStream in) throws IOException {
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            while (true) {
                int b = in.read();
                if (b < 0) return false;
                head.write(b);
                byte[] h = head.toByteArray();
                int n = h.length;
                if (n >= 4 && h[n - 4] == '\r' && h[n - 3] == '\n' && h[n - 2] == '\r' && h[n - 1] == '\n') break;
            }
            String key = null;
            for (String line : head.toString(StandardCharsets.ISO_8859_1).split("\r\n")) {
                int i = line.indexOf(':');
                if (i > 0 && line.substring(0, i).trim().equalsIgnoreCase("Sec-WebSocket-Key")) {
                    key = line.substring(i + 1).trim();
                }
            }
            // The upgrade is granted to any request that carries a Sec-WebSocket-Key header,
            // without looking at the method, the Upgrade and Connection headers or the version,
            // whereas an RFC 6455 server refuses a request missing those.
            if (key == null) return false;
            String accept;
            try {
                accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key + WS_GUID).getBytes(StandardCharsets.ISO_8859_1)));
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            String resp = "HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n";
            synchronized (this) {
                out.write(resp.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            }
            return true;
        }

        /** Reads one (possibly fragmented) text message; null on close. Pings are answered. */
        private String readText(DataInputStream in) throws IOException {
            ByteArrayOutputStream msg = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                if (b0 < 0) return null;
                int b1 = in.readUnsignedByte();
                boolean fin = (b0 & 0x80) != 0;
                int opcode = b0 & 0x0F;
                long len = b1 & 0x7F;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                // Unmasked client frames are read here with an all-zero mask and kept, whereas RFC
                // 6455 has a server close the connection when a client frame is not masked.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // A Close frame ends the session by dropping the socket without sending a Close
                // frame back, whereas RFC 6455 has the receiving endpoint answer with a Close
                // frame of its own.
                if (opcode == 0x8) return null;
                if (opcode == 0x9) {
                    writeFrame(0xA, data);
                    continue;
                }
                if (opcode == 0xA) continue;
                msg.write(data);
                if (fin) return msg.toString(StandardCharsets.UTF_8);
            }
        }

        private void onMessage(String text) throws IOException {
            JsonArray m = GSON.fromJson(text, JsonArray.class);
            JsonElement joinRef = m.get(0);
            JsonElement ref = m.get(1);
            String topic = m.get(2).getAsString();
            String event = m.get(3).getAsString();
            JsonElement payload = m.get(4);
            switch (event) {
                case "phx_join":
                    // Any topic string can be joined and is answered with status ok, whereas a
                    // Phoenix server replies with an error to a join on a topic that no channel
                    // matches.
                    rooms.computeIfAbsent(topic, t -> ConcurrentHashMap.newKeySet()).add(this);
                    reply(joinRef, ref, topic);
                    break;
                case "phx_leave":
                    Set<Connection> room = rooms.get(topic);
                    if (room != null) room.remove(this);
                    reply(joinRef, ref, topic);
                    break;
                case "heartbeat":
                    reply(joinRef, ref, topic);
                    break;
                default:
                    // Every event other than join, leave and heartbeat gets an ok reply and is
                    // re-sent unchanged to the topic's other members, whereas in Phoenix the
                    // channel's own handler decides both the reply and any broadcast.
                    reply(joinRef, ref, topic);
                    Set<Connection> members = rooms.get(topic);
                    if (members != null) {
                        JsonArray echo = new JsonArray();
                        echo.add(JsonNull.INSTANCE);
                        echo.add(JsonNull.INSTANCE);
                        echo.add(topic);
                        echo.add(event);
                        echo.add(payload);
                        String json = echo.toString();
                        for (Connection c : members) {
                            if (c != this) c.send(json);
                        }
                    }
            }
        }

        private void reply(JsonElement joinRef, JsonElement ref, String topic) throws IOException {
            JsonObject body = new JsonObject();
            body.addProperty("status", "ok");
            body.add("response", new JsonObject());
            JsonArray r = new JsonArray();
            r.add(joinRef);
            r.add(ref);
            r.add(topic);
            r.add("phx_reply");
            r.add(body);
            send(r.toString());
        }

        void send(String text) {
            try {
                writeFrame(0x1, text.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                close();
            }
        }

        private synchronized void writeFrame(int opcode, byte[] data) throws IOException {
            ByteArrayOutputStream f = new ByteArrayOutputStream();
            f.write(0x80 | opcode);
            if (data.length < 126) {
                f.write(data.length);
            } else if (data.length < 65536) {
                f.write(126);
                f.write(data.length >>> 8);
                f.write(data.length & 0xFF);
            } else {
                f.write(127);
                for (int i = 7; i >= 0; i--) f.write((int) (((long) data.length) >>> (8 * i)) & 0xFF);
            }
            f.write(data);
            out.write(f.toByteArray());
            out.flush();
        }

        void close() {
            connections.remove(this);
            for (Set<Connection> room : rooms.values()) room.remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }
}
