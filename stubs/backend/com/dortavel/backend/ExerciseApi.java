package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: exercises and circuits. The catalogue of seed.json by kind,
 * search, details with MET values and instructions, videos; the exercise diary (exercise and
 * circuit entries, direct adds, several at once, edits, removes), favourites, the daily window
 * (uec_day3), the weekly progress and the exercise charts.
 */
final class ExerciseApi {
    private ExerciseApi() {
    }

    static final String[] FIELDS = {"exercise_id", "circuit_id", "entry_date", "calories", "sets", "reps", "duration", "intensity",
            "distance", "speed", "highest_weight_moved", "total_duration", "rounds"};
    static final String[] KINDS = {"running", "cardio", "strength", "bodyweight"};
    /** exercise_id of a direct add (DirectAdd* screens) → kind and flag: 1 bodyweight reps, 2 bodyweight time, 3 cardio, 4 running, 5 strength. */
    static final String[][] DIRECT = {{"bodyweight", "0"}, {"bodyweight", "1"}, {"cardio", "0"}, {"running", "0"}, {"strength", "0"}};

    static void register(Backend b) {
        b.on("exercise/addEntry", r -> r.p("id").isEmpty() ? log(b, r.uid(), r.copy(o("type", "exercise"), FIELDS), "Post added successfully") : edit(b, r));
        b.on("circuit/addEntry", r -> log(b, r.uid(), r.copy(o("type", "circuit"), FIELDS), "Post added successfully"));
        b.on("exercise/editEntry", r -> edit(b, r));
        b.on("circuit/editEntry", r -> edit(b, r));
        b.on("exercise/directAddEntry", r -> {
            String[] k = DIRECT[Math.min(4, Math.max(0, (int) d(r.p("exercise_id")) - 1))];
            return log(b, r.uid(), r.copy(o("type", "exercise", "direct_add", true, "name", r.p("direct_add_exercise_name"), "exercise_type", k[0], "flag", k[1]), FIELDS), "Successfull");
        });
        b.on("exercise/addEntryMultiple/{uid}", r -> {
            for (JsonObject e : list(r.json, "exercises")) log(b, r.uid(), e.deepCopy(), "");
            return ok("Items have been tracked.");
        });
        b.on("exercise/addEntrySt", r -> log(b, r.uid(), sets(r, r.copy(o("type", "exercise"), FIELDS)), "Post added successfully"));
        b.on("exercise/editEntrySt", r -> {
            sets(r, r.row("ex_log", r.p("id")));
            return edit(b, r);
        });
        b.on("exercise/removeEntry/{id}", b.remover("ex_log"));
        b.on("circuit/deleteEntry/{id}", b.remover("ex_log"));
        b.on("exercise/uec_day3/{uid}/{date}/{n}", r -> {
            String uid = r.uid();
            JsonObject tg = b.targets(r.who());
            return o("data", map(window(r.p("date"), r.p("n")), day -> o("entry_date", day, "actual", totals(b, uid, day), "data",
                    map(b.day("ex_log", uid, day), e -> newData(b, e)), "target", o("calories", tg.get("exercise_calories"),
                            "aerobic_minutes", tg.get("aerobic_day"), "no_of_strength_exercises", tg.get("strength_day")))));
        });
        b.on("exercise/listExerciseDetails/{id}/{uid}", r -> {
            JsonObject u = r.who(), x = exercise(b, r.p("id")), e = x.deepCopy();
            int[] i = {0};
            e.add("exercise_instructions", map(list(x, "instructions"), in -> o("id", s(x, "exercise_id") + ++i[0], "exercise_id", s(x, "exercise_id"),
                    "step_number", i[0], "instruction", s(in, "instruction"), "instruction_image", s(in, "instruction_image"))));
            e.addProperty("is_favorite", fav(b, s(u, "id"), "exercise", r.p("id")));
            JsonObject t = pick(x, "exercise_id", "sets", "reps", "duration", "intensity", "speed", "highest_weight_moved", "calories");
            t.addProperty("user_id", s(u, "id"));
            e.add("exercise_targets", t);
            e.addProperty("calories", "0");
            return o("user_weight", n(Math.round(d(s(u, "weight")))), "exercises", e);
        });
        b.on("circuit/details/{id}/{uid}", r -> {
            JsonObject u = r.who(), c = circuits(b, circuit(b, r.p("id")), s(u, "id"));
            c.add("id", c.get("circuit_id"));
            for (JsonObject x : list(c, "exercises")) x.add("exercise_name", x.get("name"));
            return o("user_weight", n(Math.round(d(s(u, "weight")))), "circuit", c);
        });
        b.on("exercise/searchExerciseAndCircuit/{page}/{n}/{q}/{uid}", r -> {
            String uid = r.uid(), q = r.p("q").trim().toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject e : b.cat("exercises")) if (s(e, "exercise_name").toLowerCase().contains(q))
                found.add(o("id", s(e, "exercise_id"), "name", s(e, "exercise_name"), "result_type", "exercise", "exercise_type", s(e, "exercise_type"),
                        "is_favorite", fav(b, uid, "exercise", s(e, "exercise_id")), "showinstructions", s(e, "showinstructions"), "exercises", new JsonArray()));
            for (JsonObject c : b.cat("circuits")) if (s(c, "circuit_name").toLowerCase().contains(q)) {
                JsonObject j = circuits(b, c, uid);
                found.add(o("id", s(c, "circuit_id"), "name", s(c, "circuit_name"), "result_type", "circuit", "is_favorite", s(j, "is_favorite"),
                        "showinstructions", s(c, "showinstructions"), "exercises", j.get("exercises")));
            }
            return o("data", found, "exercise_input_string", r.p("q"));
        });
        b.on("exercise/listExerciseNames2/{uid}", r -> {
            JsonObject j = new JsonObject();
            for (String k : KINDS) j.add(k, map(b.cat("exercises").stream().filter(e -> s(e, "exercise_type").equals(k)).toList(), e -> {
                JsonObject x = pick(e, "exercise_id", "exercise_name", "exercise_type", "exercise_flag", "showinstructions");
                x.addProperty("is_favorite", fav(b, r.uid(), "exercise", s(e, "exercise_id")));
                return x;
            }));
            return j;
        });
        b.on("exercise/listExerciseNames3/{uid}", r -> o("exercise_list", map(b.cat("exercises"), e -> {
            JsonObject x = e.deepCopy();
            x.add("id", e.get("exercise_id"));
            x.add("flag", e.get("exercise_flag"));
            x.add("benefits", e.get("exercise_benefits"));
            x.addProperty("is_favorite", fav(b, s(r.me, "id"), "exercise", s(e, "exercise_id")));
            return x;
        })));
        b.on("circuit/getEligibleCircuit/{uid}", r -> o("circuits", map(b.cat("circuits"), c -> circuits(b, c, r.uid()))));
        b.on("exercise/userFavorite", r -> {
            String type = !r.p("type").isEmpty() ? r.p("type") : r.has("circuit_id") ? "circuit" : "exercise", id = r.p("id").isEmpty() ? r.p(type + "_id") : r.p("id");
            if (type.equals("circuit")) circuit(b, id);
            else exercise(b, id);
            if (fav(b, r.uid(), type, id).equals("0")) b.add("ex_fav", r.uid(), o("type", type, "ref_id", id));
            return o("status", "1", "message", "Added to favourites", "is_favorite", "1", "favorite", "1");
        });
        b.on("exercise/removeFavorite/{type}/{id}/{uid}", r -> {
            b.table("ex_fav").removeIf(f -> s(f, "user_id").equals(r.uid()) && s(f, "type").equals(r.p("type")) && s(f, "ref_id").equals(r.p("id")));
            return o("status", "1", "message", "Removed from favourites", "is_favorite", "0", "favorite", "0");
        });
        // Guessed shape: CommonUtils.checkIsFav reads is_favorite.
        b.on("exercise/favexerciseorcircuitcheck/{type}/{id}", r -> {
            String f = fav(b, s(r.me, "id"), r.p("type"), r.p("id"));
            return o("status", "1", "is_favorite", f, "favorite", f);
        });
        b.on("exercise/getFavorite/{uid}", r -> o("favorites", map(b.mine("ex_fav", r.uid()), f -> {
            JsonObject j = o("type", s(f, "type"), "id", s(f, "id"), "user_id", s(f, "user_id"));
            if (s(f, "type").equals("circuit")) {
                JsonObject c = circuit(b, s(f, "ref_id"));
                j.add("circuit", o("id", s(c, "circuit_id"), "name", s(c, "circuit_name"), "exercises", map(list(c, "exercises"), m -> member(b, m))));
            } else j.add("exercise", member(b, o("exercise_id", s(f, "ref_id"))));
            return j;
        })));
        b.on("exercise/addUserSuggestedExercise", r -> {
            b.add("ex_suggestions", r.uid(), r.copy(new JsonObject(), "exercise_name"));
            return ok("Successfull");
        });
        // Guessed shape: details (parser.DetailsSt list), as CommonUtils.showDialogDetailsCkt reads it.
        b.on("exercise/stDetailsExercise/{id}", r -> o("details", details(r.row("ex_log", r.p("id")))));
        b.on("exercise/listUserExerciseAndCiruit/{uid}", r -> {
            Map<String, JsonObject> ex = new LinkedHashMap<>(), ci = new LinkedHashMap<>();
            for (JsonObject e : b.mine("ex_log", r.uid())) {
                if (s(e, "direct_add").equals("true")) continue;
                if (s(e, "type").equals("circuit")) ci.put(s(e, "circuit_id"), o("id", s(e, "circuit_id"), "name", s(e, "name")));
                else ex.put(s(e, "exercise_id"), member(b, e));
            }
            return o("exercises", ex.values(), "circuits", ci.values());
        });
        b.on("exercise/individualExerciseChart/{uid}/{page}/{n}/{id}", r -> {
            JsonObject j = blocks(b, r, "exercise_id"), e = exercise(b, r.p("id"));
            j.add("exercise", o("id", s(e, "exercise_id"), "exercise_name", s(e, "exercise_name"), "exercise_type", s(e, "exercise_type"), "flag", s(e, "exercise_flag")));
            return j;
        });
        b.on("circuit/individualCircuitChart/{uid}/{page}/{n}/{id}", r -> blocks(b, r, "circuit_id"));
        b.on("exercise/all_exercise_circuit_chart_week/{uid}/{page}/{n}", r -> {
            String uid = r.uid();
            JsonObject j = b.weeks(uid, r.p("page"), "ex_log", day -> {
                JsonObject t = totals(b, uid, day);
                t.addProperty("is_entry", b.day("ex_log", uid, day).isEmpty() ? "0" : "1");
                t.addProperty("circuit_exercise_names", names(b.day("ex_log", uid, day)));
                return t;
            }, in -> o("calories", n(sum(in, "calories")), "aerobic_minutes", n(sum(in, "aerobic_minutes")),
                    "no_of_strength_exercises", n(sum(in, "no_of_strength_exercises")), "deficit", o("type", "0", "value", "0")));
            j.add("target", target(b.targets(r.who())));
            return j;
        });
        b.on("exercise/uec_week/{uid}/{date}", r -> {
            JsonObject u = r.who(), tg = b.targets(u);
            String uid = s(u, "id");
            LocalDate start = monday(date(r.p("date")));
            List<JsonObject> ds = week(start, day -> {
                JsonObject t = totals(b, uid, day);
                List<JsonObject> es = b.day("ex_log", uid, day);
                t.add("actual", t.get("calories"));
                t.addProperty("circuit_exercise_names", names(es));
                t.addProperty("is_entry", es.isEmpty() ? "0" : "1");
                return t;
            });
            return o("week_details_exercise", o("start_date", start, "end_date", start.plusDays(6)), "daywise_data_exercise", ds,
                    "comments_exercise", GoalsApi.weekComments(b, uid, "exercise", start),
                    "actual_exercise", o("calories", n(sum(ds, "calories")), "aerobic_minutes", n(sum(ds, "aerobic_minutes")),
                            "no_of_strength_exercises", n(sum(ds, "no_of_strength_exercises")), "no_of_day", entered(ds).size()),
                    "target_exercise", o("calories", tg.get("exercise_calories_week"), "aerobic_minutes", tg.get("aerobic_week"), "no_of_strength_exercises", tg.get("strength_week")));
        });
    }

    static Object log(Backend b, String uid, JsonObject e, String message) {
        if (!e.has("type")) e.addProperty("type", "exercise");
        b.add("ex_log", uid, fill(b, e));
        return ok(message);
    }

    /** The strength sets sent as details: a JSON list of {reps, highest_weight_moved} (StrengthExercise). */
    static JsonObject sets(Backend.Req r, JsonObject e) {
        if (r.p("details").startsWith("[")) e.add("st_details", com.google.gson.JsonParser.parseString(r.p("details")));
        return e;
    }

    static Object edit(Backend b, Backend.Req r) {
        fill(b, r.copy(r.row("ex_log", r.p("id")), FIELDS)).addProperty("updated_at", now());
        return ok("Updated successfully");
    }

    /** Completes a diary entry from the catalogue: name, kind (exercise_type), flag; normalised date. */
    static JsonObject fill(Backend b, JsonObject e) {
        e.addProperty("entry_date", date(s(e, "entry_date")).toString());
        if (s(e, "type").equals("circuit")) {
            e.add("name", circuit(b, s(e, "circuit_id")).get("circuit_name"));
            e.addProperty("exercise_type", "circuit");
        } else if (!e.has("direct_add")) {
            JsonObject x = exercise(b, s(e, "exercise_id"));
            e.add("name", x.get("exercise_name"));
            e.add("exercise_type", x.get("exercise_type"));
            e.add("flag", x.get("exercise_flag"));
        }
        if (!e.has("direct_add")) e.addProperty("direct_add", false);
        return e;
    }

    /** A diary entry in the shape of parser.NewData. */
    static JsonObject newData(Backend b, JsonObject e) {
        JsonObject j = e.deepCopy();
        j.add("entry_id", e.get("id"));
        if (s(e, "type").equals("circuit")) {
            JsonObject c = circuit(b, s(e, "circuit_id"));
            j.add("low_target_time", c.get("low_target_time"));
            j.add("high_target_time", c.get("high_target_time"));
            j.add("exercises", map(list(c, "exercises"), m -> member(b, m)));
        } else {
            JsonObject x = pick(e, "exercise_id", "name", "flag", "sets", "reps", "duration", "distance", "speed", "intensity", "highest_weight_moved");
            x.add("id", e.get("exercise_id"));
            x.add("type", e.get("exercise_type"));
            j.add("exercise", x);
            j.add("exercises", new JsonArray());
        }
        return j;
    }

    /** An exercise (a circuit member or entry) as parser.ExercisesNew / Track.Model.Exercise: catalogue name, type, flag. */
    static JsonObject member(Backend b, JsonObject m) {
        JsonObject x = exercise(b, s(m, "exercise_id")), j = pick(m, "exercise_id", "sets", "reps", "duration", "distance", "speed", "intensity", "highest_weight_moved");
        j.add("id", x.get("exercise_id"));
        j.add("name", x.get("exercise_name"));
        j.add("type", x.get("exercise_type"));
        j.add("flag", x.get("exercise_flag"));
        return j;
    }

    /** A catalogue circuit as parser.Circuits, with the caller's favourite flag. */
    static JsonObject circuits(Backend b, JsonObject c, String uid) {
        JsonObject j = c.deepCopy();
        j.addProperty("is_favorite", fav(b, uid, "circuit", s(c, "circuit_id")));
        j.add("exercises", map(list(c, "exercises"), m -> member(b, m)));
        return j;
    }

    static JsonArray details(JsonObject e) {
        if (e.has("st_details")) return e.getAsJsonArray("st_details");
        return map(Collections.nCopies(Math.max(1, (int) d(s(e, "sets"))), 0), i -> pick(e, "reps", "highest_weight_moved"));
    }

    static JsonObject exercise(Backend b, String id) {
        JsonObject x = find(b.cat("exercises"), "exercise_id", id);
        if (x == null) throw new Fail(404, "No such exercise");
        return x;
    }

    static JsonObject circuit(Backend b, String id) {
        JsonObject x = find(b.cat("circuits"), "circuit_id", id);
        if (x == null) throw new Fail(404, "No such circuit");
        return x;
    }

    static String fav(Backend b, String uid, String type, String id) {
        return b.rows("ex_fav", f -> s(f, "user_id").equals(uid) && s(f, "type").equals(type) && s(f, "ref_id").equals(id)).isEmpty() ? "0" : "1";
    }

    static String names(List<JsonObject> es) {
        return String.join(", ", es.stream().map(e -> s(e, "name")).toList());
    }

    /** The day's totals: calories, aerobic minutes (running, cardio, circuits), strength and bodyweight count. */
    static JsonObject totals(Backend b, String uid, String day) {
        double aero = 0, str = 0;
        List<JsonObject> es = b.day("ex_log", uid, day);
        for (JsonObject e : es) {
            String k = s(e, "exercise_type");
            if (k.equals("circuit")) aero += minutes(s(e, "total_duration"));
            else if (k.equals("running") || k.equals("cardio")) aero += minutes(s(e, "duration"));
            else str++;
        }
        return o("calories", n(sum(es, "calories")), "aerobic_minutes", n(aero), "no_of_strength_exercises", n(str));
    }

    /** The exercise and sleep targets as parser.TargetFit. */
    static JsonObject target(JsonObject tg) {
        return o("day_calories", tg.get("exercise_calories"), "week_calories", tg.get("exercise_calories_week"), "day_aerobic", tg.get("aerobic_day"),
                "week_aerobic", tg.get("aerobic_week"), "day_strength", tg.get("strength_day"), "week_strength", tg.get("strength_week"),
                "duration", tg.get("sleep_duration"), "sleep_duration", tg.get("sleep_duration"), "bed_time", tg.get("bed_time"),
                "waking_time", tg.get("waking_time"), "walking_time", tg.get("waking_time"));
    }

    /** Per-exercise or per-circuit chart blocks: weeks newest first with that item's entries. */
    static JsonObject blocks(Backend b, Backend.Req r, String key) {
        String uid = r.uid();
        double target = d(s(b.targets(r.who()), "exercise_calories"));
        List<JsonObject> mine = b.rows("ex_log", e -> s(e, "user_id").equals(uid) && s(e, key).equals(r.p("id")));
        List<LocalDate[]> ps = periods(false, r.p("page"), 10);
        String oldest = ps.get(ps.size() - 1)[0].toString();
        return o("is_last", mine.stream().anyMatch(e -> s(e, "entry_date").compareTo(oldest) < 0) ? "0" : "1", "blocks", map(ps, p -> {
            List<JsonObject> es = mine.stream().filter(e -> days(p[0], p[1]).contains(s(e, "entry_date"))).toList();
            return o("summary", o("start_date", p[0], "end_date", p[1], "actual_minus_target_cals", n(sum(es, "calories") - target * es.size())), "data", map(es, e -> {
                JsonObject j = newData(b, e);
                j.remove("exercise");
                return j;
            }));
        }));
    }
}
