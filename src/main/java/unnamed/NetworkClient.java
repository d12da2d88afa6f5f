package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    /**
     * Sends the params to path; errno 0 hands data, converted to type, to onSuccess, any other
     * errno its code and content to onFail, and a failed connection -2 (-1 is the ban code).
     */
    public <T> void post(final String path, final Map<String, String> params, final Type type, final ResultCallback<T> callback) {
        final String url = getBaseUrl() + path;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final JsonPayload payload;
                try {
                    payload = ResponseParser.parse(send(url, params));
                } catch (Exception e) {
                    AppLog.e(url + ": " + e);
                    deliverFail(callback, -2, "网络连接失败，请稍后重试");
                    return;
                }
                if (payload.errno != 0) {
                    deliverFail(callback, payload.errno, payload.content);
                    return;
                }
                final T data = payload.data == null || payload.data.isJsonNull() ? null : gson.<T>fromJson(payload.data, type);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data);
                    }
                });
            }
        });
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
