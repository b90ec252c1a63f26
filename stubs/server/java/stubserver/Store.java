package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * The stand-in's data: data.json as loaded (books, items, users, ...), plus what users' actions create, kept in
 * memory for the life of the server: tokens, SMS codes and each user's own lists (favorites, bookmarks, notes...).
 */
public class Store {
    final JsonObject data;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JsonObject> userState = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, String> qrLogins = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 100000;
    private String lastToken;

    Store(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    /** A top-level list of data.json (created empty when absent, so writes can add to it). */
    public JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    public JsonObject find(String listName, String key, String value) {
        return find(list(listName), key, value);
    }

    public static JsonObject find(JsonArray list, String key, String value) {
        if (value == null) return null;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && value.equals(o.get(key).getAsString())) return o;
        }
        return null;
    }

    public JsonObject byId(String listName, String id) {
        return find(listName, "id", id);
    }

    /** A byId that answers "not found" (statusCode 7005) when the entry does not exist. */
    public JsonObject need(String listName, String id) {
        JsonObject o = byId(listName, id);
        if (o == null) throw new Api.Fail(200, 7005, "没有找到: " + listName + " " + id);
        return o;
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** Keeps an uploaded file and answers the URL it is served at. */
    public String saveUpload(String name, byte[] content) {
        uploads.put(name, content);
        return "https://api.backend.example/aec/uploads/" + name;
    }

    // ---- users and tokens

    public JsonObject userByLogin(String login) {
        JsonObject u = find("users", "phone", login);
        return u != null ? u : find("users", "userName", login);
    }

    public String newToken(JsonObject user) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        tokens.put(sb.toString(), s(user, "id"));
        lastToken = sb.toString();
        return sb.toString();
    }

    /** The user the app signed in last (the one whose pages name no token are shown to), or null. */
    public JsonObject lastUser() {
        return userByToken(lastToken);
    }

    public JsonObject userByToken(String token) {
        return token == null ? null : byId("users", tokens.get(token));
    }

    public void dropTokens(JsonObject user) {
        tokens.values().removeIf(id -> id.equals(s(user, "id")));
    }

    /** A user's own list (favorites, bookmarks, ...), created empty on first use. */
    public JsonArray mine(JsonObject user, String name) {
        JsonObject st = userState.computeIfAbsent(s(user, "id"), k -> new JsonObject());
        if (!st.has(name)) st.add(name, new JsonArray());
        return st.getAsJsonArray(name);
    }

    /** A user as the app sees it: without the password and the server's own bookkeeping. */
    public static JsonObject publicUser(JsonObject u) {
        JsonObject c = u.deepCopy();
        for (String k : new String[]{"password", "passwordMd5", "messagesSeenAt", "device", "startCount", "downloads"}) c.remove(k);
        return c;
    }

    // ---- small JSON helpers

    public static String s(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static String s(JsonObject o, String key, String dflt) {
        String v = s(o, key);
        return v == null ? dflt : v;
    }

    public static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key, "0"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k + 1 < kv.length; k += 2) o.add((String) kv[k], json(kv[k + 1]));
        return o;
    }

    public static JsonElement json(Object v) {
        if (v == null) return com.google.gson.JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        return new JsonPrimitive(v.toString());
    }

    /** True when any of the object's string fields (or the given ones) contains the keyword, ignoring case. */
    public static boolean matches(JsonObject o, String keyword, String... fields) {
        if (keyword == null || keyword.trim().isEmpty()) return true;
        String k = keyword.trim().toLowerCase();
        if (fields.length == 0) {
            for (Map.Entry<String, JsonElement> e : o.entrySet())
                if (e.getValue().isJsonPrimitive() && e.getValue().getAsString().toLowerCase().contains(k)) return true;
            return false;
        }
        for (String f : fields) {
            String v = s(o, f);
            if (v != null && v.toLowerCase().contains(k)) return true;
        }
        return false;
    }

    /** Page {@code page} (counted from {@code base}, 0 or 1) of {@code size} entries of a list. */
    public static JsonArray page(JsonArray all, int page, int size, int base) {
        JsonArray out = new JsonArray();
        if (size <= 0) size = 20;
        int from = Math.max(0, (page - base) * size);
        for (int k = from; k < all.size() && k < from + size; k++) out.add(all.get(k));
        return out;
    }

    /** The entries of a list whose key equals value. */
    public static JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            String v = s(e.getAsJsonObject(), key);
            if (v != null && v.equals(value)) out.add(e);
        }
        return out;
    }
}
