// Stand-in for the backend's video-chat host endpoints: push addresses for the host's stream and the hosts' waiting rooms.
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConstants;
import unnamed.CryptoUtils;
import unnamed.PackageAppConfig;

public class VideoChatRoutes {
    /** Open waiting rooms: host user id by stream id. */
    private final Map<String, String> rooms = new ConcurrentHashMap<>();

    static void register(BackendServer server) {
        VideoChatRoutes videoChat = new VideoChatRoutes();
        server.routes.put("/videochat/pushurl", videoChat::pushUrl);
        server.routes.put("/videochat/roomstate", videoChat::roomState);
    }

    private JsonObject pushUrl(Map<String, String> params) {
        String userId = params.get("userid");
        if (userId == null || userId.isEmpty()) {
            return BackendServer.fail(-3, "缺少用户");
        }
        String streamId = "videochat_" + userId + "_" + System.currentTimeMillis() / 1000;
        JsonObject push = new JsonObject();
        push.addProperty("avPreset", 2);
        push.addProperty("publishStreamId", encrypt(streamId));
        push.addProperty("publishCdnUrl", encrypt("rtmp://localhost/live/" + streamId));
        return BackendServer.ok(push);
    }

    private JsonObject roomState(Map<String, String> params) {
        String streamId = params.get("streamid");
        if (streamId == null || streamId.isEmpty()) {
            return BackendServer.fail(-3, "缺少房间");
        }
        if ("add".equals(params.get("action"))) {
            rooms.put(streamId, params.get("userid"));
        } else if (!"pop".equals(params.get("action"))) {
            return BackendServer.fail(-3, "未知操作");
        } else if (rooms.remove(streamId) == null) {
            return BackendServer.fail(-2, "房间已关闭");
        }
        return BackendServer.ok(new JsonPrimitive("ok"));
    }

    private static String encrypt(String text) {
        return CryptoUtils.encrypt(text, AppConstants.getDefaultValue(), PackageAppConfig.hexDigits);
    }
}
