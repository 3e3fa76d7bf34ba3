// Stands in for the SDK's game server: a local HTTP server with in-memory state. Each SDK call is a form
// sent to a path such as /user/login or /pay/order and is answered with JSON {code (0 is success), msg,
// data}; /privacy and /customer, the pages the SDK opens in its web views, answer plain HTML.
package com.norvefen.fy.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FyHyTwoServer {

  /** uid -> user JSON (uid, token, user_name, password, user_type, bind_type, bind_id). */
  public final Map<String, JSONObject> users = new LinkedHashMap<>();
  /** order id -> order JSON (order_id, uid, product_id, price, cp_order_id, cp_ext, status, ...). */
  public final Map<String, JSONObject> orders = new LinkedHashMap<>();
  /** Every /data/submit form, in arrival order. */
  public final List<Map<String, String>> submits = new ArrayList<>();

  private final HttpServer server;
  private final SecureRandom random = new SecureRandom();
  private int nextUid = 10001;
  private int nextVisitor = 1;
  private int nextOrder = 1;

  /** Thrown by a handler to answer with a non-zero code. */
  private static class Fail extends Exception {
    final int code;

    Fail(int code, String msg) {
      super(msg);
      this.code = code;
    }
  }

  /** A failure that still carries data (the /pay/google "verify" answer). */
  private static class VerifyFail extends Fail {
    final JSONObject data;

    VerifyFail(String msg, JSONObject data) {
      super(1006, msg);
      this.data = data;
    }
  }

  private FyHyTwoServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", this::handle);
    server.start();
  }

  public static FyHyTwoServer start(int port) {
    try {
      return new FyHyTwoServer(port);
    } catch (IOException e) {
      throw new IllegalStateException("cannot start server on port " + port, e);
    }
  }

  public int getPort() {
    return server.getAddress().getPort();
  }

  public String getUrl() {
    return "http://127.0.0.1:" + getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange ex) throws IOException {
    String path = ex.getRequestURI().getPath();
    if (path.equals("/privacy") || path.equals("/customer")) {
      String title = path.equals("/privacy") ? "Privacy policy" : "Customer center";
      send(ex, "text/html", "<html><body><h1>" + title + "</h1></body></html>");
      return;
    }
    JSONObject reply = new JSONObject();
    try {
      Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
      form.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
      Object data;
      synchronized (this) {
        data = dispatch(path, form);
      }
      reply.put("code", 0).put("msg", "success").put("data", data);
    } catch (Fail f) {
      putQuietly(reply, f.code, f.getMessage(), f instanceof VerifyFail ? ((VerifyFail) f).data : new JSONObject());
    } catch (Exception e) {
      putQuietly(reply, 1500, "server error: " + e, new JSONObject());
    }
    send(ex, "application/json", reply.toString());
  }

  private static void send(HttpExchange ex, String type, String body) throws IOException {
    byte[] out = body.getBytes(StandardCharsets.UTF_8);
    ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
    ex.sendResponseHeaders(200, out.length);
    try (OutputStream os = ex.getResponseBody()) {
      os.write(out);
    }
  }

  private static void putQuietly(JSONObject reply, int code, String msg, Object data) {
    try {
      reply.put("code", code).put("msg", msg).put("data", data);
    } catch (JSONException ignored) {
      // keys and values are never invalid here
    }
  }

  private Object dispatch(String path, Map<String, String> f) throws Fail, JSONException {
    switch (path) {
      case "/default/conf":
        return new JSONObject().put("iv", randomHex(8)).put("domain", getUrl());
      case "/user/visitor": {
        String name;
        do {
          name = "v" + (nextVisitor++);
        } while (findByName(name) != null);
        return reply(newUser(name, randomHex(4), "4", ""), "0");
      }
      case "/user/login":
        return login(f);
      case "/user/bind": {
        JSONObject user = checkToken(f);
        String type = f.get("type");
        String id = providerId(type, f.get("bind_data"));
        for (JSONObject other : users.values()) { // a provider id belongs to one user at a time
          if (other != user && type.equals(other.optString("bind_type")) && id.equals(other.optString("bind_id"))) {
            other.put("bind_type", "4").put("bind_id", "");
          }
        }
        user.put("bind_type", type).put("bind_id", id);
        return reply(user, "1");
      }
      case "/user/customer_center":
        checkToken(f);
        return new JSONObject().put("customer_center_url", getUrl() + "/customer?uid=" + f.get("uid"));
      case "/user/alter_pwd": {
        JSONObject user = findByName(f.get("account"));
        if (user == null || !user.optString("password").equals(f.get("old_pwd"))) {
          throw new Fail(1001, "wrong password");
        }
        if (empty(f.get("new_pwd"))) {
          throw new Fail(1002, "new password is empty");
        }
        user.put("password", f.get("new_pwd"));
        return new JSONObject();
      }
      case "/pay/order": {
        JSONObject user = checkToken(f);
        String id = "o" + System.currentTimeMillis() + "_" + (nextOrder++);
        JSONObject order = new JSONObject().put("order_id", id).put("uid", user.getString("uid"))
            .put("status", "unpaid");
        for (String k : new String[] {"product_id", "price", "cp_order_id", "cp_ext"}) {
          order.put(k, f.containsKey(k) ? f.get(k) : "");
        }
        orders.put(id, order);
        return new JSONObject().put("order_id", id);
      }
      case "/pay/google": {
        String purchase = f.containsKey("purchase") ? f.get("purchase") : "";
        JSONObject data = new JSONObject().put("verify", purchase);
        JSONObject order = f.get("order_id") == null ? null : orders.get(f.get("order_id"));
        if (order == null || !"unpaid".equals(order.optString("status"))) {
          throw new VerifyFail("order error", data);
        }
        order.put("status", "paid").put("purchase", purchase).put("signature", f.get("signature"));
        return data;
      }
      case "/data/submit":
        submits.add(new LinkedHashMap<>(f));
        return new JSONObject();
      default:
        throw new Fail(1404, "unknown path " + path);
    }
  }

  private JSONObject login(Map<String, String> f) throws Fail, JSONException {
    String type = f.get("type");
    if ("4".equals(type)) {
      JSONObject user = findByName(f.get("user_name"));
      if (user == null || !user.optString("password").equals(f.get("password"))) {
        throw new Fail(1001, "wrong user name or password");
      }
      user.put("token", newToken());
      return reply(user, "1");
    }
    String id = providerId(type, f.get("bind_data"));
    for (JSONObject user : users.values()) {
      if (type.equals(user.optString("bind_type")) && id.equals(user.optString("bind_id"))) {
        user.put("token", newToken());
        return reply(user, "1");
      }
    }
    String name = (type.equals("1") ? "g" : "f") + nextUid;
    return reply(newUser(name, randomHex(4), type, id), "0");
  }

  /** The provider id in bind_data: playerID for Google (type 1), userID for Facebook (type 2). */
  private static String providerId(String type, String bindData) throws Fail {
    String key = "1".equals(type) ? "playerID" : "2".equals(type) ? "userID" : null;
    if (key == null) {
      throw new Fail(1003, "unknown type " + type);
    }
    String id;
    try {
      id = new JSONObject(bindData == null ? "" : bindData).optString(key, "");
    } catch (JSONException e) {
      id = "";
    }
    if (empty(id)) {
      throw new Fail(1004, "bind_data has no " + key);
    }
    return id;
  }

  private JSONObject checkToken(Map<String, String> f) throws Fail {
    JSONObject user = f.get("uid") == null ? null : users.get(f.get("uid"));
    if (user == null || empty(f.get("token")) || !f.get("token").equals(user.optString("token"))) {
      throw new Fail(1005, "token error");
    }
    return user;
  }

  private JSONObject newUser(String name, String pwd, String bindType, String bindId) throws JSONException {
    String uid = String.valueOf(nextUid++);
    JSONObject user = new JSONObject().put("uid", uid).put("token", newToken()).put("user_name", name)
        .put("password", pwd).put("user_type", "0").put("bind_type", bindType).put("bind_id", bindId);
    users.put(uid, user);
    return user;
  }

  /** Stores user_type on the user and answers with a copy, so callers never share server state. */
  private static JSONObject reply(JSONObject user, String userType) throws JSONException {
    user.put("user_type", userType);
    return new JSONObject(user.toString());
  }

  private JSONObject findByName(String name) {
    for (JSONObject user : users.values()) {
      if (name != null && name.equals(user.optString("user_name"))) {
        return user;
      }
    }
    return null;
  }

  private String newToken() {
    return randomHex(16);
  }

  private String randomHex(int bytes) {
    byte[] b = new byte[bytes];
    random.nextBytes(b);
    StringBuilder sb = new StringBuilder();
    for (byte x : b) {
      sb.append(String.format("%02x", x));
    }
    return sb.toString();
  }

  private static boolean empty(String s) {
    return s == null || s.isEmpty();
  }

  private static Map<String, String> parseForm(String body) {
    Map<String, String> form = new LinkedHashMap<>();
    if (empty(body)) {
      return form;
    }
    for (String pair : body.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
    return form;
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[4096];
    for (int n; (n = in.read(buf)) > 0; ) {
      out.write(buf, 0, n);
    }
    return out.toByteArray();
  }
}
