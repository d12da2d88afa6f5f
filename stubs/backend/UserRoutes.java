// Stand-in for the backend's home user lists: pages of the made-up users, filtered by the request's filters, followed and sorted per request.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class UserRoutes {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer server) {
        server.routes.put("/user/list", params -> answer(server, params, false));
        server.routes.put("/user/search", params -> answer(server, params, true));
        server.routes.put("/user/recommend", params -> {
            JsonObject denied = checkSession(server, params);
            if (denied != null) {
                return denied;
            }
            JsonArray rows = new JsonArray();
            for (JsonObject user : users(server)) {
                if (rows.size() < 5 && !server.follows.contains(params.get("userid") + "/" + user.get("userid").getAsString())) {
                    rows.add(user);
                }
            }
            return BackendServer.ok(rows);
        });
    }

    /** 101 for a session the backend does not know, -1 with the notice for a banned user's device. */
    static JsonObject checkSession(BackendServer server, Map<String, String> params) {
        for (Map.Entry<String, BackendServer.User> entry : server.users.entrySet()) {
            BackendServer.User user = entry.getValue();
            if (user.userid.equals(params.get("userid")) && user.usersig.equals(params.get("usersig"))) {
                String[] ban = server.bans.get(entry.getKey());
                if (ban == null) {
                    return null;
                }
                JsonObject embargo = new JsonObject();
                embargo.addProperty("message", ban[0]);
                embargo.addProperty("gotourl", ban[1]);
                return BackendServer.fail(-1, embargo.toString());
            }
        }
        return BackendServer.fail(101, "登录信息已失效，请重新登录");
    }

    static List<JsonObject> users(BackendServer server) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement user : server.data.getAsJsonObject("userlist").getAsJsonArray("users")) {
            users.add(user.getAsJsonObject().deepCopy());
        }
        return users;
    }

    private static JsonObject answer(BackendServer server, Map<String, String> params, boolean search) {
        JsonObject denied = checkSession(server, params);
        if (denied != null) {
            return denied;
        }
        String tab = params.getOrDefault("tab", "");
        List<JsonObject> users = users(server);
        if ("follow".equals(tab)) {
            users.removeIf(user -> !server.follows.contains(params.get("userid") + "/" + user.get("userid").getAsString()));
        }
        users.removeIf(user -> !matches(user, params));
        final double lat = number(params.get("latitude"));
        final double lng = number(params.get("longitude"));
        if ("nearby".equals(tab) && !Double.isNaN(lat) && !Double.isNaN(lng)) {
            users.sort(Comparator.comparingDouble(user -> Math.hypot(user.get("lat").getAsDouble() - lat, user.get("lng").getAsDouble() - lng)));
        }
        int page = Math.max(0, (int) number(params.getOrDefault("pagenum", "0")));
        List<JsonElement> rows = new ArrayList<>(users.subList(Math.min(users.size(), page * PAGE_SIZE), Math.min(users.size(), (page + 1) * PAGE_SIZE)));
        if ("recomm".equals(tab) && page == 0 && !search && !rows.isEmpty()) {
            // the ad rows go between the users of the first page
            for (JsonElement ad : server.data.getAsJsonObject("userlist").getAsJsonArray("ads")) {
                rows.add(Math.min(rows.size(), ad.getAsJsonObject().get("position").getAsInt()), ad);
            }
        }
        JsonArray dataList = new JsonArray();
        rows.forEach(dataList::add);
        JsonObject result = new JsonObject();
        result.add("dataList", dataList);
        return BackendServer.ok(result);
    }

    /** Age and height as "min|max", area words all in the user's area, "1" for real-name or vip only. */
    static boolean matches(JsonObject user, Map<String, String> params) {
        if (!inRange(user.get("age").getAsString(), params.get("age")) || !inRange(user.get("height").getAsString(), params.get("bodyHeight"))) {
            return false;
        }
        String area = params.get("area");
        if (area != null) {
            for (String word : area.trim().split("\\s+")) {
                if (!word.isEmpty() && !user.get("area").getAsString().contains(word)) {
                    return false;
                }
            }
        }
        boolean authOk = !"1".equals(params.get("authtype")) || "1".equals(user.get("auth").getAsString());
        return authOk && (!"1".equals(params.get("viptype")) || "1".equals(user.get("vip").getAsString()));
    }

    static boolean inRange(String value, String range) {
        if (range == null || !range.contains("|")) {
            return true;
        }
        String[] bounds = range.split("\\|");
        double v = number(value);
        return v >= number(bounds[0]) && v <= number(bounds[1]);
    }

    static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }
}
