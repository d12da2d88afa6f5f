package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.mm.michat.login.entity.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Posts form requests to the backend on a worker thread and answers on the main thread. The host
 * is the pref common/currentHost, or AppConstants.defaultHost.
 */
public class NetworkClient {
    private static final NetworkClient instance = new NetworkClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public static NetworkClient getInstance() {
        return instance;
    }

    public String getBaseUrl() {
        String host = new PrefHelper(PrefHelper.defaultName).getString("currentHost", AppConstants.defaultHost);
        return AppConstants.hostPrefix + host + ":" + AppConstants.hostPort;
    }

    /** Whether url is a page of the backend itself (same scheme, host and port). */
    public boolean isBackendUrl(String url) {
        return url.startsWith(getBaseUrl() + "/");
    }

    /**
     * Sends the params to path; errno 0 hands data, converted to type, to onSuccess, any other
     * errno its code and content to onFail, and a failed connection -1.
     */
    public <T> void post(final String path, final Map<String, String> params, final Type type, final ResultCallback<T> callback) {
        post(path, params, type, -1, callback);
    }

    /** As post, a failed connection handing failCode (the user lists take -1 as the ban code). */
    public <T> void post(final String path, final Map<String, String> params, final Type type, final int failCode, final ResultCallback<T> callback) {
        final String url = getBaseUrl() + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final JsonPayload payload;
                try {
                    payload = ResponseParser.parse(send(url, params));
                } catch (Exception e) {
                    AppLog.e(url + ": " + e);
                    deliverFail(callback, failCode, "网络连接失败，请稍后重试");
                    return;
                }
                if (payload.errno != 0) {
                    deliverFail(callback, payload.errno, payload.content);
                    return;
                }
                final T data;
                try {
                    data = payload.data == null || payload.data.isJsonNull() ? null : gson.<T>fromJson(payload.data, type);
                } catch (Exception e) {
                    AppLog.e(url + ": " + e);
                    deliverFail(callback, failCode, "网络连接失败，请稍后重试");
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        });
    }

    /** The push address for the host's next stream; its fields are encrypted with the protocol key. */
    public void requestPushUrl(ResultCallback<PushUrlResult> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        post("/videochat/pushurl", params, PushUrlResult.class, callback);
    }

    /** Opens ("add") or closes ("pop") the host's waiting room of the stream. */
    public void updateRoomState(String action, String streamId, ResultCallback<String> callback) {
        updateUserRoomState(action, "", streamId, callback);
    }

    /** As updateRoomState, naming the user the room was left for. */
    public void updateUserRoomState(String action, String toUserId, String streamId, ResultCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("userid", UserSession.getInstance().getUserid());
        params.put("touserid", toUserId);
        params.put("action", action);
        params.put("streamid", streamId);
        post("/videochat/roomstate", params, String.class, callback);
    }

    /**
     * Like post, with the answer as JSON text: the whole reply when whole is set, else its data.
     */
    public void postText(final String path, final Map<String, String> params, final boolean whole, final ResultCallback<String> callback) {
        postText(path, params, whole, -1, callback);
    }

    /** As postText, a failed connection handing failCode (the host list reads -1 as the ban code). */
    public void postText(final String path, final Map<String, String> params, final boolean whole, final int failCode, final ResultCallback<String> callback) {
        final String url = getBaseUrl() + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final String body;
                final JsonPayload payload;
                try {
                    body = send(url, params);
                    payload = ResponseParser.parse(body);
                } catch (Exception e) {
                    AppLog.e(url + ": " + e);
                    deliverFail(callback, failCode, "网络连接失败，请稍后重试 " + e);
                    return;
                }
                if (payload.errno != 0) {
                    deliverFail(callback, payload.errno, payload.content);
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(whole ? body : payload.data == null ? null : payload.data.toString());
                    }
                });
            }
        });
    }

    /** The video-chat hosts: type and mode pick the list, page the batch; the whole reply. */
    public void getVideoChatList(String type, int mode, int page, int refresh, ResultCallback<String> callback) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("type", type);
        params.put("mode", String.valueOf(mode));
        params.put("page", String.valueOf(page));
        params.put("refresh", String.valueOf(refresh));
        // a failed connection is -101, which the host list reads as a failed load, not the ban (-1)
        postText("/videochat/list", params, true, -101, callback);
    }

    /** The connected calls shown as bullet lines. */
    public void requestBulletRecords(ResultCallback<String> callback) {
        postText("/videochat/bullets", new java.util.HashMap<String, String>(), false, callback);
    }

    /** Reports a stream that would not play. */
    public void requestPullStatus(String roomId, String userId, ResultCallback<String> callback) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("roomid", roomId);
        params.put("userid", userId);
        postText("/videochat/pullstatus", params, false, callback);
    }

    private <T> void deliverFail(final ResultCallback<T> callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }

    private String send(String url, Map<String, String> params) throws Exception {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (body.length() > 0) body.append('&');
            body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } finally {
            connection.disconnect();
        }
    }
}
