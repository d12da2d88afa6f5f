// Stand-in for the ShanYan SDK's HTTP request base (renamed): sends the request on a worker thread and answers on it.
package unnamed;

import android.content.Context;

import com.chuanglan.shanyan_sdk.d.f;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Subclasses implement requestGet and requestPost, and send does the HTTP work for them. It makes
 * one connection with a 5 s connect timeout and a 10 s read timeout, and writes a body only for a
 * POST that has params. Any status other than 200 goes to onFailure with that status code, and any
 * exception goes to onFailure with -1.
 */
public abstract class BaseRequest {
    protected final String url;
    protected final Context context;

    public BaseRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public abstract void requestGet(RequestCallback requestCallback);

    public abstract void requestPost(Map<String, String> params, RequestCallback requestCallback, Boolean ifjson, String key);

    /** params go as form fields, or as one JSON object when ifjson; a non-empty key is sent as the appKey header. */
    protected void send(final f method, final Map<String, String> params, final RequestCallback callback, final Boolean ifjson, final String key) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(5000);
                    connection.setReadTimeout(10000);
                    connection.setRequestMethod(method.name());
                    if (key != null && !key.isEmpty()) {
                        connection.setRequestProperty("appKey", key);
                    }
                    if (method == f.POST && params != null) {
                        String body;
                        if (Boolean.TRUE.equals(ifjson)) {
                            body = new JSONObject(params).toString();
                            connection.setRequestProperty("Content-Type", "application/json");
                        } else {
                            StringBuilder form = new StringBuilder();
                            for (Map.Entry<String, String> entry : params.entrySet()) {
                                if (form.length() > 0) form.append('&');
                                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
                            }
                            body = form.toString();
                            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        }
                        connection.setDoOutput(true);
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(body.getBytes(StandardCharsets.UTF_8));
                        }
                    }
                    int code = connection.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        callback.onFailure(code, connection.getResponseMessage());
                        return;
                    }
                    try (InputStream in = connection.getInputStream()) {
                        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                        byte[] chunk = new byte[4096];
                        for (int n; (n = in.read(chunk)) > 0; ) {
                            buffer.write(chunk, 0, n);
                        }
                        callback.onSuccess(buffer.toString("UTF-8"));
                    }
                } catch (Exception e) {
                    callback.onFailure(-1, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }
}
