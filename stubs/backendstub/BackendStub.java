package backendstub;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's PHP backend, which can't be had here: a small HTTP server on this machine
 * that answers metadata.php, update_metadata.php, posts.php and notifications.php (POSTs of a JSON
 * object, the endpoint picked by the path's file name) and GETs of .../images/folder/file, from
 * data.json and the images folder beside this file. Every value in a reply is a JSON string, as
 * the PHP backend sends. Standalone: BackendStub [port] [data folder].
 */
public class BackendStub {

    public static final Path DATA_FOLDER = Paths.get("stubs", "backendstub");
    private static final int PAGE_SIZE = 10;

    private final HttpServer server;
    private final Path dataFolder;
    private final List<Map<String, String>> metadata;
    private final List<Map<String, String>> posts;
    private final List<Map<String, String>> notifications;
    /** userToken of each androidToken registered through metadata.php. */
    private final Map<String, String> userTokens = new ConcurrentHashMap<>();

    public BackendStub(int port, Path dataFolder) throws IOException {
        this.dataFolder = dataFolder;
        JsonObject data = JsonParser.parseString(Files.readString(dataFolder.resolve("data.json"))).getAsJsonObject();
        metadata = rows(data, "metadata");
        posts = rows(data, "posts");
        notifications = rows(data, "notifications");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? Paths.get(args[1]) : DATA_FOLDER);
        System.out.println("Backend stub listening on " + stub.url());
    }

    /** The address to give the app as backend.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static List<Map<String, String>> rows(JsonObject data, String name) {
        return new Gson().fromJson(data.get(name), new TypeToken<List<Map<String, String>>>() {
        }.getType());
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int images = path.indexOf("/images/");
            if ("GET".equals(exchange.getRequestMethod()) && images >= 0) {
                Path root = dataFolder.resolve("images").normalize();
                Path file = root.resolve(path.substring(images + "/images/".length())).normalize();
                if (file.startsWith(root) && Files.isRegularFile(file)) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file));
                } else {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            JsonObject request = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            Map<String, Object> reply = reply(path.substring(path.lastIndexOf('/') + 1), request);
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            exchange.close();
        }
    }

    private Map<String, Object> reply(String endpoint, JsonObject request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        String androidToken = value(request, "androidToken");
        switch (endpoint) {
            case "metadata.php":
                if (androidToken == null || androidToken.isEmpty()) {
                    reply.put("success", "0");
                } else {
                    reply.put("success", "1");
                    reply.put("userToken", userTokens.computeIfAbsent(androidToken, token -> UUID.randomUUID().toString()));
                    reply.put("response", metadata);
                }
                return reply;
            case "update_metadata.php":
                boolean known = androidToken != null && userTokens.containsKey(androidToken)
                        && userTokens.get(androidToken).equals(value(request, "userToken"));
                reply.put("success", known ? "1" : "0");
                if (known) {
                    reply.put("response", metadata);
                }
                return reply;
            case "posts.php":
                reply.put("success", "1");
                reply.put("count", Integer.toString(metadata.size()));
                reply.put("response", page(postsOf(value(request, "subcategory_id")), request, PAGE_SIZE));
                return reply;
            case "notifications.php":
                reply.put("success", "1");
                reply.put("response", page(notifications, request, notifications.size()));
                return reply;
            default:
                return null;
        }
    }

    /** The posts of a subcategory, found through its name in the metadata rows; "0" is all posts. */
    private List<Map<String, String>> postsOf(String subcategoryId) {
        if ("0".equals(subcategoryId)) {
            return posts;
        }
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> subcategory : metadata) {
            if (subcategory.get("sub_id").equals(subcategoryId)) {
                for (Map<String, String> post : posts) {
                    if (post.get("subcategory_name").equals(subcategory.get("subcategory_name"))) {
                        found.add(post);
                    }
                }
            }
        }
        return found;
    }

    /** At most size rows from the offset given as "from". */
    private static List<Map<String, String>> page(List<Map<String, String>> rows, JsonObject request, int size) {
        String from = value(request, "from");
        int start = Math.min(rows.size(), from == null ? 0 : Math.max(0, Integer.parseInt(from)));
        return rows.subList(start, Math.min(rows.size(), start + size));
    }

    private static String value(JsonObject request, String key) {
        JsonElement element = request.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
