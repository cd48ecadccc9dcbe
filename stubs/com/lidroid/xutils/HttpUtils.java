/*
 * Runs each request on a new thread with HttpURLConnection and posts onStart, onLoading, onSuccess
 * and onFailure to the main looper; unlike xUtils, there is no thread pool, response cache or
 * retry.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for xUtils (com.lidroid.xutils), written for this app: sends an HTTP request with
 * HttpURLConnection on a background thread and reports to the callback on the main thread. The
 * body is multipart/form-data when the params hold a file. A status of 300 or more is a failure.
 */
public class HttpUtils {

    private static final String CHARSET = "UTF-8";
    private static final int BUFFER_SIZE = 8192;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns nothing, unlike xUtils, which returns an HttpHandler that can cancel the request;
     * here a started request cannot be stopped.
     */
    public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
                         final RequestCallBack<T> callBack) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(method, url, params, callBack);
            }
        }, "HttpUtils").start();
    }

    @SuppressWarnings("unchecked")
    private <T> void execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                             final RequestCallBack<T> callBack) {
        HttpURLConnection conn = null;
        try {
            RequestParams p = params != null ? params : new RequestParams();
            String query = encode(p.getQueryStringParams());
            String fullUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            conn.setRequestMethod(method.name());
            for (Map.Entry<String, String> header : p.getHeaders()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }

            byte[] body = null;
            // Text body parameters are sent only inside a multipart body, so without a file they
            // are dropped; xUtils would send them form-url-encoded.
            if (!p.getFileParams().isEmpty()) {
                String boundary = "----HttpUtils" + System.currentTimeMillis();
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                body = multipart(p, boundary);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(body.length);
                final long total = body.length;
                OutputStream out = conn.getOutputStream();
                try {
                    for (int off = 0; off < body.length; off += BUFFER_SIZE) {
                        int len = Math.min(BUFFER_SIZE, body.length - off);
                        out.write(body, off, len);
                        loading(callBack, total, off + len, true);
                    }
                } finally {
                    out.close();
                }
            }

            final int statusCode = conn.getResponseCode();
            InputStream in = statusCode >= 400 ? conn.getErrorStream() : conn.getInputStream();
            final long total = conn.getContentLength();
            final String result = in == null ? "" : read(in, total, callBack);
            if (statusCode < 300) {
                // The body text is cast unchecked to T, so a callback typed for anything but
                // String fails with ClassCastException only where the result is used.
                final ResponseInfo<T> info = new ResponseInfo<T>(statusCode, (T) result);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(info);
                    }
                });
            } else {
                final String message = conn.getResponseMessage();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(new HttpException(statusCode, message), result.isEmpty() ? message : result);
                    }
                });
            }
        } catch (final Exception e) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onFailure(new HttpException(e), e.getMessage());
                }
            });
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private <T> String read(InputStream in, long total, RequestCallBack<T> callBack) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                loading(callBack, total, out.size(), false);
            }
        } finally {
            in.close();
        }
        return out.toString(CHARSET);
    }

    private <T> void loading(final RequestCallBack<T> callBack, final long total, final long current,
                             final boolean isUploading) {
        if (total <= 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, isUploading);
            }
        });
    }

    private static byte[] multipart(RequestParams p, String boundary) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> param : p.getBodyParams()) {
            if (param.getValue() == null) {
                continue;
            }
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + CHARSET + "\r\n\r\n"
                    + param.getValue() + "\r\n").getBytes(CHARSET));
        }
        for (Map.Entry<String, File> param : p.getFileParams()) {
            File file = param.getValue();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(CHARSET));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(CHARSET));
        return out.toByteArray();
    }

    private static String encode(List<Map.Entry<String, String>> params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> param : params) {
            if (param.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(param.getKey(), CHARSET)).append('=')
                    .append(URLEncoder.encode(param.getValue(), CHARSET));
        }
        return sb.toString();
    }
}
