package com.dortavel.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: sunlight entries (minutes of direct or indirect sunlight, one
 * kind per call), the daily window (sunlight_day), the weekly progress and the weekly chart.
 */
final class SunlightApi {
    private SunlightApi() {
    }

    static void register(Backend b) {
        b.on("sunlight/addEntry", r -> {
            b.add("sunlight", r.uid(), o("entry_date", date(r.p("entry_date")).toString(), "direct", n(d(r.p("direct"))), "indirect", n(d(r.p("indirect")))));
            return ok("Sunlight added successfully");
        });
        b.on("sunlight/deleteEntry/{id}", b.remover("sunlight"));
        b.on("sunlight/sunlight_day/{uid}/{date}/{n}", r -> o("sunlight_target", target(b, r.who()), "sunlight_data", map(window(r.p("date"), r.p("n")), day -> {
            JsonObject j = day(b, r.uid(), day);
            j.addProperty("entry_date", day);
            j.add("direct_intake", j.get("direct"));
            j.add("indirect_intake", j.get("indirect"));
            j.add("details", map(b.day("sunlight", r.uid(), day), e -> o("entry_id", s(e, "id"), "direct", s(e, "direct"), "indirect", s(e, "indirect"),
                    "entry_time", s(e, "created_at"))));
            return j;
        })));
        b.on("sunlight/chart_week/{uid}/{page}/{n}", r -> {
            JsonObject j = b.weeks(r.uid(), r.p("page"), "sunlight", day -> day(b, r.uid(), day), in -> o("direct", n(sum(in, "direct")), "indirect", n(sum(in, "indirect"))));
            return o("sunlight_week_data", j.get("week_data"), "is_last", j.get("is_last"), "sunlight_target", target(b, r.who()));
        });
        b.on("sunlight/sunlight_week/{uid}/{date}", r -> {
            LocalDate start = monday(date(r.p("date")));
            List<JsonObject> ds = week(start, day -> day(b, r.uid(), day));
            return o("day_data_sunlight", ds, "comments_sunlight", GoalsApi.weekComments(b, r.uid(), "sunlight", start), "target_sunlight_day", target(b, r.who()),
                    "sunlight_week_summary", o("start_date", start, "end_date", start.plusDays(6), "direct", n(sum(ds, "direct")), "indirect", n(sum(ds, "indirect")),
                            "total_sunlight", n(sum(ds, "direct") + sum(ds, "indirect")), "no_of_day_counted", entered(ds).size()));
        });
    }

    /** A day's sunlight: is_entry and the minutes of each kind. */
    static JsonObject day(Backend b, String uid, String day) {
        List<JsonObject> es = b.day("sunlight", uid, day);
        return o("is_entry", es.isEmpty() ? "0" : "1", "direct", n(sum(es, "direct")), "indirect", n(sum(es, "indirect")));
    }

    static JsonObject target(Backend b, JsonObject u) {
        JsonObject t = pick(b.targets(u), "direct", "indirect");
        t.addProperty("total_sunlight", n(d(s(t, "direct")) + d(s(t, "indirect"))));
        return t;
    }
}
