// Stand-in for the app's REST backend: serves the JSON arrays in DIR/NAME.json as {"data":[...]},
// single items by id, POST socials/create into memory, and any other path as a file of DIR.
package api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * handle is synchronized, so requests are served one at a time and POSTed socials are added to the
 * shared lists between reads, never during them.
 */
public class ApiServer {
    private static final String[] NAMES =
            {"ar_banners", "beacons", "ar_videos", "locations", "news", "notifications", "socials"};
    private final Gson gson = new Gson();
    /**
     * Loaded once in the constructor; POSTed items live only here and are never written back to
     * the files.
     */
    private final Map<String, JsonArray> lists = new LinkedHashMap<>();
    private final Path dataDir;
    private final HttpServer server;

    public ApiServer(int port, Path dataDir) throws IOException {
        // Absolute and normalized so the startsWith check on served files compares like with like.
        this.dataDir = dataDir.toAbsolutePath().normalize();
        for (String name : NAMES) {
            Path file = this.dataDir.resolve(name + ".json");
            // A missing file gives an empty list, still served as {"data":[]}; malformed JSON
            // makes the constructor throw.
            lists.put(name, Files.exists(file)
                    ? gson.fromJson(Files.readString(file), JsonArray.class) : new JsonArray());
        }
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
    }

    public ApiServer start() {
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            // Slashes at both ends are stripped before splitting, so "/socials/create/" gives
            // [socials, create] and "/news/7" gives [news, 7].
            String[] parts = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "").split("/");
            JsonArray list = lists.get(parts[0]);
            // The POST route is checked first; any other POST is routed exactly like a GET.
            if ("POST".equals(ex.getRequestMethod()) && parts.length == 2
                    && parts[0].equals("socials") && parts[1].equals("create")) {
                JsonObject social = gson.fromJson(new InputStreamReader(
                        ex.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
                // Gson returns null for an empty body; a body that is not a JSON object throws
                // and, like the exception here, ends in a 400.
                if (social == null) {
                    throw new IllegalArgumentException("empty body");
                }
                list.add(social);
                json(ex, 200, social);
            } else if (list != null && parts.length == 1) {
                json(ex, 200, wrap(list));
            } else if (list != null && parts.length == 2) {
                // Ids compare as strings, so a numeric 7 matches "/news/7"; the first match wins,
                // and an object or array id throws, giving 400.
                for (JsonElement item : list) {
                    JsonElement id = item.isJsonObject() ? item.getAsJsonObject().get("id") : null;
                    if (id != null && !id.isJsonNull() && id.getAsString().equals(parts[1])) {
                        JsonArray one = new JsonArray();
                        one.add(item);
                        // A news item is sent bare; items of other lists come wrapped as a
                        // one-element data array.
                        json(ex, 200, parts[0].equals("news") ? item : wrap(one));
                        return;
                    }
                }
                json(ex, 404, error("not found"));
            } else {
                // Any other path, such as images/a.png or a three-segment path, is read as a file
                // under dataDir; a path that normalizes outside it gets 404.
                Path file = dataDir.resolve(String.join("/", parts)).normalize();
                if (!file.startsWith(dataDir) || !Files.isRegularFile(file)) {
                    json(ex, 404, error("not found"));
                    return;
                }
                send(ex, 200, type(file.toString()), Files.readAllBytes(file));
            }
        } catch (RuntimeException e) {
            // getMessage can be null, so String.valueOf turns it into the text "null";
            // IOExceptions are not caught here and propagate after the exchange closes.
            json(ex, 400, error(String.valueOf(e.getMessage())));
        } finally {
            ex.close();
        }
    }

    private static String type(String name) {
        // With no dot, lastIndexOf gives -1 and the whole name becomes the extension, falling to
        // octet-stream; case is ignored, so a.JPG is image/jpeg.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
        switch (ext) {
            case "png": case "gif": return "image/" + ext;
            case "jpg": case "jpeg": return "image/jpeg";
            case "json": return "application/json";
            case "html": case "css": return "text/" + ext;
            default: return "application/octet-stream";
        }
    }

    private static JsonObject wrap(JsonArray data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        return o;
    }

    private void json(HttpExchange ex, int code, JsonElement body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A zero length tells HttpServer to use chunked encoding, so an empty body is still sent
        // rather than declared absent.
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dir = Paths.get(args.length > 1 ? args[1] : "stubs/api/data");
        ApiServer s = new ApiServer(port, dir).start();
        System.out.println("ApiServer serving " + s.dataDir + " at http://localhost:" + s.port() + "/");
    }
}
