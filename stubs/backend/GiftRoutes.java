// Stand-in for the backend's gift endpoints: the gift list, the balance, paid gift sends and the backpack.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppConstants;

public class GiftRoutes {

    static void register(BackendServer server) {
        JsonObject gifts = server.data.getAsJsonObject("gifts");
        int startBalance = gifts.get("balance").getAsInt();
        int confirmOver = gifts.get("confirm_over").getAsInt();
        Map<String, Integer> balances = new ConcurrentHashMap<>();
        // The gift panel's categories, with the user's balance.
        server.routes.put("/gift/list", params -> {
            JsonObject list = new JsonObject();
            list.addProperty("money", String.valueOf(balances.getOrDefault(params.get("userid"), startBalance)));
            list.add("gifts", gifts.get("tabs"));
            return BackendServer.ok(list);
        });
        server.routes.put("/user/personallist", params -> {
            JsonObject figures = new JsonObject();
            figures.addProperty("rechargemoney", String.valueOf(balances.getOrDefault(params.get("userid"), startBalance)));
            return BackendServer.ok(figures);
        });
        server.routes.put("/gift/knapsack", params -> BackendServer.ok(new JsonArray()));
        // A gift is paid from the balance: more than the balance answers 502 with the recharge page,
        // more than confirm_over asks -999 for a confirmation unless confirm is "1".
        server.routes.put("/gift/send", params -> {
            JsonObject gift = findGift(gifts.getAsJsonObject("tabs"), params.get("giftid"));
            if (gift == null) {
                return BackendServer.fail(-2, "礼物不存在");
            }
            String user = params.get("userid");
            int cost = gift.get("price").getAsInt() * Math.max(1, parseInt(params.get("count")));
            synchronized (balances) {
                int balance = balances.getOrDefault(user, startBalance);
                if (cost > balance) {
                    return BackendServer.fail(502, AppConstants.hostPrefix + AppConstants.defaultHost + ":" + AppConstants.hostPort + "/pay/recharge");
                }
                if (cost > confirmOver && !"1".equals(params.get("confirm"))) {
                    return BackendServer.fail(-999, "本次赠送将花费" + cost + "聊币，确认赠送吗？");
                }
                balances.put(user, balance - cost);
                JsonObject sent = new JsonObject();
                sent.addProperty("money", String.valueOf(balance - cost));
                return BackendServer.ok(sent);
            }
        });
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
