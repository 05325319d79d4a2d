package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: the knowledge library (getPosts with the user's saved filter,
 * search, post types and categories), learn modules with the user's progress, and the content
 * pages of seed.json: marketing data, client images and messages, FAQ, events, testimonials,
 * screen instructions.
 */
final class KnowledgeApi {
    private KnowledgeApi() {
    }

    static void register(Backend b) {
        b.on("knowledge/getPosts/{page}/{n}", r -> PostsApi.page(b, r, PostsApi.all(b, r, p -> s(p, "is_admin_approved").equals("1"))));
        b.on("knowledge/getPostTypeAndCategory", r -> {
            JsonObject f = filter(b, s(r.me, "id"));
            return o("category1", names(b, "knowledge_categories", s(f, "category1")), "post_type", names(b, "post_types", s(f, "post_type")));
        });
        b.on("knowledge/getKnowledgePostFilters/{uid}", r -> o("filter", filter(b, r.uid())));
        b.on("knowledge/saveKnowledgePostFilters/{uid}", r -> {
            JsonObject f = filter(b, r.uid());
            r.copy(f, "post_type", "category1", "category2", "title");
            f.addProperty("updated_at", Backend.now());
            return o("status", "1", "message", "Filter saved", "user_knowledge_post_filter", f);
        });
        b.on("coaching/getLearnModules/{uid}", r -> {
            String uid = r.uid();
            JsonArray a = new JsonArray();
            for (JsonElement x : b.cat("learn_modules")) {
                JsonObject m = x.getAsJsonObject().deepCopy();
                JsonObject p = progress(b, uid, s(m, "id"));
                boolean eligible = true;
                for (String pre : s(m, "prerequisite_learn_ids").split(","))
                    if (!pre.isEmpty() && !s(progress(b, uid, pre), "percentage_completed").equals("100")) eligible = false;
                m.addProperty("percentage_completed", p == null ? "0" : s(p, "percentage_completed"));
                m.addProperty("last_post_id", p == null ? "" : s(p, "last_post_id"));
                m.addProperty("is_eligible", eligible ? "1" : "0");
                a.add(m);
            }
            return o("all_learn_modules", a);
        });
        b.on("coaching/updateUserLearn/{uid}", r -> {
            String uid = r.uid();
            JsonObject m = b.find(b.cat("learn_modules"), "id", r.p("learn_id"));
            if (m == null) throw new Fail(404, "No such module");
            JsonObject p = progress(b, uid, r.p("learn_id"));
            if (p == null) p = b.add("learn", uid, o("learn_id", r.p("learn_id")));
            List<String> ids = Arrays.asList(s(m, "post_ids").split(","));
            double pct = r.p("is_complete").equals("1") ? 100 : 100.0 * (ids.indexOf(r.p("last_post_id")) + 1) / ids.size();
            p.addProperty("last_post_id", r.p("last_post_id"));
            p.addProperty("percentage_completed", n(Math.max(d(s(p, "percentage_completed")), Math.round(pct))));
            return ok("Progress saved");
        });
        b.on("marketingData/fetchAll", r -> o("marketing_data", b.cat("marketing_data"), "faqs", b.cat("faqs")));
        b.on("marketingData2/fetchAll/{uid}/{page}/{n}", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement x : b.cat("marketing_data"))
                if (PostsApi.in(r.p("coachs_user_id"), "") || PostsApi.in(s(x.getAsJsonObject(), "coachs_user_ids"), r.p("coachs_user_id"))) a.add(x);
            return o("marketing_data", a);
        });
        b.on("marketingData3/fetchAll/{uid}/{page}/{n}", r -> {
            JsonObject m = b.seed.getAsJsonObject("marketing"), map = new JsonObject();
            JsonArray images = new JsonArray();
            for (JsonElement x : b.cat("marketing_data")) {
                JsonObject e = x.getAsJsonObject();
                map.add(s(e, "id"), e);
                for (JsonElement im : Backend.arr(e, "image_links")) {
                    JsonObject i = im.getAsJsonObject().deepCopy();
                    i.addProperty("marketing_data_id", s(e, "id"));
                    images.add(i);
                }
            }
            JsonObject j = m.deepCopy();
            j.add("user_images", images);
            j.add("marketing_data_map", map);
            return j;
        });
        b.on("dashboard/data", r -> o("events", b.cat("events"), "testimonials", b.cat("testimonials")));
        b.on("coaching/instruction", r -> o("screens", b.cat("screens")));
    }

    /** The user's saved knowledge filter (parser.KnowledgeFilter), created empty on first use. */
    static JsonObject filter(Backend b, String uid) {
        List<JsonObject> f = b.mine("knowledge_filters", uid);
        return f.isEmpty() ? b.add("knowledge_filters", uid, o("title", "filter", "post_type", "", "category1", "", "category2", "")) : f.get(0);
    }

    /** Names of a seed list as {name, selected} with the user's saved choices selected. */
    static JsonArray names(Backend b, String list, String chosen) {
        return map(b.cat(list), x -> o("name", s(x, "name"), "selected", !chosen.isEmpty() && PostsApi.in(chosen, s(x, "name"))));
    }

    static JsonObject progress(Backend b, String uid, String learnId) {
        for (JsonObject p : b.mine("learn", uid)) if (s(p, "learn_id").equals(learnId)) return p;
        return null;
    }
}
