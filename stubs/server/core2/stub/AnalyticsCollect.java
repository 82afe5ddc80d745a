// Stand-in for Google Analytics' collect endpoint (/collect): a measurement-protocol hit (form body of version 1
// with tracking id, client id and hit type) is kept in memory; any other is refused.
package core2.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AnalyticsCollect {
    private static final List<Map<String, String>> hits = new CopyOnWriteArrayList<>();

    static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> hit = UserSync.query(StubServer.readBody(exchange));
        if (!"POST".equals(exchange.getRequestMethod()) || !"1".equals(hit.get("v")) || hit.get("tid") == null
                || hit.get("cid") == null || hit.get("t") == null) {
            StubServer.send(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        hits.add(hit);
        StubServer.send(exchange, 200, "image/gif", new byte[0]);
    }

    // the hits received, oldest first
    public static List<Map<String, String>> getHits() {
        return hits;
    }
}
