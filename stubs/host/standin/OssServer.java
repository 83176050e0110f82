/*
 * Serves on a free loopback port, keeping each accepted body in a map under "bucket/key", guarded
 * by this object's lock, so object() can read uploads back after start.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Aliyun OSS's PutObject, on this machine: path-style PUT /<bucket>/<key> stores the
 * body under bucket and key and answers with its ETag (MD5) and the CRC64 (ECMA-182, as OSS
 * computes it) in x-oss-hash-crc64ecma. A bucket it does not hold answers
 * 404 NoSuchBucket, in OSS's XML error form.
 */
public class OssServer {
    public final HttpServer http;
    public final Set<String> buckets;
    public final Map<String, byte[]> objects = new HashMap<>();

    public OssServer(Set<String> buckets) throws IOException {
        this.buckets = buckets;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static OssServer start(String... buckets) throws IOException {
        OssServer server = new OssServer(Set.of(buckets));
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized byte[] object(String bucket, String key) {
        return objects.get(bucket + "/" + key);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring(1).split("/", 2);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        if (path.length < 2 || !buckets.contains(path[0])) {
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>NoSuchBucket</Code><Message>The specified bucket does not exist."
                    + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId><BucketName>" + path[0]
                    + "</BucketName></Error>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/xml");
            exchange.sendResponseHeaders(404, xml.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(xml);
            }
            return;
        }
        // The request method is never checked, so a GET here overwrites the object with an empty
        // body, unlike OSS, where GET returns the stored object.
        synchronized (this) {
            objects.put(path[0] + "/" + path[1], body);
        }
        exchange.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
        exchange.getResponseHeaders().set("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(body)));
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(body)) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** CRC-64/XZ: ECMA-182 polynomial, reflected, all ones in and out. */
    public static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xFF;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
            }
        }
        return ~crc;
    }
}
