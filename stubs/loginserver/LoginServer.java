// Stand-in for the game's login server, which can't be had here: it answers
// POST /api/login on 127.0.0.1:30000, where stubs/hosts points login.example.
package loginserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LoginServer {

    private final HttpServer server;

    public LoginServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 30000), 0);
        server.createContext("/api/login", this::login);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            String[] field = pair.split("=", 2);
            form.put(URLDecoder.decode(field[0], StandardCharsets.UTF_8),
                    field.length > 1 ? URLDecoder.decode(field[1], StandardCharsets.UTF_8) : "");
        }
        String token = form.get("platfromToken");
        int status;
        JSONObject answer = new JSONObject();
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || token == null || token.isEmpty()) {
                status = 400;
                answer.put("code", 1).put("msg", "a POST with platfromToken is required");
            } else {
                status = 200;
                JSONObject data = new JSONObject().put("channelCode", form.get("channelCode"))
                        .put("userId", Integer.toUnsignedString(token.hashCode()));
                answer.put("code", 0).put("msg", "ok").put("data", data);
            }
        } catch (Exception e) {
            throw new IOException(e);
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
