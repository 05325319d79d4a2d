package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: studio sessions (live, upcoming and previous by their times,
 * which seed.json gives relative to today), workout types, session details, booking (needs a
 * subscription with sessions left) and the caller's booked sessions.
 */
final class StudioApi {
    private StudioApi() {
    }

    static void register(Backend b) {
        b.on("v2/session/fetchAll/{page}/{n}", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement x : b.cat("sessions")) {
                JsonObject j = session(b, r, x.getAsJsonObject());
                String when = r.p("when_session");
                boolean match = when.isEmpty() || when.equals(s(j, "when_session"))
                        || when.equals("active") && !s(j, "when_session").equals("previous");
                if (match && PostsApi.in(r.p("workout_type"), s(j, "workout_type")) && PostsApi.in(r.p("is_admin_approved"), s(j, "is_admin_approved")))
                    a.add(j);
            }
            return o("sessions", a);
        });
        b.on("v2/session/getWorkoutTypes", r -> {
            Set<String> types = new LinkedHashSet<>();
            for (JsonElement x : b.cat("sessions")) {
                JsonObject j = session(b, r, x.getAsJsonObject());
                if (r.p("when_session").isEmpty() || r.p("when_session").equals(s(j, "when_session"))) types.add(s(j, "workout_type"));
            }
            return o("workoutTypes", types);
        });
        b.on("v2/session/{id}", r -> o("session", session(b, r, find(b, r.p("id")))));
        b.on("v2/session/book/{id}", r -> {
            JsonObject x = find(b, r.p("id")), sub = b.activeSub(s(r.me, "id"));
            if (sub == null) throw new Fail(402, "Subscribe to a plan to book sessions");
            if (!s(sub, "is_unlimited_sessions").equals("1") && d(s(sub, "sessions_booked")) >= d(s(sub, "sessions_total")))
                throw new Fail(402, "No sessions left in your plan");
            if (b.rows("session_bookings", k -> s(k, "user_id").equals(s(r.me, "id")) && s(k, "session_id").equals(s(x, "id"))).isEmpty()) {
                b.add("session_bookings", s(r.me, "id"), o("session_id", s(x, "id")));
                sub.addProperty("sessions_booked", String.valueOf((int) d(s(sub, "sessions_booked")) + 1));
            }
            return ok("Session booked");
        });
        b.on("v2/session/fetchAll/booked/{page}/{n}", r -> {
            JsonArray up = new JsonArray(), live = new JsonArray(), past = new JsonArray();
            for (JsonObject k : b.mine("session_bookings", s(r.me, "id"))) {
                JsonObject j = session(b, r, find(b, s(k, "session_id")));
                (s(j, "when_session").equals("live") ? live : s(j, "when_session").equals("upcoming") ? up : past).add(j);
            }
            return o("upcomingSessions", up, "liveSessions", live, "previousSessions", past);
        });
    }

    static JsonObject find(Backend b, String id) {
        JsonObject x = b.find(b.cat("sessions"), "id", id);
        if (x == null) throw new Fail(404, "No such session");
        return x;
    }

    /** A session with its times for today, when_session, bookings and photos (parser.Sessions / SessionDetails). */
    static JsonObject session(Backend b, Backend.Req r, JsonObject x) {
        JsonObject j = x.deepCopy();
        LocalDateTime start = LocalDate.now().plusDays((long) d(s(x, "day_offset"))).atTime(java.time.LocalTime.parse(s(x, "time")));
        LocalDateTime end = start.plusMinutes((long) d(s(x, "duration")));
        LocalDateTime now = LocalDateTime.now();
        // Guessed format: "yyyy-MM-dd HH:mm:ss", as CommonUtils.timeGive / timeDateNew parse it.
        j.addProperty("start_time", start.format(STAMP));
        j.addProperty("end_time", end.format(STAMP));
        j.addProperty("date", start.toLocalDate().toString());
        j.addProperty("when_session", now.isBefore(start) ? "upcoming" : now.isAfter(end) ? "previous" : "live");
        int booked = b.rows("session_bookings", k -> s(k, "session_id").equals(s(x, "id"))).size();
        j.addProperty("user_sessions_booked", String.valueOf(booked));
        j.addProperty("is_booked", b.rows("session_bookings", k -> s(k, "session_id").equals(s(x, "id")) && s(k, "user_id").equals(s(r.me, "id"))).isEmpty() ? "0" : "1");
        j.addProperty("coach_name", s(b.brief(b.users.get(s(x, "coachs_user_id"))), "name"));
        if (!j.has("session_photos")) j.add("session_photos", new JsonArray());
        return j;
    }
}
