// Stand-in for the paywall's routes of the MAZ user-sync API, per user: the meter (/meters: the items viewed for free
// in the current month, the free time left of timed items) and the purchases (/purchases: products and subscriptions
// the store sold to the user).
package core2.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class MetersAndPurchases {
    private static final long METER_PERIOD = TimeUnit.DAYS.toMillis(30);
    private final Map<Long, Meter> meters = new ConcurrentHashMap<>();
    private final Map<Long, Set<String>> purchases = new ConcurrentHashMap<>();

    private static class Meter {
        long start;
        List<String> views = new ArrayList<>();
        final Map<String, String> time = new LinkedHashMap<>();
    }

    MetersAndPurchases(UserSync userSync) {
        userSync.route("meters", this::meters);
        userSync.route("purchases", this::purchases);
    }

    // GET: the meter; POST {"meters": {"type": "app_views", "views": [...]}} replaces the views viewed,
    // {"meters": {"type": "feed_time", "time": [{"<id>": "<seconds>"}]}} sets the time left of those items
    private void meters(HttpExchange exchange, UserSync.User user, String[] path, Map<String, String> query) throws IOException {
        Meter meter = meters.computeIfAbsent(user.id, id -> new Meter());
        JsonObject json = new JsonObject();
        synchronized (meter) {
            if (System.currentTimeMillis() - meter.start > METER_PERIOD) {
                meter.start = System.currentTimeMillis();
                meter.views = new ArrayList<>();
            }
            if ("POST".equals(exchange.getRequestMethod())) {
                JsonObject sent = UserSync.gson.fromJson(query.get("body"), JsonObject.class).getAsJsonObject("meters");
                if (sent == null) {
                    StubServer.sendJson(exchange, 400, "{\"success\":false,\"error\":\"no meters\"}");
                    return;
                }
                if (sent.has("views"))
                    meter.views = UserSync.gson.fromJson(sent.get("views"), ArrayList.class);
                if (sent.has("time"))
                    for (JsonElement times : sent.getAsJsonArray("time"))
                        for (Map.Entry<String, JsonElement> entry : times.getAsJsonObject().entrySet())
                            meter.time.put(entry.getKey(), entry.getValue().getAsString());
            } else {
                JsonObject meterJson = new JsonObject();
                meterJson.addProperty("meterStartDate", new SimpleDateFormat("dd/MM/yy", Locale.US).format(new Date(meter.start)));
                meterJson.add("views", UserSync.gson.toJsonTree(meter.views));
                JsonArray time = new JsonArray();
                time.add(UserSync.gson.toJsonTree(meter.time));
                meterJson.add("time", time);
                json.add("meters", meterJson);
            }
        }
        json.addProperty("success", true);
        StubServer.sendJson(exchange, 200, json.toString());
    }

    // GET: the user's purchases; POST ?sku=: one more, bought in the store
    private void purchases(HttpExchange exchange, UserSync.User user, String[] path, Map<String, String> query) throws IOException {
        Set<String> skus = purchases.computeIfAbsent(user.id, id -> new LinkedHashSet<>());
        synchronized (skus) {
            if ("POST".equals(exchange.getRequestMethod()) && query.get("sku") != null)
                skus.add(query.get("sku"));
            StubServer.sendJson(exchange, 200, UserSync.gson.toJson(skus));
        }
    }
}
