package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: goals and targets (nutrition, water, exercise, sleep, sunlight,
 * weight; set, and reset to the defaults of seed.json), goal comments, the user and coach
 * comments on the weekly progress screens, and the daily quick-track checklist with its scores.
 */
final class GoalsApi {
    private GoalsApi() {
    }

    /** The target keys that each reset type puts back to the defaults. */
    static final Map<String, List<String>> GROUPS = Map.of("nutrition", List.of("calories", "protein", "carbohydrate", "fat"),
            "water", List.of("water_consumed"), "exercise", List.of("exercise_calories", "aerobic_day", "aerobic_week", "strength_day", "strength_week"),
            "sleep", List.of("sleep_duration", "bed_time", "waking_time"), "sunlight", List.of("direct", "indirect"));
    static final String[] CATEGORIES = {"nutrition", "sleep", "exercise", "sunlight", "motivation"};

    static void register(Backend b) {
        b.on("coaching/getUserstatsGoal/{uid}", r -> {
            JsonObject st = ProfileApi.stats(r.who());
            if (s(st, "activity_level_id").isEmpty()) st.remove("activity_level_id"); // none chosen yet: null, as YourGoalsActivity reads it
            return o("goals", goals(b, r.who()), "currentStats", st);
        });
        b.on("coaching/setNutritionTarget/{uid}", r -> set(r, GROUPS.get("nutrition")));
        b.on("coaching/addWaterTarget/{uid}", r -> set(r, GROUPS.get("water")));
        b.on("coaching/addSunlightTarget/{uid}", r -> set(r, GROUPS.get("sunlight")));
        b.on("coaching/setSleepTarget/{uid}", r -> {
            if (r.has("duration")) mine(r.who()).addProperty("sleep_duration", r.p("duration"));
            if (r.has("time_to_sleep")) mine(r.who()).addProperty("bed_time", r.p("time_to_sleep"));
            return ok("Target saved");
        });
        b.on("coaching/addExerciseTargetCombined", r -> {
            for (JsonObject e : list(r.json, "exercise_target_details")) {
                String type = s(e, "entry_type");
                if (type.equals("calories")) mine(r.who()).addProperty("exercise_calories", n(d(s(e, "calories"))));
                else if (GROUPS.get("exercise").contains(type)) mine(r.who()).add(type, e.get("aeromin_or_strengthexercises"));
            }
            return ok("Target saved");
        });
        b.on("coaching/resetTarget/{uid}/{type}", r -> {
            if (!GROUPS.containsKey(r.p("type"))) throw new Fail(400, "Unknown target type");
            for (String k : GROUPS.get(r.p("type"))) mine(r.who()).remove(k);
            return ok("Target reset");
        });
        b.on("coaching/addGoalTargetComment", r -> comment(b, r, "goal_comments", "comment_type", "entry_date"));
        b.on("coaching/editGoalTargetComment", r -> {
            r.copy(r.row("goal_comments", r.p("id")), "comment", "entry_date", "comment_type");
            return ok("Comment updated");
        });
        b.on("coaching/deleteGoalTargetComment/{id}", b.remover("goal_comments"));
        b.on("coaching/addUserCoachComment", r -> comment(b, r, "week_comments", "type", "date"));
        b.on("coaching/editUserCoachComment", r -> {
            r.copy(r.row("week_comments", r.p("id")), "comment", "type", "date");
            return ok("Comment updated");
        });
        b.on("coaching/deleteUserCoachComment/{id}", b.remover("week_comments"));
        b.on("coaching/userQuickTrack/{uid}/{date}", r -> {
            List<JsonObject> es = b.day("quick_track", r.uid(), date(r.p("date")).toString());
            List<String> done = es.isEmpty() ? List.of() : Arrays.asList(s(es.get(0), "parameter_id").replace(" ", "").split(","));
            JsonObject entries = new JsonObject(), scores = new JsonObject();
            for (String c : CATEGORIES) {
                List<JsonObject> ps = b.cat("quick_track").stream().filter(p -> s(p, "category").equals(c)).toList();
                entries.add(c, map(ps, p -> {
                    JsonObject j = p.deepCopy();
                    j.addProperty("is_tracked", done.contains(s(p, "id")) ? "1" : "0");
                    return j;
                }));
                scores.addProperty(c + "_score", n(sum(ps, "parameter_score")));
                scores.addProperty("user_" + c + "_score", n(sum(ps.stream().filter(p -> done.contains(s(p, "id"))).toList(), "parameter_score")));
            }
            return o("quick_track_entries", entries, "quick_track_entries_total_scores", scores);
        });
        b.on("coaching/quickTrack/addEntry/{uid}", r -> {
            String day = date(r.p("entry_date")).toString();
            b.clearDay("quick_track", r.uid(), day);
            b.add("quick_track", r.uid(), o("entry_date", day, "parameter_id", r.p("parameter_id")));
            return ok("Saved");
        });
    }

    /** Stores a comment on the user (author: the caller; coachs_user_id when a coach writes). */
    static Object comment(Backend b, Backend.Req r, String table, String... keys) {
        JsonObject u = r.who();
        b.add(table, s(u, "id"), r.copy(o("author_id", s(r.me, "id"), "coachs_user_id", u == r.me ? "0" : s(r.me, "id")), "user_type", "comment", keys[0], keys[1]));
        return ok("Comment added");
    }

    /** The user's own target values (created on first write). */
    static JsonObject mine(JsonObject u) {
        if (!u.has("targets")) u.add("targets", new JsonObject());
        return u.getAsJsonObject("targets");
    }

    static Object set(Backend.Req r, List<String> keys) {
        for (String k : keys) if (r.has(k)) mine(r.who()).addProperty(k, r.p(k));
        return ok("Target saved");
    }

    /** getUserstatsGoal's goals (parser.Goals): the targets and the goal comments of each kind. */
    static JsonObject goals(Backend b, JsonObject u) {
        JsonObject tg = b.targets(u);
        JsonObject g = o("weight", o("quantitative", o("weight", s(u, "target_weight"))),
                "nutrition", o("quantitative_day", pick(tg, "calories", "protein", "carbohydrate", "fat", "water_consumed")),
                "exercise", o("quantitative_day", o("calories", tg.get("exercise_calories"), "aerobic_minutes", tg.get("aerobic_day"), "no_of_strength_exercises", tg.get("strength_day")),
                        "quantitative_week", o("calories", tg.get("exercise_calories_week"), "aerobic_minutes", tg.get("aerobic_week"), "no_of_strength_exercises", tg.get("strength_week"))),
                "sleep", o("quantitative_day", o("day_bed_time", tg.get("bed_time"), "day_duration", tg.get("sleep_duration"))),
                "sunlight", o("quantitative_day", SunlightApi.target(b, u)));
        for (String k : g.keySet()) {
            JsonArray a = withAuthor(b, b.rows("goal_comments", c -> s(c, "user_id").equals(s(u, "id")) && s(c, "comment_type").equals(k)));
            g.getAsJsonObject(k).add("qualitative", a);
            g.getAsJsonObject(k).addProperty("qualitative_entry", a.size() == 0 ? "0" : "1");
        }
        return g;
    }

    /** The comments of one kind on the week that starts on that Monday (parser.CommentNutrition etc.). */
    static JsonArray weekComments(Backend b, String uid, String type, LocalDate start) {
        List<String> week = days(start, start.plusDays(6));
        return withAuthor(b, b.rows("week_comments", c -> s(c, "user_id").equals(uid) && s(c, "type").equals(type) && week.contains(date(s(c, "date")).toString())));
    }

    static JsonArray withAuthor(Backend b, List<JsonObject> comments) {
        return map(comments, c -> {
            JsonObject j = c.deepCopy();
            j.add("user", b.brief(b.users.get(s(c, "author_id"))));
            // Guessed: a user without a photo has the server's default picture (the comment adapters load it; missing, they show group_28).
            if (s(j.getAsJsonObject("user"), "user_avatar").isEmpty()) j.getAsJsonObject("user").addProperty("user_avatar", b.baseUrl() + "assets/uploads/avatar.jpg");
            return j;
        });
    }
}
