package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's server, which the project lacks: a small HTTP server on 127.0.0.1, run in-process by the
 * start and the tests. Each call the app makes is served at /<methodName>/ (the path that app_lib's stand-in gives
 * ApiUrl and WebUrl) and computed from the state in {@link Store}, seeded from stubs/server/data.json.
 * start() sets the system property app.server, which app_lib reads.
 */
public final class StubServer {

    /** One endpoint: computes the reply (a JSON object, a String sent as HTML, or a file's bytes) from the request and the state. */
    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
    private static final List<String> LOG = new ArrayList<>();
    private static final AtomicInteger IN_FLIGHT = new AtomicInteger();
    private static String base;

    private StubServer() {
    }

    /** Starts the server once per JVM; returns its address, e.g. http://127.0.0.1:PORT. */
    public static synchronized String start() {
        if (base != null) {
            return base;
        }
        try {
            Store.load();
            Endpoints.registerAll();
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", StubServer::serve);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            System.setProperty("app.server", base);
            log("server stand-in listening at " + base);
            return base;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void on(String name, Endpoint endpoint) {
        ENDPOINTS.put(name, endpoint);
    }

    /** The endpoint registered under that name, or null: a group may answer some requests itself and hand on the rest. */
    static Endpoint endpoint(String name) {
        return ENDPOINTS.get(name);
    }

    public static synchronized void log(String line) {
        LOG.add(line);
    }

    /** What the server logged since the last call (verification codes among it). */
    public static synchronized List<String> takeLog() {
        List<String> lines = new ArrayList<>(LOG);
        LOG.clear();
        return lines;
    }

    /** Requests being answered right now. */
    public static int inFlight() {
        return IN_FLIGHT.get();
    }

    private static void serve(HttpExchange ex) throws IOException {
        IN_FLIGHT.incrementAndGet();
        try {
            String name = name(ex.getRequestURI().getPath());
            Req req = Req.read(ex, name);
            for (String segment : ex.getRequestURI().getPath().split("/")) {
                Req.form(req.params, segment.contains("=") ? segment : null);
            }
            Endpoint endpoint = ENDPOINTS.get(name);
            Object reply;
            if (endpoint == null) {
                reply = Reply.fail(404, "无此接口: " + name);
            } else {
                try {
                    reply = endpoint.handle(req);
                } catch (Exception e) {
                    log("/" + name + "/ failed: " + e);
                    reply = Reply.fail(500, "服务器错误");
                }
            }
            byte[] body;
            String type;
            if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = "application/octet-stream";
            } else if (reply instanceof String) {
                body = ((String) reply).getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            String shown = reply instanceof byte[] ? body.length + " bytes" : new String(body, StandardCharsets.UTF_8).replaceAll("\\s+", " ");
            log(ex.getRequestMethod() + " /" + name + "/ " + req.params + " -> " + shown.substring(0, Math.min(shown.length(), 300)));
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        } catch (RuntimeException | IOException e) {
            log("request failed: " + e);
            throw e;
        } finally {
            IN_FLIGHT.decrementAndGet();
        }
    }

    /**
     * The endpoint a path names: /<methodName>/, also when the app puts a base address (baseUrl, baseShopUrl, ...)
     * before it, joins two addresses, or puts parameters after it as a last segment (/x/orderid=5).
     */
    static String name(String path) {
        int join = path.lastIndexOf("/http:/");
        if (join >= 0) {
            path = path.substring(join + "/http:/".length()).replaceFirst("^/*[^/]*", "");
        }
        StringBuilder name = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty() || segment.contains("=") || (name.length() == 0 && segment.matches("(?i)base\\w*"))) {
                continue;
            }
            name.append(name.length() == 0 ? "" : "/").append(segment);
        }
        return name.toString();
    }

    /** A request: its parameters from the query, a form, a JSON body or a multipart body, its files and headers. */
    public static final class Req {
        public final String name;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, byte[]> files = new LinkedHashMap<>();
        /** The file name each file part was sent under, by the same key as files. */
        public final Map<String, String> fileNames = new LinkedHashMap<>();
        public final Map<String, String> headers = new HashMap<>();

        private Req(String name) {
            this.name = name;
        }

        /** A request made inside the server, to ask another endpoint. */
        static Req of(String name, Map<String, String> params) {
            Req req = new Req(name);
            req.params.putAll(params);
            return req;
        }

        public String get(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        public int getInt(String key, int fallback) {
            try {
                return Integer.parseInt(get(key).trim());
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The token the app sends, in a header or a parameter. */
        public String token() {
            for (String key : new String[]{"token", "Token", "TokenCode", "tokenCode"}) {
                if (params.containsKey(key)) {
                    return params.get(key);
                }
            }
            String header = headers.get("token");
            return header == null ? "" : header;
        }

        static Req read(HttpExchange ex, String name) throws IOException {
            Req req = new Req(name);
            for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
                req.headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
            }
            form(req.params, ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/")) {
                multipart(req, body, type.replaceAll(".*boundary=", "").replace("\"", ""));
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(text).entrySet()) {
                    req.params.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            } else {
                form(req.params, text);
            }
            return req;
        }

        static void form(Map<String, String> into, String raw) throws IOException {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }

        private static void multipart(Req req, byte[] body, String boundary) {
            String all = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String head = part.substring(0, split);
                String content = part.substring(split + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                String field = head.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (head.contains("filename=")) {
                    String key = field;
                    for (int i = 2; req.files.containsKey(key); i++) {
                        key = field + i;
                    }
                    req.files.put(key, bytes);
                    req.fileNames.put(key, head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"));
                } else {
                    req.params.put(field, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** The reply envelopes the app's callbacks parse. */
    public static final class Reply {
        private Reply() {
        }

        /** Platform layer (BaseCallback): code 200 is success, -1 an invalid token, anything else an error message. */
        public static JSONObject ok(Object data) {
            JSONObject reply = new JSONObject(true);
            reply.put("code", 200);
            reply.put("message", "成功");
            reply.put("data", data);
            return reply;
        }

        public static JSONObject fail(int code, String message) {
            JSONObject reply = new JSONObject(true);
            reply.put("code", code);
            reply.put("message", message);
            return reply;
        }
    }
}
