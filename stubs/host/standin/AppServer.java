package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's server, on this machine: sign-in by SMS code or password, corp list,
 * phone change, file rename and the conference list, as JSON over HTTP POST. Its state lives in
 * memory, loaded at start from a JSON data file (accounts with their passwords and corps, files,
 * conferences). Codes are made at random and printed where an SMS would be sent. An error answers
 * HTTP 400 (401 without a session, 404 for an unknown file) with {"code", "msg"}: 3007 number not
 * registered, 3004 already registered, 3008 code asked again within 60 s, 3005 wrong code, 3006
 * wrong number or password, 3009 not the bound number.
 */
public class AppServer {
    public static final long RESEND_MILLIS = 60_000;

    public final HttpServer http;
    public final Map<String, JSONObject> accounts = new HashMap<>();
    public final Map<String, JSONObject> sessions = new HashMap<>();
    public final Map<String, String> codes = new HashMap<>();
    public final Map<String, Long> codeTimes = new HashMap<>();
    public final Map<String, JSONObject> secrets = new HashMap<>();
    public final Map<Long, JSONObject> files = new HashMap<>();
    public final JSONArray conferences;
    public final SecureRandom random = new SecureRandom();
    public long nextUserId = 10000;

    static class Refusal extends Exception {
        final int status;
        final int code;

        Refusal(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public AppServer(File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("accounts");
        for (int i = 0; i < list.length(); i++) {
            JSONObject account = list.getJSONObject(i);
            accounts.put(account.getString("phone"), account);
            nextUserId = Math.max(nextUserId, account.getLong("user_id") + 1);
        }
        list = data.getJSONArray("files");
        for (int i = 0; i < list.length(); i++) {
            files.put(list.getJSONObject(i).getLong("id"), list.getJSONObject(i));
        }
        conferences = data.getJSONArray("conferences");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    public static AppServer start(File dataFile) throws IOException, JSONException {
        AppServer server = new AppServer(dataFile);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The last code sent to a number, as its SMS would read. */
    public synchronized String codeSentTo(String phone) {
        return codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            JSONObject params = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer = answer(exchange.getRequestURI().getPath(), params, exchange.getRequestHeaders().getFirst("token"));
        } catch (Refusal refusal) {
            status = refusal.status;
            answer = new JSONObject(Map.of("code", refusal.code, "msg", refusal.getMessage()));
        } catch (JSONException e) {
            status = 400;
            answer = new JSONObject(Map.of("code", 400, "msg", e.getMessage()));
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized JSONObject answer(String path, JSONObject params, String token) throws Refusal, JSONException {
        String phone = params.optString("phone");
        switch (path) {
            case "/sms/send":
                int mode = params.getInt("mode");
                if (mode == 1 && !accounts.containsKey(phone)) throw new Refusal(400, 3007, "手机号未注册");
                if (mode == 0 && accounts.containsKey(phone)) throw new Refusal(400, 3004, "手机号已注册");
                sendCode(params.optString("region"), phone);
                return new JSONObject();
            case "/sms/verify":
                checkCode(phone, params.getString("code"));
                return new JSONObject();
            case "/login/code":
                if (!accounts.containsKey(phone)) throw new Refusal(400, 3007, "手机号未注册");
                useCode(phone, params.getString("code"));
                return login(phone);
            case "/login/password":
                JSONObject known = accounts.get(phone);
                if (known == null || !params.optString("password").equals(known.optString("password", null))) {
                    throw new Refusal(400, 3006, "手机号或密码错误");
                }
                return login(phone);
            case "/register":
                if (accounts.containsKey(phone)) throw new Refusal(400, 3004, "手机号已注册");
                useCode(phone, params.getString("code"));
                String name = params.optString("name", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                accounts.put(phone, new JSONObject().put("user_id", nextUserId++).put("phone", phone)
                        .put("region", params.optString("region")).put("name", name).put("corps", new JSONArray()));
                return login(phone);
        }
        JSONObject account = sessions.get(token);
        if (account == null) throw new Refusal(401, 401, "请先登录");
        switch (path) {
            case "/corp/list":
                return new JSONObject().put("data", account.getJSONArray("corps"));
            case "/conference/list":
                JSONArray mine = new JSONArray();
                for (int i = 0; i < conferences.length(); i++) {
                    if (takesPart(conferences.getJSONObject(i), account.getLong("user_id"))) mine.put(conferences.get(i));
                }
                return new JSONObject().put("data", mine);
            case "/phone/code":
                if (params.getInt("type") == 1 && !phone.equals(account.getString("phone"))) throw new Refusal(400, 3009, "不是当前绑定的手机号");
                if (params.getInt("type") == 0 && accounts.containsKey(phone)) throw new Refusal(400, 3004, "手机号已注册");
                sendCode(account.optString("region"), phone);
                return new JSONObject();
            case "/phone/verify":
                if (params.getInt("state") == 1) {
                    if (!phone.equals(account.getString("phone"))) throw new Refusal(400, 3009, "不是当前绑定的手机号");
                    useCode(phone, params.getString("code"));
                    String secret = UUID.randomUUID().toString();
                    secrets.put(secret, account);
                    return new JSONObject().put("secret", secret);
                }
                if (secrets.get(params.optString("secret")) != account) throw new Refusal(400, 3010, "请先验证当前手机号");
                if (accounts.containsKey(phone)) throw new Refusal(400, 3004, "手机号已注册");
                useCode(phone, params.getString("code"));
                secrets.remove(params.getString("secret"));
                accounts.remove(account.getString("phone"));
                accounts.put(phone, account.put("phone", phone));
                return new JSONObject().put("result", "ok");
            case "/file/rename":
                JSONObject file = files.get(params.getLong("id"));
                if (file == null) throw new Refusal(404, 4004, "文件不存在");
                if (params.optString("name").isEmpty()) throw new Refusal(400, 4001, "文件名不能为空");
                return file.put("name", params.getString("name"));
            default:
                throw new Refusal(404, 404, "no such call: " + path);
        }
    }

    private void sendCode(String region, String phone) throws Refusal {
        Long last = codeTimes.get(phone);
        if (last != null && System.currentTimeMillis() - last < RESEND_MILLIS) throw new Refusal(400, 3008, "验证码发送频繁");
        String code = String.valueOf(1000 + random.nextInt(9000));
        codes.put(phone, code);
        codeTimes.put(phone, System.currentTimeMillis());
        System.out.println("[SMS to +" + region + " " + phone + "] 验证码 " + code);
    }

    private void checkCode(String phone, String code) throws Refusal {
        if (!code.equals(codes.get(phone))) throw new Refusal(400, 3005, "验证码错误");
    }

    /** Checks the code and spends it: a code signs in, registers or verifies once. */
    private void useCode(String phone, String code) throws Refusal {
        checkCode(phone, code);
        codes.remove(phone);
    }

    /** Opens a session for a registered number and answers the account with its token. */
    public synchronized JSONObject login(String phone) throws JSONException {
        JSONObject account = accounts.get(phone);
        String token = UUID.randomUUID().toString();
        sessions.put(token, account);
        return new JSONObject().put("user_id", account.getLong("user_id")).put("token", token)
                .put("name", account.getString("name")).put("phone", phone).put("region", account.optString("region"));
    }

    private static boolean takesPart(JSONObject conference, long userId) throws JSONException {
        if (conference.optLong("creator_id") == userId) return true;
        JSONArray participants = conference.optJSONArray("participant_list");
        for (int i = 0; participants != null && i < participants.length(); i++) {
            if (participants.getJSONObject(i).getLong("user_id") == userId) return true;
        }
        return false;
    }
}
