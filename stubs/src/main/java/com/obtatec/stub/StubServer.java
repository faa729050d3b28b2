/*
 * Stand-in for every server the code names on a *.example host (content and log servers, the game
 * platform's servers, the account server, the order server). One process: http on 127.0.0.1:80 and
 * https on 127.0.0.1:443 (a self-signed certificate made by keytool at start, naming every https host),
 * routing by Host header and path. Each area registers its routes in a class of its own (see ROUTES).
 */
package com.obtatec.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    /** The https host names the code calls; the certificate names each of them. */
    static final String[] HTTPS_HOSTS = {"accounts.example", "api.example", "api.store.example", "game-api.example",
            "game.example", "games.example", "portal.example", "sdk.example", "service.example", "store.example"};

    /** Each area's routes: a class with a static register() method. */
    private static final String[] ROUTES = {
            "com.obtatec.stub.AccountRoutes",
            "com.obtatec.stub.FloatRoutes",
            "com.obtatec.stub.ContentRoutes",
            "com.obtatec.stub.GameRoutes",
            "com.obtatec.stub.ScreenRoutes",
    };

    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public static final class Request {
        public final String method, host, path, body;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();

        Request(String method, String host, String path, String query, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.body = body;
            parseForm(query, params);
            if (body != null && !body.startsWith("{") && !body.startsWith("[")) {
                parseForm(body, params);
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (RuntimeException e) {
                return def;
            }
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    public static final class Reply {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body.getBytes(StandardCharsets.UTF_8);
        }

        public static Reply json(Object json) {
            return new Reply(200, "application/json; charset=utf-8", String.valueOf(json));
        }

        public static Reply json(int status, Object json) {
            return new Reply(status, "application/json; charset=utf-8", String.valueOf(json));
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html);
        }
    }

    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Every request received, in order, so a test or run can read what was posted. */
    public static final List<Request> received = Collections.synchronizedList(new ArrayList<>());
    private static HttpServer http;
    private static HttpsServer https;

    private StubServer() {
    }

    /** Registers a route. */
    public static void route(String host, String path, Route route) {
        routes.put(host + path, route);
    }

    /** Reads a data file shipped under stubdata/. */
    public static String data(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubdata/" + name)) {
            if (in == null) {
                throw new IllegalArgumentException("no data file " + name);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The last request received on a path, or null. */
    public static Request last(String path) {
        synchronized (received) {
            for (int i = received.size() - 1; i >= 0; i--) {
                if (received.get(i).path.equals(path)) {
                    return received.get(i);
                }
            }
        }
        return null;
    }

    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        for (String name : ROUTES) {
            Class.forName(name).getMethod("register").invoke(null);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        http.createContext("/", StubServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", StubServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
    }

    public static synchronized void stop() {
        if (http != null) {
            http.stop(0);
            https.stop(0);
            http = null;
            https = null;
        }
    }

    /** Makes the self-signed certificate where the clients' trust store setting points, then serves with it. */
    private static SSLContext sslContext() throws Exception {
        File store = new File(System.getProperty("javax.net.ssl.trustStore", "stubs/target/stub-keystore.jks"));
        String password = "changeit";
        if (!store.exists()) {
            store.getParentFile().mkdirs();
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : HTTPS_HOSTS) {
                san.append(",dns:").append(host);
            }
            Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=stub.example", "-ext", san.toString(), "-keystore", store.getPath(),
                    "-storetype", "JKS", "-storepass", password, "-keypass", password)
                    .redirectErrorStream(true).start();
            p.getInputStream().readAllBytes();
            if (p.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(store)) {
            ks.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            String path = ex.getRequestURI().getRawPath();
            Request request = new Request(ex.getRequestMethod(), host, path, ex.getRequestURI().getRawQuery(),
                    buf.size() == 0 ? null : buf.toString(StandardCharsets.UTF_8));
            ex.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
            received.add(request);
            Route route = routes.get(host + path);
            reply = route == null ? Reply.json(404, "{\"error_code\":404,\"error_msg\":\"no route " + host + path + "\"}")
                    : route.handle(request);
        } catch (Exception e) {
            reply = Reply.json(500, "{\"error_code\":500,\"error_msg\":\"" + e + "\"}");
        }
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        ex.getResponseBody().write(reply.body);
        ex.close();
    }

    static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }
}
