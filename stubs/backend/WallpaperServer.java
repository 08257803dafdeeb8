/*
 * Stand-in for the wallpaper API that RequestUrl.HOST names, which can't be had here. It does that
 * API's work from data.json beside it and serves the placeholder images in images/, on a port of
 * 127.0.0.1. The app reaches it through the JVM's http.proxyHost and http.proxyPort settings.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.WallpaperServer -Dexec.args=8090
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class WallpaperServer {

    private static final String PATH_PREFIX = "/AppImage/";
    private static final String IMAGES = "images/";

    private final HttpServer server;
    private final JsonObject data;
    private final List<JsonObject> pictures = new ArrayList<>();
    private final Set<String> tokens = new HashSet<>();

    private WallpaperServer(int port) throws IOException {
        try (InputStream in = WallpaperServer.class.getResourceAsStream("data.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        for (JsonElement picture : data.getAsJsonArray("pictures")) {
            JsonObject bean = picture.getAsJsonObject();
            bean.addProperty("type", 2);
            pictures.add(bean);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    /**
     * Starts the server on that port of 127.0.0.1; port 0 takes a free one.
     */
    public static WallpaperServer start(int port) throws IOException {
        WallpaperServer wallpaperServer = new WallpaperServer(port);
        wallpaperServer.server.start();
        return wallpaperServer;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        WallpaperServer wallpaperServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("Wallpaper backend listening on 127.0.0.1:" + wallpaperServer.getPort());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String name = path.startsWith(PATH_PREFIX) ? path.substring(PATH_PREFIX.length()) : path;
        try {
            if (name.startsWith(IMAGES)) {
                sendImage(exchange, name.substring(IMAGES.length()));
                return;
            }
            Object answer = answer(name, query);
            if (answer == null) {
                send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String name, Map<String, String> query) {
        switch (name) {
            case "getCategoryThumb.php":
                return categoryThumbs(number(query, "page"), number(query, "ca_pic_limit"), number(query, "ca_limit"));
            case "getGallery.php":
                return gallery();
            case "getCategoryList.php":
                return categoryList();
            case "getThbPageByCat.php":
                return page(picturesOf(query.get("category")), number(query, "page"), number(query, "limit"));
            case "searchRandom.php":
                return search(query.getOrDefault("search", ""), number(query, "limit"));
            case "addLikeByUrl.php":
                return like(query.get("url"));
            case "uploadtoken.php":
                tokens.add(query.get("token"));
                return status("1");
            case "getOffer.php":
                return offer(query.get("token"));
            case "getOfferNine.php":
                JsonObject offers = new JsonObject();
                offers.add("open", data.get("open"));
                offers.add("data", data.get("apps"));
                return offers;
            default:
                return null;
        }
    }

    /**
     * One key a category of the page, each a category row followed by up to picLimit pictures.
     */
    private JsonObject categoryThumbs(int page, int picLimit, int categoryLimit) {
        JsonObject answer = new JsonObject();
        List<String> categories = new ArrayList<>();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            categories.add(category.getAsString());
        }
        for (String category : page(categories, page, categoryLimit)) {
            JsonArray list = new JsonArray();
            JsonObject row = new JsonObject();
            row.addProperty("type", 3);
            row.addProperty("img_category", category);
            list.add(row);
            List<JsonObject> ofCategory = picturesOf(category);
            ofCategory.subList(0, Math.min(picLimit, ofCategory.size())).forEach(list::add);
            answer.add(category, list);
        }
        return answer;
    }

    private List<JsonObject> gallery() {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonElement title : data.getAsJsonArray("gallery")) {
            for (JsonObject picture : pictures) {
                if (picture.get("img_title").getAsString().equals(title.getAsString())) {
                    answer.add(picture);
                }
            }
        }
        return answer;
    }

    private JsonArray categoryList() {
        JsonArray answer = new JsonArray();
        for (JsonElement category : data.getAsJsonArray("categories")) {
            JsonObject bean = new JsonObject();
            bean.add("cy_name", category);
            answer.add(bean);
        }
        return answer;
    }

    private List<JsonObject> picturesOf(String category) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject picture : pictures) {
            if (picture.get("img_category").getAsString().equals(category)) {
                answer.add(picture);
            }
        }
        return answer;
    }

    /**
     * Pictures whose title or category holds every word, in random order, at most limit.
     */
    private List<JsonObject> search(String words, int limit) {
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject picture : pictures) {
            String text = (picture.get("img_title").getAsString() + " "
                    + picture.get("img_category").getAsString()).toLowerCase(Locale.ROOT);
            boolean holdsAll = true;
            for (String word : words.toLowerCase(Locale.ROOT).trim().split("\\s+")) {
                holdsAll &= text.contains(word);
            }
            if (holdsAll) {
                answer.add(picture);
            }
        }
        Collections.shuffle(answer);
        return answer.subList(0, Math.min(limit, answer.size()));
    }

    private JsonObject like(String url) {
        for (JsonObject picture : pictures) {
            if (picture.get("img_url").getAsString().equals(url)) {
                int likes = Integer.parseInt(picture.get("img_like").getAsString()) + 1;
                picture.addProperty("img_like", String.valueOf(likes));
                JsonObject answer = status("1");
                answer.addProperty("img_like", String.valueOf(likes));
                return answer;
            }
        }
        return status("0");
    }

    private JsonObject offer(String token) {
        boolean known = tokens.contains(token);
        JsonObject answer = status(known ? "1" : "0");
        answer.addProperty("offer_url", known ? data.get("offer_url").getAsString() : "");
        return answer;
    }

    private static JsonObject status(String status) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", status);
        return answer;
    }

    /**
     * The one-based page of the list; empty past its end.
     */
    private static <T> List<T> page(List<T> list, int page, int limit) {
        int from = Math.min((page - 1) * limit, list.size());
        return list.subList(from, Math.min(from + limit, list.size()));
    }

    private static int number(Map<String, String> query, String key) {
        return Integer.parseInt(query.get(key));
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private void sendImage(HttpExchange exchange, String fileName) throws IOException {
        try (InputStream in = WallpaperServer.class.getResourceAsStream(IMAGES + fileName)) {
            if (in == null || fileName.contains("/")) {
                send(exchange, 404, "text/plain", ("No such image: " + fileName).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", in.readAllBytes());
            }
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }
}
