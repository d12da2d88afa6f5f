// Stand-in for the backend's chat and live-room endpoints that the IM pipeline calls.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ChatRoutes {
    /** Open live rooms: room id to anchor id. */
    public static final Map<String, String> liveRooms = new ConcurrentHashMap<>();

    static void register(BackendServer server) {
        // Users to say hello to: the registered users other than the one asking, 10 a page.
        server.routes.put("/chat/randsendusers", params -> {
            String self = params.get("userid");
            int page = Math.max(0, parseInt(params.get("page")));
            JsonArray users = new JsonArray();
            int index = 0;
            for (BackendServer.User user : server.users.values()) {
                if (user.userid.equals(self)) continue;
                if (index++ < page * 10 || users.size() >= 10) continue;
                JsonObject item = new JsonObject();
                item.addProperty("userid", user.userid);
                item.addProperty("nickname", user.usernum);
                users.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("data", users);
            return BackendServer.ok(data);
        });
        // Whether an old mic invite still applies: only while the anchor's room is open.
        server.routes.put("/live/checkinvitemic", params -> {
            JsonObject check = new JsonObject();
            String anchor = liveRooms.get(String.valueOf(params.get("room_id")));
            boolean open = anchor != null && anchor.equals(params.get("anchor_id"));
            check.addProperty("errno", open ? 0 : 1);
            if (open) {
                JsonObject data = new JsonObject();
                data.addProperty("man", 0);
                data.addProperty("woman", 0);
                check.add("data", data);
            }
            return BackendServer.ok(check);
        });
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
