package com.dortavel.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.Period;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the profile and body stats (users/userDetails; users/update,
 * form or multipart with a photo; users/gettingStarted, the questionnaire, which also starts the
 * one free trial), the day's dashboard and home feed, the social profile and the follow graph.
 */
final class ProfileApi {
    private ProfileApi() {
    }

    /** Profile members that users/update may not change. */
    static final List<String> FIXED = Arrays.asList("id", "user_id", "status", "password", "otp", "targets", "email", "coachs_user_id",
            "referral_id", "referredby_id", "cash", "free_trial_start_date", "free_trial_end_date");

    static final String[] STARTED = {"email", "name", "phone_no", "category", "workout_intensity", "type_of_workout", "diet_preference_1",
            "diet_preference_2", "goals"};

    static void register(Backend b) {
        b.on("users/userDetails/{uid}", r -> profile(b, r.who()));
        b.on("users/update", r -> {
            JsonObject u = r.who();
            r.q.forEach((k, v) -> {
                if (!FIXED.contains(k)) u.addProperty(k, v);
            });
            if (r.has("weight")) WeightApi.log(b, s(u, "id"), r.p("weight"));
            if (r.file != null) {
                u.addProperty("avatar", b.fileUrl(r.file));
                u.addProperty("is_default_image", "0");
            }
            return profile(b, u);
        });
        b.open("users/gettingStarted/{uid}", r -> {
            JsonObject u = r.me == null ? AuthApi.find(b, r.p("email"), r.p("phone_no")) : r.who();
            String uid = u == null ? "" : s(u, "id");
            b.table("getting_started").removeIf(x -> !uid.isEmpty() && s(x, "user_id").equals(uid));
            JsonObject row = b.add("getting_started", uid, r.copy(pick(new JsonObject(), STARTED), STARTED));
            row.addProperty("start_date", today());
            row.addProperty("end_date", today());
            if (r.me == null || u == null) return ok("Thank you, our team will get in touch");
            u.addProperty("is_profile_updateds", "1");
            u.addProperty("is_profile_updated_step1", "1");
            if (s(u, "primary_goal").isEmpty()) u.addProperty("primary_goal", r.p("category"));
            if (s(u, "free_trial_start_date").isEmpty()) {
                u.addProperty("free_trial_start_date", today());
                u.addProperty("free_trial_end_date", LocalDate.now().plusDays(b.seed.get("free_trial_days").getAsInt() - 1).toString());
            }
            row.addProperty("end_date", s(u, "free_trial_end_date"));
            return o("status", "1", "message", "Saved", "is_freetrial_valid", b.trial(u), "free_trial_start_date", s(u, "free_trial_start_date"),
                    "free_trial_end_date", s(u, "free_trial_end_date"));
        });
        b.on("dashboard/{uid}", r -> dashboard(b, r.who()));
        b.on("homeScreenData/{uid}/{page}/{n}", r -> {
            JsonObject u = r.who(), h = dashboard(b, u), page = PostsApi.page(b, r, PostsApi.all(b, r, x -> true));
            h.add("knowledge_post", page.get("knowledge_posts"));
            h.add("is_last_knowledge_post", page.get("is_last"));
            for (String k : new String[]{"free_trial_start_date", "free_trial_end_date"}) h.addProperty(k, s(u, k));
            h.addProperty("is_freetrial_valid", b.trial(u));
            h.addProperty("showchat", b.activeSub(s(u, "id")) == null ? "0" : "1");
            return o("home_screen_data", h);
        });
        b.on("users/socialProfile/{id}", r -> {
            JsonObject u = r.p("id").isEmpty() || r.p("id").equals("0") ? r.me : user(b, r.p("id"));
            String id = s(u, "id");
            List<JsonObject> posts = b.rows("posts", p -> s(p, "user_id").equals(id));
            JsonObject j = b.brief(u);
            for (String k : new String[]{"status", "fitness_summary", "languages_spoken"}) j.addProperty(k, s(u, k));
            j.addProperty("is_coach_profile", s(u, "status").equals("1") ? "0" : "1");
            j.addProperty("no_of_follower", String.valueOf(b.rows("follows", f -> s(f, "target_id").equals(id)).size()));
            j.addProperty("no_of_following", String.valueOf(b.mine("follows", id).size()));
            j.addProperty("no_of_clients", String.valueOf(b.users.values().stream().filter(c -> isClient(u, c)).count()));
            j.addProperty("no_of_post", String.valueOf(posts.size()));
            j.addProperty("no_of_post_likes", String.valueOf(b.rows("likes", l -> posts.stream().anyMatch(p -> s(p, "id").equals(s(l, "post_id")))).size()));
            j.addProperty("is_following", String.valueOf(following(b, r, id)));
            j.add("coachProfile", o("id", id, "user_id", id, "coach_type", s(u, "coach_type"), "complete_image", s(u, "complete_image"),
                    "qualification", s(u, "qualification"), "services", s(u, "services"), "speciality", arr(u, "speciality")));
            return j;
        });
        b.on("users/follow/{id}", r -> {
            user(b, r.p("id"));
            if (following(b, r, r.p("id")) == 0) b.add("follows", s(r.me, "id"), o("target_id", r.p("id")));
            return ok("Following");
        });
        b.on("users/unFollow/{id}", r -> {
            b.table("follows").removeIf(f -> s(f, "user_id").equals(s(r.me, "id")) && s(f, "target_id").equals(r.p("id")));
            return ok("Unfollowed");
        });
        b.on("users/isFollowing/{id}", r -> o("following", following(b, r, r.p("id"))));
        b.on("users/listFollowers/{id}", r -> {
            String id = r.p("id").isEmpty() || r.p("id").equals("0") ? s(r.me, "id") : r.p("id");
            return o("followers", map(b.rows("follows", f -> s(f, "target_id").equals(id)), f -> b.brief(b.users.get(s(f, "user_id")))));
        });
    }

    static int following(Backend b, Backend.Req r, String id) {
        return b.rows("follows", f -> s(f, "user_id").equals(s(r.me, "id")) && s(f, "target_id").equals(id)).isEmpty() ? 0 : 1;
    }

    static JsonObject user(Backend b, String id) {
        JsonObject u = b.users.get(id);
        if (u == null) throw new Fail(404, "No such user");
        return u;
    }

    /** users/userDetails: the flat profile with subscription, trial, goals and questionnaire. */
    static JsonObject profile(Backend b, JsonObject u) {
        String id = s(u, "id");
        JsonObject j = stats(u), sub = b.activeSub(id), plan = sub == null ? null : PaymentsApi.plan(b, s(sub, "plan_id"));
        j.addProperty("user_id", id);
        j.add("target_weight", o("weight", s(u, "target_weight")));
        j.addProperty("is_profile_updated", s(u, "first_name").isEmpty() ? "0" : "1");
        j.addProperty("subscribed", sub == null ? "0" : "1");
        j.addProperty("showchat", sub == null ? "0" : "1");
        j.addProperty("subscribedDortavelStudio", s(plan, "group_name").equals("Dortavel studio") ? "1" : "0");
        j.addProperty("is_freetrial_valid", b.trial(u));
        j.add("subscription", map(b.mine("subscriptions", id), x -> o("id", s(x, "id"), "start_date", s(x, "start_date"), "end_date", s(x, "end_date"),
                "plan", o("id", s(x, "plan_id"), "name", s(PaymentsApi.plan(b, s(x, "plan_id")), "plan_name")), "coach", b.brief(b.coachOf(u)))));
        j.add("goals", GoalsApi.goals(b, u));
        j.add("getting_started_data", json(b.mine("getting_started", id)));
        j.add("marketingData", json(b.cat("modules")));
        for (String k : new String[]{"what_you_get_in_plan_1", "what_you_get_in_plan_2"}) j.add(k, json(b.cat(k)));
        b.seed.getAsJsonObject("referral").entrySet().forEach(e -> j.add(e.getKey(), e.getValue()));
        return j;
    }

    /** The profile members without secrets, with the age from the birth date. */
    static JsonObject stats(JsonObject u) {
        JsonObject j = u.deepCopy();
        for (String k : new String[]{"password", "otp", "targets"}) j.remove(k);
        j.addProperty("age", s(u, "birthdate").isEmpty() ? "" : String.valueOf(Period.between(date(s(u, "birthdate")), LocalDate.now()).getYears()));
        return j;
    }

    /** The day's targets and actuals: dashboard/{uid}, and the summary part of homeScreenData. */
    static JsonObject dashboard(Backend b, JsonObject u) {
        String id = s(u, "id"), t = today();
        JsonObject tg = b.targets(u), nut = NutritionApi.totals(b, id, t);
        List<JsonObject> sleep = b.day("sleep", id, t);
        JsonObject sun = SunlightApi.day(b, id, t), ex = ExerciseApi.totals(b, id, t);
        // The dashboards read the day's aerobic time as "H:MM" ("0" when there is none).
        long aero = Math.round(d(s(ex, "aerobic_minutes")));
        if (aero > 0) ex.addProperty("aerobic_minutes", String.format("%d:%02d", aero / 60, aero % 60));
        return o("target_nutrition", pick(tg, "calories", "protein", "carbohydrate", "fat"), "actual_nutrition", pick(nut, "calories", "protein", "carbohydrate", "fat"),
                "exercise_target", o("calories", tg.get("exercise_calories"), "aerobic_minutes", tg.get("aerobic_day"), "no_of_strength_exercises", tg.get("strength_day")),
                "actual_exercise", ex, "sleep_target", o("duration", tg.get("sleep_duration"), "time_to_sleep", tg.get("bed_time")),
                "actual_sleep", o("is_entry", sleep.isEmpty() ? "0" : "1", "duration", hms(sum(sleep, "minutes"))),
                "sunlight_target", pick(tg, "direct", "indirect"), "actual_sunlight", sun, "target_weight", s(u, "target_weight"), "actual_weight", s(u, "weight"),
                "water_target", tg.get("water_consumed"), "water_consumed", n(sum(b.day("water", id, t), "water_consumed")),
                "no_of_fruits", nut.get("no_of_fruits"), "no_of_vegetables", nut.get("no_of_vegetables"));
    }
}
