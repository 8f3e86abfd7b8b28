package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * Part of the stand-in for the app's server (not available here): the server's data, held in memory.
 * It starts as a copy of the seed file (lists "departments", "users", "students", ...; the text
 * "{host}" in it becomes http://127.0.0.1:&lt;port&gt;) and changes with every write call. The server
 * runs one call at a time against it.
 */
public class Store {
    private final JsonObject data;
    /** token -> admin_id of the login that got it */
    private final Map<String, Integer> tokens = new HashMap<>();

    Store(JsonObject data) {
        this.data = data;
    }

    /**
     * The seed file, then each file of the folder "seed" beside it (one per part of the app, in
     * name order): their lists are appended, except that a "users" record with the admin_id of a
     * known user adds its fields to that user.
     */
    static Store load(Path seed, String host) throws IOException {
        Store store = new Store(read(seed, host));
        Path parts = seed.toAbsolutePath().getParent().resolve("seed");
        if (Files.isDirectory(parts)) {
            try (Stream<Path> files = Files.list(parts)) {
                for (Path part : (Iterable<Path>) files.sorted()::iterator) {
                    store.merge(read(part, host));
                }
            }
        }
        return store;
    }

    private static JsonObject read(Path file, String host) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8).replace("{host}", host);
        return JsonParser.parseString(text).getAsJsonObject();
    }

    private void merge(JsonObject part) {
        for (Map.Entry<String, JsonElement> list : part.entrySet()) {
            for (JsonElement e : list.getValue().getAsJsonArray()) {
                JsonObject known = list.getKey().equals("users")
                        ? user(e.getAsJsonObject().get("admin_id").getAsInt()) : null;
                if (known == null) {
                    list(list.getKey()).add(e);
                } else {
                    e.getAsJsonObject().entrySet().forEach(f -> known.add(f.getKey(), f.getValue()));
                }
            }
        }
    }

    /** The named top-level list of the data (created empty when the seed has none). */
    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    /** The first record of the list whose key holds the value (compared as text), or null. */
    public JsonObject find(String list, String key, String value) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject user(int adminId) {
        return find("users", "admin_id", String.valueOf(adminId));
    }

    /** A new token for this user; earlier tokens stay valid. */
    String issueToken(int adminId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, adminId);
        return token;
    }

    JsonObject checkToken(String adminId, String token) {
        Integer owner = token == null ? null : tokens.get(token);
        if (owner == null || !String.valueOf(owner).equals(adminId)) {
            throw new ApiError(ApiError.TOKEN_INVALID, "登录已失效，请重新登录");
        }
        return user(owner);
    }
}
