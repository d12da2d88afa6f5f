// Stand-in for the app's backend server: a small HTTP server on this machine that serves the endpoints the app calls, from in-memory state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConstants;
import unnamed.CryptoUtils;
import unnamed.PackageAppConfig;

public class BackendServer {
    public static final String DATA_FILE = "stubs/backend/backend-data.json";

    public static class User {
        public String userid;
        public String usersig;
        public String pwd;
        public String sex = "0";
        public String usernum;
        public String phonenumber = "";
        public String loginmode = "2";
    }

    private final HttpServer server;
    /** The data file's content. */
    public final JsonObject data;
    /** Users by device id. */
    public final Map<String, User> users = new ConcurrentHashMap<>();
    /** "userid/touserid" of each follow: the one list of the user lists, trends and live routes. */
    public final Set<String> follows = ConcurrentHashMap.newKeySet();
    /** Coins by user id: 0 until a test's own call sets them. */
    public final Map<String, Long> coins = new ConcurrentHashMap<>();
    /** The gifts in each user's backpack (GiftBean fields with "num"), by user id. */
    public final Map<String, JsonArray> backpacks = new ConcurrentHashMap<>();
    /** Ban notices (message, gotourl) by device id. */
    public final Map<String, String[]> bans = new ConcurrentHashMap<>();
    private int nextUserId = 100001;

    public BackendServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        routes.put("/sys/configure", params -> {
            JsonObject configure = new JsonObject();
            configure.addProperty("protocolPrivacyAlert", data.get("privacy").getAsString());
            return ok(configure);
        });
        routes.put("/sys/param", params -> {
            JsonObject sysParam = data.getAsJsonObject("sysparam").deepCopy();
            if ("0".equals(params.get("withconfig"))) {
                sysParam.remove("config");
            }
            return ok(sysParam);
        });
        routes.put("/equipment/register", params -> register(params.get("deviceid")));
        routes.put("/user/follow", params -> {
            if (!follows.add(params.get("userid") + "/" + params.get("touserid"))) {
                return fail(-2, "已经关注过了");
            }
            return ok(JsonNull.INSTANCE);
        });
        VideoChatRoutes.register(this);
        PushRoutes.register(this);
        ChatRoutes.register(this);
        GiftRoutes.register(this);
        TrendsRoutes.register(this);
        RegisterRoutes.register(this);
        PhoneRoutes.register(this);
        UserRoutes.register(this);
    }

    /** Starts on a free port of 127.0.0.1 and points the app at it. */
    public static BackendServer start() throws IOException {
        BackendServer backend = new BackendServer(0);
        backend.server.start();
        AppConstants.hostPort = backend.server.getAddress().getPort();
        return backend;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers a request's form params with a reply envelope. */
    public interface Route {
        JsonObject answer(Map<String, String> params);
    }

    /** The endpoints by path. */
    public final Map<String, Route> routes = new ConcurrentHashMap<>();

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] image = path.startsWith("/upload/") ? RegisterRoutes.image(path.substring("/upload/".length())) : null;
        Route route = routes.get(path);
        JsonObject reply = route == null ? fail(404, "no such request") : route.answer(readForm(exchange.getRequestBody()));
        byte[] body = image != null ? image : reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image != null ? "image/" + (path.endsWith(".png") ? "png" : "jpeg") : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A banned device gets -1 with its notice; a known device its user; a new one a new user.
     */
    private synchronized JsonObject register(String deviceId) {
        if (deviceId == null || deviceId.isEmpty()) {
            return fail(-3, "缺少设备号");
        }
        String[] ban = bans.get(deviceId);
        if (ban != null) {
            JsonObject embargo = new JsonObject();
            embargo.addProperty("message", ban[0]);
            embargo.addProperty("gotourl", ban[1]);
            return fail(-1, embargo.toString());
        }
        User user = users.get(deviceId);
        boolean isNew = user == null;
        if (isNew) {
            user = new User();
            user.userid = String.valueOf(nextUserId++);
            user.usersig = UUID.randomUUID().toString().replace("-", "");
            user.pwd = UUID.randomUUID().toString().substring(0, 8);
            user.usernum = "8" + user.userid;
            addUser(deviceId, user);
        }
        JsonObject info = new Gson().toJsonTree(user).getAsJsonObject();
        info.addProperty("phonenumber", user.phonenumber.isEmpty() ? ""
                : CryptoUtils.encrypt(user.phonenumber, AppConstants.getDefaultValue(), PackageAppConfig.hexDigits));
        info.addProperty("isnewuser", isNew ? 1 : 0);
        return ok(info);
    }

    /** Keeps the device's user, who starts out following the users under userlist.follow in the data. */
    public void addUser(String deviceId, User user) {
        users.put(deviceId, user);
        for (JsonElement followed : data.getAsJsonObject("userlist").getAsJsonArray("follow")) {
            follows.add(user.userid + "/" + followed.getAsString());
        }
    }

    public static JsonObject ok(JsonElement payload) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", 0);
        reply.addProperty("content", "");
        reply.add("data", payload);
        return reply;
    }

    public static JsonObject fail(int errno, String content) {
        JsonObject reply = new JsonObject();
        reply.addProperty("errno", errno);
        reply.addProperty("content", content);
        return reply;
    }

    private static Map<String, String> readForm(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> params = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    /** The trends' state, set by TrendsRoutes. */
    public TrendsRoutes trends;
}
