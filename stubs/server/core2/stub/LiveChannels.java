// Stand-in for the live channels' polling endpoint (/live/<channel>): a channel's state, status "active" with its
// current_event or "inactive", as stubs/data/channels.json gives it; setStatus switches it in-process.
package core2.stub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiveChannels {
    static final String PATH = "/live/";
    private static final Map<String, JsonObject> channels = new ConcurrentHashMap<>();

    LiveChannels(File dataDir) throws IOException {
        String json = new String(Files.readAllBytes(new File(dataDir, "channels.json").toPath()), StandardCharsets.UTF_8);
        for (Map.Entry<String, JsonElement> channel : new Gson().fromJson(json, JsonObject.class).entrySet())
            channels.put(channel.getKey(), channel.getValue().getAsJsonObject());
    }

    void handle(HttpExchange exchange) throws IOException {
        JsonObject channel = channels.get(exchange.getRequestURI().getPath().substring(PATH.length()));
        if (channel == null)
            StubServer.send(exchange, 404, "text/plain", new byte[0]);
        else
            StubServer.sendJson(exchange, 200, channel.toString());
    }

    public static void setStatus(String channel, String status) {
        channels.get(channel).addProperty("status", status);
    }
}
