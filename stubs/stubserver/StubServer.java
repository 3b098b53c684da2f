// Stand-in for the app's REST backend: answers ?service=App.<Module>.<Action> by kind from in-memory records seeded from seed.json;
// its chat socket (ChatSocket, Java-WebSocket's server) runs on the port after the REST one.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The table "services" in seed.json maps each service name to a spec "op kind tokens..." (steps joined
 * by " ; "; a key "Service?param=value" holds the spec for calls giving that value): ops list/get/count
 * read (a later count step adds its counts to the first's), none refuses if a record matches, add/put/update/del/toggle change
 * records, code/login/regist sign in, pay/coinpay pay (coinpay from=f pays from the user's f, default coins,
 * gain=g adds the item's g to the user's g, shop=f is the item's field that titles the order), draw withdraws, ok only acknowledges (its "|" fields set the answer; it takes no kind). Tokens: field=param (param
 * "@me" is the caller's user_id), field:literal, field~param (contains), via=kind.field (the tokens after
 * it filter that relation kind, whose field gives the ids to read), "|" (the tokens after it are the
 * fields an update sets, or a read answers; "list#param" sets one element of a list; a read's f=.g answers the record's own g, f=.g.h the h inside it;
 * a list's -f=param takes param's value out of each listed record's list f), >list|array|one|rec|text (shape), ret=field, by=field,
 * keys=a,b, total=f, as=name, with=name/kind/field/param[/[] (param ".f" is the answer's own field f, ":x" the literal x),
 * states=on,off (the status a toggle answers when it turned on / off; default 1,0). Conditions also take
 * field!literal (is not), field>param / field<param (at least / at most), field@param (one of a comma list);
 * a field a record lacks is taken from its kind's join of that name.
 * "joins" adds per kind computed fields: "=kind conds" object, "*kind conds +f,g" copied fields,
 * "?" exists, "!" exists as 1/0, "#" count, "[" array ("^f": the caller's record first), "{" {list,count,more},
 * "%kind conds .f" a value; their conds are target=field, target=@me, target!@me (is not), target:literal, target@field (in the record's list).
 * Other ops: sign (a day's sign-in), grant from=path gain=f (adds a record's value to the caller's f),
 * drawpre (a withdrawal's sums). Files: an uploaded file part (its param then holds the file's address) or a PUT
 * is kept and served back by GET at its path, as are the seed's "files"; "{base}" in an answer is this server's address.
 */
public class StubServer {
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final Set<String> COMMON = new HashSet<>(java.util.Arrays.asList(
            "service", "client", "user_id", "token", "currentpage", "pagesize", "trade_type",
            "smscode", "smscode_new", "password", "newpassword", "repassword"));
    private static final Random RANDOM = new Random();

    private final HttpServer http;
    private final ChatSocket chat;
    private final JsonObject db;
    private final JsonObject services;
    private final JsonObject joins;
    private final JsonObject defaults;
    private final JsonObject aliases;
    private final JsonObject msgs;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private int nextId = 1000;

    /** A refused call: answered with ret and msg instead of 200. */
    static class Refusal extends RuntimeException {
        final int ret;

        Refusal(int ret, String msg) {
            super(msg);
            this.ret = ret;
        }
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    /** The code last issued to this phone number by the send-code call, or null. */
    public static String codeFor(String phone) {
        return CODES.get(phone);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            chat.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(Integer.getInteger("aunt.server.port", 8765));
        System.out.println("[stubserver] listening on http://127.0.0.1:" + s.getPort() + "/, chat on ws://127.0.0.1:" + (s.getPort() + 1) + "/chat");
        Thread.currentThread().join();
    }

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in == null) in = new FileInputStream(System.getProperty("aunt.server.seed", "stubs/stubserver/seed.json"));
        JsonObject seed;
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        db = seed.getAsJsonObject("records");
        services = seed.getAsJsonObject("services");
        joins = seed.getAsJsonObject("joins");
        defaults = seed.getAsJsonObject("defaults");
        aliases = seed.getAsJsonObject("aliases");
        msgs = seed.getAsJsonObject("msgs");
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("files").entrySet()) {
            files.put(e.getKey(), e.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
        }
        HttpServer h = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        while (port == 0 && !free(h.getAddress().getPort() + 1)) { // a free port whose next one is free too
            h.stop(0);
            h = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        }
        http = h;
        http.createContext("/", this::handle);
        http.start();
        chat = new ChatSocket(getPort() + 1);
        chat.start();
    }

    private static boolean free(int port) {
        try (java.net.ServerSocket s = new java.net.ServerSocket()) {
            s.bind(new InetSocketAddress("127.0.0.1", port));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The chat socket that JWebSocketClientService opens (?user_id=..&token=..; the caller is user_id, as for the
     * REST calls). A frame (msg_to, content, chat_id, msg_type, msg_id) is kept as a message of that chat of the
     * caller's (the chat's last message, unread by its other members) and answered {"type":"success","msg_id"},
     * or "error" where the chat is not the caller's; the other members' open sockets get it with msg_from.
     */
    private class ChatSocket extends WebSocketServer {
        ChatSocket(int port) {
            super(new InetSocketAddress("127.0.0.1", port));
            setReuseAddr(true);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            Map<String, String> q = new HashMap<>();
            String r = handshake.getResourceDescriptor();
            try {
                decode(r.contains("?") ? r.substring(r.indexOf('?') + 1) : "", q);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            conn.setAttachment(q.get("user_id"));
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            JsonObject frame = JsonParser.parseString(message).getAsJsonObject();
            Map<String, String> p = new HashMap<>();
            p.put("user_id", conn.getAttachment());
            for (String f : new String[]{"chat_id", "content", "msg_id"}) p.put(f, str(frame.get(f)));
            p.put("types", str(frame.get("msg_type")));
            JsonObject reply = new JsonObject(), say = new JsonObject();
            JsonArray others = new JsonArray();
            synchronized (StubServer.this) {
                List<JsonObject> found = keyed("chats", java.util.Arrays.asList(new Cond("id=chat_id"), new Cond("members=@me")), p);
                reply.addProperty("type", found.isEmpty() ? "error" : "success");
                reply.addProperty("msg_id", p.get("msg_id"));
                if (!found.isEmpty()) {
                    for (JsonElement m : listOf(found.get(0).get("members"))) if (!str(m).equals(p.get("user_id"))) others.add(str(m));
                    JsonObject msg = create("chatmsgs", new ArrayList<>(), p, true);
                    kind("chatmsgs").remove(msg); // the history lists a chat's messages oldest first
                    kind("chatmsgs").add(msg);
                    String now = time(System.currentTimeMillis());
                    msg.addProperty("times", now);
                    msg.add("_unread", others);
                    found.get(0).addProperty("content", p.get("content"));
                    found.get(0).addProperty("updatetime", now);
                    found.get(0).addProperty("moment", now);
                }
            }
            conn.send(reply.toString());
            say.addProperty("type", "msg");
            say.addProperty("msg_from", p.get("user_id"));
            say.addProperty("msg_type", p.get("types"));
            say.addProperty("content", p.get("content"));
            say.addProperty("msg_id", p.get("msg_id"));
            for (WebSocket c : getConnections()) if (has(others, c.getAttachment())) c.send(say.toString());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        String base = "http://" + (host == null ? "127.0.0.1:" + getPort() : host) + "/";
        String path = ex.getRequestURI().getPath();
        if ("PUT".equals(ex.getRequestMethod())) { // the upload store: keeps the file, answers an empty body
            files.put(path, body(ex));
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if (files.containsKey(path)) { // a kept file, served back
            byte[] file = files.get(path);
            String type = java.net.URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type + (type.startsWith("text/") ? ";charset=UTF-8" : ""));
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file);
            }
            return;
        }
        JsonObject reply = new JsonObject();
        try {
            Map<String, String> p = params(ex, base);
            String service = p.getOrDefault("service", "");
            JsonElement spec = services.get(service);
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (services.has(service + "?" + e.getKey() + "=" + e.getValue())) spec = services.get(service + "?" + e.getKey() + "=" + e.getValue());
            }
            if (spec == null) throw new Refusal(400, msg("unknown_service") + service);
            JsonElement data;
            synchronized (this) {
                data = run(spec.getAsString(), p);
            }
            reply.addProperty("ret", 200);
            reply.addProperty("msg", "");
            reply.add("data", data);
        } catch (Refusal r) {
            reply.addProperty("ret", r.ret);
            reply.addProperty("msg", r.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply.addProperty("ret", 500);
            reply.addProperty("msg", String.valueOf(e));
        }
        byte[] out = reply.toString().replace("{base}", base).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private String msg(String key) {
        return msgs.has(key) ? msgs.get(key).getAsString() : key;
    }

    // ---- request parameters: query, form body, parts of a multipart body (a file part is kept) ----

    private static byte[] body(HttpExchange ex) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        InputStream in = ex.getRequestBody();
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    private Map<String, String> params(HttpExchange ex, String base) throws IOException {
        Map<String, String> p = new HashMap<>();
        decode(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        buf.write(body(ex));
        List<String> types = ex.getRequestHeaders().get("Content-Type");
        String type = types == null ? "" : String.join(";", types);
        if (type.contains("application/x-www-form-urlencoded")) {
            decode(buf.toString("UTF-8"), p);
        } else if (type.contains("multipart/form-data") && type.contains("boundary=")) {
            String body = buf.toString("ISO-8859-1");
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
            for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
                int sep = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (sep < 0 || name < 0 || name > sep) continue;
                String value = part.substring(sep + 4).replaceAll("\r\n$", "");
                String head = part.substring(0, sep), key = part.substring(name + 6, part.indexOf('"', name + 6));
                if (head.contains("filename=")) { // kept under a new name with the file's extension; the param is its address
                    String file = head.substring(head.indexOf("filename=\"") + 10).split("\"")[0];
                    String path = "files/" + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                    files.put("/" + path, value.getBytes(StandardCharsets.ISO_8859_1));
                    p.put(key, base + path);
                    continue;
                }
                p.put(key, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static void decode(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    // ---- conditions: "field=param", "field:literal", "field!literal", "field~param", "field@param", "field>param", "field<param" ----

    private static class Cond {
        final String field;
        final char op;
        final String arg;

        Cond(String token) {
            int i = 0;
            while (i < token.length() && "=:~@!<>".indexOf(token.charAt(i)) < 0) i++;
            field = token.substring(0, i);
            op = i < token.length() ? token.charAt(i) : ':';
            arg = i < token.length() ? token.substring(i + 1) : "";
        }
    }

    /** The value a condition asks for, from the request (service specs) or null when not given; "+param": now plus param days, as a time. */
    private static String wanted(Cond c, Map<String, String> p) {
        if (c.op == ':' || c.op == '!') return c.arg;
        String v = "@me".equals(c.arg) ? p.get("user_id") : p.get(c.arg.startsWith("+") ? c.arg.substring(1) : c.arg);
        if (c.arg.startsWith("+") && v != null && !v.isEmpty()) {
            v = time(System.currentTimeMillis() + num(v, 0) * 24 * 3600 * 1000L);
        }
        return v == null || v.isEmpty() ? null : v;
    }

    private static String str(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean has(JsonElement field, String v) {
        if (field != null && field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) if (str(e).equals(v)) return true;
            return false;
        }
        return str(field).equals(v);
    }

    /** A record's field, or the kind's default for it. */
    private JsonElement field(String kind, JsonObject rec, String f) {
        if (rec.has(f) || !defaults.has(kind)) return rec.get(f);
        return defaults.getAsJsonObject(kind).get(f);
    }

    /** A record's field, its default, or else the kind's join of that name. */
    private JsonElement value(String kind, JsonObject rec, String f, Map<String, String> p, int depth) {
        JsonElement e = field(kind, rec, f);
        if (e == null && joins.has(kind) && joins.getAsJsonObject(kind).has(f)) e = out(kind, rec, p, depth).get(f);
        return e;
    }

    private boolean matches(String kind, JsonObject rec, Cond c, String v, Map<String, String> p) {
        JsonElement f = value(kind, rec, c.field, p, 0);
        if (c.op == '~') return str(f).contains(v);
        if (c.op == '!') return !has(f, v);
        if (c.op == '>') return dbl(str(f)) >= dbl(v);
        if (c.op == '<') return dbl(str(f)) <= dbl(v);
        if (c.op == '@') {
            for (String one : v.split(",")) if (has(f, one)) return true;
            return false;
        }
        return has(f, v);
    }

    private JsonArray kind(String name) {
        JsonArray a = db.getAsJsonArray(name);
        if (a == null) db.add(name, a = new JsonArray());
        return a;
    }

    private List<JsonObject> select(String kind, List<Cond> conds, Map<String, String> p) {
        List<JsonObject> out = new ArrayList<>();
        next:
        for (JsonElement e : kind(kind)) {
            for (Cond c : conds) {
                String v = wanted(c, p);
                if (v != null && !matches(kind, e.getAsJsonObject(), c, v, p)) continue next;
            }
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- the spec interpreter ----

    /** Runs the steps of a spec ("step ; step"); each later step also sees the fields the earlier answered. */
    private JsonElement run(String spec, Map<String, String> p) {
        JsonElement first = null;
        for (String step : spec.split(" ; ")) {
            JsonElement r = step(step, p);
            if (first != null && first.isJsonObject() && step.trim().startsWith("count ")) { // a later count adds to the first's counts
                for (Map.Entry<String, JsonElement> e : r.getAsJsonObject().entrySet()) {
                    JsonElement had = first.getAsJsonObject().get(e.getKey());
                    first.getAsJsonObject().addProperty(e.getKey(), (had == null ? 0 : had.getAsInt()) + e.getValue().getAsInt());
                }
            }
            if (first == null) first = r;
            if (r.isJsonObject()) {
                for (Map.Entry<String, JsonElement> e : r.getAsJsonObject().entrySet()) {
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
        return first;
    }

    private JsonElement step(String spec, Map<String, String> p) {
        String[] t = spec.trim().split("\\s+");
        String op = t[0];
        String kind = t.length > 1 && !t[1].equals("|") ? t[1] : ""; // "ok" takes no kind
        List<Cond> conds = new ArrayList<>(), viaConds = new ArrayList<>(), sets = new ArrayList<>();
        Map<String, String> opt = new HashMap<>();
        List<String> with = new ArrayList<>();
        List<Cond> target = conds;
        boolean setsGiven = false;
        for (int i = kind.isEmpty() ? 1 : 2; i < t.length; i++) {
            String k = t[i];
            if (k.equals("|")) {
                target = sets;
                setsGiven = true;
            } else if (k.startsWith(">")) {
                opt.put("shape", k.substring(1));
            } else if (k.startsWith("with=")) {
                with.add(k.substring(5));
            } else if (k.matches("(via|ret|by|keys|total|as|from|gain|states|shop)=.*")) {
                opt.put(k.substring(0, k.indexOf('=')), k.substring(k.indexOf('=') + 1));
                if (k.startsWith("via=")) target = viaConds;
            } else {
                target.add(new Cond(k));
            }
        }
        JsonElement result;
        switch (op) {
            case "list":
            case "get": {
                List<JsonObject> found;
                if (opt.containsKey("via")) {
                    String[] via = opt.get("via").split("\\.");
                    found = new ArrayList<>();
                    for (JsonObject rel : select(via[0], viaConds, p)) {
                        for (JsonObject r : select(kind, conds, p)) {
                            if (str(r.get("id")).equals(str(rel.get(via[1]))) && !found.contains(r)) found.add(r);
                        }
                    }
                } else {
                    found = select(kind, conds, p);
                }
                String shape = opt.getOrDefault("shape", op.equals("get") ? "one" : "list");
                if (shape.equals("one")) {
                    if (found.isEmpty()) throw new Refusal(400, msg("not_found"));
                    result = project(out(kind, found.get(0), p, 0), sets, p);
                    break;
                }
                int size = num(p.get("pagesize"), num(p.get("limit"), 0));
                int page = Math.max(1, num(p.get("currentpage"), 1));
                int from = size > 0 ? Math.min(found.size(), (page - 1) * size) : 0;
                int to = size > 0 ? Math.min(found.size(), from + size) : found.size();
                JsonArray list = new JsonArray();
                for (JsonObject r : found.subList(from, to)) {
                    list.add(project(out(kind, r, p, 0), sets, p));
                    for (Cond c : sets) { // "-f=param": the listed record's list f no longer holds param's value
                        if (!c.field.startsWith("-") || !r.has(c.field.substring(1))) continue;
                        JsonArray kept = new JsonArray();
                        for (JsonElement e : r.getAsJsonArray(c.field.substring(1))) if (!str(e).equals(wanted(c, p))) kept.add(e);
                        r.add(c.field.substring(1), kept);
                    }
                }
                if (shape.equals("array")) {
                    result = list;
                    break;
                }
                JsonObject page1 = new JsonObject();
                page1.add("list", list);
                page1.addProperty("count", found.size());
                page1.addProperty("countNum", found.size());
                page1.addProperty("total", found.size());
                page1.addProperty("next", to < found.size());
                page1.addProperty("posttime", "");
                result = page1;
                break;
            }
            case "count": {
                List<JsonObject> found = select(kind, conds, p);
                JsonObject counts = new JsonObject();
                for (String key : opt.getOrDefault("keys", "").split(",")) {
                    if (key.isEmpty()) continue;
                    int n = 0;
                    for (JsonObject r : found) if (!opt.containsKey("by") || has(field(kind, r, opt.get("by")), key)) n++;
                    counts.addProperty(key, n);
                }
                if (opt.containsKey("total")) counts.addProperty(opt.get("total"), found.size());
                result = counts;
                break;
            }
            case "none": {
                if (!keyed(kind, conds, p).isEmpty()) throw new Refusal(400, msg("exists"));
                JsonObject ok = done(null, opt);
                ok.addProperty("msg", "OK");
                result = ok;
                break;
            }
            case "add":
            case "put": {
                List<JsonObject> found = op.equals("put") ? select(kind, conds, p) : new ArrayList<>();
                JsonObject rec = found.isEmpty() ? create(kind, conds, p, op.equals("add")) : found.get(0);
                result = done(rec, opt);
                if (opt.containsKey("ret")) rec.add(opt.get("ret"), rec.get("id"));
                if ("rec".equals(opt.get("shape"))) result = out(kind, rec, p, 0);
                break;
            }
            case "update": {
                List<JsonObject> found = keyed(kind, conds, p);
                if (found.isEmpty()) throw new Refusal(400, msg("not_found"));
                for (JsonObject rec : found) {
                    if (!setsGiven) {
                        Set<String> keys = new HashSet<>();
                        for (Cond c : conds) keys.add(c.arg);
                        for (Map.Entry<String, String> e : p.entrySet()) {
                            if (!COMMON.contains(e.getKey()) && !keys.contains(e.getKey()) && !e.getKey().equals("id")) {
                                rec.add(e.getKey(), coerce(kind, e.getKey(), e.getValue()));
                            }
                        }
                    }
                    for (Cond c : sets) {
                        String v = wanted(c, p);
                        String field = c.field.startsWith("$") ? p.get(c.field.substring(1)) : c.field;
                        if (v != null && field != null && field.contains("#")) { // list#param: sets the list's element at param
                            String[] f = field.split("#");
                            JsonArray list = field(kind, rec, f[0]).getAsJsonArray().deepCopy();
                            list.set(num(p.get(f[1]), 0), new JsonPrimitive(v));
                            rec.add(f[0], list);
                        } else if (v != null && field != null) rec.add(field, coerce(kind, field, v));
                    }
                }
                result = "rec".equals(opt.get("shape")) ? out(kind, found.get(0), p, 0) : done(found.get(0), opt);
                break;
            }
            case "del": {
                List<JsonObject> found = keyed(kind, conds, p);
                for (JsonObject r : found) kind(kind).remove(r);
                result = done(null, opt);
                break;
            }
            case "toggle": {
                List<JsonObject> found = keyed(kind, conds, p);
                if (found.isEmpty()) create(kind, conds, p, false);
                for (JsonObject r : found) kind(kind).remove(r);
                List<Cond> others = new ArrayList<>();
                for (Cond c : conds) if (!"@me".equals(c.arg)) others.add(c);
                int n = select(kind, others, p).size();
                JsonObject state = done(null, opt);
                String[] states = opt.getOrDefault("states", "1,0").split(",");
                state.addProperty("status", found.isEmpty() ? states[0] : states[1]);
                for (String f : new String[]{"zan_num", "like_num", "goodnum_show", "num"}) state.addProperty(f, n);
                result = state;
                break;
            }
            case "code": {
                String phone = p.getOrDefault("username", "");
                String code = String.valueOf(1000 + RANDOM.nextInt(9000));
                CODES.put(phone, code);
                System.out.println("[stubserver] code for " + phone + ": " + code);
                result = done(null, opt);
                break;
            }
            case "login":
            case "regist": {
                if (p.containsKey("smscode") && !p.get("smscode").equals(CODES.get(p.getOrDefault("username", "")))) {
                    throw new Refusal(400, msg("wrong_code"));
                }
                List<JsonObject> found = keyed(kind, conds, p);
                if (op.equals("regist")) {
                    found = select(kind, java.util.Collections.singletonList(new Cond("username=username")), p);
                    JsonObject rec = found.isEmpty() ? create(kind, new ArrayList<>(), p, true) : found.get(0);
                    for (Cond c : sets) {
                        if (wanted(c, p) != null) rec.add(c.field, coerce(kind, c.field, wanted(c, p)));
                    }
                    found = java.util.Collections.singletonList(rec);
                }
                if (found.isEmpty()) throw new Refusal(450, msg("not_registered"));
                JsonObject rec = found.get(0);
                rec.addProperty("_token", Long.toHexString(RANDOM.nextLong()));
                p.put("user_id", str(rec.get("id")));
                JsonObject user = out(kind, rec, p, 0);
                user.add("user_id", new JsonPrimitive(str(rec.get("id"))));
                user.add("token", rec.get("_token"));
                result = user;
                break;
            }
            case "pay": {
                JsonObject order = create(kind, conds, p, false);
                order.addProperty("out_trade_no", "T" + str(order.get("id")));
                JsonObject unpaid = done(order, opt);
                unpaid.addProperty("status", msg("unpaid_order") + order.get("out_trade_no").getAsString());
                unpaid.addProperty("out_trade_no", order.get("out_trade_no").getAsString());
                unpaid.addProperty("prepay_id", "");
                result = unpaid;
                break;
            }
            case "coinpay": {
                JsonObject me = first("users", p.get("user_id"));
                if (me == null || !str(me.get("_paypwd")).equals(p.getOrDefault("password", ""))) {
                    throw new Refusal(451, msg("wrong_paypwd"));
                }
                List<JsonObject> item = select(kind, conds, p);
                double price = item.isEmpty() ? 0 : dbl(str(field(kind, item.get(0), "price")));
                String from = opt.getOrDefault("from", "coins");
                double coins = dbl(str(me.get(from)));
                if (coins < price || item.isEmpty()) throw new Refusal(425, msg("no_balance"));
                me.addProperty(from, money(coins - price));
                String gain = opt.get("gain");
                if (gain != null) me.addProperty(gain, money(dbl(str(me.get(gain))) + dbl(str(field(kind, item.get(0), gain)))));
                JsonObject order = create("orders", new ArrayList<>(), p, false);
                order.addProperty("dyid", str(item.get(0).get("id")));
                order.addProperty("price", str(field(kind, item.get(0), "price")));
                order.addProperty("payed", 1);
                order.addProperty("shoptitle", str(out(kind, item.get(0), p, 0).get(opt.getOrDefault("shop", "title"))));
                order.addProperty("paytime", time(System.currentTimeMillis()));
                result = done(order, opt);
                break;
            }
            case "draw": {
                // A withdrawal of totalfee (in cents) from the user's amounts, after the pay password.
                JsonObject me = first("users", p.get("user_id"));
                if (me == null || !str(me.get("_paypwd")).equals(p.getOrDefault("password", ""))) {
                    throw new Refusal(451, msg("wrong_paypwd"));
                }
                double sum = dbl(p.get("totalfee")) / 100, amounts = dbl(str(me.get("amounts")));
                if (sum <= 0 || sum > amounts) throw new Refusal(425, msg("no_balance"));
                me.addProperty("amounts", money(amounts - sum));
                JsonObject rec = create(kind, conds, p, false);
                rec.addProperty("uid", str(me.get("id")));
                rec.addProperty("price", money(sum));
                JsonObject drawn = done(rec, opt);
                drawn.addProperty("error", "0");
                drawn.addProperty("errmsg", msg("withdrawn"));
                result = drawn;
                break;
            }
            case "drawpre": {
                // What a withdrawal of totalfee (in cents) pays out: the whole sum, as draw takes no tax.
                JsonObject me = first("users", p.get("user_id"));
                if (me == null) throw new Refusal(400, msg("not_found"));
                String sum = money(dbl(p.get("totalfee")) / 100);
                JsonObject pre = new JsonObject();
                pre.addProperty("curIncome", sum);
                pre.addProperty("preIncome", sum);
                pre.addProperty("tax", money(0));
                pre.addProperty("realIncome", sum);
                pre.addProperty("realname", str(field("users", me, "realname")));
                result = pre;
                break;
            }
            case "sign": {
                // The caller's sign-in, once a day: the run of days grows (or starts again after a missed day), the
                // day's points (next_points) go to the user and to the points list; the row lists the run's week.
                List<JsonObject> found = select(kind, conds, p);
                JsonObject rec = found.isEmpty() ? create(kind, conds, p, false) : found.get(0);
                SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
                long now = System.currentTimeMillis(), oneDay = 24 * 3600 * 1000L;
                String today = day.format(new Date(now));
                if (!today.equals(str(rec.get("_last")))) {
                    int nums = day.format(new Date(now - oneDay)).equals(str(rec.get("_last"))) ? num(str(field(kind, rec, "nums")), 0) + 1 : 1;
                    String points = str(field(kind, rec, "next_points"));
                    JsonObject me = first("users", p.get("user_id"));
                    String total = String.valueOf(num(str(field("users", me, "points")), 0) + num(points, 0));
                    me.addProperty("points", total);
                    rec.addProperty("_last", today);
                    rec.addProperty("nums", String.valueOf(nums));
                    rec.addProperty("nums_1", String.valueOf(nums));
                    rec.addProperty("total_points", total);
                    JsonObject log = create("points", java.util.Collections.singletonList(new Cond("uid=@me")), p, false);
                    log.addProperty("total", total);
                    log.addProperty("points", "+" + points);
                    log.addProperty("remark", msg("signed"));
                    log.addProperty("c_time", new SimpleDateFormat("HH:mm").format(new Date(now)));
                    log.addProperty("c_date", today);
                    JsonArray week = new JsonArray();
                    for (int i = 0; i < 7; i++) {
                        long d = now + (i - (nums - 1) % 7) * oneDay;
                        JsonObject one = new JsonObject();
                        one.addProperty("isactive", d <= now);
                        one.addProperty("today", d == now);
                        one.addProperty("date", new SimpleDateFormat("MM-dd").format(new Date(d)));
                        one.addProperty("points", points);
                        week.add(one);
                    }
                    rec.add("list", week);
                }
                result = out(kind, rec, p, 0);
                break;
            }
            case "grant": {
                // Adds the record's value at from (a path a.b.c) to the caller's field gain.
                List<JsonObject> found = keyed(kind, conds, p);
                if (found.isEmpty()) throw new Refusal(400, msg("not_found"));
                JsonElement e = found.get(0);
                for (String g : opt.get("from").split("\\.")) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(g) : null;
                JsonObject me = first("users", p.get("user_id"));
                String gain = opt.get("gain");
                me.addProperty(gain, money(dbl(str(me.get(gain))) + dbl(str(e))));
                result = done(found.get(0), opt);
                break;
            }
            case "ok":
                result = project(done(null, opt), sets, p);
                break;
            default:
                throw new Refusal(400, msg("unknown_service") + spec);
        }
        if ("text".equals(opt.get("shape"))) return new JsonPrimitive(str(result.getAsJsonObject().get("status")));
        // with=name/kind/field/value[/[]: records of kind whose field equals the request's param value
        // (or, for ".f", the answer's own field f; for ":x", x), added as one object or as an array.
        Map<String, JsonElement> extra = new HashMap<>();
        for (String spec1 : with) {
            String[] w = spec1.split("/");
            Map<String, String> q = new HashMap<>(p);
            if (w[3].startsWith(".")) q.put(w[3], result.isJsonObject() ? str(result.getAsJsonObject().get(w[3].substring(1))) : "");
            JsonArray a = new JsonArray();
            for (JsonObject r : select(w[1], java.util.Collections.singletonList(new Cond(w[2] + (w[3].startsWith(":") ? "" : "=") + w[3])), q)) {
                a.add(out(w[1], r, p, 0));
            }
            if (w.length > 4) extra.put(w[0], a);
            else if (a.size() > 0) extra.put(w[0], a.get(0));
        }
        if (opt.containsKey("as")) {
            JsonObject wrap = new JsonObject();
            wrap.add(opt.get("as"), result);
            result = wrap;
        }
        for (Map.Entry<String, JsonElement> e : extra.entrySet()) result.getAsJsonObject().add(e.getKey(), e.getValue());
        return result;
    }

    /** For reads, the tokens after "|" set fields of each answered record ("f=.g": its own field g; ".g.h": h within g). */
    private static JsonObject project(JsonObject o, List<Cond> sets, Map<String, String> p) {
        for (Cond c : sets) {
            if (c.field.startsWith("-")) continue;
            JsonElement e = o;
            for (String g : c.arg.substring(1).split("\\.")) e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(g) : null;
            String v = c.arg.startsWith(".") ? str(e) : wanted(c, p);
            if (c.arg.startsWith(".") && e != null && !e.isJsonPrimitive()) o.add(c.field, e.deepCopy());
            else if (v != null) o.addProperty(c.field, v);
        }
        return o;
    }

    /** Records matching conditions that must all be given (so a missing id never selects all). */
    private List<JsonObject> keyed(String kind, List<Cond> conds, Map<String, String> p) {
        for (Cond c : conds) if (wanted(c, p) == null) return new ArrayList<>();
        return conds.isEmpty() ? new ArrayList<>() : select(kind, conds, p);
    }

    private JsonObject first(String kind, String id) {
        for (JsonElement e : kind(kind)) if (str(e.getAsJsonObject().get("id")).equals(id)) return e.getAsJsonObject();
        return null;
    }

    private JsonObject done(JsonObject rec, Map<String, String> opt) {
        JsonObject r = new JsonObject();
        r.addProperty("status", "1");
        if (rec != null) {
            r.add("id", rec.get("id"));
            if (opt.containsKey("ret")) r.add(opt.get("ret"), rec.get("id"));
        }
        return r;
    }

    /** A new record: the kind's defaults, the request's own fields, the spec's fields; newest first. */
    private JsonObject create(String kind, List<Cond> conds, Map<String, String> p, boolean withParams) {
        JsonObject rec = defaults.has(kind) ? defaults.getAsJsonObject(kind).deepCopy() : new JsonObject();
        if (withParams) {
            for (Map.Entry<String, String> e : p.entrySet()) {
                if (!COMMON.contains(e.getKey())) rec.add(e.getKey(), coerce(kind, e.getKey(), e.getValue()));
            }
            if (p.containsKey("user_id")) rec.addProperty("uid", p.get("user_id"));
        }
        Set<String> named = new HashSet<>(); // a list field named twice gathers both values
        for (Cond c : conds) {
            String v = wanted(c, p);
            if (v == null) continue;
            JsonElement e = coerce(kind, c.field, v);
            if (!named.add(c.field) && e.isJsonArray() && rec.get(c.field).isJsonArray()) rec.getAsJsonArray(c.field).addAll(e.getAsJsonArray());
            else rec.add(c.field, e);
        }
        String now = time(System.currentTimeMillis());
        rec.addProperty("id", ++nextId);
        if (!rec.has("createtime") || str(rec.get("createtime")).isEmpty()) rec.addProperty("createtime", now);
        if (!rec.has("moment") || str(rec.get("moment")).isEmpty()) rec.addProperty("moment", now);
        JsonArray all = kind(kind);
        JsonArray copy = new JsonArray();
        copy.add(rec);
        copy.addAll(all);
        db.add(kind, copy);
        return rec;
    }

    /** A time as the server writes its times. */
    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /** A request value in the type the kind keeps the field in (list, number, flag or text). */
    private JsonElement coerce(String kind, String field, String v) {
        JsonElement like = defaults.has(kind) ? defaults.getAsJsonObject(kind).get(field) : null;
        if (like == null && kind(kind).size() > 0) like = kind(kind).get(0).getAsJsonObject().get(field);
        if (like != null && like.isJsonArray()) {
            JsonArray a = new JsonArray();
            for (String s : v.split(",")) if (!s.trim().isEmpty()) a.add(s.trim());
            return a;
        }
        if (like != null && like.isJsonPrimitive() && like.getAsJsonPrimitive().isBoolean()) {
            return new JsonPrimitive(v.equals("1") || v.equals("true"));
        }
        if (like != null && v.isEmpty() && !like.isJsonArray()) return like;
        if (like != null && like.isJsonPrimitive() && like.getAsJsonPrimitive().isNumber()) {
            if (!v.matches("-?\\d{1,15}")) throw new Refusal(400, msg("bad_param") + field);
            return new JsonPrimitive(Long.parseLong(v));
        }
        if (like != null && like.isJsonObject() && like.getAsJsonObject().has("value")) {
            JsonObject o = new JsonObject();
            o.addProperty("value", v);
            return o;
        }
        return new JsonPrimitive(v);
    }

    private static int num(String s, int dflt) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return dflt;
        }
    }

    /** A sum of money as written: two decimals. */
    private static String money(double d) {
        return String.format(java.util.Locale.ROOT, "%.2f", d);
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    // ---- output: a copy without private ("_") fields, with the kind's joins ----

    private JsonObject out(String kind, JsonObject rec, Map<String, String> p, int depth) {
        JsonObject o = defaults.has(kind) ? defaults.getAsJsonObject(kind).deepCopy() : new JsonObject();
        for (Map.Entry<String, JsonElement> e : rec.entrySet()) {
            if (!e.getKey().startsWith("_")) o.add(e.getKey(), e.getValue().deepCopy());
        }
        JsonObject js = joins.getAsJsonObject(kind);
        if (js == null || depth > 2) return o;
        for (Map.Entry<String, JsonElement> j : js.entrySet()) {
            String[] t = j.getValue().getAsString().split("\\s+");
            char type = t[0].charAt(0);
            String target = t[0].substring(1);
            if (target.startsWith("$")) {
                String v = str(rec.get(target.substring(1)));
                target = aliases.has(v) ? aliases.get(v).getAsString() : v;
            }
            String pick = null, copy = null, mine = null;
            List<JsonObject> found = new ArrayList<>();
            List<Cond> cs = new ArrayList<>();
            for (int i = 1; i < t.length; i++) {
                if (t[i].startsWith(".")) pick = t[i].substring(1);
                else if (t[i].startsWith("+")) copy = t[i].substring(1);
                else if (t[i].startsWith("^")) mine = t[i].substring(1);
                else cs.add(new Cond(t[i]));
            }
            if (db.has(target)) {
                next:
                for (JsonElement e : kind(target)) {
                    for (Cond c : cs) {
                        String v = c.op == ':' ? c.arg : "@me".equals(c.arg) ? p.get("user_id") : str(field(kind, rec, c.arg));
                        JsonElement f = value(target, e.getAsJsonObject(), c.field, p, depth + 1);
                        if (c.op == '@' ? !has(listOf(field(kind, rec, c.arg)), str(f)) : c.op == '!' == has(f, String.valueOf(v))) continue next;
                    }
                    found.add(e.getAsJsonObject());
                }
            }
            if (mine != null) { // the caller's record first
                String f = mine;
                found.sort(java.util.Comparator.comparing(r -> !str(r.get(f)).equals(p.get("user_id"))));
            }
            String name = j.getKey();
            switch (type) {
                case '=':
                    if (!found.isEmpty()) o.add(name, out(target, found.get(0), p, depth + 1));
                    break;
                case '*':
                    if (!found.isEmpty()) {
                        JsonObject f = out(target, found.get(0), p, depth + 1);
                        for (String k : (copy == null ? String.join(",", f.keySet()) : copy).split(",")) {
                            if (f.has(k) && !o.has(k)) o.add(k, f.get(k));
                        }
                    }
                    break;
                case '?':
                    o.addProperty(name, !found.isEmpty());
                    break;
                case '!':
                    o.addProperty(name, found.isEmpty() ? 0 : 1);
                    break;
                case '#':
                    o.addProperty(name, found.size());
                    break;
                case '%':
                    if (!found.isEmpty() && field(target, found.get(0), pick) != null) o.add(name, field(target, found.get(0), pick));
                    break;
                default: {
                    JsonArray a = new JsonArray();
                    for (JsonObject f : found) a.add(out(target, f, p, depth + 1));
                    if (type == '[') {
                        o.add(name, a);
                    } else {
                        JsonObject w = new JsonObject();
                        w.add("list", a);
                        w.addProperty("count", a.size());
                        w.addProperty("more", 0);
                        o.add(name, w);
                    }
                }
            }
        }
        return o;
    }

    private static JsonArray listOf(JsonElement e) {
        if (e != null && e.isJsonArray()) return e.getAsJsonArray();
        JsonArray a = new JsonArray();
        for (String s : str(e).split(",")) if (!s.isEmpty()) a.add(s);
        return a;
    }
}
