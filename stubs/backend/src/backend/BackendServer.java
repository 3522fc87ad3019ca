// Stand-in for the app's backend (API Gateway + Lambda routes and the unsigned S3 files), which can't be had:
// a small JDK HttpServer on loopback serving every route of the app from seed/ data and in-memory stores.
// Signatures are never checked. GET/DELETE parameters come in headers, POST/PUT ones in a JSON body.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BackendServer {
    public static final int DEFAULT_PORT = 18321;
    public static final String ADMIN_BUCKET = "ouennavi-admin";
    public static final String APP_BUCKET = "ouennavi-app";
    private static final int MESSAGE_PAGE = 20;

    /** One request as it reached the server; header names in lower case. */
    public record Recorded(String method, String path, String query, Map<String, List<String>> headers, String body) {
        public String header(String name) {
            List<String> v = headers.get(name.toLowerCase(Locale.ROOT));
            return v == null || v.isEmpty() ? null : v.get(0);
        }
    }

    private static BackendServer running;

    private final HttpServer server;
    private final String base;
    private final RaceData data;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final List<Recorded> requests = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> pushTokens = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> violations = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> userLocations = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> userAthleteLists = new ConcurrentHashMap<>();
    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, String> objectTypes = new ConcurrentHashMap<>();
    private final Set<String> images = new HashSet<>();
    private final JsonArray informations = new JsonArray();
    private long lastStampMicros;
    private volatile String supportVersion = "1.0.0";

    private BackendServer(int port) throws IOException {
        base = "http://localhost:" + port;
        data = new RaceData(base);
        long now = now();
        for (JsonElement e : JsonParser.parseString(seed("informations.json", base)).getAsJsonArray()) {
            JsonObject s = e.getAsJsonObject();
            JsonObject j = new JsonObject();
            j.addProperty("date", now / 60 * 60 - s.get("daysAgo").getAsLong() * 86400);
            j.add("message", s.get("message"));
            j.add("title", s.get("title"));
            informations.add(j);
        }
        for (JsonElement e : JsonParser.parseString(seed("messages.json", base)).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            long at = now - m.remove("minutesAgo").getAsLong() * 60;
            m.addProperty("timestamp", String.format(Locale.ROOT, "%d.%06d", at, 0));
            messages.add(m);
        }
        for (JsonElement e : JsonParser.parseString(seed("user_athlete_lists.json", base)).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject().deepCopy();
            l.addProperty("valid", true);
            l.add("tattaUsers", JsonNull.INSTANCE);
            userAthleteLists.put(l.get("uuid").getAsString(), l);
        }
        Matcher m = Pattern.compile("/s3/" + ADMIN_BUCKET + "/([^\"\\s]+\\.png)").matcher(seed("dynamicconfig.json", base) + seed("races.json", base));
        while (m.find()) images.add(m.group(1));
        for (RaceData.Race r : data.races) {
            if (r.points != null) for (JsonElement p : r.points) if (p.getAsJsonObject().has("photo")) images.add(RaceData.photoKey(r, p.getAsJsonObject()));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8, t -> {
            Thread th = new Thread(t, "backend-stand-in");
            th.setDaemon(true);
            return th;
        }));
        server.createContext("/", this::handle);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    /**
     * The server of this class loader, started on the first call. Robolectric loads this class once per sandbox,
     * so the port is handed over from another sandbox's server, kept JVM-wide in the system properties.
     */
    public static synchronized BackendServer startOnce(int port) throws IOException {
        if (running == null) {
            Object other = System.getProperties().get("backend.stand-in." + port);
            if (other instanceof HttpServer) ((HttpServer) other).stop(0);
            running = start(port);
            System.getProperties().put("backend.stand-in." + port, running.server);
        }
        return running;
    }

    public void stop() {
        server.stop(0);
        synchronized (BackendServer.class) {
            if (running == this) running = null;
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Backend stand-in on " + s.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() { return base; }
    public List<Recorded> requests() { synchronized (requests) { return new ArrayList<>(requests); } }
    public List<JsonObject> pushTokens() { synchronized (pushTokens) { return new ArrayList<>(pushTokens); } }
    public List<JsonObject> messages() { synchronized (messages) { return new ArrayList<>(messages); } }
    public List<JsonObject> violations() { synchronized (violations) { return new ArrayList<>(violations); } }
    public List<JsonObject> userLocations() { synchronized (userLocations) { return new ArrayList<>(userLocations); } }
    /** Profiles by cognitoId. */
    public Map<String, JsonObject> users() { return users; }
    /** Stored number card lists by uuid. */
    public Map<String, JsonObject> userAthleteLists() { return userAthleteLists; }
    /** Uploaded S3 objects by "bucket/key". */
    public Map<String, byte[]> objects() { return objects; }
    /** The lowest Android app version the server supports (GET /v1/versions). */
    public void setSupportVersion(String version) { supportVersion = version; }

    static String seed(String name, String base) {
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("seed/" + name)) {
            if (in == null) throw new IllegalStateException("seed/" + name + " is not on the class path");
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static long now() { return System.currentTimeMillis() / 1000; }

    // ---- HTTP ----

    private record Answer(int code, byte[] body, String type, Map<String, String> headers) {}

    private Answer json(int code, JsonElement body) {
        return new Answer(code, gson.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8", Map.of());
    }

    private Answer error(int code, String message) {
        JsonObject j = new JsonObject();
        j.addProperty("message", message);
        return json(code, j);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getRawPath();
            Map<String, List<String>> headers = new TreeMap<>();
            ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(Locale.ROOT), List.copyOf(v)));
            requests.add(new Recorded(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(), headers,
                    new String(body, StandardCharsets.UTF_8)));
            Answer a;
            try {
                a = route(ex, path, body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                a = error(400, String.valueOf(e.getMessage()));
            }
            Headers out = ex.getResponseHeaders();
            if (a.type != null) out.set("Content-Type", a.type);
            out.set("Cache-Control", "no-cache");
            a.headers.forEach(out::set);
            ex.sendResponseHeaders(a.code, a.body.length == 0 ? -1 : a.body.length);
            if (a.body.length > 0) {
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(a.body);
                }
            }
        }
    }

    private Answer route(HttpExchange ex, String path, byte[] body) {
        String method = ex.getRequestMethod();
        String host = ex.getRequestHeaders().getFirst("Host");
        for (String bucket : List.of(ADMIN_BUCKET, APP_BUCKET)) {
            if (host != null && host.startsWith(bucket + ".")) return s3(method, bucket, path.substring(1), ex, body);
            if (path.startsWith("/" + bucket + "/")) return s3(method, bucket, path.substring(bucket.length() + 2), ex, body);
            if (path.startsWith("/s3/" + bucket + "/")) return s3(method, bucket, path.substring(bucket.length() + 5), ex, body);
        }
        Req q = new Req(ex, body);
        switch (method + " " + path) {
            case "GET /v1/conf": return json(200, new JsonObject());
            case "GET /v1/versions": {
                JsonObject j = new JsonObject();
                j.addProperty("android", supportVersion);
                j.addProperty("iOS", "1.0.0");
                return json(200, j);
            }
            case "GET /v1/races": return races(q);
            case "GET /v1/races/details": {
                RaceData.Race r = data.race(q.str("raceId"));
                return json(200, r == null ? new JsonArray() : data.detailsJson(r, q.bool("isGpx")));
            }
            case "GET /v1/athletes":
            case "GET /v1/runners_update/athletes": return athletes(q);
            case "GET /v1/records": return records(q);
            case "GET /v1/runpassport_receptions": return receptions(q);
            case "GET /v1/informations": {
                JsonArray out = new JsonArray();
                long limit = q.lng("limit", 100);
                for (JsonElement e : informations) if (out.size() < limit) out.add(e);
                return json(200, out);
            }
            case "GET /v1/user_athlete_lists": {
                JsonObject l = q.str("uuid") == null ? null : userAthleteLists.get(q.str("uuid"));
                return l == null ? error(404, "no such list") : json(200, l);
            }
            case "POST /v1/user_athlete_lists": return createList(q);
            case "POST /v1/pushtoken": {
                if (q.str("token") == null) return error(400, "token is required");
                JsonObject t = new JsonObject();
                t.addProperty("application", q.str("application"));
                t.addProperty("token", q.str("token"));
                t.addProperty("is_subscribe", q.bool("is_subscribe"));
                t.addProperty("event_id", q.str("event_id"));
                pushTokens.add(t);
                return json(200, new JsonObject());
            }
            case "POST /v1/users": return postUser(q);
            case "GET /v1/messages": return listMessages(q);
            case "POST /v1/messages": return postMessage(q);
            case "DELETE /v1/messages": return deleteMessage(q);
            case "POST /v1/messages/violations": {
                if (q.str("raceId") == null || q.str("timestamp") == null) return error(400, "raceId and timestamp are required");
                JsonObject v = new JsonObject();
                v.addProperty("raceId", q.str("raceId"));
                v.addProperty("timestamp", q.str("timestamp"));
                v.addProperty("identityId", q.str("identityId"));
                v.addProperty("reportedAt", now());
                violations.add(v);
                return json(200, new JsonObject());
            }
            case "GET /v1/ouen_counts": return ouenCount(q);
            case "PUT /v1/user_locations": return putUserLocation(q);
            case "GET /v1/user_locations": return userLocationGrid(q);
            case "GET /v1/athlete_locations": {
                RaceData.Race r = data.race(q.str("eventId"));
                List<double[]> at = new ArrayList<>();
                long t = q.lng("timestamp", System.currentTimeMillis()) / 1000;
                if (r != null) for (RaceData.Athlete a : r.athletes) {
                    double[] p = data.position(a, t);
                    if (p != null) at.add(p);
                }
                return json(200, RaceData.grid(at));
            }
            default:
                Matcher m = Pattern.compile("/v1/runners_update/(\\d+)").matcher(path);
                if (method.equals("GET") && m.matches()) {
                    RaceData.Race r = data.race(m.group(1));
                    return r == null ? error(404, "no such race") : json(200, data.updateDetailsJson(r));
                }
                return error(404, "not found");
        }
    }

    // ---- races, athletes, records ----

    private Answer races(Req q) {
        List<String> ids = q.list("raceIds");
        String word = q.str("word") == null ? "" : q.str("word").replace('\u3000', ' ').trim().toLowerCase(Locale.ROOT);
        Long from = q.lng("fromDate", null), to = q.lng("toDate", null);
        List<RaceData.Race> found = new ArrayList<>();
        for (RaceData.Race r : data.races) {
            if (ids != null && !ids.isEmpty()) {
                boolean hit = false;
                for (String id : ids) hit |= RaceData.number(id) == r.id;
                if (!hit) continue;
            } else {
                String names = (r.seed.get("raceName").getAsString() + " " + r.seed.get("totalRaceName").getAsString()).toLowerCase(Locale.ROOT);
                boolean hit = true;
                for (String w : word.isEmpty() ? new String[0] : word.split("\\s+")) hit &= names.contains(w);
                if (!hit || (from != null && r.startDate < from) || (to != null && r.startDate > to)) continue;
            }
            found.add(r);
        }
        found.sort((a, b) -> Long.compare(b.startDate, a.startDate) != 0 ? Long.compare(b.startDate, a.startDate) : Long.compare(b.id, a.id));
        long limit = q.lng("limit", 0);
        JsonArray out = new JsonArray();
        for (RaceData.Race r : found) if (limit <= 0 || out.size() < limit) out.add(data.raceJson(r, base));
        return json(200, out);
    }

    private Answer athletes(Req q) {
        RaceData.Race r = data.race(q.str("eid"));
        JsonArray out = new JsonArray();
        if (r == null) return json(200, out);
        String word = q.str("word") == null ? "" : q.str("word").replace('\u3000', ' ').trim();
        boolean cards = word.matches("\\d+(\\s+\\d+)*");
        Set<Long> wanted = new HashSet<>();
        if (cards) for (String c : word.split("\\s+")) wanted.add(Long.parseLong(c));
        String key = word.replace(" ", "").toLowerCase(Locale.ROOT);
        for (RaceData.Athlete a : r.athletes) {
            boolean hit;
            if (word.isEmpty()) hit = true;
            else if (cards) hit = wanted.contains(Long.parseLong(a.card));
            else {
                hit = false;
                for (String f : List.of("name", "nameKana", "nameAlphabet")) {
                    hit |= a.json.get(f).getAsString().replace(" ", "").toLowerCase(Locale.ROOT).contains(key);
                }
            }
            if (hit) out.add(a.json);
        }
        return json(200, out);
    }

    private Answer records(Req q) {
        RaceData.Race r = data.race(q.str("raceId"));
        JsonArray out = new JsonArray();
        if (r == null) return json(200, out);
        List<RaceData.Athlete> wanted = new ArrayList<>();
        List<String> cards = q.list("numberCards");
        if (cards == null) wanted.addAll(r.athletes);
        else for (String c : cards) {
            RaceData.Athlete a = data.athlete(r, c);
            if (a != null && !wanted.contains(a)) wanted.add(a);
        }
        for (RaceData.Athlete a : wanted) {
            JsonObject j = new JsonObject();
            j.addProperty("numbercard", a.card);
            j.add("records", data.recordsJson(r, a, now(), q.bool("isTestAccess")));
            out.add(j);
        }
        return json(200, out);
    }

    private Answer receptions(Req q) {
        RaceData.Race r = data.race(q.str("eventId"));
        JsonArray out = new JsonArray();
        List<String> cards = q.list("numbercards");
        if (r == null || cards == null) return json(200, out);
        for (String c : cards) {
            RaceData.Athlete a = data.athlete(r, c);
            if (a == null || a.checkTime() < 0 || a.checkTime() > now()) continue;
            JsonObject j = new JsonObject();
            j.addProperty("numbercard", a.card);
            j.addProperty("typeCode", a.retireCode);
            j.addProperty("checkTime", a.checkTime());
            j.addProperty("receptionUsername", "reception-" + r.id15 + "-" + a.retireCode);
            out.add(j);
        }
        return json(200, out);
    }

    // ---- user data ----

    private Answer createList(Req q) {
        List<String> cards = q.list("numbercards");
        if (q.str("raceId") == null || cards == null) return error(400, "raceId and numbercards are required");
        JsonObject l = new JsonObject();
        String uuid = UUID.randomUUID().toString();
        l.addProperty("uuid", uuid);
        JsonArray a = new JsonArray();
        cards.forEach(a::add);
        l.add("numbercards", a);
        long id = RaceData.number(q.str("raceId"));
        l.addProperty("raceId", id < 0 ? q.str("raceId") : RaceData.id15(id));
        l.addProperty("valid", true);
        l.add("tattaUsers", JsonNull.INSTANCE);
        userAthleteLists.put(uuid, l);
        JsonObject j = new JsonObject();
        j.addProperty("uuid", uuid);
        return json(200, j);
    }

    private Answer postUser(Req q) {
        String id = Req.decode(q.str("cognitoId"));
        if (id == null) return error(400, "cognitoId is required");
        JsonObject u = users.computeIfAbsent(id, k -> new JsonObject());
        synchronized (u) {
            u.addProperty("cognitoId", id);
            for (String f : List.of("name", "avatarS3Bucket", "avatarS3Key")) {
                if (q.str(f) != null) u.addProperty(f, Req.decode(q.str(f)));
            }
            return json(200, u);
        }
    }

    private synchronized String nextStamp() {
        lastStampMicros = Math.max(System.currentTimeMillis() * 1000, lastStampMicros + 1);
        return String.format(Locale.ROOT, "%d.%06d", lastStampMicros / 1_000_000, lastStampMicros % 1_000_000);
    }

    private Answer postMessage(Req q) {
        long race = RaceData.number(q.str("raceId"));
        if (race < 0 || q.str("fromUuid") == null) return error(400, "raceId and fromUuid are required");
        JsonObject m = new JsonObject();
        m.addProperty("raceId", RaceData.id15(race));
        m.addProperty("timestamp", nextStamp());
        for (String f : List.of("message", "toNumbercard", "toName", "fromUuid", "fromName", "s3Bucket", "s3Key", "avatarS3Bucket", "avatarS3Key")) {
            if (q.str(f) != null) m.addProperty(f, q.str(f));
        }
        if (q.str("s3Key") != null) {
            m.addProperty("thumbnailUrl", base + "/s3/" + (q.str("s3Bucket") == null ? APP_BUCKET : q.str("s3Bucket")) + "/" + q.str("s3Key"));
        }
        messages.add(m);
        return json(200, m);
    }

    private static BigDecimal stamp(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private Answer listMessages(Req q) {
        long race = RaceData.number(q.str("raceId"));
        BigDecimal before = q.str("offsetTimestamp") == null ? null : stamp(q.str("offsetTimestamp"));
        List<String> to = q.list("toNumbercards");
        Set<Long> toCards = new HashSet<>();
        if (to != null) for (String c : to) toCards.add(RaceData.number(c));
        String fromUuid = q.str("fromUuid");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject m : messages()) {
            if (RaceData.number(m.get("raceId").getAsString()) != race) continue;
            if (before != null && stamp(m.get("timestamp").getAsString()).compareTo(before) >= 0) continue;
            if (!toCards.isEmpty() && (!m.has("toNumbercard") || !toCards.contains(RaceData.number(m.get("toNumbercard").getAsString())))) continue;
            if (fromUuid != null && !fromUuid.isEmpty() && !(m.has("fromUuid") && m.get("fromUuid").getAsString().equals(fromUuid))) continue;
            hits.add(m);
        }
        hits.sort((a, b) -> stamp(b.get("timestamp").getAsString()).compareTo(stamp(a.get("timestamp").getAsString())));
        JsonArray out = new JsonArray();
        for (JsonObject m : hits) if (out.size() < MESSAGE_PAGE) out.add(m);
        return json(200, out);
    }

    private Answer deleteMessage(Req q) {
        long race = RaceData.number(q.str("raceId"));
        BigDecimal at = q.str("timestamp") == null ? null : stamp(q.str("timestamp"));
        String from = q.str("fromUuid");
        if (race < 0 || at == null || from == null) return error(400, "raceId, timestamp and fromUuid are required");
        boolean removed = messages.removeIf(m -> RaceData.number(m.get("raceId").getAsString()) == race
                && stamp(m.get("timestamp").getAsString()).compareTo(at) == 0
                && m.has("fromUuid") && m.get("fromUuid").getAsString().equals(from));
        return removed ? json(200, new JsonObject()) : error(404, "no such message");
    }

    // ---- ouen counter ----

    private Answer putUserLocation(Req q) {
        Double lat = q.dbl("lat"), lon = q.dbl("lon");
        String who = q.str("cognitoId");
        long race = RaceData.number(q.str("eventId"));
        if (lat == null || lon == null || who == null || race < 0) return error(400, "cognitoId, eventId, lon and lat are required");
        RaceData.Race r = data.race(String.valueOf(race));
        long at = q.lng("timestamp", System.currentTimeMillis()) / 1000;
        boolean during = false;
        if (r != null) for (RaceData.Pattern p : r.patterns) during |= at >= p.timingStart && at <= p.timingEnd;
        if (!during) return error(400, "no race is timed at the location's time");
        JsonObject l = new JsonObject();
        l.addProperty("cognitoId", who);
        l.addProperty("eventId", RaceData.id15(race));
        l.addProperty("lon", lon);
        l.addProperty("lat", lat);
        l.addProperty("timestamp", q.lng("timestamp", System.currentTimeMillis()));
        userLocations.add(l);
        JsonObject j = new JsonObject();
        j.addProperty("updated", true);
        return json(200, j);
    }

    private Answer ouenCount(Req q) {
        String who = q.str("cognitoId");
        long race = RaceData.number(q.str("eventId"));
        if (who == null || race < 0) return error(400, "cognitoId and eventId are required");
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject l : userLocations()) {
            if (RaceData.number(l.get("eventId").getAsString()) == race) counts.merge(l.get("cognitoId").getAsString(), 1, Integer::sum);
        }
        int count = counts.getOrDefault(who, 0);
        RaceData.Race r = data.race(String.valueOf(race));
        boolean started = false;
        if (r != null) for (RaceData.Pattern p : r.patterns) started |= p.timingStart <= now();
        JsonObject j = new JsonObject();
        j.addProperty("count", count);
        j.addProperty("started", started);
        if (count > 0) {
            int rank = 1;
            for (int c : counts.values()) if (c > count) rank++;
            j.addProperty("rank", rank);
        }
        return json(200, j);
    }

    private Answer userLocationGrid(Req q) {
        long race = RaceData.number(q.str("eventId"));
        long fromMs = Long.MIN_VALUE, toMs = Long.MAX_VALUE;
        Long minutes = q.lng("minutesAgo", null);
        JsonElement term = q.param("term");
        if (minutes != null) fromMs = System.currentTimeMillis() - minutes * 60_000;
        else if (term != null && term.isJsonObject()) {
            fromMs = term.getAsJsonObject().get("from").getAsLong() * 1000;
            toMs = term.getAsJsonObject().get("to").getAsLong() * 1000;
        }
        List<double[]> at = new ArrayList<>();
        for (JsonObject l : userLocations()) {
            long t = l.get("timestamp").getAsLong();
            if (RaceData.number(l.get("eventId").getAsString()) == race && t >= fromMs && t <= toMs) {
                at.add(new double[]{l.get("lat").getAsDouble(), l.get("lon").getAsDouble()});
            }
        }
        return json(200, RaceData.grid(at));
    }

    // ---- S3 ----

    private Answer s3(String method, String bucket, String key, HttpExchange ex, byte[] body) {
        String name = bucket + "/" + key;
        if (method.equals("PUT")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            objects.put(name, body);
            objectTypes.put(name, type == null ? "application/octet-stream" : type);
            if (bucket.equals(APP_BUCKET) && key.startsWith("user_images/")) {
                String thumb = bucket + "/user_images_thumb/" + key.substring("user_images/".length());
                objects.put(thumb, body);
                objectTypes.put(thumb, objectTypes.get(name));
            }
            return new Answer(200, new byte[0], null, Map.of("ETag", "\"" + md5(body) + "\""));
        }
        // Methods other than PUT and GET, such as HEAD or DELETE, get a JSON 404 here, whereas S3
        // serves HEAD and DELETE on objects.
        if (!method.equals("GET")) return error(404, "not found");
        // Stored objects come back without ETag or Last-Modified headers, unlike an S3 GET, which
        // sends both.
        if (objects.containsKey(name)) return new Answer(200, objects.get(name), objectTypes.get(name), Map.of());
        if (bucket.equals(ADMIN_BUCKET)) {
            if (key.equals("dynamicconfig.json")) return json(200, JsonParser.parseString(seed("dynamicconfig.json", base)));
            if (images.contains(key)) return new Answer(200, png(key), "image/png", Map.of());
            Matcher m = Pattern.compile("(\\d{15})/(public/points|leaderboard)\\.json").matcher(key);
            RaceData.Race r = m.matches() ? data.race(m.group(1)) : null;
            if (r != null && m.group(2).equals("leaderboard") && data.raceJson(r, base).getAsJsonObject("raceDefinition").get("isLinkLeaderboard").getAsBoolean()) {
                return json(200, data.leaderboardJson(r, now()));
            }
            if (r != null && m.group(2).equals("public/points") && r.points != null) return json(200, data.pointsJson(r, base));
        }
        // A missing key gives a 404 with a JSON body holding the message NoSuchKey, where S3
        // answers with an XML error document whose Code is NoSuchKey.
        return error(404, "NoSuchKey");
    }

    private static String md5(byte[] body) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(body)) b.append(String.format("%02x", x));
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A small solid-colour PNG whose colour follows the key; banners are wide. */
    private static byte[] png(String key) {
        boolean banner = key.startsWith("ads/");
        BufferedImage img = new BufferedImage(banner ? 64 : 32, banner ? 10 : 32, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((key.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int x = 0; x < img.getWidth(); x++) for (int y = 0; y < img.getHeight(); y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- parameters ----

    /** Parameters from the JSON body, the query string or a header of the same name (case-insensitive). */
    private static final class Req {
        private final JsonObject body;
        private final Map<String, String> query = new LinkedHashMap<>();
        private final Headers headers;

        Req(HttpExchange ex, byte[] raw) {
            headers = ex.getRequestHeaders();
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            body = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            String qs = ex.getRequestURI().getRawQuery();
            if (qs != null) for (String kv : qs.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) query.put(kv.substring(0, i).toLowerCase(Locale.ROOT), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
            }
        }

        JsonElement param(String name) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (e.getKey().equalsIgnoreCase(name)) return e.getValue().isJsonNull() ? null : e.getValue();
            }
            String v = query.get(name.toLowerCase(Locale.ROOT));
            if (v == null && headers.getFirst(name) != null) {
                v = decode(new String(headers.getFirst(name).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            if (v == null) return null;
            String t = v.trim();
            if (t.startsWith("[") || t.startsWith("{")) return JsonParser.parseString(t);
            return new JsonPrimitive(v);
        }

        /** Form-style URL decoding of a value that looks encoded; others are kept as they are. */
        static String decode(String v) {
            if (v == null || (v.indexOf('%') < 0 && v.indexOf('+') < 0)) return v;
            try {
                return URLDecoder.decode(v, StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return v;
            }
        }

        String str(String name) {
            JsonElement e = param(name);
            return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }

        Long lng(String name, Long otherwise) {
            String s = str(name);
            return s == null || s.isBlank() ? otherwise : Long.valueOf(new BigDecimal(s.trim()).longValue());
        }

        long lng(String name, long otherwise) { return lng(name, Long.valueOf(otherwise)); }

        Double dbl(String name) {
            String s = str(name);
            return s == null || s.isBlank() ? null : Double.valueOf(s.trim());
        }

        boolean bool(String name) { return Boolean.parseBoolean(str(name)); }

        /** A JSON array, or a comma- or space-separated string. */
        List<String> list(String name) {
            JsonElement e = param(name);
            if (e == null) return null;
            List<String> out = new ArrayList<>();
            if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
            else for (String s : e.getAsString().split("[,\\s]+")) if (!s.isEmpty()) out.add(s);
            return out;
        }
    }
}
