package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's routing table: one line per endpoint, a method and a path pattern ({x} takes one segment)
 * mapped to a handler. Paths are those after "/aec" (RemoteApi and ServiceBroker put every endpoint under it);
 * a pattern naming a root path ("/book1/...", "/update/...") matches the request path as is.
 */
public class Api {

    /** A handler returns the "data" of the {statusCode:7000,msg,data} envelope, or a {@link Raw} reply. */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A reply sent as is (files, pages, bodies that are not the envelope). */
    public static class Raw {
        final int status;
        final String type;
        final byte[] body;

        public Raw(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        public Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /**
     * Data that the app's wrapper model reads under another name than "data" (e.g. StatusItemModel.getItem()):
     * the envelope carries it under both names.
     */
    public static class Named {
        final String name;
        final Object value;

        public Named(String name, Object value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * An object that older screens read bare (its fields at the top, e.g. AppUtils.parseJsonString(response,
     * "content")) and newer ones inside the envelope: the envelope carries it as data and its fields at the top.
     */
    public static class Flat {
        final com.google.gson.JsonObject value;
        /** Also carried under this name, as {@link Named} does (null: only data and the top). */
        String name;

        public Flat(com.google.gson.JsonObject value) {
            this.value = value;
        }

        public Flat(String name, com.google.gson.JsonObject value) {
            this(value);
            this.name = name;
        }
    }

    /** A bare JSON array or object, for the endpoints whose callers parse the response itself as the list. */
    public static Raw bare(JsonElement e) {
        return new Raw(200, "application/json; charset=UTF-8", e.toString());
    }

    /** An error: httpStatus != 200 answers with that HTTP status, else the envelope carries statusCode. */
    public static class Fail extends RuntimeException {
        final int httpStatus, statusCode;

        public Fail(int httpStatus, int statusCode, String msg) {
            super(msg);
            this.httpStatus = httpStatus;
            this.statusCode = statusCode;
        }
    }

    static class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.substring(1).split("/", -1);
            this.handler = handler;
        }

        int literals() {
            int n = 0;
            for (String p : parts) if (!p.startsWith("{")) n++;
            return n;
        }

        Map<String, String> match(String[] segs) {
            if (segs.length != parts.length) return null;
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                if (parts[i].startsWith("{")) vars.put(parts[i].substring(1, parts[i].length() - 1), decode(segs[i]));
                else if (!parts[i].equals(segs[i])) return null;
            }
            return vars;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler h) { routes.add(new Route("GET", pattern, h)); }
    public void post(String pattern, Handler h) { routes.add(new Route("POST", pattern, h)); }
    public void put(String pattern, Handler h) { routes.add(new Route("PUT", pattern, h)); }
    public void delete(String pattern, Handler h) { routes.add(new Route("DELETE", pattern, h)); }

    /** Finds the route with the most literal segments matching method and path; null when none does. */
    Object[] find(String method, String path) {
        String p = path.startsWith("/aec/") ? path.substring(4) : path;
        if (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
        String[] segs = p.substring(1).split("/", -1);
        Route best = null;
        Map<String, String> bestVars = null;
        for (Route r : routes) {
            if (!r.method.equals(method)) continue;
            Map<String, String> vars = r.match(segs);
            if (vars != null && (best == null || r.literals() > best.literals())) {
                best = r;
                bestVars = vars;
            }
        }
        return best == null ? null : new Object[]{best.handler, bestVars};
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** One request: path variables, query, headers, body, and the signed-in user found from the token. */
    public static class Req {
        public final String method, path;
        public final Map<String, String> vars, query = new LinkedHashMap<>(), headers;
        public final String body;
        public final byte[] bytes;
        final Store store;
        private JsonElement json;

        Req(Store store, String method, String path, String rawQuery, Map<String, String> vars,
            Map<String, String> headers, byte[] bytes) {
            this.store = store;
            this.method = method;
            this.path = path;
            this.vars = vars;
            this.headers = headers;
            this.bytes = bytes;
            this.body = new String(bytes, StandardCharsets.UTF_8);
            if (rawQuery != null) {
                for (String kv : rawQuery.split("&")) {
                    int i = kv.indexOf('=');
                    if (i < 0) query.put(decode(kv), "");
                    else query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
        }

        public String v(String name) { return vars.get(name); }

        public String q(String name) { return query.get(name); }

        public String q(String name, String dflt) {
            String s = query.get(name);
            return s == null || s.isEmpty() || "null".equals(s) ? dflt : s;
        }

        public int qi(String name, int dflt) {
            try {
                return Integer.parseInt(q(name, String.valueOf(dflt)).trim());
            } catch (NumberFormatException e) {
                return dflt;
            }
        }

        public String header(String name) {
            for (Map.Entry<String, String> e : headers.entrySet())
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue();
            return null;
        }

        /** The body parsed as JSON (JsonNull when empty or not JSON). */
        public JsonElement json() {
            if (json == null) {
                try {
                    json = body == null || body.trim().isEmpty() ? com.google.gson.JsonNull.INSTANCE : JsonParser.parseString(body);
                } catch (RuntimeException e) {
                    json = com.google.gson.JsonNull.INSTANCE;
                }
            }
            return json;
        }

        public JsonObject obj() {
            return json().isJsonObject() ? json().getAsJsonObject() : new JsonObject();
        }

        public JsonArray arr() {
            return json().isJsonArray() ? json().getAsJsonArray() : new JsonArray();
        }

        /** A body field, or else a query parameter of that name. */
        public String field(String name) {
            JsonObject o = obj();
            if (o.has(name) && !o.get(name).isJsonNull())
                return o.get(name).isJsonPrimitive() ? o.get(name).getAsString() : o.get(name).toString();
            return q(name);
        }

        /** The content of the first file part of a multipart/form-data body. */
        public byte[] filePart() {
            String type = header("Content-Type");
            int b = type == null ? -1 : type.indexOf("boundary=");
            if (b < 0) return bytes;
            String latin = new String(bytes, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "").trim();
            int start = latin.indexOf("\r\n\r\n", latin.indexOf(boundary));
            int end = latin.indexOf("\r\n" + boundary, start);
            if (start < 0 || end < 0) return bytes;
            return java.util.Arrays.copyOfRange(bytes, start + 4, end);
        }

        public String token() {
            String t = header("X-Auth-Token");
            if (t == null || t.isEmpty()) t = q("token", q("t"));
            return t;
        }

        /** The signed-in user, or null. */
        public JsonObject userOrNull() { return store.userByToken(token()); }

        /** The signed-in user; answers HTTP 401 when the token is missing or unknown. */
        public JsonObject user() {
            JsonObject u = userOrNull();
            if (u == null) throw new Fail(401, 401, "请先登录");
            return u;
        }
    }
}
