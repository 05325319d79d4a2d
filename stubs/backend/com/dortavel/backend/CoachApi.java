package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.stream.Collectors;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the coach and admin tools. Client lists of a coach (active =
 * with a subscription today), all users and subscribers (admin/coach), lead conversions and their
 * assignment to coaches, and the performance track that coaches and users post.
 */
final class CoachApi {
    private CoachApi() {
    }

    static void register(Backend b) {
        b.on("coaching/listCoachUsers2/{coach}", r -> {
            r.staff();
            JsonObject coach = r.p("coach").isEmpty() || r.p("coach").equals("0") ? r.me : ProfileApi.user(b, r.p("coach"));
            JsonArray active = new JsonArray(), inactive = new JsonArray();
            for (JsonObject u : b.users.values()) if (Backend.isClient(coach, u)) (b.activeSub(s(u, "id")) != null ? active : inactive).add(row(b, u));
            return o("active_users", active, "inactive_users", inactive);
        });
        b.on("coaching/listAllUsers/{page}/{n}", r -> {
            r.staff();
            List<JsonObject> all = b.users.values().stream().filter(u -> s(u, "status").equals("1"))
                    .filter(u -> (s(u, "first_name") + " " + s(u, "last_name")).toLowerCase().contains(r.p("first_name").toLowerCase()))
                    .filter(u -> r.p("from_created_date").isEmpty() || s(u, "created_at").substring(0, 10).compareTo(r.p("from_created_date")) >= 0)
                    .filter(u -> r.p("to_created_date").isEmpty() || s(u, "created_at").substring(0, 10).compareTo(r.p("to_created_date")) <= 0)
                    .map(u -> row(b, u)).collect(Collectors.toList());
            int p = Math.max(1, (int) d(r.p("page"))), n = r.p("n").isEmpty() ? all.size() + 1 : (int) d(r.p("n"));
            return o("active_users", all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n)));
        });
        b.on("coaching/listAllCoachAndUsers", r -> {
            r.staff();
            return o("active_users", b.users.values().stream().filter(u -> u != r.me).map(u -> row(b, u)).collect(Collectors.toList()));
        });
        b.on("coaching/listAllUsersSubscription", r -> {
            r.staff();
            JsonArray now = new JsonArray(), before = new JsonArray();
            for (JsonObject u : b.users.values()) {
                if (b.activeSub(s(u, "id")) != null) now.add(row(b, u));
                else if (!b.mine("subscriptions", s(u, "id")).isEmpty()) before.add(row(b, u));
            }
            return o("subscribed_users", now, "previously_subscribed_users", before);
        });
        b.on("coaching/viewConversions", r -> {
            r.staff();
            JsonArray a = new JsonArray();
            for (JsonObject c : b.table("conversions")) {
                boolean keep = !s(r.me, "status").equals("2") || s(c, "coachs_user_id").equals(s(r.me, "id")); // a coach sees their own leads
                for (Map.Entry<String, String> e : r.q.entrySet()) {
                    String k = e.getKey(), v = e.getValue();
                    if (v.isEmpty()) continue; // a date or filter not picked is sent empty
                    if (k.equals("start_assign_date")) keep &= s(c, "assign_date").compareTo(v) >= 0;
                    else if (k.equals("end_assign_date")) keep &= s(c, "assign_date").compareTo(v) <= 0;
                    else keep &= s(c, k).equalsIgnoreCase(v);
                }
                if (keep) a.add(people(b, c));
            }
            return o("conversionsTrack", a);
        });
        b.on("coaching/postConversionStatus", r -> {
            r.staff();
            String coach = r.p("coachs_user_id").isEmpty() ? s(r.me, "id") : r.p("coachs_user_id");
            String assigned = "";
            for (JsonObject c : b.table("conversions")) if (s(c, "user_id").equals(r.p("user_id"))) assigned = s(c, "assign_date");
            JsonObject c = r.copy(o("coachs_user_id", coach, "assign_date", assigned, "status_date", Backend.today()),
                    "status_1", "status_2", "status_date", "follow_update", "weight");
            b.add("conversions", ProfileApi.user(b, r.p("user_id")).get("id").getAsString(), c);
            return ok("Status saved");
        });
        b.on("coaching/assignPotentials", r -> {
            r.staff();
            JsonObject coach = ProfileApi.user(b, r.p("coachs_user_id"));
            for (String id : r.p("user_id").split(",")) {
                JsonObject u = b.users.get(id.trim());
                if (u == null) continue;
                if (!Backend.isClient(coach, u))
                    u.addProperty("coachs_user_id", (s(u, "coachs_user_id").isEmpty() ? "" : s(u, "coachs_user_id") + ",") + s(coach, "id"));
                b.add("conversions", s(u, "id"), o("coachs_user_id", s(coach, "id"), "assign_date", r.p("assign_date"),
                        "status_date", Backend.today(), "status_1", "Assigned", "status_2", "", "follow_update", ""));
            }
            return ok("Assigned users to coaches");
        });
        b.on("coaching/viewPerformanceTrack", r -> {
            JsonArray a = new JsonArray();
            boolean staff = Backend.isStaff(r.me);
            for (JsonObject p : b.table("performance")) {
                boolean keep = staff || s(p, "user_id").equals(s(r.me, "id"));
                for (String k : new String[]{"user_id", "coachs_user_id", "status_date"}) if (!r.p(k).isEmpty()) keep &= s(p, k).equals(r.p(k));
                if (keep) a.add(people(b, p));
            }
            return o("performanceTrack", a);
        });
        b.on("coaching/postPerformanceTrack", r -> {
            JsonObject u = r.who();
            String coach = !r.p("coachs_user_id").isEmpty() ? r.p("coachs_user_id") : Backend.isStaff(r.me) && u != r.me ? s(r.me, "id") : s(u, "coachs_user_id").split(",")[0];
            b.add("performance", s(u, "id"), r.copy(o("coachs_user_id", coach, "status_date", Backend.today(), "primary_goal", s(u, "primary_goal"),
                    "secondary_goal", s(u, "secondary_goal")), "status_1", "status_2", "weight", "additional_notes", "status_date"));
            return ok("Saved");
        });
    }

    /** A user in the shape of parser.ActiveUsers / InactiveUser (with the latest subscription). */
    static JsonObject row(Backend b, JsonObject u) {
        JsonObject j = b.brief(u);
        for (String k : new String[]{"target_weight", "status", "created_at"}) j.addProperty(k, s(u, k));
        List<JsonObject> subs = b.mine("subscriptions", s(u, "id"));
        JsonObject sub = subs.isEmpty() ? null : subs.get(subs.size() - 1);
        JsonObject plan = sub == null ? null : PaymentsApi.plan(b, s(sub, "plan_id"));
        JsonObject coach = b.brief(b.users.get(s(u, "coachs_user_id").split(",")[0]));
        j.addProperty("plan_id", s(sub, "plan_id"));
        j.addProperty("plan_name", s(plan, "plan_name"));
        j.addProperty("start_date", s(sub, "start_date"));
        j.addProperty("end_date", s(sub, "end_date"));
        int weeks = sub == null ? 0 : (int) java.time.temporal.ChronoUnit.WEEKS.between(Backend.date(s(sub, "start_date")), Backend.date(s(sub, "end_date"))) + 1;
        int current = sub == null ? 0 : (int) java.time.temporal.ChronoUnit.WEEKS.between(Backend.date(s(sub, "start_date")), java.time.LocalDate.now()) + 1;
        j.addProperty("total_week", String.valueOf(weeks));
        j.addProperty("current_week", String.valueOf(Math.min(weeks, current)));
        j.addProperty("coach_id", s(coach, "id"));
        j.addProperty("coach_first_name", s(coach, "first_name"));
        j.addProperty("coach_last_name", s(coach, "last_name"));
        j.addProperty("coach_type", s(coach, "coach_type"));
        return j;
    }

    /** A conversion or performance row with its user and coach (parser.UserData / CoachData). */
    static JsonObject people(Backend b, JsonObject x) {
        JsonObject j = x.deepCopy();
        j.add("user", b.brief(b.users.get(s(x, "user_id"))));
        j.add("coach", b.brief(b.users.get(s(x, "coachs_user_id"))));
        return j;
    }
}
