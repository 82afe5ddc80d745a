// Stand-in for the app's servers, which can't be reached from here: the MAZ feed and user-sync API and the WSS API,
// on one port of this machine. Feeds, pages, images, media and the PDF are the files of stubs/data ({{base}} in a file
// becomes this server's address); user state is kept in memory.
// Run it with java core2.stub.StubServer <port>, or start it in-process with start(int).
package core2.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    private static final Pattern SIZED_IMAGE = Pattern.compile("(.*)-\\d+(\\.\\w+)$");
    private final HttpServer server;
    private final File dataDir;
    private final String baseUrl;
    public final UserSync userSync = new UserSync();
    public final WssHandler wss;

    private StubServer(int port) throws IOException {
        dataDir = new File(System.getProperty("core2.stubData", "stubs/data"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::serveFile);
        server.createContext(UserSync.PATH, userSync::handle);
        UserItems.register(userSync, new File(dataDir, "feeds"), baseUrl);
        server.createContext("/collect", AnalyticsCollect::handle);
        wss = new WssHandler(userSync, dataDir);
        server.createContext(WssHandler.PATH, wss::handle);
        server.createContext(FacebookGraph.PATH, new FacebookGraph(dataDir)::handle);
        server.createContext(LiveChannels.PATH, new LiveChannels(dataDir)::handle);
        new MetersAndPurchases(userSync);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public static void main(String[] args) throws IOException {
        StubServer stubServer = start(Integer.parseInt(args[0]));
        System.out.println("Server stand-in on " + stubServer.getBaseUrl());
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public File getDataDir() {
        return dataDir;
    }

    public void stop() {
        server.stop(0);
    }

    // a file of stubs/data; an image asked for in a served width ("name-640.png") is the image itself
    private void serveFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dataDir, path);
        Matcher sized = SIZED_IMAGE.matcher(path);
        if (!file.isFile() && sized.matches())
            file = new File(dataDir, sized.group(1) + sized.group(2));
        if (path.contains("..") || !file.isFile()) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = contentType(file.getName());
        if (type.startsWith("application/json") || type.startsWith("text/"))
            body = Episodes.withPublished(dataDir, path, new String(body, StandardCharsets.UTF_8)).replace("{{base}}", baseUrl).getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, type, body);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json"))
            return "application/json; charset=utf-8";
        if (name.endsWith(".html"))
            return "text/html; charset=utf-8";
        if (name.endsWith(".png"))
            return "image/png";
        if (name.endsWith(".pdf"))
            return "application/pdf";
        if (name.endsWith(".mp3"))
            return "audio/mpeg";
        if (name.endsWith(".mp4"))
            return "video/mp4";
        if (name.endsWith(".m3u8"))
            return "application/vnd.apple.mpegurl";
        return "application/octet-stream";
    }

    static String readBody(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    static void sendJson(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
