// Stand-in for the Giphy API (Giphy's server is on the internet, which this machine doesn't reach):
// a small HTTP server on this machine for /v1/stickers/trending and /v1/stickers/search. Its
// stickers are the GIF files in stubs/giphy, which it also serves (each as its preview and as its
// original). A search keeps the stickers whose name holds the query; answers are paged by offset
// and limit; a request without the server's api_key is refused.
package com.zalbetix.biggo.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiphyApiServer {
  public static final String API_KEY = "local-giphy-key";
  private static final File STICKERS = new File("stubs/giphy");

  /** Each request's path and query, as received. */
  public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
  private final HttpServer server;

  /** Serves on the loopback address at the port (0 for a free one). */
  public GiphyApiServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    server.createContext("/", exchange -> {
      try {
        handle(exchange);
      } catch (JSONException e) {
        throw new IOException(e);
      } finally {
        exchange.close();
      }
    });
    server.start();
  }

  public String url() {
    return "http://127.0.0.1:" + server.getAddress().getPort();
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public void stop() {
    server.stop(0);
  }

  private void handle(HttpExchange exchange) throws IOException, JSONException {
    String path = exchange.getRequestURI().getPath();
    requests.add(path + "?" + exchange.getRequestURI().getRawQuery());
    Map<String, String> query = parameters(exchange.getRequestURI().getRawQuery());
    if (path.startsWith("/media/")) {
      // /media/ID/preview.gif or /media/ID/original.gif
      File gif = new File(STICKERS, path.split("/")[2] + ".gif");
      if (!gif.isFile()) {
        send(exchange, 404, "text/plain", "no such sticker".getBytes(StandardCharsets.UTF_8));
        return;
      }
      send(exchange, 200, "image/gif", Files.readAllBytes(gif.toPath()));
    } else if (!path.equals("/v1/stickers/trending") && !path.equals("/v1/stickers/search")) {
      sendJson(exchange, 404, new JSONObject().put("message", "Not found"));
    } else if (!API_KEY.equals(query.get("api_key"))) {
      sendJson(exchange, query.containsKey("api_key") ? 403 : 401,
          new JSONObject().put("message", query.containsKey("api_key")
              ? "Invalid authentication credentials" : "No API key found in request"));
    } else {
      String words = path.endsWith("/search") ? query.getOrDefault("q", "").toLowerCase() : "";
      List<String> found = Arrays.stream(STICKERS.list((dir, name) -> name.endsWith(".gif")))
          .map(name -> name.substring(0, name.length() - 4)).sorted()
          .filter(id -> id.replace('-', ' ').contains(words.trim()))
          .collect(Collectors.toList());
      int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
      int limit = Integer.parseInt(query.getOrDefault("limit", "25"));
      List<String> page = found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()));
      JSONArray data = new JSONArray();
      for (String id : page) {
        data.put(new JSONObject().put("type", "sticker").put("id", id).put("title", id.replace('-', ' '))
            .put("images", new JSONObject()
                .put("preview_gif", new JSONObject().put("url", url() + "/media/" + id + "/preview.gif"))
                .put("original", new JSONObject().put("url", url() + "/media/" + id + "/original.gif"))));
      }
      sendJson(exchange, 200, new JSONObject().put("data", data)
          .put("pagination", new JSONObject().put("total_count", found.size()).put("count", page.size()).put("offset", offset))
          .put("meta", new JSONObject().put("status", 200).put("msg", "OK")));
    }
  }

  private static Map<String, String> parameters(String rawQuery) {
    Map<String, String> parameters = new HashMap<>();
    for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
      String[] keyValue = pair.split("=", 2);
      parameters.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
          keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
    }
    return parameters;
  }

  private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
    send(exchange, status, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
    exchange.getResponseHeaders().set("Content-Type", type);
    exchange.sendResponseHeaders(status, body.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(body);
    }
  }
}
