/*
 * Stand-in for the stats server, for this machine only (it listens on 127.0.0.1). It takes the
 * POSTed form (ENCODE_DATA, sign, apiVer), decodes the data, checks its sign, prints and keeps what
 * it received, and answers eventReply (0) to events and userInfoReply ({"code":"0000"}) to user
 * info; a request whose sign does not match is not kept and gets an error code. holdNextEventReply
 * delays the next answer to an event post, as a slow network would.
 * Run alone: java -cp target/classes com.tallara.standin.StatsServer
 */
package com.tallara.standin;

import com.pdragon.common.utils.EncodeUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatsServer {
    /** The port of the STATS_SERVER setting in the app's manifest. */
    public static final int PORT = 18089;

    /** One accepted request: the path it was posted to, the decoded data and the apiVer field. */
    public static class Received {
        public final String path;
        public final String data;
        public final String apiVer;

        Received(String path, String data, String apiVer) {
            this.path = path;
            this.data = data;
            this.apiVer = apiVer;
        }
    }

    public final List<Received> received = new CopyOnWriteArrayList<>();
    /** The answer to event posts; the pipelines count -3..0 as delivered. */
    public volatile String eventReply = "0";
    /** The answer to user-info posts. */
    public volatile String userInfoReply = "{\"code\":\"0000\"}";
    /** Milliseconds that the next answer to an event post waits; 0 sends it at once. */
    public volatile long holdNextEventReply;
    private final HttpServer http;

    public StatsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        boolean userInfo = path.endsWith("/userinfo");
        String reply = userInfo ? "{\"code\":\"1001\"}" : "9";
        try {
            String data = EncodeUtil.decode(form.getOrDefault("ENCODE_DATA", ""));
            if (EncodeUtil.sign(data).equals(form.get("sign"))) {
                received.add(new Received(path, data, form.get("apiVer")));
                System.out.println("stats server " + path + ": " + data);
                reply = userInfo ? userInfoReply : eventReply;
            }
        } catch (Exception e) {
            System.out.println("stats server " + path + ": refused, " + e);
        }
        if (!userInfo && holdNextEventReply > 0) {
            long hold = holdNextEventReply;
            holdNextEventReply = 0;
            try {
                Thread.sleep(hold);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        byte[] answer = reply.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    public static void main(String[] args) throws IOException {
        new StatsServer(PORT).start();
        System.out.println("stats server on http://127.0.0.1:" + PORT);
    }
}
