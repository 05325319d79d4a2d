package com.dortavel.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.*;
import java.util.function.Function;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the food diary (add, edit, direct add, several at once, from a
 * saved meal, remove), the food catalogue of seed.json (search, servings, suggested and recent
 * foods), food favourites, saved meals, the nutrition target, the daily window (nutri_day2), the
 * weekly views and the calorie charts.
 */
final class NutritionApi {
    private NutritionApi() {
    }

    static final String[] MEALS = {"breakfast", "lunch", "snacks", "dinner"};
    static final String[] FIELDS = {"food_id", "fooditem_id", "quantity", "measurement_description", "daytiming", "calories",
            "carbohydrate", "protein", "fat", "entry_date"};

    static void register(Backend b) {
        b.on("nutrition/addEntry", r -> r.has("id") ? edit(b, r) : log(b, r.uid(), r.copy(new JsonObject(), FIELDS), "Post added successfully"));
        b.on("nutrition/editEntry", r -> edit(b, r));
        b.on("nutrition/directAddEntry", r -> log(b, r.uid(), r.copy(o("food_name", r.p("direct_add_food_name"), "direct_add", true, "quantity", "1"), FIELDS), "Successful"));
        b.on("nutrition/addEntryMultiple/{uid}", r -> {
            for (JsonObject e : list(r.json, "foodItems")) log(b, r.uid(), e.deepCopy(), "");
            return ok("Items have been tracked.");
        });
        b.on("nutrition/removeEntry/{id}", b.remover("food_log"));
        b.on("nutrition/nutri_day2/{uid}/{date}/{n}", r -> {
            String uid = r.uid();
            JsonObject tg = b.targets(r.who()), target = pick(tg, "calories", "protein", "carbohydrate", "fat");
            target.add("aerobic_minutes", tg.get("aerobic_day"));
            target.add("strength_minutes", tg.get("strength_day"));
            return o("nutri_data", map(window(r.p("date"), r.p("n")), day -> {
                JsonObject j = o("entry_date", day, "actual", totals(b, uid, day), "target", target);
                for (String m : MEALS) j.add(m, map(b.rows("food_log", e -> s(e, "user_id").equals(uid) && s(e, "entry_date").equals(day)
                        && s(e, "daytiming").equals(m)), e -> entry(b, e)));
                return j;
            }));
        });
        b.on("nutrition/viewLog2/{uid}/{from}/{to}", r -> {
            LocalDate t = LocalDate.now();
            int a = (int) d(r.p("from")), c = (int) d(r.p("to"));
            List<String> ds = days(t.minusDays(Math.max(a, c)), t.minusDays(Math.min(a, c)));
            return o("FoodItems", map(b.rows("food_log", e -> s(e, "user_id").equals(r.uid()) && ds.contains(s(e, "entry_date"))), e -> entry(b, e)));
        });
        b.on("nutrition/nutri-main/{uid}/{page}", r -> {
            String uid = r.uid();
            double target = d(s(b.targets(r.who()), "calories"));
            JsonObject j = b.weeks(uid, r.p("page"), "food_log", day -> dayData(b, uid, day), in -> new JsonObject());
            for (JsonObject w : list(j, "week_data")) {
                List<JsonObject> ds = list(w, "daywise_data");
                w.add("day_info", map(ds, x -> o("day_date", s(x, "entry_date"), "calories", s(x, "calories"), "food_names", s(x, "food_names"))));
                w.getAsJsonObject("summary").addProperty("actual_minus_target_cals", n(ds.stream().filter(x -> s(x, "is_entry").equals("1"))
                        .mapToDouble(x -> d(s(x, "calories")) - target).sum()));
            }
            return j;
        });
        b.on("coaching/getNutritionTarget/{uid}/{a}/{c}", r -> {
            JsonObject t = pick(b.targets(r.who()), "calories", "protein", "carbohydrate", "fat");
            double cal = Math.max(1, d(s(t, "calories")));
            t.addProperty("date", today());
            for (String k : new String[]{"protein", "carbohydrate", "fat"}) t.addProperty(k + "_percentage", n(d(s(t, k)) * (k.equals("fat") ? 900 : 400) / cal));
            return o("nutrition_target", List.of(t));
        });
        b.on("nutrition/listFoodDetails/{food}/{uid}", r -> {
            JsonObject f = food(b, r.p("food"));
            return o("fooditems", map(list(f, "servings"), sv -> item(b, f, sv, r.uid())), "is_favorite", fav(b, r.uid(), s(f, "food_id")));
        });
        b.on("nutrition/listFoodNames/{q}/{uid}", r -> o("food_input_string", r.p("q"), "foodname_searched_results",
                map(b.cat("foods").stream().filter(f -> s(f, "food_name").toLowerCase().contains(r.p("q").trim().toLowerCase())).toList(),
                        f -> o("food_id", s(f, "food_id"), "food_name", s(f, "food_name"), "is_favorite", fav(b, r.uid(), s(f, "food_id"))))));
        b.on("nutrition/getSuggestedFood/{uid}", r -> o("suggestedFood", map(b.cat("foods").stream().filter(f -> f.has("suggested")).toList(),
                f -> item(b, f, list(f, "servings").get(0), r.uid()))));
        b.on("nutrition/recentFoodItems/{uid}", r -> {
            Map<String, JsonObject> recent = new LinkedHashMap<>();
            List<JsonObject> log = b.mine("food_log", r.uid());
            for (int i = log.size() - 1; i >= 0 && recent.size() < 20; i--) {
                JsonObject f = find(b.cat("foods"), "food_id", s(log.get(i), "food_id"));
                if (f != null) recent.putIfAbsent(s(f, "food_id"), item(b, f, serving(f, s(log.get(i), "fooditem_id")), r.uid()));
            }
            return o("fooditems", recent.values());
        });
        // Guessed shape (helper-only endpoint): a status object; CommonUtils.favorite reports "1" on HTTP success.
        b.on("nutrition/userFavorite", r -> {
            String uid = r.uid(), id = s(food(b, r.p("food_id").isEmpty() ? r.p("id") : r.p("food_id")), "food_id");
            if (fav(b, uid, id).equals("0")) b.add("food_fav", uid, o("food_id", id));
            return o("status", "1", "message", "Added to favourites", "is_favorite", "1", "favorite", "1");
        });
        b.on("nutrition/removeFavorite/{food}/{uid}", r -> {
            b.table("food_fav").removeIf(f -> s(f, "user_id").equals(r.uid()) && s(f, "food_id").equals(r.p("food")));
            return o("status", "1", "message", "Removed from favourites", "is_favorite", "0", "favorite", "0");
        });
        b.on("nutrition/getFavorite/{uid}", r -> o("nutrition_favorites", map(b.mine("food_fav", r.uid()), f -> o("id", s(f, "id"),
                "user_id", s(f, "user_id"), "food", o("food_id", s(f, "food_id"), "name", s(food(b, s(f, "food_id")), "food_name"))))));
        b.on("nutrition/addUserSuggestedFood", r -> {
            b.add("food_suggestions", r.uid(), r.copy(new JsonObject(), "food_name"));
            return ok("Thank you for the suggestion");
        });
        b.on("nutrition/saveTemplate/{uid}", r -> {
            String meal = r.p("daytiming").toLowerCase();
            List<JsonObject> es = b.rows("food_log", e -> s(e, "user_id").equals(r.uid()) && s(e, "entry_date").equals(date(r.p("entry_date")).toString())
                    && s(e, "daytiming").equals(meal));
            if (es.isEmpty()) throw new Fail(400, "Nothing logged in this meal");
            b.add("food_tpl", r.uid(), o("template_name", r.p("template_name"), "daytiming", meal, "food_items", json(es)));
            return ok("Template saved");
        });
        b.on("nutrition/saveTemplate2/{x}", r -> {
            List<JsonObject> items = list(r.json, "food_items");
            b.add("food_tpl", s(r.me, "id"), o("template_name", r.p("template_name"), "food_items", json(items),
                    "daytiming", items.isEmpty() ? "breakfast" : s(items.get(0), "daytiming").toLowerCase()));
            return ok("Template saved");
        });
        b.on("nutrition/getTemplates/{uid}/{x}", r -> o("nutrition_template", map(b.mine("food_tpl", r.uid()), t -> {
            JsonObject j = t.deepCopy();
            for (JsonObject i : list(j, "food_items")) i.add("daytiming", t.get("daytiming"));
            return j;
        })));
        b.on("nutrition/addEntryFromTemplate/{id}/{uid}/{date}", r -> {
            JsonObject t = r.row("food_tpl", r.p("id"));
            for (JsonObject i : list(t, "food_items")) {
                JsonObject e = i.deepCopy();
                e.addProperty("entry_date", r.p("date"));
                if (!e.has("daytiming")) e.add("daytiming", t.get("daytiming"));
                log(b, r.uid(), e, "");
            }
            return ok("Added from template");
        });
        b.on("nutrition/deleteTemplate/{id}", b.remover("food_tpl"));
        b.on("nutrition/chart_week/{uid}/{page}", r -> chart(b, r.uid(), false, r.p("page"), "food_log", day -> dayData(b, r.uid(), day)));
        b.on("nutrition/chart_month/{uid}/{page}", r -> chart(b, r.uid(), true, r.p("page"), "food_log", day -> dayData(b, r.uid(), day)));
        b.on("nutrition/nutri_week/{uid}/{date}", r -> {
            JsonObject u = r.who();
            String uid = s(u, "id");
            LocalDate start = monday(date(r.p("date")));
            List<JsonObject> ds = week(start, day -> {
                JsonObject j = dayData(b, uid, day);
                j.addProperty("water_consumed", n(sum(b.day("water", uid, day), "water_consumed")));
                return j;
            }), in = entered(ds);
            JsonObject actual = new JsonObject();
            for (String k : new String[]{"calories", "protein", "carbohydrate", "fat"}) actual.addProperty(k, n(sum(in, k) / Math.max(1, in.size())));
            for (String k : new String[]{"no_of_fruits", "no_of_vegetables"}) actual.addProperty(k, n(sum(ds, k)));
            actual.addProperty("no_of_day_nutrition", in.size());
            actual.addProperty("no_of_day_water", ds.stream().filter(x -> d(s(x, "water_consumed")) > 0).count());
            actual.addProperty("total_water_intake", n(sum(ds, "water_consumed")));
            return o("week_details_nutrition", o("start_date", start, "end_date", start.plusDays(6)), "day_data_nutrition", ds,
                    "comments_nutrition", GoalsApi.weekComments(b, uid, "nutrition", start), "actual_nutrition", actual,
                    "target_nutrition", pick(b.targets(u), "calories", "protein", "carbohydrate", "fat", "water_consumed"));
        });
    }

    /** Adds a diary entry, completed from the catalogue (name, kind of food), meal and date normalised. */
    static Object log(Backend b, String uid, JsonObject e, String message) {
        b.add("food_log", uid, fill(b, e));
        return ok(message);
    }

    static Object edit(Backend b, Backend.Req r) {
        fill(b, r.copy(r.row("food_log", r.p("id")), FIELDS)).addProperty("updated_at", now());
        return ok("Updated successfully");
    }

    static JsonObject fill(Backend b, JsonObject e) {
        e.addProperty("daytiming", s(e, "daytiming").toLowerCase());
        e.addProperty("entry_date", date(s(e, "entry_date")).toString());
        JsonObject f = find(b.cat("foods"), "food_id", s(e, "food_id"));
        for (JsonObject x : b.cat("foods")) if (f == null && find(list(x, "servings"), "fooditem_id", s(e, "fooditem_id")) != null) f = x;
        if (f != null) for (String k : new String[]{"food_id", "food_name", "type_of_food"}) e.add(k, f.get(k));
        if (!e.has("direct_add")) e.addProperty("direct_add", false);
        return e;
    }

    /** A diary entry in the shape of the meal lists (parser.Breakfast, FoodItems). */
    static JsonObject entry(Backend b, JsonObject e) {
        JsonObject j = e.deepCopy();
        j.addProperty("entry_id", s(e, "id"));
        j.addProperty("is_favorite", fav(b, s(e, "user_id"), s(e, "food_id")));
        return j;
    }

    /** One serving of a catalogue food in the shape of parser.FoodItems. */
    static JsonObject item(Backend b, JsonObject f, JsonObject sv, String uid) {
        JsonObject j = sv.deepCopy();
        for (String k : new String[]{"food_id", "food_name", "type_of_food", "meal_preference", "benefits"}) j.add(k, f.get(k));
        j.add("fooditem_name", f.get("food_name"));
        j.add("id", sv.get("fooditem_id"));
        j.add("serving_description", sv.get("measurement_description"));
        j.addProperty("number_of_units", "1");
        j.addProperty("quantity", "1");
        j.addProperty("is_favorite", fav(b, uid, s(f, "food_id")));
        return j;
    }

    static JsonObject food(Backend b, String id) {
        JsonObject f = find(b.cat("foods"), "food_id", id);
        if (f == null) throw new Fail(404, "No such food");
        return f;
    }

    static JsonObject serving(JsonObject f, String fooditemId) {
        JsonObject sv = find(list(f, "servings"), "fooditem_id", fooditemId);
        return sv != null ? sv : list(f, "servings").get(0);
    }

    static String fav(Backend b, String uid, String foodId) {
        return b.rows("food_fav", f -> s(f, "user_id").equals(uid) && s(f, "food_id").equals(foodId)).isEmpty() ? "0" : "1";
    }

    /** The day's totals (parser.Today): calories and macros, per meal, fruits and vegetables. */
    static JsonObject totals(Backend b, String uid, String day) {
        List<JsonObject> es = b.day("food_log", uid, day);
        JsonObject t = new JsonObject();
        for (String k : new String[]{"calories", "protein", "carbohydrate", "fat"}) t.addProperty(k, n(sum(es, k)));
        t.addProperty("no_of_fruits", String.valueOf(es.stream().filter(e -> s(e, "type_of_food").equals("fruit")).count()));
        t.addProperty("no_of_vegetables", String.valueOf(es.stream().filter(e -> s(e, "type_of_food").equals("vegetable")).count()));
        for (String m : MEALS) t.addProperty(m + "_cal", n(sum(es.stream().filter(e -> s(e, "daytiming").equals(m)).toList(), "calories")));
        return t;
    }

    static JsonObject dayData(Backend b, String uid, String day) {
        List<JsonObject> es = b.day("food_log", uid, day);
        JsonObject j = totals(b, uid, day);
        j.addProperty("is_entry", es.isEmpty() ? "0" : "1");
        j.addProperty("food_names", String.join(", ", es.stream().map(e -> s(e, "food_name")).distinct().toList()));
        return j;
    }

    /** chart_data (parser.ChartDataItem): weeks or months newest first, their days newest first, totals and averages. */
    static JsonObject chart(Backend b, String uid, boolean month, String page, String table, Function<String, JsonObject> dayFn) {
        List<LocalDate[]> ps = periods(month, page, 10);
        return o("is_last", b.isLast(ps, uid, table), "chart_data", map(ps, p -> {
            List<String> ds = days(p[0], p[1]);
            Collections.reverse(ds);
            List<JsonObject> all = new ArrayList<>();
            for (String day : ds) {
                JsonObject j = dayFn.apply(day);
                j.addProperty("entry_date", day);
                j.addProperty("day", dayName(day));
                all.add(j);
            }
            List<JsonObject> in = entered(all);
            int c = Math.max(1, in.size());
            JsonObject sm = o("start_date", p[0], "end_date", p[1], "no_of_entries", in.size(), "average_calories", n(sum(in, "calories") / c),
                    "average_weight", n(sum(in, "weight") / c), "change_in_weight", in.isEmpty() ? "0" : n(d(s(in.get(0), "weight")) - d(s(in.get(in.size() - 1), "weight"))));
            for (String k : new String[]{"calories", "protein", "carbohydrate", "fat"}) sm.addProperty("total_" + k, n(sum(in, k)));
            return o("day_data", all, "week_summary", sm, "month_summary", sm);
        }));
    }
}
