package com.weltetia.jdsdk.network.toolbox;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends each added HttpSetting over HTTP on a background thread and calls its listeners on the
 * main thread. A request is POST http://host/client.action?functionId=..[&query] with the JSON
 * params as body (GET carries them as &body=); a setting with a url is a plain GET of that url,
 * saved to a file for type 500.
 */
public class HttpGroup {

    public static final int TYPE_FILE = 500;

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "HttpGroup");
        thread.setDaemon(true);
        return thread;
    });

    public interface HttpTaskListener {
    }

    public interface OnEndListener extends HttpTaskListener {
        void onEnd(HttpResponse httpResponse);
    }

    public interface OnErrorListener extends HttpTaskListener {
        void onError(HttpError httpError);
    }

    public interface OnCommonListener extends OnEndListener, OnErrorListener {
        void onReady(HttpSettingParams httpSettingParams);
    }

    public interface OnAllListener extends OnEndListener, OnErrorListener {
        void onStart();

        void onProgress(int max, int progress);
    }

    public interface OnAllAndPauseListener extends OnAllListener {
        void onPause();
    }

    public abstract static class CustomOnAllListener implements OnAllListener {
    }

    public interface OnCancelListener extends HttpTaskListener {
        void onCancel();
    }

    /** The JSON params of a request; OnCommonListener.onReady adds to them before it is sent. */
    public static class HttpSettingParams {
        final JSONObject jsonParams = new JSONObject();

        public void putJsonParam(String key, Object value) {
            // an org.json object goes into the body as the nested object it holds
            jsonParams.put(key, value instanceof org.json.JSONObject ? JSON.parseObject(value.toString()) : value);
        }
    }

    public void add(final HttpSetting setting) {
        final Handler handler = new Handler(Looper.getMainLooper());
        for (HttpTaskListener listener : setting.listeners) {
            if (listener instanceof OnCommonListener) {
                ((OnCommonListener) listener).onReady(setting);
            }
        }
        handler.post(() -> {
            for (HttpTaskListener listener : setting.listeners) {
                if (listener instanceof OnAllListener) {
                    ((OnAllListener) listener).onStart();
                }
            }
        });
        EXECUTOR.execute(() -> {
            final HttpResponse response = new HttpResponse(setting);
            IOException failure = null;
            for (int attempt = 1; ; attempt++) {
                try {
                    send(setting, response);
                    failure = null;
                    break;
                } catch (IOException e) {
                    failure = e;
                    if (attempt >= setting.attempts) {
                        break;
                    }
                }
            }
            final HttpError error = failure == null ? null : new HttpError(failure, response);
            if (error != null) {
                Log.w("HttpGroup", setting.functionId + " failed: " + failure);
            }
            handler.post(() -> {
                for (HttpTaskListener listener : setting.listeners) {
                    if (error == null && listener instanceof OnEndListener) {
                        ((OnEndListener) listener).onEnd(response);
                    } else if (error != null && listener instanceof OnErrorListener) {
                        ((OnErrorListener) listener).onError(error);
                    }
                }
            });
        });
    }

    private static void send(HttpSetting setting, HttpResponse response) throws IOException {
        String body = setting.jsonParams.toJSONString();
        String url = setting.url;
        if (url == null) {
            StringBuilder query = new StringBuilder("http://").append(setting.host)
                    .append("/client.action?functionId=").append(encode(setting.functionId));
            for (Map.Entry<String, String> entry : setting.queryParams.entrySet()) {
                query.append('&').append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
            if (!setting.post) {
                query.append("&body=").append(encode(body));
            }
            url = query.toString();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (setting.url == null && setting.post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (code == 200 && setting.type == TYPE_FILE) {
                    File file = setting.savePath.getFile();
                    try (OutputStream out = new FileOutputStream(file)) {
                        copy(in, out);
                    }
                    response.saveFile = file;
                } else if (in != null) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    copy(in, bytes);
                    response.string = bytes.toString("UTF-8");
                }
            }
            if (code != 200) {
                throw new IOException("HTTP " + code + " for " + url);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
    }

    private static String encode(String text) throws UnsupportedEncodingException {
        return URLEncoder.encode(text == null ? "" : text, "UTF-8");
    }
}
