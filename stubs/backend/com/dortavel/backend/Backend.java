package com.dortavel.backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * Stands in for the app's server: a small working replacement of the HTTP API that
 * {@code com.dortavel.RequestURL} names, on the JDK's HttpServer, bound to 127.0.0.1 and serving
 * /v1/... and /v2/.... This class is the shared core: routing, request parsing, the in-memory
 * users, tokens and per-user tables, and the catalogue of seed.json; each *Api class of this
 * package adds the routes of one area. Use: {@code Backend b = new Backend().start(0);}, set the
 * system properties dortavel.base_url / dortavel.base_url_new to {@link #baseUrl()} /
 * {@link #baseUrlNew()} before RequestURL is loaded, and {@link #stop()} at the end.
 */
public class Backend {
    /** A route body: reads the request and answers an object that is sent as JSON. */
    public interface Handler {
        Object handle(Req r);
    }

    /** Ends a request with an HTTP error status and {"status":"0","message":...}. */
    public static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    final List<Object[]> routes = new ArrayList<>();
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final JsonObject seed = JsonParser.parseString(readSeed()).getAsJsonObject();
    int ids = 1000;
    HttpServer server;
    ExecutorService pool;

    public Backend() {
        for (JsonObject u : cat("users")) users.put(s(u, "id"), newUser(u));
        for (String t : new String[]{"posts", "templates", "classes", "groups"}) for (JsonObject r : cat(t)) table(t).add(r.deepCopy());
        AuthApi.register(this);
        ProfileApi.register(this);
        NutritionApi.register(this);
        ExerciseApi.register(this);
        SleepApi.register(this);
        WaterApi.register(this);
        SunlightApi.register(this);
        WeightApi.register(this);
        GoalsApi.register(this);
        PlansApi.register(this);
        PaymentsApi.register(this);
        KnowledgeApi.register(this);
        PostsApi.register(this);
        ChatApi.register(this);
        ConsultApi.register(this);
        StudioApi.register(this);
        CoachApi.register(this);
    }

    /** Binds 127.0.0.1 on the given port (0 = a free one) and starts serving. */
    public Backend start(int port) throws java.io.IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newFixedThreadPool(4, run -> {
            Thread t = new Thread(run, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
        System.out.println("[backend] serving " + baseUrl() + " and " + baseUrlNew());
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The value for dortavel.base_url: http://127.0.0.1:PORT/v1/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/v1/";
    }

    /** The value for dortavel.base_url_new: http://127.0.0.1:PORT/v2/ */
    public String baseUrlNew() {
        return "http://127.0.0.1:" + port() + "/v2/";
    }

    /** The last one-time password that the SMS gateway would have sent to this phone or e-mail. */
    public synchronized String lastOtp(String to) {
        return sms.get(to);
    }

    /** Runs standalone: java com.dortavel.backend.Backend [port]. */
    public static void main(String[] args) throws Exception {
        new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Thread.currentThread().join();
    }

    /** Adds a route that needs a token; {names} in the pattern match one path segment each. */
    void on(String pattern, Handler h) {
        routes.add(new Object[]{(pattern.startsWith("v2/") ? pattern : "v1/" + pattern).split("/"), h, false});
    }

    /** Adds a route that works without a token. */
    void open(String pattern, Handler h) {
        on(pattern, h);
        routes.get(routes.size() - 1)[2] = true;
    }

    /** Literal segments matched, or -1; missing trailing {params} match as "". */
    static int match(String[] p, String[] s, Map<String, String> vars) {
        if (s.length > p.length) return -1;
        int lit = 0;
        for (int i = 0; i < p.length; i++) {
            String v = i < s.length ? s[i] : null;
            if (p[i].startsWith("{")) {
                if (vars != null) vars.put(p[i].substring(1, p[i].length() - 1), v == null ? "" : v);
            } else if (p[i].equals(v)) lit++;
            else return -1;
        }
        return lit;
    }

    private void serve(HttpExchange x) {
        int code = 200;
        Object out;
        try {
            synchronized (this) {
                Req r = new Req(x);
                Object[] best = null;
                for (Object[] rt : routes) if (match((String[]) rt[0], r.segs, null) > (best == null ? -1 : match((String[]) best[0], r.segs, null))) best = rt;
                if (best == null) throw new Fail(404, "No such endpoint: " + x.getRequestURI());
                match((String[]) best[0], r.segs, r.v);
                if (!(Boolean) best[2] && r.me == null) throw new Fail(401, "Please log in again");
                out = ((Handler) best[1]).handle(r);
            }
        } catch (Fail f) {
            code = f.code;
            out = o("status", "0", "message", f.getMessage());
            System.out.println("[backend] " + x.getRequestMethod() + " " + x.getRequestURI() + " -> " + code + " " + f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            out = o("status", "0", "message", String.valueOf(e));
        }
        try (OutputStream os = x.getResponseBody()) {
            byte[] body = out instanceof byte[] ? (byte[]) out : GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            x.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/jpeg" : "application/json; charset=utf-8");
            x.sendResponseHeaders(code, body.length);
            os.write(body);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** One request: path segments, {vars}, query + form + JSON parameters, an upload, the caller. */
    public final class Req {
        final String[] segs;
        final Map<String, String> v = new HashMap<>(), q = new HashMap<>();
        JsonObject json = new JsonObject();
        byte[] file;
        final JsonObject me;
        final String token;

        Req(HttpExchange x) throws java.io.IOException {
            List<String> parts = new ArrayList<>();
            for (String p : x.getRequestURI().getRawPath().split("/")) if (!p.isEmpty() || !parts.isEmpty()) parts.add(decode(p.replace("+", "%2B")));
            if (!parts.isEmpty() && parts.get(parts.size() - 1).isEmpty()) parts.remove(parts.size() - 1);
            segs = parts.toArray(new String[0]);
            form(x.getRequestURI().getRawQuery() == null ? "" : x.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = x.getRequestBody()) {
                body = in.readAllBytes();
            }
            String type = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.contains("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]*).*", "$1"));
            else if (text.startsWith("{")) {
                json = JsonParser.parseString(text).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : json.entrySet()) if (e.getValue().isJsonPrimitive()) q.put(e.getKey(), e.getValue().getAsString());
            } else form(text);
            String auth = String.valueOf(x.getRequestHeaders().getFirst("Authorization"));
            token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            me = users.get(tokens.get(token));
        }

        /** key=value pairs; an "&" not followed by "key=" stays in the value (category2=Q&A); Volley ends each pair with "&". */
        private void form(String s) {
            for (String kv : s.replaceAll("&$", "").split("&(?=[^&=]+=)")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) q.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : ("\r\n" + new String(body, StandardCharsets.ISO_8859_1)).split("\r\n--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                Matcher m = Pattern.compile("name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
                if (!m.find()) continue;
                byte[] data = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, h).contains("filename=")) file = data;
                else q.put(m.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }

        /** A {var}, else a query/form/JSON parameter, else "". */
        String p(String k) {
            String s = v.containsKey(k) ? v.get(k) : q.get(k);
            return s == null ? "" : s;
        }

        boolean has(String k) {
            return q.containsKey(k);
        }

        /** The user the request is about: {uid}, else user_id (a coach for a client), else the caller. */
        JsonObject who() {
            String id = p("uid");
            return reach(id.isEmpty() || id.equals("0") ? p("user_id") : id);
        }

        String uid() {
            return s(who(), "id");
        }

        /** The user with that id ("" or "0" = the caller) if the caller is them, their coach or an admin. */
        JsonObject reach(String id) {
            if (me == null) throw new Fail(401, "Please log in again");
            if (id == null || id.isEmpty() || id.equals("0") || id.equals("null")) return me;
            JsonObject u = users.get(id);
            if (u == null) throw new Fail(404, "No such user");
            if (u == me || s(me, "status").equals("3") || s(me, "status").equals("2") && isClient(me, u)) return u;
            throw new Fail(403, "Not your client");
        }

        /** A row of the table that belongs to the caller or to a client of theirs. */
        JsonObject row(String table, String id) {
            JsonObject row = get(table, id);
            reach(s(row, "user_id"));
            return row;
        }

        /** Copies the named parameters that were sent into the row. */
        JsonObject copy(JsonObject row, String... keys) {
            for (String k : keys) if (has(k)) row.addProperty(k, p(k));
            return row;
        }

        /** The caller; 403 unless a coach or an admin. */
        JsonObject staff() {
            if (!isStaff(me)) throw new Fail(403, "Coaches only");
            return me;
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    // ---- state ----

    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    String nextId() {
        return String.valueOf(++ids);
    }

    /** Stores a new row of that user, with id, user_id, created_at and updated_at (public for the tests' recorded payments). */
    public JsonObject add(String table, String uid, JsonObject row) {
        row.addProperty("id", nextId());
        row.addProperty("user_id", uid);
        row.addProperty("created_at", now());
        row.addProperty("updated_at", now());
        table(table).add(row);
        return row;
    }

    JsonObject get(String table, String id) {
        JsonObject r = find(table(table), "id", id);
        if (r == null) throw new Fail(404, "Not found");
        return r;
    }

    List<JsonObject> rows(String table, Predicate<JsonObject> p) {
        return table(table).stream().filter(p).collect(Collectors.toList());
    }

    List<JsonObject> mine(String table, String uid) {
        return rows(table, r -> s(r, "user_id").equals(uid));
    }

    /** The user's rows of that table on that day. */
    List<JsonObject> day(String table, String uid, String date) {
        return rows(table, r -> s(r, "user_id").equals(uid) && s(r, "entry_date").equals(date));
    }

    /** Drops the user's rows of that table on that day (trackers that keep one entry a day). */
    void clearDay(String table, String uid, String date) {
        table(table).removeAll(day(table, uid, date));
    }

    /** Route body: delete the row {id} of the table. */
    Handler remover(String table) {
        return r -> {
            table(table).remove(r.row(table, r.p("id")));
            return ok("Deleted successfully");
        };
    }

    /** A list of objects of seed.json. */
    List<JsonObject> cat(String name) {
        return list(seed, name);
    }

    static List<JsonObject> list(JsonObject j, String k) {
        List<JsonObject> out = new ArrayList<>();
        if (j != null && j.has(k) && j.get(k).isJsonArray()) for (JsonElement e : j.getAsJsonArray(k)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject find(List<JsonObject> a, String key, String value) {
        for (JsonObject e : a) if (s(e, key).equals(value)) return e;
        return null;
    }

    /** A JSON array of f applied to each item. */
    static <T> JsonArray map(Collection<T> items, Function<T, Object> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(json(f.apply(t)));
        return a;
    }

    JsonObject newUser(JsonObject fields) {
        JsonObject u = seed.getAsJsonObject("user_defaults").deepCopy();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) u.add(e.getKey(), e.getValue());
        if (!u.has("id")) u.addProperty("id", nextId());
        if (!u.has("created_at")) u.addProperty("created_at", now());
        if (s(u, "referral_id").isEmpty()) u.addProperty("referral_id", "DV" + s(u, "id"));
        return u;
    }

    String login(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, s(u, "id"));
        return t;
    }

    static boolean isStaff(JsonObject u) {
        return u != null && (s(u, "status").equals("2") || s(u, "status").equals("3"));
    }

    static boolean isClient(JsonObject coach, JsonObject u) {
        return ("," + s(u, "coachs_user_id") + ",").contains("," + s(coach, "id") + ",");
    }

    /** The first coach of a client, or null. */
    JsonObject coachOf(JsonObject u) {
        return users.get(s(u, "coachs_user_id").split(",")[0]);
    }

    /** Short public view of a user: the nested "user", "posted_by", "coach" objects. */
    JsonObject brief(JsonObject u) {
        if (u == null) u = seed.getAsJsonObject("user_defaults");
        // The adapters load the avatar unchecked (Picasso refuses ""): a user without one gets the default picture's URL.
        String av = s(u, "avatar").isEmpty() ? baseUrl() + "assets/uploads/avatar.jpg" : s(u, "avatar");
        String img = s(u, "complete_image").isEmpty() ? av : s(u, "complete_image");
        return o("id", s(u, "id"), "user_id", s(u, "id"), "first_name", s(u, "first_name"), "last_name", s(u, "last_name"),
                "name", (s(u, "first_name") + " " + s(u, "last_name")).trim(), "avatar", av, "user_avatar", av,
                "image", img, "complete_image", img, "is_default_image", s(u, "is_default_image"), "coach_type", s(u, "coach_type"),
                "posted_by_user_status", s(u, "status"), "email", s(u, "email"), "phone_number", s(u, "phone_number"));
    }

    /** The user's targets: their own values over the defaults of seed.json. */
    JsonObject targets(JsonObject u) {
        JsonObject t = seed.getAsJsonObject("targets").deepCopy();
        if (u.has("targets")) for (Map.Entry<String, JsonElement> e : u.getAsJsonObject("targets").entrySet()) t.add(e.getKey(), e.getValue());
        t.addProperty("exercise_calories_week", n(d(s(t, "exercise_calories")) * 7));
        return t;
    }

    /** The user's subscription that covers today, or null. */
    JsonObject activeSub(String uid) {
        String t = today();
        for (JsonObject s : mine("subscriptions", uid)) if (s(s, "start_date").compareTo(t) <= 0 && s(s, "end_date").compareTo(t) >= 0) return s;
        return null;
    }

    /** "1" while the free trial (started by the free-plan request, users/gettingStarted) covers today. */
    String trial(JsonObject u) {
        String t = today(), from = s(u, "free_trial_start_date");
        return !from.isEmpty() && from.compareTo(t) <= 0 && s(u, "free_trial_end_date").compareTo(t) >= 0 ? "1" : "0";
    }

    /** Prints the one-time password that an SMS gateway would send, and keeps it on the user. */
    void sendOtp(JsonObject u) {
        String otp = String.valueOf(100000 + new Random().nextInt(900000));
        u.addProperty("otp", otp);
        for (String to : new String[]{s(u, "phone_number"), s(u, "email")}) if (!to.isEmpty()) sms.put(to, otp);
        System.out.println("[backend] SMS to " + s(u, "phone_number") + " <" + s(u, "email") + ">: your OTP is " + otp);
    }

    /** Keeps an upload and answers its URL (served by ChatApi's assets/uploads route). */
    String fileUrl(byte[] data) {
        String id = nextId();
        files.put(id, data);
        return baseUrl() + "assets/uploads/" + id + ".jpg";
    }

    // ---- JSON, numbers, dates ----

    /** A JSON object from key, value pairs (strings, numbers, booleans, JSON, collections, maps). */
    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], json(kv[i + 1]));
        return j;
    }

    static JsonElement json(Object v) {
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return map((Collection<?>) v, e -> e);
        return v instanceof Map ? GSON.toJsonTree(v) : new JsonPrimitive(v == null ? "" : String.valueOf(v));
    }

    /** A new object with the named members of j (as strings). */
    static JsonObject pick(JsonObject j, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(j, k));
        return o;
    }

    static JsonObject ok(String message) {
        return o("status", "1", "message", message);
    }

    /** The member as a string, "" when absent or null. */
    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject j, String k) {
        return j.has(k) && j.get(k).isJsonArray() ? j.getAsJsonArray(k) : new JsonArray();
    }

    static double d(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static double sum(List<JsonObject> rows, String k) {
        return rows.stream().mapToDouble(r -> d(s(r, k))).sum();
    }

    /** A number as the app shows it: "12", "12.5". */
    static String n(double v) {
        return Math.abs(v - Math.rint(v)) < 1e-9 ? String.valueOf((long) Math.rint(v)) : String.valueOf(Math.round(v * 100) / 100.0);
    }

    /** Minutes in "H:M:S", "H:M" or a plain number of minutes. */
    static double minutes(String t) {
        String[] p = t.trim().split(":");
        return p.length == 3 ? d(p[0]) * 60 + d(p[1]) + d(p[2]) / 60 : p.length == 2 ? d(p[0]) * 60 + d(p[1]) : d(t);
    }

    /** Minutes as "HH:mm:00", the duration format of the sleep screens. */
    static String hms(double min) {
        long m = Math.round(min);
        return String.format("%02d:%02d:00", m / 60, m % 60);
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** A date sent as yyyy-MM-dd or yyyy/MM/dd (today when empty or unreadable). */
    static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim().replace('/', '-').split(" ")[0]);
        } catch (Exception e) {
            return LocalDate.now();
        }
    }

    /** The days of a tracker window, newest first: up to n after the date (not past today), the date, n before. */
    static List<String> window(String from, String n) {
        LocalDate d = date(from), top = d.plusDays(n.isEmpty() ? 10 : (long) d(n));
        if (top.isAfter(LocalDate.now())) top = LocalDate.now().isBefore(d) ? d : LocalDate.now();
        List<String> out = days(d.minusDays(n.isEmpty() ? 10 : (long) d(n)), top);
        Collections.reverse(out);
        return out;
    }

    static LocalDate monday(LocalDate d) {
        return d.minusDays(d.getDayOfWeek().getValue() - 1);
    }

    /** Chart periods of a page, newest first: {start, end} of weeks (from Monday) or calendar months. */
    static List<LocalDate[]> periods(boolean month, String page, int per) {
        int p = Math.max(1, (int) d(page));
        List<LocalDate[]> out = new ArrayList<>();
        LocalDate start = month ? LocalDate.now().withDayOfMonth(1) : monday(LocalDate.now());
        for (int i = (p - 1) * per; i < p * per; i++) {
            LocalDate s = month ? start.minusMonths(i) : start.minusWeeks(i);
            out.add(new LocalDate[]{s, month ? s.plusMonths(1).minusDays(1) : s.plusDays(6)});
        }
        return out;
    }

    /** "0" while the user has rows of the table older than the periods, else "1". */
    String isLast(List<LocalDate[]> ps, String uid, String table) {
        String oldest = ps.get(ps.size() - 1)[0].toString();
        return mine(table, uid).stream().anyMatch(r -> s(r, "entry_date").compareTo(oldest) < 0) ? "0" : "1";
    }

    /** The days of the week (from Monday) of the date: dayFn's values with entry_date and day. */
    static List<JsonObject> week(LocalDate monday, Function<String, JsonObject> dayFn) {
        return days(monday, monday.plusDays(6)).stream().map(day -> {
            JsonObject j = dayFn.apply(day);
            j.addProperty("entry_date", day);
            j.addProperty("day", dayName(day));
            return j;
        }).toList();
    }

    /**
     * Weekly pages (parser.WeekData and its water/sunlight kin): weeks newest first, each with its
     * days (dayFn: a day's values with is_entry) and a week_summary (sumFn over the days with
     * entries, with the dates and no_of_days_data).
     */
    JsonObject weeks(String uid, String page, String table, Function<String, JsonObject> dayFn, Function<List<JsonObject>, JsonObject> sumFn) {
        List<LocalDate[]> ps = periods(false, page, 10);
        return o("is_last", isLast(ps, uid, table), "week_data", map(ps, p -> {
            List<JsonObject> ds = week(p[0], dayFn), in = entered(ds);
            JsonObject sm = sumFn.apply(in);
            sm.addProperty("start_date", p[0].toString());
            sm.addProperty("end_date", p[1].toString());
            sm.addProperty("no_of_days_data", String.valueOf(in.size()));
            return o("daywise_data", ds, "week_summary", sm, "summary", o("start_date", p[0], "end_date", p[1]));
        }));
    }

    /** The days that have entries (is_entry "1"). */
    static List<JsonObject> entered(List<JsonObject> days) {
        return days.stream().filter(x -> s(x, "is_entry").equals("1")).toList();
    }

    static List<String> days(LocalDate from, LocalDate to) {
        List<String> out = new ArrayList<>();
        for (LocalDate x = from; !x.isAfter(to); x = x.plusDays(1)) out.add(x.toString());
        return out;
    }

    static String dayName(String date) {
        String n = date(date).getDayOfWeek().toString();
        return n.charAt(0) + n.substring(1, 3).toLowerCase();
    }

    /** The text of seed.json, from the class path (the build copies it there with the test resources). */
    static String readSeed() {
        try (InputStream in = Backend.class.getResourceAsStream("seed.json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
