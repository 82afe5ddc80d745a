// Stand-in for the WSS API (/wssmobile/v1/user/...): accounts by e-mail with salted password hashes, Facebook and
// Twitter accounts by token, and the print subscriptions of wss/print-subscriptions.json (known by e-mail and PIN) that a
// signed-in account links; a subscription is current until its expirationDate has passed. Errors are plain text, as the
// app shows them. It also serves the web (PIN) sign-in of user sync: ott_token issues a token with a sign-in page
// (.../signin/<token>), and ott_login/<token> answers with the user once that page was used.
package core2.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WssHandler {
    public static final String PATH = "/wssmobile/v1/user";

    public static class Account {
        public final String userId = UUID.randomUUID().toString();
        public final String userKey = UUID.randomUUID().toString();
        public String email;
        String salt;
        String passwordHash;
        public JsonElement gdpr;
        public final List<JsonObject> subscriptions = new ArrayList<>();
    }

    // by e-mail (lower case), or "facebook:<token>" / "twitter:<token>" for social accounts without one
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final JsonArray printSubscriptions;
    private final UserSync userSync;
    private final Set<String> ottPending = ConcurrentHashMap.newKeySet();
    private final Map<String, UserSync.User> ottSignedIn = new ConcurrentHashMap<>();
    private final Map<String, JsonElement> ottGdpr = new ConcurrentHashMap<>();

    WssHandler(UserSync userSync, File dataDir) throws IOException {
        this.userSync = userSync;
        printSubscriptions = UserSync.gson.fromJson(Files.readString(new File(dataDir, "wss/print-subscriptions.json").toPath()), JsonArray.class);
        userSync.route("ott_token", (exchange, user, path, query) -> issueOttToken(exchange));
        userSync.route("ott_login", (exchange, user, path, query) -> {
            UserSync.User signedIn = path.length > 2 ? ottSignedIn.get(path[2]) : null;
            StubServer.sendJson(exchange, 200, signedIn == null ? "{\"success\":false}" : UserSync.loginJson(signedIn));
        });
    }

    public Account account(String email) {
        return accounts.get(email.toLowerCase());
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(PATH.length());
        String[] parts = path.split("/");
        JsonObject body = "POST".equals(exchange.getRequestMethod()) ? UserSync.gson.fromJson(StubServer.readBody(exchange), JsonObject.class) : null;
        switch (path) {
            case "/create":
                create(exchange, body);
                return;
            case "/login":
                login(exchange, body);
                return;
            case "/login/facebook":
            case "/login/twitter":
                socialLogin(exchange, body, parts[2]);
                return;
            case "/bw/subscription/validate":
                JsonObject subscription = printSubscription(body);
                if (!refused(exchange, subscription))
                    StubServer.sendJson(exchange, 200, "{\"valid\":true,\"subscriptionId\":\"" + subscription.get("subscriptionId").getAsString() + "\"}");
                return;
            case "/bw/subscription/add":
                addSubscription(exchange, body);
                return;
            case "/bw/subscription/get":
                getSubscriptions(exchange);
                return;
        }
        if (parts.length == 4 && "email".equals(parts[1]) && "exists".equals(parts[3]))
            StubServer.sendJson(exchange, 200, "{\"exists\":" + (account(parts[2]) != null) + "}");
        else if (parts.length == 3 && "signin".equals(parts[1]))
            signInPage(exchange, parts[2]);
        else
            sendText(exchange, 404, "Unknown request");
    }

    private static String text(JsonObject body, String key) {
        return body != null && body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString().trim() : "";
    }

    private void create(HttpExchange exchange, JsonObject body) throws IOException {
        String email = text(body, "email").toLowerCase();
        String password = text(body, "password");
        if (email.isEmpty() || password.isEmpty()) {
            sendText(exchange, 400, "E-mail address and password are required.");
            return;
        }
        Account account = new Account();
        account.email = email;
        account.salt = UUID.randomUUID().toString();
        account.passwordHash = hash(account.salt, password);
        account.gdpr = body.get("gdpr");
        if (accounts.putIfAbsent(email, account) != null)
            sendText(exchange, 409, "An account with this e-mail address already exists.");
        else
            StubServer.sendJson(exchange, 200, loginJson(account));
    }

    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        Account account = account(text(body, "email"));
        if (account == null || account.passwordHash == null)
            sendText(exchange, 404, "No account was found for this e-mail address.");
        else if (!account.passwordHash.equals(hash(account.salt, text(body, "password"))))
            sendText(exchange, 401, "The e-mail address or password you entered is incorrect.");
        else
            StubServer.sendJson(exchange, 200, loginJson(account));
    }

    // a social sign-in with a token: the account of its e-mail, else of the token; new ones are created
    private void socialLogin(HttpExchange exchange, JsonObject body, String service) throws IOException {
        String token = text(body, "token");
        if (token.isEmpty()) {
            sendText(exchange, 400, "The " + service + " sign-in has no token.");
            return;
        }
        String email = text(body, "email").toLowerCase();
        Account account = accounts.computeIfAbsent(email.isEmpty() ? service + ":" + token : email, key -> new Account());
        if (!email.isEmpty())
            account.email = email;
        if (body.has("gdpr"))
            account.gdpr = body.get("gdpr");
        StubServer.sendJson(exchange, 200, loginJson(account));
    }

    private JsonObject printSubscription(JsonObject body) {
        for (JsonElement element : printSubscriptions) {
            JsonObject subscription = element.getAsJsonObject();
            if (subscription.get("email").getAsString().equalsIgnoreCase(text(body, "subscriptionEmail"))
                    && subscription.get("pin").getAsString().equals(text(body, "subscriptionId")))
                return subscription;
        }
        return null;
    }

    // an unknown or expired print subscription is refused with a message
    private static boolean refused(HttpExchange exchange, JsonObject subscription) throws IOException {
        if (subscription == null)
            sendText(exchange, 404, "No subscription was found for this e-mail address and PIN.");
        else if (isExpired(subscription))
            sendText(exchange, 403, "This subscription expired on " + subscription.get("expirationDate").getAsString() + ".");
        return subscription == null || isExpired(subscription);
    }

    // current up to and including its expiration date
    private static boolean isExpired(JsonObject subscription) {
        return LocalDate.parse(subscription.get("expirationDate").getAsString()).isBefore(LocalDate.now());
    }

    private Account signedIn(HttpExchange exchange) {
        String userId = exchange.getRequestHeaders().getFirst("userId");
        for (Account account : accounts.values())
            if (account.userId.equals(userId) && account.userKey.equals(exchange.getRequestHeaders().getFirst("userKey")))
                return account;
        return null;
    }

    private void addSubscription(HttpExchange exchange, JsonObject body) throws IOException {
        Account account = signedIn(exchange);
        JsonObject subscription = printSubscription(body);
        if (account == null) {
            sendText(exchange, 401, "Please sign in to link your subscription.");
        } else if (!refused(exchange, subscription)) {
            JsonObject linked = new JsonObject();
            for (String key : new String[]{"subscriptionId", "product", "expirationDate"})
                linked.add(key, subscription.get(key));
            linked.addProperty("provider", text(body, "provider"));
            linked.addProperty("type", text(body, "type"));
            if (!account.subscriptions.contains(linked))
                account.subscriptions.add(linked);
            StubServer.sendJson(exchange, 200, withStatus(linked).toString());
        }
    }

    private void getSubscriptions(HttpExchange exchange) throws IOException {
        Account account = signedIn(exchange);
        if (account == null) {
            sendText(exchange, 401, "Please sign in again.");
            return;
        }
        Map<String, String> query = UserSync.query(exchange.getRequestURI().getRawQuery());
        String product = query.get("product");
        boolean current = "true".equals(query.get("active"));
        JsonArray result = new JsonArray();
        for (JsonObject subscription : account.subscriptions)
            if ((product == null || product.equals(subscription.get("product").getAsString())) && !(current && isExpired(subscription)))
                result.add(withStatus(subscription));
        StubServer.sendJson(exchange, 200, result.toString());
    }

    // a linked subscription as listed: ACTIVE, or EXPIRED once past its date
    private static JsonObject withStatus(JsonObject linked) {
        JsonObject listed = linked.deepCopy();
        listed.addProperty("status", isExpired(linked) ? "EXPIRED" : "ACTIVE");
        return listed;
    }

    private void issueOttToken(HttpExchange exchange) throws IOException {
        JsonObject body = UserSync.gson.fromJson(StubServer.readBody(exchange), JsonObject.class);
        String token = UUID.randomUUID().toString();
        ottPending.add(token);
        JsonObject appUser = body == null ? null : body.getAsJsonObject("app_user");
        if (appUser != null && appUser.has("gdpr"))
            ottGdpr.put(token, appUser.get("gdpr"));
        JsonObject json = new JsonObject();
        json.addProperty("success", true);
        json.addProperty("sign_in_url", "http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "/signin/" + token);
        json.addProperty("polling_url", "/ott_login/" + token);
        StubServer.sendJson(exchange, 200, json.toString());
    }

    // the web sign-in page of a token: a form for the e-mail address; sent, it signs the token's app in
    private void signInPage(HttpExchange exchange, String token) throws IOException {
        String email = UserSync.query(exchange.getRequestURI().getRawQuery()).getOrDefault("email", "").trim();
        String page;
        if (!ottPending.contains(token)) {
            page = "This sign-in link has expired.";
        } else if (email.contains("@")) {
            UserSync.User user = userSync.userForEmail(email);
            if (ottGdpr.containsKey(token))
                user.gdpr = ottGdpr.remove(token);
            ottPending.remove(token);
            ottSignedIn.put(token, user);
            page = "You are signed in as " + email + ". Return to the app.";
        } else {
            page = "<form><p>Sign in with your e-mail address</p><input name=\"email\" type=\"email\"><button>Sign in</button></form>";
        }
        StubServer.send(exchange, 200, "text/html; charset=utf-8", ("<html><body>" + page + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static String loginJson(Account account) {
        JsonObject json = new JsonObject();
        json.addProperty("userId", account.userId);
        json.addProperty("userKey", account.userKey);
        json.addProperty("email", account.email);
        return json.toString();
    }

    private static String hash(String salt, String password) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sendText(HttpExchange exchange, int status, String message) throws IOException {
        StubServer.send(exchange, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }
}
