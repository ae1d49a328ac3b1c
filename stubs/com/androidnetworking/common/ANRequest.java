// Stand-in for Fast Android Networking (not served here): one HTTP request, run on its own
// thread with HttpURLConnection; the listener is called back on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ANRequest {

    private final Builder request;

    private ANRequest(Builder request) {
        this.request = request;
    }

    public void getAsString(final StringRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        // This stub starts a new thread for each request, while Fast Android Networking runs
        // requests on its own executor.
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection();
                conn.setRequestMethod(request.method);
                request.headers.forEach(conn::setRequestProperty);
                if (request.body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json");
                    conn.getOutputStream().write(request.body.getBytes(StandardCharsets.UTF_8));
                }
                int code = conn.getResponseCode();
                InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                String text = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
                main.post(() -> {
                    if (code < 400) listener.onResponse(text);
                    else listener.onError(new ANError(code + " " + text));
                });
            } catch (Exception e) {
                main.post(() -> listener.onError(new ANError(e.toString())));
            }
        }).start();
    }

    public static class Builder {
        private final String method, url;
        private final Map<String, String> headers = new HashMap<>();
        private String body;

        public Builder(String method, String url) {
            this.method = method;
            this.url = url;
        }

        public Builder addHeaders(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder addJSONObjectBody(JSONObject json) {
            body = json.toString();
            return this;
        }

        /**
         * The priority is ignored in this stub; the library uses it to order its queued requests.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
