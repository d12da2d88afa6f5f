// Stand-in for the app's backend: the trend endpoints (lists, detail, likes, comments, follow), on in-memory state seeded from backend-data.json's "trends".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class TrendsRoutes {
    static final int PAGE_SIZE = 10;
    static final int COMMENT_PAGE_SIZE = 10;

    /** The trends in order, by id. */
    public final Map<String, JsonObject> trends = new ConcurrentHashMap<>();
    public final List<String> order = new ArrayList<>();
    /** The comments of each trend, oldest first. */
    public final Map<String, List<JsonObject>> comments = new ConcurrentHashMap<>();
    /** "userid/trendid" of each like. */
    public final Set<String> likes = ConcurrentHashMap.newKeySet();
    /** "userid/touserid" of each follow: the server's. */
    public final Set<String> follows;
    /** Comments sent by each user; past the limit a send gets -8888. */
    public final Map<String, Integer> sent = new ConcurrentHashMap<>();
    public final int commentLimit;
    private int nextCommentId = 9001;

    TrendsRoutes(JsonObject data, Set<String> follows) {
        this.follows = follows;
        for (JsonElement item : data.getAsJsonArray("items")) {
            JsonObject trend = item.getAsJsonObject().deepCopy();
            String id = trend.get("trendid").getAsString();
            trends.put(id, trend);
            order.add(id);
            comments.put(id, new ArrayList<>());
        }
        for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("comments").entrySet()) {
            for (JsonElement comment : entry.getValue().getAsJsonArray()) {
                comments.get(entry.getKey()).add(comment.getAsJsonObject().deepCopy());
            }
        }
        commentLimit = data.get("commentlimit").getAsInt();
    }

    public static void register(BackendServer server) {
        TrendsRoutes state = new TrendsRoutes(server.data.getAsJsonObject("trends"), server.follows);
        server.trends = state;
        server.routes.put("/trends/list", state::list);
        server.routes.put("/trends/detail", state::detail);
        server.routes.put("/trends/evaluate", state::evaluate);
        server.routes.put("/trends/comments", state::commentPage);
        server.routes.put("/trends/comment/send", state::send);
        server.routes.put("/trends/comment/delete", state::delete);
    }

    /** The trend as the user sees it: liked or not, author followed or not, comment count. */
    private synchronized JsonObject view(JsonObject trend, String userid) {
        JsonObject out = trend.deepCopy();
        String id = trend.get("trendid").getAsString();
        out.addProperty("is_up", likes.contains(userid + "/" + id) ? "1" : "0");
        out.addProperty("isfollow", follows.contains(userid + "/" + trend.get("userid").getAsString()) ? "Y" : "N");
        out.addProperty("comments", String.valueOf(comments.get(id).size()));
        return out;
    }

    /** Page pagenum of the trends; type "follow" has only those of users the user follows. */
    synchronized JsonObject list(Map<String, String> params) {
        String userid = params.get("userid");
        boolean follow = "follow".equals(params.get("type"));
        JsonArray all = new JsonArray();
        for (String id : order) {
            JsonObject trend = trends.get(id);
            if (!follow || follows.contains(userid + "/" + trend.get("userid").getAsString())) {
                all.add(view(trend, userid));
            }
        }
        int page = Integer.parseInt(params.getOrDefault("pagenum", "0"));
        JsonArray out = new JsonArray();
        for (int i = page * PAGE_SIZE; i < Math.min(all.size(), (page + 1) * PAGE_SIZE); i++) {
            out.add(all.get(i));
        }
        return BackendServer.ok(out);
    }

    synchronized JsonObject detail(Map<String, String> params) {
        JsonObject trend = trends.get(params.getOrDefault("trendid", ""));
        return trend == null ? BackendServer.fail(-1, "动态不存在") : BackendServer.ok(view(trend, params.get("userid")));
    }

    synchronized JsonObject evaluate(Map<String, String> params) {
        JsonObject trend = trends.get(params.getOrDefault("trendid", ""));
        if (trend == null) {
            return BackendServer.fail(-1, "动态不存在");
        }
        if (!likes.add(params.get("userid") + "/" + trend.get("trendid").getAsString())) {
            return BackendServer.fail(-2, "已经赞过了");
        }
        trend.addProperty("evaluationok", String.valueOf(trend.get("evaluationok").getAsInt() + 1));
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** The comments after lastid ("" from the first), with the trend's comment count. */
    synchronized JsonObject commentPage(Map<String, String> params) {
        List<JsonObject> list = comments.get(params.getOrDefault("trendid", ""));
        if (list == null) {
            return BackendServer.fail(-1, "动态不存在");
        }
        String lastId = params.getOrDefault("lastid", "");
        int start = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).get("id").getAsString().equals(lastId)) {
                start = i + 1;
            }
        }
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(list.size(), start + COMMENT_PAGE_SIZE); i++) {
            page.add(list.get(i));
        }
        JsonObject out = new JsonObject();
        out.add("data", page);
        out.addProperty("discussCount", list.size());
        return BackendServer.ok(out);
    }

    /** A comment on the trend, or a reply to commentid; a user past the limit gets -8888. */
    synchronized JsonObject send(Map<String, String> params) {
        String userid = params.get("userid");
        String trendId = params.getOrDefault("trendid", "");
        List<JsonObject> list = comments.get(trendId);
        if (list == null) {
            return BackendServer.fail(-1, "动态不存在");
        }
        String content = params.getOrDefault("content", "").trim();
        if (content.isEmpty()) {
            return BackendServer.fail(-3, "评论内容不能为空");
        }
        if (sent.getOrDefault(userid, 0) >= commentLimit) {
            return BackendServer.fail(-8888, "今日评论次数已达上限");
        }
        sent.merge(userid, 1, Integer::sum);
        JsonObject comment = new JsonObject();
        comment.addProperty("id", String.valueOf(nextCommentId++));
        comment.addProperty("userid", userid);
        comment.addProperty("user_name", "用户" + userid);
        comment.addProperty("blog_id", trendId);
        comment.addProperty("content", content);
        String replyTo = params.getOrDefault("commentid", "");
        for (JsonObject other : list) {
            if (other.get("id").getAsString().equals(replyTo)) {
                comment.add("replyto_userid", other.get("userid"));
                comment.add("replyto_name", other.get("user_name"));
            }
        }
        list.add(comment);
        return BackendServer.ok(JsonNull.INSTANCE);
    }

    /** Only the comment's author or the user it replies to may delete it. */
    synchronized JsonObject delete(Map<String, String> params) {
        String userid = params.get("userid");
        List<JsonObject> list = comments.get(params.getOrDefault("trendid", ""));
        if (list == null) {
            return BackendServer.fail(-1, "动态不存在");
        }
        for (JsonObject comment : list) {
            if (comment.get("id").getAsString().equals(params.get("commentid"))) {
                JsonElement replyTo = comment.get("replyto_userid");
                if (!comment.get("userid").getAsString().equals(userid) && (replyTo == null || !replyTo.getAsString().equals(userid))) {
                    return BackendServer.fail(-4, "你不能删除该评论");
                }
                list.remove(comment);
                JsonObject out = new JsonObject();
                out.addProperty("discussCount", list.size());
                return BackendServer.ok(out);
            }
        }
        return BackendServer.fail(-5, "评论不存在");
    }
}
