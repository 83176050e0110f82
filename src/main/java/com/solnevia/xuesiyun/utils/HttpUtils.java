/*
 * Each post runs on a pooled thread. It opens a connection to the server URL plus the path, writes
 * the parameters as a UTF-8 JSON body, and adds the stored token as a header when there is one. It
 * then reads the reply as JSON and posts the matching callback to the main looper. params builds
 * those bodies from alternating keys and values.
 */
package com.solnevia.xuesiyun.utils;

import android.os.Handler;
import android.os.Looper;

import com.solnevia.libs.util.SettingUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts JSON to the app's server (Config.SERVER_URL) off the main thread and answers on the main
 * thread. A 2xx answer hands over its JSON body; any other answer its "msg" and "code"; a failed
 * connection or an unreadable body code -1.
 */
public class HttpUtils {
    public interface Callback {
        void onSuccess(JSONObject data);

        void onError(String msg, int code);
    }

    /**
     * The cached pool starts a new thread per request when none is idle and reuses idle ones
     * afterwards.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool();

    /** Builds a JSON body from key, value pairs; a null value leaves its key out. */
    public static JSONObject params(Object... keyValues) {
        JSONObject params = new JSONObject();
        try {
            // Keys sit at even indexes with each value right after: params("phone", p, "type", 1)
            // gives {"phone":p,"type":1}.
            for (int i = 0; i < keyValues.length; i += 2) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            // Rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
        return params;
    }

    public static void post(String path, JSONObject params, Callback callback) {
        executor.execute(() -> {
            // Callbacks are posted through this main-thread handler, so they may touch views.
            Handler main = new Handler(Looper.getMainLooper());
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(Config.SERVER_URL + path).openConnection();
                // Allows 15 seconds each to connect and to read; a timeout raises an IOException
                // and so ends in code -1.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                String token = SettingUtils.getInstance().getToken();
                // With an empty token the header is left off.
                if (!token.isEmpty()) {
                    connection.setRequestProperty("token", token);
                }
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(params.toString().getBytes(StandardCharsets.UTF_8));
                }
                // getResponseCode sends the request and waits for the status.
                int status = connection.getResponseCode();
                // Statuses below 400 are read from the normal stream and the rest from the error
                // stream, because getInputStream throws for 4xx and 5xx.
                JSONObject body = new JSONObject(read(status < 400 ? connection.getInputStream() : connection.getErrorStream()));
                if (status < 400) {
                    main.post(() -> callback.onSuccess(body));
                } else {
                    // Falls back to the HTTP status when the body has no "code": a 500 reply
                    // {"msg":"busy"} gives onError("busy", 500).
                    main.post(() -> callback.onError(body.optString("msg"), body.optInt("code", status)));
                }
            } catch (IOException | JSONException e) {
                // The exception's text stands in for the message.
                main.post(() -> callback.onError(e.toString(), -1));
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies 4 KB at a time until read reports the end of the stream.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
