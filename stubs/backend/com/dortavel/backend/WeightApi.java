package com.dortavel.backend;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

import static com.dortavel.backend.Backend.*;

/** Stands in for the app's server: the weight history (a value a day, written by users/update) and the monthly weight chart. */
final class WeightApi {
    private WeightApi() {
    }

    static void register(Backend b) {
        b.on("weight/chart_month/{uid}/{page}/{n}", r -> {
            JsonObject j = NutritionApi.chart(b, r.uid(), true, r.p("page"), "weights", day -> {
                List<JsonObject> w = b.day("weights", r.uid(), day);
                return o("is_entry", w.isEmpty() ? "0" : "1", "weight", w.isEmpty() ? JsonNull.INSTANCE : s(w.get(0), "weight"));
            });
            j.add("target_weight", o("weight", s(r.who(), "target_weight")));
            return j;
        });
    }

    /** Records today's weight of the user (the last value of the day wins). */
    static void log(Backend b, String uid, String weight) {
        b.clearDay("weights", uid, today());
        b.add("weights", uid, o("entry_date", today(), "weight", weight));
    }
}
