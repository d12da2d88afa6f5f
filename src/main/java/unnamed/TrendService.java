/*
 * Builds the trend requests as string maps and posts them through NetworkClient's singleton,
 * naming the type each answer is parsed into and handing the result to the caller's callback.
 * Every request starts from params(), so each carries the session's userid as read at call time,
 * and the per-call fields are added after it. The class holds no state beyond its one shared
 * instance.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The trend requests: the lists, one trend, and its comments.
 */
public class TrendService {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static final TrendService instance = new TrendService();

    public static TrendService getInstance() {
        return instance;
    }

    /**
     * A new map per call, so one request's fields never leak into another; the userid is read at
     * each call, so a changed login is picked up by the next request.
     */
    private Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        return params;
    }

    /** One page (from 0) of the trends of a list type ("new", "follow", ...). */
    public void getTrends(String type, int page, ResultCallback<List<TrendsModel>> callback) {
        Map<String, String> params = params();
        params.put("type", type);
        // The page goes out as decimal text, e.g. page 2 is sent as "2".
        params.put("pagenum", String.valueOf(page));
        // An anonymous TypeToken subclass is needed because a List's element type is erased at
        // runtime; the single-object requests below pass a plain Class instead.
        NetworkClient.getInstance().post("/trends/list", params, new TypeToken<List<TrendsModel>>() {}.getType(), callback);
    }

    public void getTrendDetail(String trendId, ResultCallback<TrendsModel> callback) {
        Map<String, String> params = params();
        params.put("trendid", trendId);
        NetworkClient.getInstance().post("/trends/detail", params, TrendsModel.class, callback);
    }

    /** The comments after lastId ("" for the first page). */
    public void getComments(String trendId, String lastId, ResultCallback<TrendDetailEntity> callback) {
        Map<String, String> params = params();
        params.put("trendid", trendId);
        params.put("lastid", lastId);
        NetworkClient.getInstance().post("/trends/comments", params, TrendDetailEntity.class, callback);
    }

    /** Comments on the trend, or replies to commentId when it is set. */
    public void sendComment(String trendId, String commentId, String content, ResultCallback<JsonPayload> callback) {
        Map<String, String> params = params();
        params.put("trendid", trendId);
        // A null commentId is sent as an empty string rather than left out, so the field is always
        // present in the request.
        params.put("commentid", commentId == null ? "" : commentId);
        params.put("content", content);
        NetworkClient.getInstance().post("/trends/comment/send", params, JsonPayload.class, callback);
    }

    public void deleteComment(String trendId, String commentId, ResultCallback<TrendDetailEntity> callback) {
        Map<String, String> params = params();
        params.put("trendid", trendId);
        params.put("commentid", commentId);
        // The reply is parsed as the same TrendDetailEntity type that getComments returns.
        NetworkClient.getInstance().post("/trends/comment/delete", params, TrendDetailEntity.class, callback);
    }
}
