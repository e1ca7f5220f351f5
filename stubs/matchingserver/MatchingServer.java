/*
 * Listens on an ephemeral loopback port, and the accept thread hands each connection to its own
 * daemon thread, which reads the request line and headers and routes by path to the socket.io
 * handshake, the WebSocket loop, a pipe upload or download, or a 404. WebSocket text frames become
 * socket.io packets, and event packets drive channel membership and relaying through event and
 * leave. The channels map's monitor guards channel membership and also wakes peers waiting for an
 * owner. Each Pipe is its own lock, which the uploader notifies per chunk so readers can stream
 * what has arrived so far.
 */
package matchingserver;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the matching server (not available): socket.io 0.9 (protocol 1) over WebSocket
 * with channels of one owner (id 0) and its peers, relaying peer messages, and the HTTP pipe that
 * passes an upload (POST {pipe}?uploadKey=) on to its readers (GET {pipe}) while it arrives.
 * Serves on localhost; getBaseUrl() is the matching server URL of the service info.
 */
public class MatchingServer implements Runnable {
    private final ServerSocket server;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Channel> channels = new HashMap<>();
    /** How long a peer joining a channel waits for its owner to open it. */
    private static final long OWNER_WAIT_MS = 5000;
    private final Map<String, Pipe> pipes = new ConcurrentHashMap<>();
    private volatile boolean running = true;

    public MatchingServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this, "MatchingServer");
        t.setDaemon(true);
        t.start();
    }

    public String getBaseUrl() {
        return "http://localhost:" + server.getLocalPort();
    }

    public void stop() throws IOException {
        running = false;
        server.close();
    }

    @Override
    public void run() {
        while (running) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "MatchingServer-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    // ---- HTTP ----

    private void serve(Socket s) {
        try (Socket socket = s) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String[] line = readLine(in).split(" ");
            Map<String, String> headers = new HashMap<>();
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
            }
            String method = line[0];
            String target = line[1];
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            String query = target.contains("?") ? target.substring(target.indexOf('?') + 1) : "";
            if (path.startsWith("/socket.io/1/websocket/")) {
                webSocket(in, out, headers);
            } else if (path.equals("/socket.io/1/") || path.equals("/socket.io/1")) {
                respond(out, 200, "text/plain", null, (UUID.randomUUID() + ":60:60:websocket").getBytes());
            } else if (path.startsWith("/pipe/") && method.equals("POST")) {
                upload(pipes.get(path.substring(6)), query, headers, in, out);
            } else if (path.startsWith("/pipe/") && method.equals("GET")) {
                download(pipes.get(path.substring(6)), out);
            } else {
                respond(out, 404, "text/plain", null, "not found".getBytes());
            }
        } catch (Exception e) {
            // connection ends
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c == -1) throw new IOException("eof");
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    private static void respond(OutputStream out, int code, String type, String disposition, byte[] body) throws IOException {
        StringBuilder h = new StringBuilder("HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\n");
        h.append("Content-Type: ").append(type).append("\r\nContent-Length: ").append(body.length).append("\r\n");
        if (disposition != null) h.append("Content-Disposition: ").append(disposition).append("\r\n");
        h.append("Connection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    // ---- pipe ----

    static class Pipe {
        final String uploadKey;
        final ByteArrayOutputStream data = new ByteArrayOutputStream();
        long length = -1;
        String disposition;
        boolean complete;
        boolean failed;

        Pipe(String uploadKey) {
            this.uploadKey = uploadKey;
        }
    }

    private void upload(Pipe pipe, String query, Map<String, String> headers, InputStream in, OutputStream out) throws IOException {
        if (pipe == null || !query.equals("uploadKey=" + pipe.uploadKey)) {
            respond(out, 403, "text/plain", null, "bad pipe".getBytes());
            return;
        }
        // A request without Content-Length is read to the end of the stream and stored as
        // received, and HTTP/1.1 chunked transfer coding is not decoded, so its chunk framing
        // would land in the pipe.
        long length = Long.parseLong(headers.getOrDefault("content-length", "-1"));
        synchronized (pipe) {
            pipe.length = length;
            pipe.disposition = headers.get("content-disposition");
            pipe.notifyAll();
        }
        byte[] buf = new byte[8192];
        long got = 0;
        while (length < 0 || got < length) {
            int n = in.read(buf, 0, (int) (length < 0 ? buf.length : Math.min(buf.length, length - got)));
            if (n < 0) break;
            got += n;
            synchronized (pipe) {
                pipe.data.write(buf, 0, n);
                pipe.notifyAll();
            }
        }
        synchronized (pipe) {
            pipe.complete = true;
            pipe.failed = length >= 0 && got < length;
            pipe.notifyAll();
        }
        respond(out, 200, "text/plain", null, "ok".getBytes());
    }

    private void download(Pipe pipe, OutputStream out) throws IOException, InterruptedException {
        if (pipe == null) {
            respond(out, 404, "text/plain", null, "no pipe".getBytes());
            return;
        }
        long length;
        String disposition;
        synchronized (pipe) {
            while (pipe.length < 0 && !pipe.complete) pipe.wait(1000);
            length = pipe.length >= 0 ? pipe.length : pipe.data.size();
            disposition = pipe.disposition;
        }
        StringBuilder h = new StringBuilder("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\n");
        h.append("Content-Length: ").append(length).append("\r\n");
        if (disposition != null) h.append("Content-Disposition: ").append(disposition).append("\r\n");
        h.append("Connection: close\r\n\r\n");
        out.write(h.toString().getBytes(StandardCharsets.ISO_8859_1));
        int sent = 0;
        while (sent < length) {
            byte[] chunk;
            synchronized (pipe) {
                while (pipe.data.size() == sent && !pipe.complete) pipe.wait(1000);
                if (pipe.data.size() == sent) break;
                byte[] all = pipe.data.toByteArray();
                chunk = java.util.Arrays.copyOfRange(all, sent, all.length);
            }
            out.write(chunk);
            sent += chunk.length;
        }
        out.flush();
    }

    // ---- socket.io over WebSocket ----

    static class Channel {
        final String name;
        String ownerKey;
        final Map<Integer, Client> members = new HashMap<>();
        final Map<Integer, String> keys = new HashMap<>();
        int nextId = 1;

        Channel(String name) {
            this.name = name;
        }
    }

    class Client {
        final OutputStream out;
        Channel channel;
        int id = -1;

        Client(OutputStream out) {
            this.out = out;
        }

        synchronized void send(String text) {
            try {
                byte[] data = text.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream f = new ByteArrayOutputStream();
                f.write(0x81);
                if (data.length < 126) {
                    f.write(data.length);
                } else if (data.length < 65536) {
                    f.write(126);
                    f.write(data.length >> 8);
                    f.write(data.length);
                } else {
                    f.write(127);
                    for (int i = 7; i >= 0; i--) f.write((int) ((long) data.length >> (8 * i)));
                }
                f.write(data);
                out.write(f.toByteArray());
                out.flush();
            } catch (IOException e) {
                // the reader side ends this client
            }
        }

        void event(String name, Object... args) {
            JSONObject j = new JSONObject();
            JSONArray a = new JSONArray();
            for (Object o : args) a.put(o == null ? JSONObject.NULL : o);
            try {
                j.put("name", name);
                j.put("args", a);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            send("5:::" + j);
        }
    }

    private void webSocket(DataInputStream in, OutputStream out, Map<String, String> headers) throws Exception {
        // Answers 101 without checking the Upgrade or Sec-WebSocket-Version headers, which RFC
        // 6455 has a server check, and a missing key is hashed as the text null.
        String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1").digest(
                (headers.get("sec-websocket-key") + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
        out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
        Client client = new Client(out);
        client.send("1::");
        try {
            for (;;) {
                int b0 = in.readUnsignedByte();
                int b1 = in.readUnsignedByte();
                long len = b1 & 0x7f;
                if (len == 126) len = in.readUnsignedShort();
                else if (len == 127) len = in.readLong();
                byte[] mask = new byte[4];
                // An unmasked frame is accepted and read as is, whereas RFC 6455 has the server
                // close the connection on one.
                if ((b1 & 0x80) != 0) in.readFully(mask);
                byte[] data = new byte[(int) len];
                in.readFully(data);
                for (int i = 0; i < data.length; i++) data[i] ^= mask[i % 4];
                // The FIN bit is not read and only opcodes 1 and 8 act, so continuation, binary,
                // ping and pong frames are dropped, no pong answers a ping, and a close gets no
                // close frame back as RFC 6455 expects.
                int opcode = b0 & 0x0f;
                if (opcode == 8) break;
                if (opcode == 1) packet(client, new String(data, StandardCharsets.UTF_8));
            }
        } finally {
            leave(client);
        }
    }

    private void packet(Client client, String packet) throws Exception {
        String[] parts = packet.split(":", 4);
        // Only socket.io 0.9 packet types 0 (disconnect) and 5 (event) act here, heartbeats (2),
        // messages (3) and JSON (4) are dropped, and the server sends no heartbeat of its own.
        String type = parts[0];
        if (type.equals("0")) {
            leave(client);
        } else if (type.equals("5")) {
            String messageId = parts[1].replace("+", "");
            JSONObject ev = new JSONObject(parts[3]);
            JSONArray args = ev.optJSONArray("args");
            JSONArray ack = event(client, ev.getString("name"), args == null ? new JSONArray() : args, messageId);
            if (ack != null && !messageId.isEmpty()) client.send("6:::" + messageId + "+" + ack);
        }
    }

    private String randomKey() {
        byte[] b = new byte[8];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }

    private JSONArray event(Client client, String name, JSONArray args, String messageId) throws Exception {
        switch (name) {
            case "connectChannel": {
                String channelName = args.getString(0);
                Object id = args.opt(2);
                String accessKey = args.isNull(3) ? null : args.optString(3);
                JSONObject result = new JSONObject();
                ArrayList<Client> others = new ArrayList<>();
                synchronized (channels) {
                    Channel ch = channels.get(channelName);
                    if (id instanceof Integer && (Integer) id == 0 && accessKey != null) {
                        if (ch == null) {
                            ch = new Channel(channelName);
                            ch.ownerKey = accessKey;
                            channels.put(channelName, ch);
                        } else if (!accessKey.equals(ch.ownerKey) || ch.members.containsKey(0)) {
                            return new JSONArray().put(result.put("error", "channel is taken"));
                        }
                        client.id = 0;
                        result.put("id", 0);
                    } else {
                        // a peer that heard the owner's sound before the owner opened its channel waits a moment for it
                        long end = System.currentTimeMillis() + OWNER_WAIT_MS;
                        while ((ch == null || !ch.members.containsKey(0)) && System.currentTimeMillis() < end) {
                            channels.wait(Math.max(1, end - System.currentTimeMillis()));
                            ch = channels.get(channelName);
                        }
                        if (ch == null || !ch.members.containsKey(0)) {
                            return new JSONArray().put(result.put("error", "no such channel"));
                        }
                        client.id = ch.nextId++;
                        String key = randomKey();
                        ch.keys.put(client.id, key);
                        result.put("id", client.id);
                        result.put("accessKey", key);
                    }
                    client.channel = ch;
                    others.addAll(ch.members.values());
                    ch.members.put(client.id, client);
                    channels.notifyAll();
                    // acknowledged before anyone joins after it, so a client counts as connected when it is told of a peer
                    client.send("6:::" + messageId + "+" + new JSONArray().put(result));
                }
                // the peer is told of the owner first: the owner greets it at once, and a client answers only peers it was told of
                for (Client other : others) {
                    if (client.id != 0 && other.id == 0) {
                        client.event("peerConnected", 0);
                        other.event("peerConnected", client.id);
                    }
                }
                return null;
            }
            case "requestPipePath": {
                String pipeId = randomKey();
                String uploadKey = randomKey();
                pipes.put(pipeId, new Pipe(uploadKey));
                return new JSONArray().put(getBaseUrl() + "/pipe/" + pipeId).put(uploadKey);
            }
            case "peerMessage": {
                int dest = args.isNull(0) ? 0 : args.getInt(0);
                Client target;
                synchronized (channels) {
                    target = client.channel == null ? null : client.channel.members.get(dest);
                }
                if (target != null) target.event("peerMessage", client.id, dest, args.getJSONObject(1));
                return null;
            }
            case "disconnectChannel":
                leave(client);
                return null;
            default:
                return null;
        }
    }

    private void leave(Client client) {
        ArrayList<Client> notify = new ArrayList<>();
        synchronized (channels) {
            Channel ch = client.channel;
            if (ch == null) return;
            client.channel = null;
            ch.members.remove(client.id);
            for (Client other : ch.members.values()) {
                if (client.id == 0 || other.id == 0) notify.add(other);
            }
            if (client.id == 0) channels.remove(ch.name);
        }
        for (Client other : notify) other.event("peerDisconnected", client.id);
    }
}
