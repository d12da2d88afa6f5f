// Stand-in for the backend's video-chat endpoints: hosts, calls (a called host is busy until the call ends), bullet records and stream reports, in memory.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class VideoChatRoutes {
    private static final Map<BackendServer, VideoChatRoutes> byServer = Collections.synchronizedMap(new WeakHashMap<BackendServer, VideoChatRoutes>());

    private final BackendServer server;
    /** The hosts waiting for calls, in list order. */
    public final List<JsonObject> hosts = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** Hosts in a call, by user id. */
    public final Set<String> busy = ConcurrentHashMap.newKeySet();
    /** Hosts whose stream cannot be reached. */
    public final Set<String> deadStreams = ConcurrentHashMap.newKeySet();
    /** Streams the app reported as failing, as "room user". */
    public final List<String> pullReports = Collections.synchronizedList(new ArrayList<String>());
    public final List<JsonObject> bullets = Collections.synchronizedList(new ArrayList<JsonObject>());
    /** When set, the host list answers this errno and content. */
    public volatile int listErrno;
    public volatile String listError;
    public volatile int listRequests;

    private VideoChatRoutes(BackendServer server) {
        this.server = server;
        JsonObject data = server.data.getAsJsonObject("videochat");
        for (JsonElement host : data.getAsJsonArray("hosts")) {
            hosts.add(host.getAsJsonObject().deepCopy());
        }
        for (JsonElement bullet : data.getAsJsonArray("bullets")) {
            bullets.add(bullet.getAsJsonObject().deepCopy());
        }
    }

    public static void register(BackendServer server) {
        final VideoChatRoutes routes = new VideoChatRoutes(server);
        byServer.put(server, routes);
        server.routes.put("/videochat/list", params -> routes.list(params));
        server.routes.put("/videochat/bullets", params -> routes.bullets());
        server.routes.put("/videochat/pullstatus", params -> {
            routes.pullReports.add(params.get("roomid") + " " + params.get("userid"));
            return BackendServer.ok(new JsonObject());
        });
        server.routes.put("/call/start", params -> routes.call(params.get("userid"), params.get("touserid")));
        server.routes.put("/call/end", params -> {
            routes.busy.remove(String.valueOf(params.get("touserid")));
            return BackendServer.ok(new JsonObject());
        });
    }

    public static VideoChatRoutes of(BackendServer server) {
        return byServer.get(server);
    }

    public JsonObject host(String userId) {
        synchronized (hosts) {
            for (JsonObject host : hosts) {
                if (userId.equals(host.get("userid").getAsString())) {
                    return host;
                }
            }
        }
        return null;
    }

    /** The page asked for (from 0) of the hosts not in a call, each with its stream address (Base64), ten a page; outside list mode (mode 3) a page past the last starts over. */
    private JsonObject list(Map<String, String> params) {
        listRequests++;
        if (listErrno != 0) {
            return BackendServer.fail(listErrno, listError);
        }
        JsonArray page = new JsonArray();
        int skip = 10 * Integer.parseInt(params.getOrDefault("page", "0"));
        synchronized (hosts) {
            if (!"3".equals(params.get("mode")) && skip >= hosts.stream().filter(host -> !busy.contains(host.get("userid").getAsString())).count()) {
                skip = 0;
            }
            for (JsonObject host : hosts) {
                String userId = host.get("userid").getAsString();
                if (busy.contains(userId) || skip-- > 0 || page.size() >= 10) {
                    continue;
                }
                JsonObject item = host.deepCopy();
                String url = "rtmp://127.0.0.1:" + streamPort(userId) + "/live/" + host.get("room_id").getAsString();
                item.addProperty("push_url", Base64.getEncoder().encodeToString(url.getBytes(StandardCharsets.UTF_8)));
                page.add(item);
            }
        }
        return BackendServer.ok(page);
    }

    /** This server's port; for a dead stream one nobody listens on. */
    private int streamPort(String userId) {
        if (!deadStreams.contains(userId)) {
            return server.port();
        }
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        } catch (Exception e) {
            return 9;
        }
    }

    private JsonObject bullets() {
        JsonObject reply = new JsonObject();
        reply.addProperty("is_show", 0);
        JsonArray list = new JsonArray();
        synchronized (bullets) {
            for (JsonObject bullet : bullets) {
                list.add(bullet);
            }
            bullets.clear();
        }
        reply.add("list", list);
        return BackendServer.ok(reply);
    }

    /** A call to a waiting host connects and becomes a bullet record; a busy host, or a caller whose coins don't cover a minute at her price, is refused. */
    private JsonObject call(String caller, String userId) {
        JsonObject host = userId == null ? null : host(userId);
        if (host == null) {
            return BackendServer.fail(-3, "用户不存在");
        }
        long price = Long.parseLong(host.get("price").getAsString().replaceAll("\\D.*", ""));
        if (server.coins.getOrDefault(String.valueOf(caller), 0L) < price) {
            return BackendServer.fail(-5, "余额不足，视频聊天每分钟" + price + "金币，请先充值");
        }
        if (!busy.add(userId)) {
            return BackendServer.fail(-4, "对方正在通话中");
        }
        JsonObject bullet = new JsonObject();
        bullet.addProperty("from_nickname", "我");
        bullet.addProperty("to_nickname", host.get("nickname").getAsString());
        bullet.addProperty("show_txt", "接通了视频聊天");
        bullets.add(bullet);
        return BackendServer.ok(new JsonObject());
    }
}
