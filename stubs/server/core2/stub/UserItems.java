// Stand-in for the user lists of the MAZ user-sync API: a user's saved items (/app_users/<id>/saves) and progress in
// items (/app_users/<id>/progress). A saved item is sent with its data from the served feeds.
package core2.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class UserItems {
    private final File feeds;
    private final String baseUrl;
    private final Map<Long, List<String>> saves = new ConcurrentHashMap<>();
    private final Map<Long, JsonObject> progress = new ConcurrentHashMap<>();

    private UserItems(File feeds, String baseUrl) {
        this.feeds = feeds;
        this.baseUrl = baseUrl;
    }

    static void register(UserSync userSync, File feeds, String baseUrl) {
        UserItems items = new UserItems(feeds, baseUrl);
        userSync.route("saves", items::saves);
        userSync.route("progress", items::progress);
    }

    // POST ?identifier=<id> saves an item, DELETE /saves/<id> removes it; every call answers the saves, newest first
    private void saves(HttpExchange exchange, UserSync.User user, String[] path, Map<String, String> query) throws IOException {
        List<String> list = saves.computeIfAbsent(user.id, id -> new ArrayList<>());
        JsonArray content = new JsonArray();
        synchronized (list) {
            if ("POST".equals(exchange.getRequestMethod())) {
                list.remove(query.get("identifier"));
                list.add(0, query.get("identifier"));
            } else if ("DELETE".equals(exchange.getRequestMethod())) {
                list.remove(path[3]);
            }
            for (String identifier : list) {
                JsonObject item = feedItem(identifier);
                if (item != null)
                    content.add(item);
            }
        }
        JsonObject json = new JsonObject();
        json.add("content", content);
        StubServer.sendJson(exchange, 200, json.toString());
    }

    // POST {"progress": {<id>: {p, t, type, identifier, contentId}}} keeps each item's latest; both methods answer all of them
    private void progress(HttpExchange exchange, UserSync.User user, String[] path, Map<String, String> query) throws IOException {
        JsonObject items = progress.computeIfAbsent(user.id, id -> new JsonObject());
        JsonObject json = new JsonObject();
        synchronized (items) {
            if ("POST".equals(exchange.getRequestMethod()))
                for (Map.Entry<String, JsonElement> item : UserSync.gson.fromJson(query.get("body"), JsonObject.class)
                        .getAsJsonObject("progress").entrySet())
                    items.add(item.getKey(), item.getValue());
            json.add("progress", items.deepCopy());
        }
        StubServer.sendJson(exchange, 200, json.toString());
    }

    private JsonObject feedItem(String identifier) throws IOException {
        for (File file : feeds.listFiles()) {
            JsonElement feed = JsonParser.parseString(Files.readString(file.toPath()).replace("{{base}}", baseUrl));
            for (JsonElement item : feed.isJsonArray() ? feed.getAsJsonArray() : feed.getAsJsonObject().getAsJsonArray("menus")) {
                JsonElement id = item.getAsJsonObject().get("identifier");
                if (id != null && identifier.equals(id.getAsString()))
                    return item.getAsJsonObject();
            }
        }
        return null;
    }
}
