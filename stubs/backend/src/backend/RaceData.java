// Stand-in for the app's backend data (race database and timing system): races, courses, athletes and
// split times built from seed/races.json, with dates relative to today so that one race is live.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class RaceData {
    static final ZoneId TZ = ZoneId.of("Asia/Tokyo");

    final List<Race> races = new ArrayList<>();

    static final class Race {
        long id;
        String id15;
        JsonObject seed;
        long startDate;
        final List<Pattern> patterns = new ArrayList<>();
        final List<Athlete> athletes = new ArrayList<>();
        JsonArray points;
    }

    static final class Pattern {
        int id;
        String name;
        long gun, timingStart, timingEnd;
        double distance;
        double[][] path;     // lat, lon, ele of every lap, closed at the finish
        int lapPoints;       // points of one lap
        double traced;       // length of path in metres
        final List<Loc> locs = new ArrayList<>();
        JsonObject seed;

        List<Loc> openLocs() {
            List<Loc> open = new ArrayList<>();
            for (Loc l : locs) if (l.open) open.add(l);
            open.sort(Comparator.comparingDouble(l -> l.m));
            return open;
        }
    }

    static final class Loc {
        String id, name;
        double m;
        boolean open;
    }

    static final class Athlete {
        JsonObject json;
        String card;
        Pattern pattern;
        String typeId;
        double pace;
        int lag, retire, retireCode;
        final Map<Loc, Long> splits = new LinkedHashMap<>(); // seconds after the gun, open locations only

        long at(Loc l) { return pattern.gun + splits.get(l); }

        /** Time the runner reported retiring, or -1. */
        long checkTime() {
            if (retire <= 0) return -1;
            List<Loc> open = pattern.openLocs();
            Loc next = open.get(Math.min(retire, open.size() - 1));
            return pattern.gun + lag + Math.round(pace * next.m / 1000 * 0.8);
        }
    }

    RaceData(String base) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject root = JsonParser.parseString(BackendServer.seed("races.json", base)).getAsJsonObject();
        JsonObject courses = root.getAsJsonObject("courses");
        for (JsonElement e : root.getAsJsonArray("races")) {
            JsonObject s = e.getAsJsonObject();
            Race r = new Race();
            r.seed = s;
            r.id = s.get("raceId").getAsLong();
            r.id15 = id15(r.id);
            long gun;
            if (s.has("gunMinutesFromNow")) {
                // Dated today, so that a race live now is among today's races even just after midnight.
                gun = now / 60 * 60 + s.get("gunMinutesFromNow").getAsLong() * 60;
                r.startDate = LocalDate.now(TZ).atStartOfDay(TZ).toEpochSecond();
            } else {
                LocalDate d = LocalDate.now(TZ).plusDays(s.get("day").getAsLong());
                gun = ZonedDateTime.of(d, LocalTime.parse(s.get("gun").getAsString()), TZ).toEpochSecond();
                r.startDate = d.atStartOfDay(TZ).toEpochSecond();
            }
            for (JsonElement pe : s.getAsJsonArray("patterns")) {
                JsonObject ps = pe.getAsJsonObject();
                Pattern p = new Pattern();
                p.seed = ps;
                p.id = ps.get("id").getAsInt();
                p.name = ps.get("name").getAsString();
                p.gun = gun + (ps.has("offsetMinutes") ? ps.get("offsetMinutes").getAsLong() * 60 : 0);
                p.timingStart = p.gun - 3600;
                p.timingEnd = p.gun + s.get("hours").getAsLong() * 3600;
                p.distance = ps.get("distance").getAsDouble();
                JsonArray lap = courses.getAsJsonArray(ps.get("course").getAsString());
                int laps = ps.get("laps").getAsInt();
                p.lapPoints = lap.size();
                p.path = new double[lap.size() * laps + 1][];
                for (int i = 0; i < p.path.length; i++) {
                    JsonArray pt = lap.get(i % lap.size()).getAsJsonArray();
                    p.path[i] = new double[]{pt.get(0).getAsDouble(), pt.get(1).getAsDouble(), pt.get(2).getAsDouble()};
                }
                for (int i = 1; i < p.path.length; i++) p.traced += metres(p.path[i - 1], p.path[i]);
                for (JsonElement le : ps.getAsJsonArray("locations")) {
                    JsonObject ls = le.getAsJsonObject();
                    Loc l = new Loc();
                    l.id = ls.get("id").getAsString();
                    l.name = ls.get("name").getAsString();
                    l.m = ls.get("m").getAsDouble();
                    l.open = !ls.has("open") || ls.get("open").getAsBoolean();
                    p.locs.add(l);
                }
                r.patterns.add(p);
            }
            for (JsonElement ae : s.getAsJsonArray("athletes")) r.athletes.add(athlete(r, ae.getAsJsonObject()));
            r.points = s.has("points") ? s.getAsJsonArray("points") : null;
            races.add(r);
        }
    }

    private static Athlete athlete(Race r, JsonObject s) {
        Athlete a = new Athlete();
        a.typeId = s.get("type").getAsString();
        for (Pattern p : r.patterns) {
            for (JsonElement t : p.seed.getAsJsonArray("types")) {
                if (t.getAsJsonObject().get("id").getAsString().equals(a.typeId)) a.pattern = p;
            }
        }
        JsonObject type = type(a.pattern, a.typeId);
        JsonObject total = total(a.pattern, type);
        a.card = card15(s.get("no").getAsString());
        a.pace = s.get("pace").getAsDouble();
        a.lag = s.get("lag").getAsInt();
        a.retire = s.has("retire") ? s.get("retire").getAsInt() : 0;
        a.retireCode = s.has("retireCode") ? s.get("retireCode").getAsInt() : 0;
        JsonObject j = new JsonObject();
        j.addProperty("eventId", r.id15);
        j.addProperty("gender", s.get("gender").getAsString());
        j.addProperty("name", s.get("name").getAsString());
        j.addProperty("nameAlphabet", s.get("alpha").getAsString());
        j.addProperty("nameKana", s.get("kana").getAsString());
        j.addProperty("numbercard", a.card);
        j.addProperty("prefectureId", "13");
        j.addProperty("raceType", type.get("name").getAsString());
        j.addProperty("raceTypeId", a.typeId);
        j.addProperty("raceTypeTotal", total.get("name").getAsString());
        j.addProperty("raceTypeTotalId", total.get("id").getAsString());
        j.addProperty("runnetId", "");
        j.addProperty("isTop", false);
        j.addProperty("club", s.get("club").getAsString());
        j.addProperty("fromTatta", false);
        a.json = j;
        int passed = 0;
        for (Loc l : a.pattern.openLocs()) {
            if (a.retire > 0 && passed++ >= a.retire) break;
            double km = l.m / 1000;
            a.splits.put(l, a.lag + Math.round(a.pace * km * (1 + 0.003 * km)));
        }
        return a;
    }

    private static JsonObject type(Pattern p, String typeId) {
        for (JsonElement t : p.seed.getAsJsonArray("types")) {
            if (t.getAsJsonObject().get("id").getAsString().equals(typeId)) return t.getAsJsonObject();
        }
        throw new IllegalArgumentException("no type " + typeId);
    }

    private static JsonObject total(Pattern p, JsonObject type) {
        JsonArray totals = p.seed.getAsJsonArray("totals");
        if (!type.has("total")) return totals.get(0).getAsJsonObject();
        for (JsonElement t : totals) {
            if (t.getAsJsonObject().get("id").getAsString().equals(type.get("total").getAsString())) return t.getAsJsonObject();
        }
        throw new IllegalArgumentException("no total for " + type);
    }

    // ---- look-ups ----

    static String id15(long id) { return String.format(Locale.ROOT, "%015d", id); }

    static String card15(String card) { return String.format(Locale.ROOT, "%015d", Long.parseLong(card.trim())); }

    /** A 15-digit, plain or padded id/number as a number, or -1. */
    static long number(String s) {
        if (s == null || !s.trim().matches("\\d{1,18}")) return -1;
        return Long.parseLong(s.trim());
    }

    Race race(String id) {
        long n = number(id);
        for (Race r : races) if (r.id == n) return r;
        return null;
    }

    Athlete athlete(Race r, String card) {
        long n = number(card);
        for (Athlete a : r.athletes) if (Long.parseLong(a.card) == n) return a;
        return null;
    }

    // ---- JSON answers ----

    JsonObject raceJson(Race r, String base) {
        JsonObject s = r.seed;
        JsonObject j = new JsonObject();
        j.addProperty("raceId", r.id);
        j.addProperty("raceName", s.get("raceName").getAsString());
        j.addProperty("totalRaceId", s.get("totalRaceId").getAsLong());
        j.addProperty("totalRaceName", s.get("totalRaceName").getAsString());
        j.addProperty("url", "https://example.com/races/" + r.id);
        j.addProperty("startDate", r.startDate);
        j.addProperty("endDate", r.startDate);
        j.addProperty("serviceType", s.get("serviceType").getAsInt());
        j.addProperty("timezone", TZ.getId());
        JsonObject d = s.getAsJsonObject("raceDefinition").deepCopy();
        JsonObject def = new JsonObject();
        def.addProperty("isFeatured", d.has("isFeatured") && d.get("isFeatured").getAsBoolean());
        if (d.has("featuredPhotoUrl")) def.add("featuredPhotoUrl", d.get("featuredPhotoUrl"));
        def.addProperty("isPreparing", false);
        def.addProperty("availableStartDatetime", r.patterns.stream().mapToLong(p -> p.gun).min().orElse(r.startDate)); // the first gun
        def.addProperty("pushTopicId", "race_" + r.id15);
        def.add("coverUrl", d.get("coverUrl"));
        def.addProperty("isLinkRunpassport", d.has("isLinkRunpassport") && d.get("isLinkRunpassport").getAsBoolean());
        boolean board = d.has("isLinkLeaderboard") && d.get("isLinkLeaderboard").getAsBoolean();
        def.addProperty("isLinkLeaderboard", board);
        if (board) {
            String url = base + "/s3/" + BackendServer.ADMIN_BUCKET + "/" + r.id15 + "/leaderboard.json";
            def.addProperty("leaderboardUrl", url);
            def.addProperty("leaderboardLatestRecordUrl", url);
        }
        if (d.has("ouenCounter")) def.add("ouenCounter", d.get("ouenCounter"));
        j.add("raceDefinition", def);
        return j;
    }

    JsonArray detailsJson(Race r, boolean gpx) {
        JsonArray out = new JsonArray();
        for (Pattern p : r.patterns) {
            JsonObject j = new JsonObject();
            j.addProperty("pattern_id", p.id);
            j.addProperty("pattern", p.name);
            j.addProperty("start", p.gun);
            j.addProperty("timing_start", p.timingStart);
            j.addProperty("timing_end", p.timingEnd);
            if (gpx) j.addProperty("course_gpx", URLEncoder.encode(gpx(p), StandardCharsets.UTF_8));
            j.addProperty("course_kml", URLEncoder.encode(kml(p), StandardCharsets.UTF_8));
            j.addProperty("course_distance", p.distance);
            j.addProperty("needs_hide_rank", false);
            j.addProperty("is_needs_hide_rank", false);
            JsonArray locs = new JsonArray();
            for (Loc l : p.locs) {
                JsonObject lj = new JsonObject();
                lj.addProperty("location", l.id);
                lj.addProperty("distance", String.valueOf(Math.round(l.m * 100)));
                lj.addProperty("round_name", l.name);
                lj.addProperty("record_open_flg", l.open);
                lj.addProperty("is_record_open_flg", l.open);
                locs.add(lj);
            }
            j.add("location_set", locs);
            JsonArray types = new JsonArray();
            for (JsonElement t : p.seed.getAsJsonArray("types")) {
                JsonObject tj = new JsonObject();
                tj.add("type_id", t.getAsJsonObject().get("id"));
                tj.add("type", t.getAsJsonObject().get("name"));
                types.add(tj);
            }
            j.add("type_set", types);
            JsonArray totals = new JsonArray();
            for (JsonElement t : p.seed.getAsJsonArray("totals")) {
                JsonObject tj = new JsonObject();
                tj.add("type_total_id", t.getAsJsonObject().get("id"));
                tj.add("type_total", t.getAsJsonObject().get("name"));
                tj.addProperty("type_total_control", true);
                totals.add(tj);
            }
            j.add("type_total_set", totals);
            out.add(j);
        }
        return out;
    }

    /** UpdateRaceDetails of a runners-update race: one entry per type with its pattern's checkpoints. */
    JsonObject updateDetailsJson(Race r) {
        JsonArray typeSet = new JsonArray();
        for (Pattern p : r.patterns) {
            for (JsonElement t : p.seed.getAsJsonArray("types")) {
                JsonObject tj = new JsonObject();
                tj.add("typeId", t.getAsJsonObject().get("id"));
                tj.add("type", t.getAsJsonObject().get("name"));
                tj.addProperty("typeControl", true);
                JsonArray locs = new JsonArray();
                for (Loc l : p.locs) {
                    JsonObject lj = new JsonObject();
                    lj.addProperty("location", l.id);
                    lj.addProperty("distance", String.valueOf(Math.round(l.m * 100)));
                    lj.addProperty("roundName", l.name);
                    lj.addProperty("recordOpenFlg", l.open);
                    lj.addProperty("isRecordOpenFlg", l.open);
                    locs.add(lj);
                }
                tj.add("locations", locs);
                typeSet.add(tj);
            }
        }
        JsonObject j = new JsonObject();
        j.add("typeSet", typeSet);
        return j;
    }

    private static String gpx(Pattern p) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<gpx version=\"1.1\" creator=\"backend stand-in\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n<trk><name>")
                .append(p.name).append("</name><trkseg>\n");
        for (double[] pt : p.path) {
            b.append(String.format(Locale.ROOT, "<trkpt lat=\"%.6f\" lon=\"%.6f\"><ele>%.1f</ele></trkpt>\n", pt[0], pt[1], pt[2]));
        }
        return b.append("</trkseg></trk>\n</gpx>\n").toString();
    }

    private static String kml(Pattern p) {
        StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document><Placemark><name>")
                .append(p.name).append("</name><LineString><coordinates>");
        for (int i = 0; i < p.path.length; i++) {
            b.append(i == 0 ? "" : " ").append(String.format(Locale.ROOT, "%.6f,%.6f", p.path[i][1], p.path[i][0]));
        }
        return b.append("</coordinates></LineString></Placemark></Document></kml>\n").toString();
    }

    /** Splits known at {@code now} (all of them when {@code all}), as Record objects with ranks. */
    JsonArray recordsJson(Race r, Athlete a, long now, boolean all) {
        JsonArray out = new JsonArray();
        for (Map.Entry<Loc, Long> e : a.splits.entrySet()) {
            long t = a.pattern.gun + e.getValue();
            if (!all && t > now) continue;
            JsonObject j = new JsonObject();
            j.addProperty("datetime", t);
            j.addProperty("timesplit", hms(e.getValue(), true));
            j.addProperty("placeId", e.getKey().id);
            j.addProperty("rank", String.valueOf(rank(r, a, e.getKey(), now, all, false)));
            j.addProperty("rankDetail", String.valueOf(rank(r, a, e.getKey(), now, all, true)));
            out.add(j);
        }
        return out;
    }

    /** 1 + runners of the same pattern (same type when byType) with a faster known split at l. */
    private static int rank(Race r, Athlete a, Loc l, long now, boolean all, boolean byType) {
        int rank = 1;
        for (Athlete o : r.athletes) {
            if (o == a || o.pattern != a.pattern || (byType && !o.typeId.equals(a.typeId))) continue;
            Long s = o.splits.get(l);
            if (s != null && (all || o.at(l) <= now) && s < a.splits.get(l)) rank++;
        }
        return rank;
    }

    static String hms(long s, boolean twoDigitHours) {
        return String.format(Locale.ROOT, twoDigitHours ? "%02d:%02d:%02d" : "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    /** Leaderboard of a race at now, per type: runners by furthest checkpoint passed, then by time there. */
    JsonObject leaderboardJson(Race r, long now) {
        JsonArray cats = new JsonArray();
        long from = Long.MAX_VALUE, to = 0;
        for (Pattern p : r.patterns) {
            from = Math.min(from, p.gun);
            to = Math.max(to, p.timingEnd);
            for (JsonElement te : p.seed.getAsJsonArray("types")) {
                String typeId = te.getAsJsonObject().get("id").getAsString();
                Map<Athlete, Loc> last = new LinkedHashMap<>();
                for (Athlete a : r.athletes) {
                    if (!a.typeId.equals(typeId) || (a.checkTime() >= 0 && a.checkTime() <= now)) continue;
                    for (Loc l : a.splits.keySet()) if (a.at(l) <= now) last.put(a, l);
                }
                if (last.isEmpty()) continue;
                List<Athlete> order = new ArrayList<>(last.keySet());
                order.sort(Comparator.comparingDouble((Athlete a) -> -last.get(a).m).thenComparingLong(a -> a.splits.get(last.get(a))));
                Athlete leader = order.get(0);
                JsonArray rows = new JsonArray();
                for (int i = 0; i < order.size(); i++) {
                    Athlete a = order.get(i);
                    Loc at = last.get(a);
                    JsonObject row = new JsonObject();
                    row.addProperty("rank", i + 1);
                    row.addProperty("number", String.valueOf(Long.parseLong(a.card))); // the bib as printed; the app pads it
                    row.addProperty("name", a.json.get("name").getAsString());
                    row.addProperty("nameKana", a.json.get("nameKana").getAsString());
                    row.addProperty("nameEng", a.json.get("nameAlphabet").getAsString());
                    row.addProperty("timeDifference", i == 0 ? "" : hms(a.splits.get(at) - leader.splits.get(at), false));
                    row.addProperty("time", hms(a.splits.get(at), false));
                    Loc before = null;
                    for (Loc l : a.splits.keySet()) if (l != at && a.at(l) <= now) before = l;
                    int beforeRank = i + 1;
                    if (before != null) {
                        beforeRank = 1;
                        for (Athlete o : last.keySet()) {
                            Long s = o.splits.get(before);
                            if (s != null && s < a.splits.get(before)) beforeRank++;
                        }
                    }
                    row.addProperty("beforeDifference", beforeRank - (i + 1));
                    rows.add(row);
                }
                JsonObject cat = new JsonObject();
                cat.add("categoryName", te.getAsJsonObject().get("name"));
                cat.addProperty("courseLocationName", p.name + " " + last.get(leader).name);
                cat.add("athletes", rows);
                cats.add(cat);
            }
        }
        JsonObject j = new JsonObject();
        j.addProperty("dateFrom", from);
        j.addProperty("dateTo", to);
        j.add("categories", cats);
        return j;
    }

    /** points.json: the seeded points with their distance (km) along each pattern, once per lap passed. */
    JsonObject pointsJson(Race r, String base) {
        JsonArray out = new JsonArray();
        for (JsonElement e : r.points) {
            JsonObject s = e.getAsJsonObject();
            JsonObject j = new JsonObject();
            double lat = s.get("lat").getAsDouble(), lng = s.get("lng").getAsDouble();
            j.addProperty("lat", lat);
            j.addProperty("lng", lng);
            j.add("name", s.get("name"));
            j.add("detail", s.get("detail"));
            j.add("icon_name", s.get("icon_name"));
            if (s.has("photo")) j.addProperty("photo_url", base + "/s3/" + BackendServer.ADMIN_BUCKET + "/" + photoKey(r, s));
            if (s.has("url")) j.add("url", s.get("url"));
            JsonArray dists = new JsonArray();
            for (Pattern p : r.patterns) {
                double along = 0;
                double best = Double.MAX_VALUE, bestAlong = 0;
                for (int i = 1; i < p.path.length; i++) {
                    double seg = metres(p.path[i - 1], p.path[i]);
                    double[] q = project(p.path[i - 1], p.path[i], lat, lng);
                    double off = metres(new double[]{q[0], q[1]}, new double[]{lat, lng});
                    if (off < best - 1) { best = off; bestAlong = along + q[2] * seg; }
                    boolean lapEnd = i % p.lapPoints == 0;
                    along += seg;
                    if ((lapEnd || i == p.path.length - 1) && best < 300) {
                        JsonObject d = new JsonObject();
                        d.addProperty("pattern_id", String.valueOf(p.id));
                        d.addProperty("distance", Math.round(bestAlong * p.distance / p.traced / 10) / 100.0);
                        dists.add(d);
                        best = Double.MAX_VALUE;
                    }
                }
            }
            j.add("distances", dists);
            out.add(j);
        }
        JsonObject j = new JsonObject();
        j.add("points", out);
        return j;
    }

    static String photoKey(Race r, JsonObject point) {
        return r.id15 + "/public/" + point.get("photo").getAsString() + ".png";
    }

    /** Estimated course position (lat, lon) of each runner at t from the splits known then; null when not on the course. */
    double[] position(Athlete a, long t) {
        long check = a.checkTime();
        if (check >= 0 && check <= t) return null;
        Loc last = null, prev = null;
        for (Loc l : a.splits.keySet()) if (a.at(l) <= t) { prev = last; last = l; }
        if (last == null) return null;
        double mPerS = prev == null ? 1000.0 / 300 : (last.m - prev.m) / (a.splits.get(last) - a.splits.get(prev));
        double m = last.m + (t - a.at(last)) * mPerS;
        for (Loc l : a.pattern.openLocs()) if (l.m > last.m) { m = Math.min(m, l.m); break; }
        return along(a.pattern, Math.min(m, a.pattern.distance) * a.pattern.traced / a.pattern.distance);
    }

    private static double[] along(Pattern p, double traced) {
        for (int i = 1; i < p.path.length; i++) {
            double seg = metres(p.path[i - 1], p.path[i]);
            if (traced <= seg) {
                double f = seg == 0 ? 0 : traced / seg;
                return new double[]{p.path[i - 1][0] + f * (p.path[i][0] - p.path[i - 1][0]), p.path[i - 1][1] + f * (p.path[i][1] - p.path[i - 1][1])};
            }
            traced -= seg;
        }
        double[] end = p.path[p.path.length - 1];
        return new double[]{end[0], end[1]};
    }

    /** Nearest point on segment a-b to (lat, lon): {lat, lon, fraction along the segment}. */
    private static double[] project(double[] a, double[] b, double lat, double lon) {
        double k = Math.cos(Math.toRadians(lat));
        double dx = (b[1] - a[1]) * k, dy = b[0] - a[0];
        double len = dx * dx + dy * dy;
        double f = len == 0 ? 0 : Math.max(0, Math.min(1, ((lon - a[1]) * k * dx + (lat - a[0]) * dy) / len));
        return new double[]{a[0] + f * (b[0] - a[0]), a[1] + f * (b[1] - a[1]), f};
    }

    static double metres(double[] a, double[] b) {
        double la1 = Math.toRadians(a[0]), la2 = Math.toRadians(b[0]), dLa = la2 - la1, dLo = Math.toRadians(b[1] - a[1]);
        double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Counts of positions on the 0.001° grid, as [{lon, lat, count}]. */
    static JsonArray grid(List<double[]> latLons) {
        Map<String, int[]> cells = new TreeMap<>();
        Map<String, double[]> at = new LinkedHashMap<>();
        for (double[] p : latLons) {
            long la = Math.round(p[0] * 1000), lo = Math.round(p[1] * 1000);
            String k = la + "," + lo;
            cells.computeIfAbsent(k, x -> new int[1])[0]++;
            at.put(k, new double[]{la / 1000.0, lo / 1000.0});
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, int[]> e : cells.entrySet()) {
            JsonObject j = new JsonObject();
            j.addProperty("lon", at.get(e.getKey())[1]);
            j.addProperty("lat", at.get(e.getKey())[0]);
            j.addProperty("count", e.getValue()[0]);
            out.add(j);
        }
        return out;
    }
}
