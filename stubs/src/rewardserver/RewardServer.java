/*
 * Stand-in for the game's reward server, which is not part of this library: a small HTTP server
 * on this machine. RewardAdApi posts each verified ad reward to /reward/verify; the server checks
 * the request's signature with the same security key the game gives the library, and records
 * each reward whose signature matches.
 *
 * Start it with: java stubs/src/rewardserver/RewardServer.java [port, default 8765] [securityKey]
 */
package rewardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RewardServer {

    private static final String[] FIELDS = {"user_id", "uuid", "code_id", "extra"};

    private final HttpServer server;
    private final String securityKey;
    private final List<Map<String, String>> rewards = new CopyOnWriteArrayList<>();

    public RewardServer(int port, String securityKey) throws IOException {
        this.securityKey = securityKey;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/reward/verify", this::verify);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The verified rewards so far, each with user_id, uuid, code_id and extra.
     */
    public List<Map<String, String>> rewards() {
        return rewards;
    }

    private void verify(HttpExchange exchange) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        Map<String, String> reward = new LinkedHashMap<>();
        StringBuilder content = new StringBuilder();
        for (String field : FIELDS) {
            String value = form.getOrDefault(field, "");
            reward.put(field, value);
            content.append(content.length() == 0 ? "" : "&").append(field).append('=').append(value);
        }
        boolean verified = sign(content + "&key=" + securityKey).equals(form.get("sign"));
        if (verified) {
            rewards.add(reward);
            System.out.println("reward verified: " + reward);
        }
        byte[] body = (verified ? "{\"code\":200,\"msg\":\"ok\"}" : "{\"code\":403,\"msg\":\"bad sign\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(verified ? 200 : 403, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String sign(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        RewardServer server = new RewardServer(port, args.length > 1 ? args[1] : "");
        server.start();
        System.out.println("reward server on http://localhost:" + port + "/reward/verify");
    }
}
