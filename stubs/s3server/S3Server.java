package s3server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for Amazon S3 (not available): PUT and GET of objects at /{bucket}/{key} in the given
 * buckets, kept in memory; a put answers with the MD5 of the body as its ETag, a bucket it does
 * not have with 404 NoSuchBucket. Serves on localhost; the AWS SDK stand-in finds it through the
 * system property s3.endpoint.
 */
public class S3Server {
    private final HttpServer server;
    private final Set<String> buckets;
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();

    public S3Server(String... buckets) throws IOException {
        this.buckets = new HashSet<>(Arrays.asList(buckets));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getEndpoint() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The object stored under bucket/key, or null. */
    public byte[] get(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    /** Every stored object as bucket/key. */
    public Set<String> keys() {
        return objects.keySet();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        if (!buckets.contains(bucket) || slash < 0) {
            send(ex, 404, "NoSuchBucket".getBytes());
            return;
        }
        if (ex.getRequestMethod().equals("PUT")) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(body);
            }
            byte[] data = body.toByteArray();
            objects.put(path, data);
            try {
                StringBuilder etag = new StringBuilder("\"");
                for (byte b : MessageDigest.getInstance("MD5").digest(data)) etag.append(String.format("%02x", b & 0xff));
                ex.getResponseHeaders().add("ETag", etag.append('"').toString());
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(ex, 200, new byte[0]);
        } else if (ex.getRequestMethod().equals("GET") && objects.containsKey(path)) {
            send(ex, 200, objects.get(path));
        } else {
            send(ex, 404, "NoSuchKey".getBytes());
        }
    }

    private static void send(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
