// Stand-in for the news API server (https://news.example/api/), which can't be had here: a small
// working replacement on the JDK's own HTTP server, serving every PostApi endpoint from the data
// file it ships (news-data.json). Paging, search and the lookups are computed from the data.
package newsapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.function.Predicate;

public final class NewsApiServer {
    /** Posts and videos per page. */
    public static final int PAGE_SIZE = 10;
    public static final Path DEFAULT_DATA = Paths.get("stubs", "news-api", "news-data.json");

    private final HttpServer server;
    private final JsonArray posts;
    private final JsonArray categories;
    private final JsonArray videos;

    private NewsApiServer(int port, Path dataFile) throws IOException {
        JsonObject data;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        posts = data.getAsJsonArray("posts");
        categories = data.getAsJsonArray("categories");
        videos = data.getAsJsonArray("videos");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
    }

    /** Starts a server on loopback; port 0 takes a free one. */
    public static NewsApiServer start(int port, Path dataFile) throws IOException {
        NewsApiServer newsApi = new NewsApiServer(port, dataFile);
        newsApi.server.start();
        return newsApi;
    }

    /** The base URL the app's PostApi paths are relative to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
            JsonElement body = route(path, exchange.getRequestURI().getRawQuery());
            if (body == null) {
                send(exchange, 404, "{\"error\":\"not found\"}");
            } else {
                send(exchange, 200, new Gson().toJson(body));
            }
        } catch (NumberFormatException e) {
            send(exchange, 400, "{\"error\":\"bad page\"}");
        }
    }

    /** The answer to one request, or null for an unknown path or id. */
    private JsonElement route(String[] path, String query) {
        String first = path[0];
        String arg = path.length > 1 ? path[1] : "";
        switch (first) {
            case "getposts":
                return path.length > 2 ? null : page(filter(posts, p -> true), arg);
            case "getpost":
                return path.length == 2 ? find(posts, arg) : null;
            case "getcategories":
                return path.length == 1 ? categories : null;
            case "getcategory":
                if (path.length < 2 || path.length > 3 || find(categories, arg) == null) return null;
                return page(filter(posts, p -> arg.equals(p.get("category_id").getAsString())),
                        path.length == 3 ? path[2] : "");
            case "search":
                String word = param(query, "searchword").toLowerCase(Locale.ROOT);
                return filter(posts, p -> p.get("title").getAsString().toLowerCase(Locale.ROOT).contains(word));
            case "getvideos":
                if (path.length > 2) return null;
                JsonObject list = new JsonObject();
                list.add("ytvideos", page(videos, arg));
                return list;
            default:
                return null;
        }
    }

    /** Page "" is the first; a page past the end is empty. */
    private static JsonArray page(JsonArray items, String page) {
        int number = page.isEmpty() ? 1 : Integer.parseInt(page);
        if (number < 1) throw new NumberFormatException(page);
        JsonArray result = new JsonArray();
        for (int i = (number - 1) * PAGE_SIZE; i < Math.min(items.size(), number * PAGE_SIZE); i++) {
            result.add(items.get(i));
        }
        return result;
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray result = new JsonArray();
        for (JsonElement item : items) {
            if (keep.test(item.getAsJsonObject())) result.add(item);
        }
        return result;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (id.equals(item.getAsJsonObject().get("id").getAsString())) return item.getAsJsonObject();
        }
        return null;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) return URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Usage: NewsApiServer [port [dataFile]]; serves until stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = args.length > 1 ? Paths.get(args[1]) : DEFAULT_DATA;
        System.out.println("News API replacement at " + start(port, data).baseUrl());
    }
}
