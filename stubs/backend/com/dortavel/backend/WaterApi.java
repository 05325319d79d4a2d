package com.dortavel.backend;

import com.google.gson.JsonObject;

import java.util.List;

import static com.dortavel.backend.Backend.*;

/** Stands in for the app's server: water entries (ml), the daily window (water_day) and the weekly water chart. */
final class WaterApi {
    private WaterApi() {
    }

    static void register(Backend b) {
        b.on("water/addEntry", r -> {
            b.add("water", r.uid(), o("entry_date", date(r.p("entry_date")).toString(), "water_consumed", r.p("water_consumed")));
            return ok("Water added successfully");
        });
        b.on("water/deleteEntry/{id}", b.remover("water"));
        b.on("water/water_day/{uid}/{date}/{n}", r -> o("water_data", map(window(r.p("date"), r.p("n")), day -> {
            List<JsonObject> es = b.day("water", r.uid(), day);
            return o("entry_date", day, "is_entry", es.isEmpty() ? "0" : "1", "target", s(b.targets(r.who()), "water_consumed"),
                    "intake", n(sum(es, "water_consumed")), "details", map(es, e -> o("entry_id", s(e, "id"), "water_consumed", s(e, "water_consumed"),
                            "entry_date_time", s(e, "created_at"))));
        })));
        b.on("water/chart_week/{uid}/{page}/{n}", r -> {
            JsonObject j = b.weeks(r.uid(), r.p("page"), "water", day -> {
                List<JsonObject> es = b.day("water", r.uid(), day);
                return o("is_entry", es.isEmpty() ? "0" : "1", "water_consumed", n(sum(es, "water_consumed")));
            }, in -> o("total_intake", n(sum(in, "water_consumed"))));
            return o("water_week_data", j.get("week_data"), "is_last", j.get("is_last"), "water_target", pick(b.targets(r.who()), "water_consumed"));
        });
    }
}
