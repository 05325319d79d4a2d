package com.dortavel.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: sleep (one entry a day: duration and bed time as sent, the
 * waking time "HH:mm:ss", quality, waking energy), sleep templates, the daily window (sleep_day),
 * the weekly progress and the weekly sleep chart.
 */
final class SleepApi {
    private SleepApi() {
    }

    static final String[] FIELDS = {"duration", "time_to_sleep", "waking_energy", "sleep_quality"};

    static void register(Backend b) {
        b.on("sleep/addEntry", r -> log(b, r.uid(), r.copy(o("entry_date", r.has("date") ? r.p("date") : r.p("entry_date")), FIELDS)));
        b.on("sleep/editEntry", r -> {
            JsonObject e = r.row("sleep", r.p("id"));
            b.table("sleep").remove(e);
            JsonObject x = r.copy(pick(e, "entry_date", "duration", "time_to_sleep", "waking_energy", "sleep_quality"), FIELDS);
            if (r.has("date")) x.addProperty("entry_date", r.p("date"));
            return log(b, s(e, "user_id"), x);
        });
        b.on("sleep/deleteEntry/{id}", b.remover("sleep"));
        b.on("sleep/sleep_day/{uid}/{date}/{n}", r -> {
            JsonObject tg = b.targets(r.who());
            return o("sleep_target_data", o("target_bed_time", tg.get("bed_time"), "target_sleep_duration", tg.get("sleep_duration"),
                    "sleep_data", map(window(r.p("date"), r.p("n")), day -> {
                        JsonObject e = entry(b, r.uid(), day);
                        return o("entry_date", day, "is_entry", e == null ? "0" : "1", "details", o("entry_id", s(e, "id"), "bed_time", time(e, "time_to_sleep"),
                                "sleep_duration", time(e, "duration"), "waking_time", time(e, "waking_time"), "sleep_quality", s(e, "sleep_quality"),
                                "waking_energy", s(e, "waking_energy")));
                    })));
        });
        b.on("sleep/chart_week/{uid}/{page}/{n}", r -> {
            String uid = r.uid();
            JsonObject tg = b.targets(r.who()), j = b.weeks(uid, r.p("page"), "sleep", day -> day(b, uid, day, tg), in -> {
                double total = in.stream().mapToDouble(x -> minutes(s(x, "duration"))).sum(), gap = minutes(s(tg, "sleep_duration")) * in.size() - total;
                return o("total_sleep", hms(total), "average_sleep", hms(total / Math.max(1, in.size())), "total_target_bedtime_exceeded", hms(sum(in, "late")),
                        "deficit", o("type", gap > 0 ? "1" : "0", "value", hms(Math.abs(gap))));
            });
            j.add("target", ExerciseApi.target(tg));
            return j;
        });
        b.on("sleep/sleep_week/{uid}/{date}", r -> {
            JsonObject u = r.who(), tg = b.targets(u);
            LocalDate start = monday(date(r.p("date")));
            List<JsonObject> ds = week(start, day -> day(b, s(u, "id"), day, tg)), in = entered(ds);
            double total = in.stream().mapToDouble(x -> minutes(s(x, "duration"))).sum(), gap = minutes(s(tg, "sleep_duration")) * in.size() - total;
            return o("day_data_sleep", ds, "comments_sleep", GoalsApi.weekComments(b, s(u, "id"), "sleep", start),
                    "sleep_week_summary", o("start_date", start, "end_date", start.plusDays(6), "total_duration", hms(total), "no_of_day_counted", in.size(),
                            "no_of_time_exceeded_bedtime_target", in.stream().filter(x -> d(s(x, "late")) > 0).count(), "exceeded_bedtime_by_duration", hms(sum(in, "late")),
                            "deficit", o("type", gap > 0 ? "1" : "0", "value", hms(Math.abs(gap)))),
                    "target_sleep", o("day_bed_time", tg.get("bed_time"), "day_duration", tg.get("sleep_duration"), "week_duration", hms(minutes(s(tg, "sleep_duration")) * 7)));
        });
        b.on("sleep/saveTemplate/{uid}", r -> {
            JsonObject e = entry(b, r.uid(), date(r.p("date")).toString());
            if (e == null) throw new Fail(400, "No sleep logged on this day");
            b.add("sleep_tpl", r.uid(), pick(e, FIELDS)).addProperty("template_name", r.p("template_name"));
            return ok("Template saved");
        });
        b.on("sleep/getTemplates/{uid}/{x}", r -> o("sleep_template", b.mine("sleep_tpl", r.uid())));
        b.on("sleep/addEntryFromTemplate/{id}/{uid}/{date}", r -> {
            JsonObject e = pick(r.row("sleep_tpl", r.p("id")), FIELDS);
            e.addProperty("entry_date", r.p("date"));
            return log(b, r.uid(), e);
        });
        b.on("sleep/deleteTemplate/{id}", b.remover("sleep_tpl"));
    }

    /** Stores the day's entry (replacing an earlier one) with its minutes and waking time (bed time + duration). */
    static Object log(Backend b, String uid, JsonObject e) {
        String day = date(s(e, "entry_date")).toString();
        double m = minutes(s(e, "duration")), wake = (minutes(s(e, "time_to_sleep")) + m) % 1440;
        b.clearDay("sleep", uid, day);
        e.addProperty("entry_date", day);
        e.addProperty("minutes", n(m));
        e.addProperty("waking_time", String.format("%02d:%02d:00", (long) (wake / 60), (long) (wake % 60)));
        b.add("sleep", uid, e);
        return ok("Post added successfully");
    }

    static JsonObject entry(Backend b, String uid, String day) {
        List<JsonObject> es = b.day("sleep", uid, day);
        return es.isEmpty() ? null : es.get(es.size() - 1);
    }

    static String time(JsonObject e, String k) {
        return e == null ? "00:00:00" : s(e, k);
    }

    /** A day of the weekly views (parser.DayDataSleep, DayWiseData); late = minutes past the target bed time. */
    static JsonObject day(Backend b, String uid, String day, JsonObject tg) {
        JsonObject e = entry(b, uid, day);
        double late = 0, gap = minutes(s(tg, "sleep_duration")) - minutes(time(e, "duration"));
        if (e != null) {
            double a = minutes(s(e, "time_to_sleep")), t = minutes(s(tg, "bed_time"));
            late = Math.max(0, (a < 720 ? a + 1440 : a) - (t < 720 ? t + 1440 : t));
        }
        return o("is_entry", e == null ? "0" : "1", "entry_id", s(e, "id"), "bed_time", time(e, "time_to_sleep"),
                "duration", time(e, "duration"), "waking_time", time(e, "waking_time"), "walking_time", time(e, "waking_time"), "sleep_quality", s(e, "sleep_quality"),
                "waking_energy", s(e, "waking_energy"), "late", n(late), "deficit", o("type", e != null && gap > 0 ? "1" : "0", "value", hms(e == null ? 0 : Math.abs(gap))));
    }
}
