// A stand-in for the app's backend (not the real one), in memory: the HTTP server, the request
// parsing (query string, form body, multipart), the JSON envelope and the routing of every path.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

/**
 * Serves, on one port of 127.0.0.1: every /api/* path the client calls (GET or POST, see {@link Api}),
 * GET /upload/NAME (uploaded files and the banner images), /download/android/ (a page) and
 * /download/android/FILE.apk (the placeholder beside seed.json), /h5/about.html, /h5/news/ID.html,
 * /h5/recruitment/ID.html and /GzJPCX/front/TrainStustatue/list (HTML for the app's WebView). The SMS
 * it sends stay in {@link SmsGateway}. Addresses it hands out start with {@link #baseUrl()}.
 * Start: {@code java -cp target/classes:gson-2.10.1.jar server.BackendServer 8080}.
 */
public final class BackendServer {

    static final int MAX_BODY = 8 * 1024 * 1024;

    private final HttpServer http;
    private final ExecutorService executor;
    private final String baseUrl;
    private final Store store;
    private final SmsGateway sms = new SmsGateway();
    private final Api api;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            store = new Store(baseUrl);
        } catch (RuntimeException e) {
            http.stop(0);
            throw e;
        }
        api = new Api(store, sms, gson);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /** Starts a server on the port (0: a free one) and returns it running. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in on port " + port, e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT, without a trailing slash. */
    public String baseUrl() {
        return baseUrl;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** The SMS messages sent so far (verification codes), oldest first. */
    public List<SmsGateway.Sms> sentSms() {
        return sms.sent();
    }

    /** The stored feedback, oldest first, as the JSON the API returns for it (id, user_id, content, qq, mobile, ...). */
    public List<JsonObject> feedback() {
        synchronized (store) {
            List<JsonObject> out = new ArrayList<>();
            for (Store.Feedback f : store.feedback) out.add(gson.toJsonTree(f).getAsJsonObject());
            return out;
        }
    }

    /** The bytes of a file served under /upload/ (by its URL or its name), or null. */
    public byte[] uploadedFile(String urlOrName) {
        synchronized (store) {
            Store.StoredFile f = store.files.get(urlOrName.substring(urlOrName.lastIndexOf('/') + 1));
            return f == null ? null : f.data.clone();
        }
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(server.baseUrl());
    }

    // ---- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            if (path.startsWith("/api/")) {
                api(ex, path.substring("/api/".length()));
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                send(ex, 405, "text/plain; charset=UTF-8", "405 method not allowed".getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/upload/")) {
                Store.StoredFile f;
                synchronized (store) {
                    f = store.files.get(path.substring("/upload/".length()));
                }
                if (f == null) notFound(ex);
                else send(ex, 200, f.type, f.data);
            } else if (path.equals("/download/android/") || path.equals("/download/android")) {
                html(ex, Pages.download(store));
            } else if (path.equals("/download/android/" + store.version.file)) {
                send(ex, 200, "application/vnd.android.package-archive", store.apk);
            } else {
                String page;
                synchronized (store) {
                    page = Pages.page(store, path);
                }
                if (page == null) notFound(ex);
                else html(ex, page);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=UTF-8", "500 internal error".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String name) throws IOException {
        Api.Route route = api.route(name);
        if (route == null) {
            envelope(ex, 404, 1, "接口不存在", new JsonObject());
            return;
        }
        if (!ex.getRequestMethod().equals("GET") && !ex.getRequestMethod().equals("POST")) {
            envelope(ex, 405, 1, "请求方式不支持", new JsonObject());
            return;
        }
        Params p = Params.read(ex);
        if (p == null) {
            envelope(ex, 200, 1, "上传内容过大", new JsonObject());
            return;
        }
        Api.Reply reply;
        try {
            synchronized (store) {
                reply = api.call(route, p);
            }
        } catch (Api.ApiError e) {
            envelope(ex, 200, 1, e.getMessage(), new JsonObject());
            return;
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 200, 1, "服务器内部错误", new JsonObject());
            return;
        }
        envelope(ex, 200, 0, reply.message, reply.result);
    }

    private void envelope(HttpExchange ex, int http, int status, String message, JsonObject result) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.add("result", result);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        send(ex, http, "application/json; charset=UTF-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void html(HttpExchange ex, String page) throws IOException {
        send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=UTF-8", "404 not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---- request parameters

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String filename, type;
        final byte[] data;

        Part(String filename, String type, byte[] data) {
            this.filename = filename;
            this.type = type;
            this.data = data;
        }
    }

    /**
     * The parameters of a request: the query string first, then an application/x-www-form-urlencoded
     * or multipart/form-data body (text parts are parameters, file parts go to {@link #files}). Values
     * are URL-decoded as UTF-8 ('+' is a space). The token is the access_token parameter, else the
     * access_token header.
     */
    static final class Params {
        final Map<String, List<String>> values = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        String headerToken;

        /** The parameters of the exchange, or null when the body is larger than MAX_BODY. */
        static Params read(HttpExchange ex) throws IOException {
            Params p = new Params();
            parseForm(ex.getRequestURI().getRawQuery(), p.values);
            p.headerToken = ex.getRequestHeaders().getFirst("access_token");
            byte[] body = readBody(ex.getRequestBody());
            if (body == null) return null;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase();
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), p.values);
            } else if (type.startsWith("multipart/form-data")) {
                p.parseMultipart(body, boundary(ex.getRequestHeaders().getFirst("Content-Type")));
            }
            return p;
        }

        String get(String name) {
            List<String> v = values.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** The value, trimmed, or null when absent. */
        String str(String name) {
            String v = get(name);
            return v == null ? null : v.trim();
        }

        boolean has(String name) {
            return values.containsKey(name);
        }

        String token() {
            String t = str("access_token");
            return Store.blank(t) ? headerToken : t;
        }

        /**
         * The values of an array parameter, sent as f[]=a&f[]=b (or as f=a). A form body carries the
         * client's joined text "a&f[]=b" as one value, so each value is also split on "&f[]=" (and the
         * pieces decoded once more, as the client encoded them before the form encoding).
         */
        List<String> list(String name) {
            List<String> out = new ArrayList<>();
            for (String key : new String[] {name + "[]", name}) {
                for (String v : values.getOrDefault(key, List.of())) {
                    String[] pieces = v.split("&" + Pattern.quote(name + "[]") + "=", -1);
                    for (String piece : pieces) {
                        String s = (pieces.length > 1 ? decode(piece) : piece).trim();
                        if (!s.isEmpty()) out.add(s);
                    }
                }
            }
            return out;
        }

        static void parseForm(String raw, Map<String, List<String>> into) {
            if (raw == null || raw.isEmpty()) return;
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                into.computeIfAbsent(key, k -> new ArrayList<>()).add(value);
            }
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return s;
            }
        }

        private static byte[] readBody(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                if (out.size() > MAX_BODY) return null;
            }
            return out.toByteArray();
        }

        private static String boundary(String contentType) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.regionMatches(true, 0, "boundary=", 0, 9)) {
                    String b = part.substring(9);
                    return b.startsWith("\"") && b.endsWith("\"") && b.length() > 1 ? b.substring(1, b.length() - 1) : b;
                }
            }
            return null;
        }

        private void parseMultipart(byte[] body, String boundary) {
            if (boundary == null) return;
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                pos += delimiter.length;
                if (pos + 1 < body.length && body[pos] == '-' && body[pos + 1] == '-') return;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                if (headersEnd < 0) return;
                int end = indexOf(body, next, headersEnd + 4);
                if (end < 0) return;
                String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = null, filename = null, type = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase();
                    if (lower.startsWith("content-disposition:")) {
                        name = attribute(line, "name");
                        filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        type = line.substring("content-type:".length()).trim();
                    }
                }
                if (name != null) {
                    if (filename != null) files.put(name, new Part(filename, type, data));
                    else values.computeIfAbsent(name, k -> new ArrayList<>()).add(new String(data, StandardCharsets.UTF_8));
                }
                pos = end + 2;
            }
        }

        private static String attribute(String header, String attr) {
            for (String part : header.split(";")) {
                part = part.trim();
                if (part.startsWith(attr + "=")) {
                    String v = part.substring(attr.length() + 1);
                    return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
                }
            }
            return null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }
}
