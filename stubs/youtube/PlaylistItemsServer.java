// Small working replacement for the YouTube Data API's playlistItems endpoint, which no machine
// here can reach: an HTTP server on 127.0.0.1 that serves playlists a page at a time, as
// GET <base>playlistItems?part=snippet&maxResults=N&playlistId=ID&key=KEY[&pageToken=T]. It answers
// items[].snippet (title, description, publishedAt, resourceId.videoId), pageInfo and, while pages
// remain, nextPageToken; a key it was not given gets HTTP 400 with an error object, as the API
// answers. Its playlists come from playlists.json beside this file, or from add(). The app reaches
// it when the system property funtube.api holds base().
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaylistItemsServer implements HttpHandler {

    /** playlist id -> its videos in playlist order, each {videoId, title, description, publishedAt} */
    final Map<String, List<String[]>> playlists = new ConcurrentHashMap<>();
    /** how many requests have been answered */
    public final AtomicInteger requests = new AtomicInteger();
    /** the keys it accepts */
    public final List<String> keys = new CopyOnWriteArrayList<>();
    final HttpServer server;

    /** Starts on a free port of 127.0.0.1, accepting the given keys. */
    public PlaylistItemsServer(String... keys) throws IOException {
        this.keys.addAll(Arrays.asList(keys));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/youtube/v3/playlistItems", this);
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/";
    }

    public void stop() {
        server.stop(0);
    }

    public void add(String playlistId, String videoId, String title, String description, String publishedAt) {
        playlists.computeIfAbsent(playlistId, id -> new ArrayList<>()).add(new String[]{videoId, title, description, publishedAt});
    }

    /** Adds the playlists of a file shaped as {"playlist id": [[videoId, title, description, publishedAt], ...]}. */
    public void load(String file) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        for (Iterator<String> ids = data.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONArray videos = data.getJSONArray(id);
            for (int i = 0; i < videos.length(); i++) {
                JSONArray v = videos.getJSONArray(i);
                add(id, v.getString(0), v.getString(1), v.getString(2), v.getString(3));
            }
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        requests.incrementAndGet();
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : (raw == null ? "" : raw).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        int status = 200;
        JSONObject answer;
        try {
            List<String[]> videos = playlists.get(String.valueOf(query.get("playlistId")));
            String token = query.get("pageToken");
            if (!keys.contains(query.get("key"))) {
                status = 400;
                answer = error(status, "badRequest", "API key not valid. Please pass a valid API key.");
            } else if (videos == null) {
                status = 404;
                answer = error(status, "playlistNotFound", "The playlist identified with the request's playlistId parameter cannot be found.");
            } else if (token != null && !token.matches("P\\d+")) {
                status = 400;
                answer = error(status, "invalidPageToken", "The request specifies an invalid page token.");
            } else {
                int max = query.containsKey("maxResults") ? Math.min(50, Integer.parseInt(query.get("maxResults"))) : 5;
                int start = token == null ? 0 : Integer.parseInt(token.substring(1));
                int end = Math.min(videos.size(), start + max);
                JSONArray items = new JSONArray();
                for (int i = start; i < end; i++) {
                    String[] v = videos.get(i);
                    items.put(new JSONObject().put("snippet", new JSONObject()
                            .put("publishedAt", v[3]).put("title", v[1]).put("description", v[2])
                            .put("resourceId", new JSONObject().put("kind", "youtube#video").put("videoId", v[0]))));
                }
                answer = new JSONObject().put("items", items)
                        .put("pageInfo", new JSONObject().put("totalResults", videos.size()).put("resultsPerPage", max));
                if (end < videos.size())
                    answer.put("nextPageToken", "P" + end);
            }
        } catch (JSONException | NumberFormatException e) {
            status = 400;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static JSONObject error(int code, String reason, String message) throws JSONException {
        return new JSONObject().put("error", new JSONObject().put("code", code).put("message", message)
                .put("errors", new JSONArray().put(new JSONObject().put("domain", "youtube.api").put("reason", reason).put("message", message))));
    }
}
