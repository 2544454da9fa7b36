/*
 * Stand-in for the master server, which cannot be had here: a small HTTP server on this machine's
 * loopback (the JDK's com.sun.net.httpserver) at the port of the address that the settings file
 * names. It answers form posts: logins (a channel's player, made on first sight, or an account,
 * registered on first use and refused a wrong password later), pay orders (a new order id for a
 * positive amount) and log tracks (kept and printed with android.util.Log under the tag
 * MasterServer). Tests and the example start it.
 */
package com.appgame.master.server;

import android.util.Log;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class MasterServer {
    private static final String TAG = "MasterServer";
    private static HttpServer server;
    private static final Map<String, JSONObject> users = new HashMap<>();
    private static final Map<String, String> passwords = new HashMap<>();
    private static int lastUserId = 10000;
    private static int lastOrderId = 0;

    /** Starts the server at the port of serverUrl, once for the whole run. */
    public static synchronized void start(String serverUrl) throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(serverUrl).getPort()), 0);
        server.createContext("/", MasterServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(URLDecoder.decode(nameValue[0], StandardCharsets.UTF_8), URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        JSONObject answer;
        try {
            switch (exchange.getRequestURI().getPath()) {
                case "/user/login":
                    answer = login(form);
                    break;
                case "/pay/order":
                    answer = order(form);
                    break;
                case "/log/track":
                    Log.i(TAG, "log track type=" + form.get("type") + " channel=" + form.get("channel")
                            + " version=" + form.get("version") + " info=" + form.get("info"));
                    answer = new JSONObject().put("status", "ok");
                    break;
                default:
                    answer = refuse("unknown request");
            }
        } catch (JSONException e) {
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JSONObject refuse(String msg) throws JSONException {
        Log.i(TAG, "refused: " + msg);
        return new JSONObject().put("status", "fail").put("msg", msg);
    }

    private static synchronized JSONObject login(Map<String, String> form) throws JSONException {
        String channel = form.get("channel");
        String account = form.get("account");
        String playerId = form.get("playerId");
        String key;
        if (account != null && !account.isEmpty()) {
            key = "account:" + account;
            String password = passwords.putIfAbsent(key, form.get("password"));
            if (password != null && !password.equals(form.get("password"))) {
                return refuse("wrong password for " + account);
            }
        } else if (playerId != null && !playerId.isEmpty()) {
            key = channel + ":" + playerId;
        } else {
            return refuse("login without player id or account");
        }
        JSONObject user = users.get(key);
        boolean newUser = user == null;
        if (newUser) {
            String name = account != null ? account : form.get("displayName");
            user = new JSONObject().put("id", String.valueOf(++lastUserId)).put("user_name", name)
                    .put("nick_name", name).put("platform_id", channel)
                    .put("passport_id", account != null ? account : playerId).put("email", "").put("mobile", "")
                    .put("avatar", "").put("extra_info", new JSONObject().put("platfom", channel)
                            .put("logintype", account != null ? "account" : "channel").toString());
            users.put(key, user);
        }
        long now = System.currentTimeMillis() / 1000L;
        Log.i(TAG, "login " + key + " -> user " + user.getString("id") + (newUser ? " (new)" : ""));
        return new JSONObject(user.toString()).put("status", "ok").put("msg", "")
                .put("access_token", UUID.randomUUID().toString()).put("refresh_token", UUID.randomUUID().toString())
                .put("expires_in", "7200").put("expires", String.valueOf(now + 7200))
                .put("refresh_token_expires_in", "2592000").put("refresh_token_expires", String.valueOf(now + 2592000))
                .put("new_user", newUser);
    }

    private static synchronized JSONObject order(Map<String, String> form) throws JSONException {
        double amount;
        try {
            amount = Double.parseDouble(form.get("amount"));
        } catch (NumberFormatException | NullPointerException e) {
            amount = 0;
        }
        if (!(amount > 0)) {
            return refuse("invalid amount " + form.get("amount"));
        }
        String orderId = "AG" + System.currentTimeMillis() + (++lastOrderId);
        Log.i(TAG, "order " + orderId + " trade=" + form.get("trade_id") + " user=" + form.get("user_id") + " amount=" + form.get("amount"));
        return new JSONObject().put("status", "ok").put("order_id", orderId).put("amount", form.get("amount"));
    }
}
