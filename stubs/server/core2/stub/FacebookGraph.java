// Stand-in for Facebook's Graph API /me, which the Facebook SDK asks for the signed-in user's name and e-mail: the
// users of facebook/users.json by access token. (The SDK calls Graph over https; a run here routes those calls to this server.)
package core2.stub;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FacebookGraph {
    public static final String PATH = "/v9.0/me";
    private final JsonObject users;

    FacebookGraph(File dataDir) throws IOException {
        users = UserSync.gson.fromJson(Files.readString(new File(dataDir, "facebook/users.json").toPath()), JsonObject.class);
    }

    void handle(HttpExchange exchange) throws IOException {
        String token = UserSync.query(exchange.getRequestURI().getRawQuery()).getOrDefault("access_token", "");
        if (users.has(token))
            StubServer.sendJson(exchange, 200, users.get(token).toString());
        else
            StubServer.sendJson(exchange, 400, "{\"error\":{\"message\":\"Invalid OAuth access token.\",\"type\":\"OAuthException\",\"code\":190}}");
    }
}
