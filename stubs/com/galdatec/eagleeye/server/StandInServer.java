package com.galdatec.eagleeye.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the publisher's sign-in (entitlement) server and its distribution server, which
 * are not rebuilt. One program on 127.0.0.1 answers both; the app finds it through the settings
 * keys Entitlement/ServerUrl and Distribution/ServerUrl.
 * <p>
 * Start: {@code java -cp target/classes com.galdatec.eagleeye.server.StandInServer <port>
 * [user:password ...] <previews folder>}, or from a test with {@link #start()} and {@link #stop()}.
 * <ul>
 * <li>{@code POST /signin} with the form fields userName and password: a user given at start with
 * its password gets 200 and a new random token as the body; anyone else gets 401 and the reason
 * as the body.</li>
 * <li>{@code GET /previews/<folioId>/<portrait|landscape>?width=&height=}: the file
 * {@code <previews folder>/<folioId>_<portrait|landscape>.png} (or {@code .jpg}) as it is stored,
 * whatever the size asked; 404 where the folder holds none.</li>
 * </ul>
 */
public class StandInServer {
    static final String REFUSAL = "Wrong user name or password.";

    private final int _port;
    private final Map<String, String> _users;
    private final File _previewsFolder;
    private final SecureRandom _random = new SecureRandom();
    private final AtomicInteger _requestCount = new AtomicInteger();
    private HttpServer _server;

    public StandInServer(int port, Map<String, String> users, File previewsFolder) {
        _port = port;
        _users = new HashMap<String, String>(users);
        _previewsFolder = previewsFolder;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("Usage: StandInServer <port> [user:password ...] <previews folder>");
            System.exit(2);
        }
        Map<String, String> users = new HashMap<String, String>();
        for (int i = 1; i < args.length - 1; i++) {
            int colon = args[i].indexOf(':');
            users.put(args[i].substring(0, colon), args[i].substring(colon + 1));
        }
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), users, new File(args[args.length - 1]));
        server.start();
        System.out.println("Stand-in server on http://127.0.0.1:" + args[0] + " for " + users.keySet()
                + ", previews from " + server._previewsFolder.getAbsolutePath());
    }

    public synchronized void start() throws IOException {
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", _port), 0);
        _server.createContext("/signin", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                _requestCount.incrementAndGet();
                signIn(exchange);
            }
        });
        _server.createContext("/previews/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                _requestCount.incrementAndGet();
                preview(exchange);
            }
        });
        _server.start();
    }

    public synchronized void stop() {
        if (_server != null) {
            _server.stop(0);
            _server = null;
        }
    }

    /**
     * The port that the running server listens on, as bound where it was started with port 0.
     */
    public synchronized int getPort() {
        return _server.getAddress().getPort();
    }

    /**
     * The number of requests answered since the start.
     */
    public int getRequestCount() {
        return _requestCount.get();
    }

    private void signIn(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = new HashMap<String, String>();
        InputStream in = exchange.getRequestBody();
        String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String password = _users.get(form.get("userName"));
        if (password == null || !password.equals(form.get("password"))) {
            send(exchange, 401, "text/plain; charset=utf-8", REFUSAL.getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] bytes = new byte[16];
        _random.nextBytes(bytes);
        StringBuilder token = new StringBuilder();
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        send(exchange, 200, "text/plain; charset=utf-8", token.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void preview(HttpExchange exchange) throws IOException {
        // "/previews/<folioId>/<orientation>"; the id may name no other folder.
        String[] parts = exchange.getRequestURI().getPath().split("/");
        File file = null;
        if (parts.length == 4 && !parts[2].startsWith(".") && !parts[2].contains("\\")) {
            for (String extension : new String[]{".png", ".jpg"}) {
                File candidate = new File(_previewsFolder, parts[2] + "_" + parts[3] + extension);
                if (candidate.isFile()) {
                    file = candidate;
                    break;
                }
            }
        }
        if (file == null) {
            send(exchange, 404, "text/plain", "No preview".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
