// Stand-in for the backend's gift endpoints: the gift list, the balance, paid gift sends, the backpack and the lucky wheel's winners.
// A user's coins and backpack are BackendServer's coins and backpacks: 0 and empty until a test sets them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;

import unnamed.AppConstants;

public class GiftRoutes {

    static void register(BackendServer server) {
        JsonObject gifts = server.data.getAsJsonObject("gifts");
        int confirmOver = gifts.get("confirm_over").getAsInt();
        Map<String, Long> coins = server.coins;
        // The gift panel's categories, with the user's balance.
        server.routes.put("/gift/list", withUser(params -> {
            JsonObject list = new JsonObject();
            list.addProperty("money", String.valueOf(coins.getOrDefault(params.get("userid"), 0L)));
            list.add("gifts", gifts.get("tabs"));
            return BackendServer.ok(list);
        }));
        server.routes.put("/user/personallist", withUser(params -> {
            JsonObject figures = new JsonObject();
            figures.addProperty("rechargemoney", String.valueOf(coins.getOrDefault(params.get("userid"), 0L)));
            return BackendServer.ok(figures);
        }));
        // The lucky wheel's winners with the gifts they won (backend-data.json key "luckwheel").
        server.routes.put("/luckwheel/awardlist", params -> BackendServer.ok(server.data.get("luckwheel")));
        server.routes.put("/gift/knapsack", withUser(params -> BackendServer.ok(server.backpacks.getOrDefault(params.get("userid"), new JsonArray()))));
        // A gift is paid from the balance: more than the balance answers 502 with the recharge page,
        // more than confirm_over asks -999 for a confirmation unless confirm is "1". A backpack
        // gift ("message_knapsack") is taken from the user's backpack instead.
        server.routes.put("/gift/send", withUser(params -> {
            String user = params.get("userid");
            int count = Math.max(1, parseInt(params.get("count")));
            if ("message_knapsack".equals(params.get("type"))) {
                return sendFromBackpack(server.backpacks.getOrDefault(user, new JsonArray()), params.get("giftid"), count, coins.getOrDefault(user, 0L));
            }
            JsonObject gift = findGift(gifts.getAsJsonObject("tabs"), params.get("giftid"));
            if (gift == null) {
                return BackendServer.fail(-2, "礼物不存在");
            }
            long cost = gift.get("price").getAsLong() * count;
            synchronized (coins) {
                long balance = coins.getOrDefault(user, 0L);
                if (cost > balance) {
                    return BackendServer.fail(502, AppConstants.hostPrefix + AppConstants.defaultHost + ":" + AppConstants.hostPort + "/pay/recharge");
                }
                if (cost > confirmOver && !"1".equals(params.get("confirm"))) {
                    return BackendServer.fail(-999, "本次赠送将花费" + cost + "聊币，确认赠送吗？");
                }
                coins.put(user, balance - cost);
                JsonObject sent = new JsonObject();
                sent.addProperty("money", String.valueOf(balance - cost));
                return BackendServer.ok(sent);
            }
        }));
    }

    /** A request with no userid is answered -3. */
    private static BackendServer.Route withUser(BackendServer.Route route) {
        return params -> params.getOrDefault("userid", "").isEmpty() ? BackendServer.fail(-3, "缺少用户") : route.answer(params);
    }

    /** Takes count of the gift from the backpack's stacks ("num"), first stack first; -2 when it holds fewer. */
    private static synchronized JsonObject sendFromBackpack(JsonArray backpack, String id, int count, long balance) {
        int held = 0;
        for (JsonElement stack : backpack) {
            held += stack.getAsJsonObject().get("id").getAsString().equals(id) ? stack.getAsJsonObject().get("num").getAsInt() : 0;
        }
        if (held < count) {
            return BackendServer.fail(-2, "背包礼物不足");
        }
        for (Iterator<JsonElement> stacks = backpack.iterator(); stacks.hasNext() && count > 0; ) {
            JsonObject stack = stacks.next().getAsJsonObject();
            int num = stack.get("id").getAsString().equals(id) ? stack.get("num").getAsInt() : 0;
            if (num > count) {
                stack.addProperty("num", String.valueOf(num - count));
                count = 0;
            } else if (num > 0) {
                stacks.remove();
                count -= num;
            }
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("money", String.valueOf(balance));
        return BackendServer.ok(sent);
    }

    private static JsonObject findGift(JsonObject tabs, String id) {
        for (Map.Entry<String, JsonElement> tab : tabs.entrySet()) {
            for (JsonElement gift : tab.getValue().getAsJsonArray()) {
                if (gift.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return gift.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (Exception e) {
            return 0;
        }
    }
}
