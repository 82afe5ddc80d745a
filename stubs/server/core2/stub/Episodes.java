// Stand-in for the MAZ feeds' publishing of new items (a podcast's episodes, a magazine's issues): once the publisher
// (setPublished) has published them, the first items of feeds/<id>-upcoming.json lead feeds/<id>.json, newest first.
package core2.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Episodes {
    private static final Pattern FEED = Pattern.compile("/feeds/(\\w+)\\.json");
    private static final Map<String, Integer> published = new ConcurrentHashMap<>();

    public static void setPublished(String feed, int count) {
        published.put(feed, count);
    }

    static String withPublished(File dataDir, String path, String text) throws IOException {
        Matcher feed = FEED.matcher(path);
        int count = feed.matches() ? published.getOrDefault(feed.group(1), 0) : 0;
        if (count == 0)
            return text;
        Gson gson = new Gson();
        JsonArray upcoming = gson.fromJson(new String(Files.readAllBytes(new File(dataDir, "feeds/" + feed.group(1) + "-upcoming.json").toPath()),
                StandardCharsets.UTF_8), JsonArray.class);
        JsonArray items = new JsonArray();
        for (int i = count - 1; i >= 0; i--)
            items.add(upcoming.get(i));
        items.addAll(gson.fromJson(text, JsonArray.class));
        return items.toString();
    }
}
