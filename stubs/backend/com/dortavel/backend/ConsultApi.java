package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;
import java.util.stream.Collectors;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the coaches (lists, filters, metadata), choosing a coach,
 * free consultations, consultation slots with your coach, and group fitness classes
 * (available with filters, booked, book, create).
 */
final class ConsultApi {
    private ConsultApi() {
    }

    static void register(Backend b) {
        for (JsonObject c : b.table("classes"))
            if (c.has("day_offset")) c.addProperty("date", LocalDate.now().plusDays((long) d(s(c, "day_offset"))).toString());
        b.on("coaching/listCoach", r -> o("coaches", coaches(b, r, "")));
        b.on("v2/coaching/listCoach/{page}/{n}", r -> {
            List<JsonObject> all = coaches(b, r, r.p("name"));
            int p = Math.max(1, (int) d(r.p("page"))), n = Math.max(1, (int) d(r.p("n")));
            return o("coaches", all.subList(Math.min(all.size(), (p - 1) * n), Math.min(all.size(), p * n)));
        });
        b.on("v2/coaching/listCoachMetadata", r -> {
            Set<String> types = new LinkedHashSet<>(), langs = new LinkedHashSet<>();
            for (JsonObject c : coaches(b, r, "")) {
                types.add(s(c, "coach_type"));
                for (String l : s(c, "languages_spoken").split(",")) if (!l.trim().isEmpty()) langs.add(l.trim());
            }
            return o("coachesListMetadata", o("coach_types", types, "coach_languages", langs));
        });
        // Guessed shapes (helper-only endpoints): a status object; the list replies are read by PlanDescriptionActivity2 / YourConsaultFrag.
        b.on("v2/coaching/selectCoach", r -> {
            JsonObject coach = coach(b, r);
            b.add("coach_choices", s(r.me, "id"), o("coach_id", s(coach, "id")));
            return ok("Coach selected");
        });
        b.on("v2/coaching/selectCoach/fetchAll/{page}/{n}", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : b.mine("coach_choices", s(r.me, "id"))) {
                JsonObject c = b.brief(b.users.get(s(x, "coach_id")));
                boolean typed = r.q.keySet().stream().noneMatch(k -> r.q.get(k).isEmpty()) || r.q.keySet().stream().anyMatch(k -> PostsApi.in(k, s(c, "coach_type")));
                if (typed) a.add(o("id", s(x, "id"), "user_id", s(x, "user_id"), "created_at", s(x, "created_at"), "coach", c));
            }
            return o("selectCoachList", a);
        });
        b.on("v2/coaching/bookConsultation", r -> {
            // Coach 0 is the app's "any coach": the client's own coach, else the first coach.
            JsonObject coach = !r.p("coach_user_id").equals("0") ? coach(b, r) : b.coachOf(r.me) != null ? b.coachOf(r.me)
                    : b.users.values().stream().filter(u -> s(u, "status").equals("2")).findFirst().orElseThrow();
            b.add("consult_bookings", s(r.me, "id"), r.copy(o("coach_id", s(coach, "id"), "date", Backend.today(), "time", "", "query", ""), "date", "time", "query"));
            return ok("Consultation booked");
        });
        b.on("v2/coaching/bookConsultation/fetchAll/{page}/{n}", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject x : b.rows("consult_bookings", x -> s(x, "user_id").equals(s(r.me, "id")) || s(x, "coach_id").equals(s(r.me, "id")))) {
                JsonObject j = x.deepCopy();
                j.add("coach", b.brief(b.users.get(s(x, "coach_id"))));
                j.add("user", b.brief(b.users.get(s(x, "user_id"))));
                a.add(j);
            }
            return o("consultationList", a);
        });
        b.on("coaching/getConsultation/{uid}", r -> o("consultation", b.rows("consultations", x -> s(x, "user_id").equals(r.uid()) || s(x, "coachs_user_id").equals(r.uid()))));
        b.on("coaching/addConsultation", r -> {
            JsonObject u = r.who(), coach = ProfileApi.user(b, r.p("coachs_user_id").isEmpty() ? s(b.coachOf(u), "id") : r.p("coachs_user_id"));
            b.add("consultations", s(u, "id"), r.copy(o("coachs_user_id", s(coach, "id"), "is_done", "0"), "entry_date", "start_time"));
            return ok("Consultation booked");
        });
        b.on("coaching/deleteConsultation/{id}", b.remover("consultations"));
        b.on("bookClasses/getavailableclasses/future/{x}", r -> {
            List<JsonObject> future = b.rows("classes", c -> s(c, "date").compareTo(Backend.today()) >= 0);
            JsonArray classes = new JsonArray();
            for (JsonObject c : future)
                if (PostsApi.in(r.p("location_city"), s(c, "location_city")) && PostsApi.in(r.p("location_address"), s(c, "location_address"))
                        && PostsApi.in(r.p("date"), s(c, "date"))) classes.add(c);
            return o("classes", classes, "filters", o("location_city", distinct(future, "location_city"),
                    "location_address", distinct(future, "location_address"), "date", distinct(future, "date")));
        });
        b.on("bookClasses/getbookedclasses/{uid}", r -> {
            String uid = r.uid();
            JsonArray a = new JsonArray();
            for (JsonObject k : b.mine("class_bookings", uid)) {
                JsonObject c = b.get("classes", s(k, "class_id"));
                if (s(c, "date").compareTo(Backend.today()) >= 0) a.add(c);
            }
            return o("future_classes", a);
        });
        b.on("bookClasses/createclass", r -> {
            r.staff();
            b.add("classes", s(r.me, "id"), r.copy(new JsonObject(), "class_name", "class_description", "location_state",
                    "location_city", "location_address", "date", "time"));
            return ok("Class created successfully");
        });
        b.on("bookClasses/{uid}", r -> {
            String uid = r.uid();
            for (String id : r.p("class_id").split(",")) {
                if (id.trim().isEmpty()) continue;
                b.get("classes", id.trim());
                b.table("class_bookings").removeIf(k -> s(k, "user_id").equals(uid) && s(k, "class_id").equals(id.trim()));
                b.add("class_bookings", uid, o("class_id", id.trim()));
            }
            return ok("Booked successfully");
        });
    }

    /** The coaches (status "2") as parser.AllCoaches, filtered by name, coach_type, languages_spoken. */
    static List<JsonObject> coaches(Backend b, Backend.Req r, String name) {
        return b.users.values().stream().filter(u -> s(u, "status").equals("2"))
                .filter(u -> (s(u, "first_name") + " " + s(u, "last_name")).toLowerCase().contains(name.toLowerCase()))
                .filter(u -> PostsApi.in(r.p("coach_type"), s(u, "coach_type")))
                .filter(u -> r.p("languages_spoken").isEmpty() || PostsApi.in(s(u, "languages_spoken"), r.p("languages_spoken")))
                .map(u -> {
                    JsonObject j = b.brief(u);
                    for (String k : new String[]{"status", "services", "qualification", "languages_spoken"}) j.addProperty(k, s(u, k));
                    j.add("speciality", Backend.arr(u, "speciality"));
                    return j;
                }).collect(Collectors.toList());
    }

    static JsonObject coach(Backend b, Backend.Req r) {
        for (String k : new String[]{"coachs_user_id", "coach_user_id", "coach_id", "user_id"}) {
            JsonObject c = b.users.get(r.p(k));
            if (c != null && s(c, "status").equals("2")) return c;
        }
        throw new Fail(404, "No such coach");
    }

    static JsonArray distinct(List<JsonObject> rows, String k) {
        Set<String> v = new LinkedHashSet<>();
        for (JsonObject x : rows) v.add(s(x, k));
        JsonArray a = new JsonArray();
        for (String x : v) a.add(x);
        return a;
    }
}
