package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the plans a coach builds for a client (nutrition by phase/week,
 * meal, option and item; exercises and circuits by week and day; lifestyle instructions) and the
 * plan templates (seed.json "templates" and the ones coaches save): list, view, copy into a plan,
 * save, delete, and the templates of the free plan.
 */
final class PlansApi {
    private PlansApi() {
    }

    static final String[] NUTRI = {"fooditem_id", "quantity", "measurement_description", "day_timing", "calories", "carbohydrate", "protein", "fat",
            "week", "option", "item_no"};
    static final String[] EXER = {"exercise_id", "circuit_id", "sets", "reps", "duration", "intensity", "distance", "speed", "calories",
            "total_duration", "rounds", "highest_weight_moved", "day", "week"};
    /** Template kind → the plan table it copies into. */
    static final Map<String, String> TABLES = Map.of("exercise", "eplan", "nutrition", "nplan", "lifestyle", "lplan");

    static void register(Backend b) {
        b.on("coaching/viewNutritionPlan2/{uid}/{week}", r -> o("nutrition_plan", weeks(b, r.uid(), b.mine("nplan", r.uid())), "nutrition_plan_template", new JsonArray()));
        b.on("coaching/createNutritionPlan/{uid}", r -> add(b, r, "nplan", o("selected", "0"), NUTRI));
        b.on("coaching/editNutritionPlan", r -> {
            complete(b, r.copy(r.row("nplan", r.p("entry_id")), NUTRI));
            return ok("Plan updated");
        });
        b.on("coaching/removeNutritionPlan/{id}", b.remover("nplan"));
        b.on("coaching/selectNutritionPlanEntry/{id}", r -> {
            JsonObject e = r.row("nplan", r.p("id"));
            for (JsonObject x : b.mine("nplan", s(e, "user_id")))
                if (pick(x, "week", "option", "item_no", "day_timing").equals(pick(e, "week", "option", "item_no", "day_timing"))) x.addProperty("selected", x == e ? "1" : "0");
            return ok("Selected");
        });
        b.on("coaching/viewExerciseAndCircuitPlan2/{uid}/{x}", r -> o("exerciseandcircuit_plan", weeks(b, r.uid(), b.mine("eplan", r.uid())), "exercise_plan_template", new JsonArray()));
        b.on("coaching/createExercisePlan/{uid}", r -> add(b, r, "eplan", o("result_type", "exercise"), EXER));
        b.on("coaching/createCircuitPlan", r -> add(b, r, "eplan", o("result_type", "circuit"), EXER));
        b.on("coaching/createExercisePlanSt/{uid}", r -> add(b, r, "eplan", ExerciseApi.sets(r, o("result_type", "exercise")), EXER));
        Handler edit = r -> {
            complete(b, ExerciseApi.sets(r, r.copy(r.row("eplan", r.p("entry_id").isEmpty() ? r.p("id") : r.p("entry_id")), EXER)));
            return ok("Plan updated");
        };
        b.on("coaching/editExercisePlan", edit);
        b.on("coaching/editCircuitPlan", edit);
        b.on("coaching/editExercisePlanSt", edit);
        b.on("coaching/removeExercisePlan/{id}", b.remover("eplan"));
        b.on("coaching/deleteCircuitPlan/{id}", b.remover("eplan"));
        b.on("coaching/stDetailsExercisePlan/{id}", r -> o("details", ExerciseApi.details(r.row("eplan", r.p("id")))));
        b.on("coaching/stDetailsExercisePlanTemplate/{id}", r -> {
            for (JsonObject t : b.table("templates")) for (JsonObject i : list(t, "items")) if (s(i, "id").equals(r.p("id"))) return o("details", ExerciseApi.details(i));
            throw new Fail(404, "Not found");
        });
        b.on("lifestyle/viewLifestylePlan/{uid}", r -> o("lifestyle_plan", b.mine("lplan", r.uid()), "lifestyle_plan_template", new JsonArray()));
        b.on("lifestyle/createLifestylePlan/{uid}", r -> {
            for (com.google.gson.JsonElement i : arr(r.json, "instruction")) b.add("lplan", r.uid(), o("instruction", i.getAsString()));
            return ok("Lifestyle plan created");
        });
        b.on("lifestyle/editLifestylePlan", r -> {
            r.copy(r.row("lplan", r.p("id")), "instruction");
            return ok("Updated");
        });
        b.on("lifestyle/removeLifestylePlan/{id}", b.remover("lplan"));
        b.on("coaching/getECPlanTemplate/{x}", r -> templates(b, r, "exercise"));
        b.on("coaching/getNutritionPlanTemplate/{x}", r -> templates(b, r, "nutrition"));
        b.on("lifestyle/getLifestylePlanTemplate/{x}", r -> templates(b, r, "lifestyle"));
        b.on("coaching/viewExercisePlanTemplate/{id}", r -> o("exercise_plan_template", weeks(b, "", items(b, template(b, "exercise", r.p("id")))), "exerciseandcircuit_plan", new JsonArray()));
        b.on("coaching/viewNutritionPlanTemplate/{id}", r -> o("nutrition_plan_template", weeks(b, s(r.me, "id"), items(b, template(b, "nutrition", r.p("id")))), "nutrition_plan", new JsonArray()));
        b.on("lifestyle/viewLifestylePlanTemplate/{id}", r -> o("lifestyle_plan_template", items(b, template(b, "lifestyle", r.p("id"))), "lifestyle_plan", new JsonArray()));
        TABLES.forEach((kind, table) -> {
            String path = kind.equals("lifestyle") ? "lifestyle/%sLifestylePlan%s" : kind.equals("exercise") ? "coaching/%sECPlan%s" : "coaching/%sNutritionPlan%s";
            b.on(String.format(path, "copy", "FromTemplate/{id}/{uid}/{at}/{phase}"), r -> copy(b, r, kind));
            b.on(String.format(path, "save", "Template/{uid}"), r -> save(b, r, kind));
            b.on(String.format(path, "delete", "Template/{id}"), r -> {
                JsonObject t = template(b, kind, r.p("id"));
                if (!s(t, "id").equals(r.p("id")) || !s(t, "user_id").equals(s(r.me, "id")) && !s(r.me, "status").equals("3"))
                    throw new Fail(403, "Only your own templates can be deleted");
                b.table("templates").remove(t);
                return ok("Deleted successfully");
            });
        });
        b.on("users/selectPlanTemplateForFreeTrial/{x}", r -> {
            JsonObject j = new JsonObject();
            for (String k : TABLES.keySet()) j.addProperty(k + "_plan_template_id", s(template(b, k, "0"), "id"));
            return j;
        });
    }

    static Object add(Backend b, Backend.Req r, String table, JsonObject row, String... keys) {
        b.add(table, r.uid(), complete(b, r.copy(row, keys)));
        return ok("Added to plan");
    }

    /** Completes a plan item from the catalogue: food of a serving; or name, kind and flag of an exercise or circuit. */
    static JsonObject complete(Backend b, JsonObject e) {
        if (e.has("fooditem_id")) {
            for (JsonObject f : b.cat("foods")) if (find(list(f, "servings"), "fooditem_id", s(e, "fooditem_id")) != null) {
                e.add("food_id", f.get("food_id"));
                e.add("food_name", f.get("food_name"));
            }
        } else if (s(e, "result_type").equals("circuit")) {
            JsonObject c = ExerciseApi.circuit(b, s(e, "circuit_id"));
            for (String k : new String[]{"type", "low_target_time", "high_target_time", "showinstructions"}) e.add(k, c.get(k));
            e.add("name", c.get("circuit_name"));
        } else if (e.has("exercise_id")) {
            JsonObject x = ExerciseApi.exercise(b, s(e, "exercise_id"));
            e.add("name", x.get("exercise_name"));
            e.add("type", x.get("exercise_type"));
            e.add("flag", x.get("exercise_flag"));
            e.add("showinstructions", x.get("showinstructions"));
        }
        return e;
    }

    /** Plan items grouped by week (parser.NutrationPlan / ExercisePlan lists), with favourites and circuit members. */
    static JsonArray weeks(Backend b, String uid, List<JsonObject> rows) {
        TreeMap<Integer, List<JsonObject>> weeks = new TreeMap<>();
        for (JsonObject e : rows) {
            JsonObject j = e.deepCopy();
            boolean food = e.has("fooditem_id"), c = s(e, "result_type").equals("circuit");
            j.addProperty("is_favorite", food ? NutritionApi.fav(b, uid, s(e, "food_id")) : ExerciseApi.fav(b, uid, c ? "circuit" : "exercise", s(e, c ? "circuit_id" : "exercise_id")));
            if (food) {
                if (!j.has("selected")) j.addProperty("selected", "0");
                j.add("optionList", new JsonArray());
            } else {
                j.add("exercises", c ? map(list(ExerciseApi.circuit(b, s(e, "circuit_id")), "exercises"), m -> pick(ExerciseApi.member(b, m), "id", "name")) : new JsonArray());
                j.add("st_details", ExerciseApi.details(e));
            }
            List<JsonObject> w = weeks.computeIfAbsent((int) d(s(e, "week")), k -> new ArrayList<>());
            j.addProperty("sno", String.valueOf(w.size() + 1));
            w.add(j);
        }
        return map(weeks.entrySet(), w -> o("week_summary", o("week_number", w.getKey()), "data", w.getValue()));
    }

    /** A template's items, completed from the catalogue. */
    static List<JsonObject> items(Backend b, JsonObject t) {
        return list(t, "items").stream().map(i -> complete(b, i.deepCopy())).toList();
    }

    /** The template of that kind with that id; "0" or an unknown id gives the free-plan template. */
    static JsonObject template(Backend b, String kind, String id) {
        List<JsonObject> ts = b.rows("templates", t -> s(t, "kind").equals(kind));
        JsonObject t = find(ts, "id", id);
        if (t == null) t = ts.stream().filter(x -> x.has("free_trial")).findFirst().orElseThrow(() -> new Fail(404, "No such template"));
        return t;
    }

    static Object templates(Backend b, Backend.Req r, String kind) {
        List<JsonObject> all = b.rows("templates", t -> s(t, "kind").equals(kind));
        JsonObject j = o(kind + "_plan_templates", map(all.stream().filter(t -> s(t, "user_id").equals(s(r.me, "id"))).toList(), PlansApi::brief),
                "all_" + kind + "_plan_templates", map(all, PlansApi::brief));
        if (kind.equals("exercise")) j.add("all_circuit_plan_templates", map(all.stream().filter(t -> list(t, "items").stream()
                .anyMatch(i -> s(i, "result_type").equals("circuit"))).toList(), PlansApi::brief));
        return j;
    }

    static JsonObject brief(JsonObject t) {
        return o("template_id", s(t, "id"), "template_name", s(t, "template_name"), "template_description", s(t, "template_description"));
    }

    /**
     * Copies a template into the user's plan. The optional segments are where it goes, as the plan
     * screens send them: a phase (one segment), or a day or meal and a phase: the template's items
     * of that day or meal only (all items when it has none), its week 1 put at the phase.
     */
    static Object copy(Backend b, Backend.Req r, String kind) {
        String at = r.p("phase").isEmpty() ? "" : r.p("at");
        int start = (int) d(r.p("phase").isEmpty() ? r.p("at") : r.p("phase"));
        List<JsonObject> items = items(b, template(b, kind, r.p("id")));
        List<JsonObject> some = items.stream().filter(i -> !at.isEmpty() && (s(i, "day").equals(at) || s(i, "day_timing").equalsIgnoreCase(at))).toList();
        for (JsonObject i : some.isEmpty() ? items : some) {
            i.remove("id");
            if (start > 0 && i.has("week")) i.addProperty("week", String.valueOf(start + (int) d(s(i, "week")) - 1));
            b.add(TABLES.get(kind), r.uid(), i);
        }
        return ok("Template applied");
    }

    /** Saves the user's current plan as a new template of the caller (guessed reply: a status object with template_id). */
    static Object save(Backend b, Backend.Req r, String kind) {
        JsonArray items = map(b.mine(TABLES.get(kind), r.uid()), e -> {
            JsonObject i = e.deepCopy();
            for (String k : new String[]{"user_id", "created_at", "updated_at"}) i.remove(k);
            return i;
        });
        JsonObject t = b.add("templates", s(r.me, "id"), r.copy(o("kind", kind, "items", items), "template_name", "template_description"));
        return o("status", "1", "message", "Template saved", "template_id", s(t, "id"));
    }
}
