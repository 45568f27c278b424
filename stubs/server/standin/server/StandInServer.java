package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the servers the app talks to (its API hosts, the Qiniu upload host, the document
 * conversion service and the Dropbox API): one in-memory server whose answers are computed from
 * what the app sent before. Start it with its port as the only argument; the app reaches it through
 * the system property "yunprint.server".
 */
public class StandInServer {
    static final int OK = 200;

    interface Handler {
        Object handle(Request request) throws Exception;
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    /**
     * Bytes sent as they are, for files the server serves.
     */
    static class Raw {
        final byte[] data;
        final String contentType;
        int status = 200;
        String contentRange;
        String[] header;

        Raw(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }

        /**
         * The bytes a "Range: bytes=a-b" header asks for, or all of them.
         */
        static Raw range(byte[] data, String contentType, String range) {
            Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
            if (m == null || !m.matches() || data.length == 0) {
                return new Raw(data, contentType);
            }
            // A start past the end is pulled back to the last byte, so bytes=500- on a 100-byte
            // body gives just byte 99, with status 206 and Content-Range bytes 99-99/100, whereas
            // an HTTP server that follows the range standard answers 416 Range Not Satisfiable
            // when no requested byte exists.
            int from = Math.min(Integer.parseInt(m.group(1)), data.length - 1);
            int to = m.group(2).isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(m.group(2)), data.length - 1);
            Raw raw = new Raw(java.util.Arrays.copyOfRange(data, from, to + 1), contentType);
            raw.status = 206;
            raw.contentRange = "bytes " + from + "-" + to + "/" + data.length;
            return raw;
        }
    }

    static class Failure extends Exception {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Gson gson = new GsonBuilder().serializeNulls().create();
    final Store store = new Store(this);
    /**
     * Patterns of the paths whose service is down: they answer HTTP 503, as a failing server does.
     */
    public final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();
    private final List<Route> routes = new ArrayList<>();
    private final HttpServer http;

    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newCachedThreadPool());
        http.createContext("/", new com.sun.net.httpserver.HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        });
        new Api(this).register();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        server.start();
        System.out.println("stand-in server on " + server.url() + " (run the app with -Dyunprint.server=" + server.url() + ")");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /**
     * The SMS code the server sent to a phone, as it logs it.
     */
    public String authCode(String tel) {
        return store.authCodes.get(tel);
    }

    public Store store() {
        return store;
    }

    void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    static Map<String, Object> ok(Object data) {
        return result(OK, "成功", data);
    }

    static Map<String, Object> result(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return body;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    static void log(String text) {
        System.out.println("[stand-in] " + text);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        log(exchange.getRequestMethod() + " " + path);
        Object response = null;
        int status = 200;
        try {
            if (down.stream().anyMatch(path::matches)) {
                throw new Failure(503, "service unavailable");
            }
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    synchronized (store) {
                        response = route.handler.handle(new Request(exchange, matcher));
                    }
                    break;
                }
            }
            if (response == null) {
                status = 404;
                response = result(404, "not found: " + path, null);
            }
        } catch (Failure failure) {
            // a failing service answers with its HTTP status, the rest with a code in the body
            status = failure.code == 503 ? 503 : status;
            response = result(failure.code, failure.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            response = result(500, String.valueOf(e), null);
        }
        byte[] data;
        String type;
        if (response instanceof Raw) {
            data = ((Raw) response).data;
            type = ((Raw) response).contentType;
            status = ((Raw) response).status;
            if (((Raw) response).contentRange != null) {
                exchange.getResponseHeaders().set("Content-Range", ((Raw) response).contentRange);
            }
            if (((Raw) response).header != null) {
                exchange.getResponseHeaders().set(((Raw) response).header[0], ((Raw) response).header[1]);
            }
        } else {
            data = gson.toJson(response).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length);
        OutputStream out = exchange.getResponseBody();
        out.write(data);
        out.close();
    }
}
