/*
 * Stand-in for the maker's ad-settings and house-ad server and for Twitter's API, on localhost:
 * serves the ad-settings JSON and the house-ad page kept beside this file, and Twitter's OAuth
 * (request token, authenticate page, access token) and statuses/update(_with_media).json,
 * keeping each posted status.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unlike Twitter's API, no handler here checks an OAuth signature, nonce or timestamp: a request
 * passes as long as its oauth_token is one this server handed out.
 */
public class StandInServer {
    public static final int PORT = 18765;
    private static final Pattern OAUTH_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
    private static final Pattern MULTIPART_STATUS = Pattern.compile(
            "name=\"status\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);

    /** A status that reached statuses/update(_with_media).json. */
    public static class Tweet {
        public final String text;
        public final boolean media;

        Tweet(String text, boolean media) {
            this.text = text;
            this.media = media;
        }
    }

    public static final List<Tweet> tweets = Collections.synchronizedList(new ArrayList<Tweet>());
    private static final Map<String, String> callbacks = new HashMap<>();
    private static final Map<String, String> verifiers = new HashMap<>();
    private static final Map<String, String> accessTokens = new HashMap<>();
    private static HttpServer server;
    private static int counter = 0;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        context("/ads/spl_spf.json", exchange -> sendResource(exchange, "spl_spf.json", "application/json"));
        context("/housead/icons.html", exchange -> sendResource(exchange, "housead.html", "text/html"));
        context("/oauth/request_token", StandInServer::requestToken);
        context("/oauth/authenticate", StandInServer::authenticate);
        context("/oauth/access_token", StandInServer::accessToken);
        context("/1.1/statuses/", StandInServer::update);
        server.start();
    }

    /** A handler's failure is printed and answered with 500, so that it doesn't pass unseen. */
    private static void context(String path, HttpHandler handler) {
        server.createContext(path, exchange -> {
            try {
                handler.handle(exchange);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                send(exchange, 500, "text/plain", e.toString());
            }
        });
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static synchronized void requestToken(HttpExchange exchange) throws IOException {
        String token = "request-" + (++counter);
        callbacks.put(token, oauthParams(exchange).get("oauth_callback"));
        send(exchange, 200, "text/plain", "oauth_token=" + token + "&oauth_token_secret=secret-" + token
                + "&oauth_callback_confirmed=true");
    }

    private static synchronized void authenticate(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String token = formParams(query == null ? "" : query).get("oauth_token");
        if (!callbacks.containsKey(token)) {
            send(exchange, 401, "text/plain", "unknown request token");
            return;
        }
        String verifier = "verifier-" + (++counter);
        verifiers.put(token, verifier);
        exchange.getResponseHeaders().add("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifier);
        send(exchange, 302, "text/plain", "");
    }

    private static synchronized void accessToken(HttpExchange exchange) throws IOException {
        Map<String, String> params = oauthParams(exchange);
        String token = params.get("oauth_token");
        String verifier = params.get("oauth_verifier");
        if (verifier == null || !verifier.equals(verifiers.remove(token))) {
            send(exchange, 401, "text/plain", "invalid verifier");
            return;
        }
        String access = "1-access-" + (++counter);
        accessTokens.put(access, "secret-" + access);
        send(exchange, 200, "text/plain", "oauth_token=" + access + "&oauth_token_secret=secret-" + access
                + "&user_id=1&screen_name=tokyomaker");
    }

    private static void update(HttpExchange exchange) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1);
        String token = oauthParams(exchange, body).get("oauth_token");
        synchronized (StandInServer.class) {
            if (!accessTokens.containsKey(token)) {
                send(exchange, 401, "application/json", "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
                return;
            }
        }
        boolean media = exchange.getRequestURI().getPath().endsWith("update_with_media.json");
        String text;
        if (media) {
            Matcher matcher = MULTIPART_STATUS.matcher(body);
            text = matcher.find() ? new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : "";
        } else {
            text = formParams(body).get("status");
        }
        tweets.add(new Tweet(text, media && body.contains("name=\"media")));
        // Twitter gives each tweet its own numeric id and its real creation time, while here the
        // id is the count of stored tweets and created_at is a fixed value.
        String json = "{\"created_at\":\"Sat Dec 12 08:00:00 +0000 2026\",\"id\":" + tweets.size()
                + ",\"text\":" + org.json.JSONObject.quote(text)
                + ",\"user\":{\"id\":1,\"name\":\"tokyomaker\",\"screen_name\":\"tokyomaker\",\"created_at\":\"Sat Dec 12 08:00:00 +0000 2026\"}}";
        send(exchange, 200, "application/json", json);
    }

    /** The OAuth parameters of a request without a body: the Authorization header's and a form body's. */
    private static Map<String, String> oauthParams(HttpExchange exchange) throws IOException {
        return oauthParams(exchange, new String(readAll(exchange.getRequestBody()), StandardCharsets.ISO_8859_1));
    }

    private static Map<String, String> formParams(String body) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                params.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static Map<String, String> oauthParams(HttpExchange exchange, String body) throws IOException {
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> params = type != null && type.startsWith("multipart/") ? new HashMap<String, String>() : formParams(body);
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header != null) {
            Matcher matcher = OAUTH_PARAM.matcher(header);
            while (matcher.find()) {
                params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), "UTF-8"));
            }
        }
        return params;
    }

    private static void sendResource(HttpExchange exchange, String name, String type) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            send(exchange, 200, type, new String(readAll(in), StandardCharsets.UTF_8));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
