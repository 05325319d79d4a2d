package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;
import java.util.function.Predicate;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: community and knowledge posts (seed.json "posts" plus the ones
 * users create, with uploaded images): the filtered, paged feeds, one post with its comments and
 * related posts, likes, bookmarks, comments with tagged users, and deleting posts and comments.
 */
final class PostsApi {
    private PostsApi() {
    }

    /** Query parameters that filter the feeds (any other bare key is a category term). */
    static final List<String> FILTERS = Arrays.asList("post_ids", "category1", "category2", "post_type", "user_id",
            "is_admin_approved", "keyword", "search_type");

    static void register(Backend b) {
        b.on("knowledge/getPosts2/{page}/{n}", r -> page(b, r, all(b, r, x -> true)));
        b.on("knowledge/getPost/{id}", r -> o("knowledge_post", render(b, r, b.get("posts", r.p("id")), true)));
        b.on("knowledge/{id}/like", r -> mark(b, r, "likes", true));
        b.on("knowledge/{id}/unlike", r -> mark(b, r, "likes", false));
        b.on("knowledge/{id}/bookmark", r -> mark(b, r, "bookmarks", true));
        b.on("knowledge/{id}/unbookmark", r -> mark(b, r, "bookmarks", false));
        b.on("knowledge/deletePost/{id}", r -> {
            JsonObject p = b.get("posts", r.p("id"));
            own(r, p, null);
            b.table("posts").remove(p);
            return ok("Post deleted");
        });
        b.on("knowledge/{id}/deleteComment", r -> {
            JsonObject c = b.get("comments", r.p("id"));
            own(r, c, b.get("posts", s(c, "post_id")));
            b.table("comments").remove(c);
            return ok("Comment deleted");
        });
        b.on("knowledge/getComments/{id}", r -> o("knowledge_post_comments", comments(b, r.p("id"))));
        b.on("knowledge/addComment", r -> {
            b.get("posts", r.p("post_id"));
            JsonObject c = b.add("comments", s(r.me, "id"), o("post_id", r.p("post_id"), "comment", r.p("comment")));
            c.add("tagged_users_data", Backend.arr(r.json, "tagged_users_data"));
            return ok("Comment added");
        });
        b.on("knowledge/editComment", r -> {
            JsonObject c = b.get("comments", r.p("id"));
            if (!s(c, "user_id").equals(s(r.me, "id"))) throw new Fail(403, "Only your own comments can be edited");
            r.copy(c, "comment");
            c.addProperty("updated_at", Backend.now());
            return ok("Comment updated");
        });
        b.on("knowledge/createPost", r -> {
            JsonObject p = r.copy(o("title", "", "sub_title", "", "content", "", "post_type", "", "category1", "", "category2", "", "thumbnail", "",
                    "videolink", "", "video_type", "0", "entry_date", today(), "is_admin_approved", isStaff(r.me) ? "1" : "0"),
                    "title", "sub_title", "content", "post_type", "category1", "category2", "videolink", "video_type", "thumbnail");
            p.add("images", map(Arrays.stream(r.p("images").split(",")).filter(u -> !u.isEmpty()).toList(), u -> o("url", u, "is_video", "0")));
            b.add("posts", s(r.me, "id"), p);
            return o("status", "1", "message", "Post created", "id", s(p, "id"));
        });
        // Guessed shape: {"url"} of the stored image, as PostContentActivity reads it.
        b.on("assets/images/post", r -> {
            if (r.file == null) throw new Fail(400, "No image");
            return o("status", "1", "url", b.fileUrl(r.file));
        });
    }

    /** Only the author (or the post's author for a comment, or an admin) may delete. */
    static void own(Backend.Req r, JsonObject row, JsonObject post) {
        String me = s(r.me, "id");
        if (!s(row, "user_id").equals(me) && !(post != null && s(post, "user_id").equals(me)) && !s(r.me, "status").equals("3"))
            throw new Fail(403, "Not your post");
    }

    static Object mark(Backend b, Backend.Req r, String table, boolean on) {
        b.get("posts", r.p("id"));
        String me = s(r.me, "id");
        b.table(table).removeIf(x -> s(x, "user_id").equals(me) && s(x, "post_id").equals(r.p("id")));
        if (on) b.add(table, me, o("post_id", r.p("id")));
        String v = on ? "1" : "0";
        return o("status", "1", "message", "Saved", "is_like", v, "is_bookmark", v, "favorite", v,
                "total", b.rows(table, x -> s(x, "post_id").equals(r.p("id"))).size());
    }

    /** The posts that pass the request's filters, newest first (asked by post_ids: in that order, a learn module's). */
    static List<JsonObject> all(Backend b, Backend.Req r, Predicate<JsonObject> extra) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : b.table("posts")) {
            boolean keep = extra.test(p) && in(r.p("post_ids"), s(p, "id")) && in(r.p("category1"), s(p, "category1"))
                    && in(r.p("category2"), s(p, "category2")) && in(r.p("post_type"), s(p, "post_type"))
                    && in(r.p("is_admin_approved"), s(p, "is_admin_approved")) && in(r.has("user_id") ? r.p("user_id") : "", s(p, "user_id"))
                    && s(p, "title").toLowerCase().contains(r.p("keyword").toLowerCase());
            for (Map.Entry<String, String> e : r.q.entrySet())
                if (e.getValue().isEmpty() && !FILTERS.contains(e.getKey()))
                    keep &= (s(p, "category1") + "," + s(p, "category2")).toLowerCase().contains(e.getKey().toLowerCase());
            if (keep) out.add(p);
        }
        Collections.reverse(out);
        List<String> ids = Arrays.asList(r.p("post_ids").split(","));
        if (!r.p("post_ids").isEmpty()) out.sort(Comparator.comparingInt(p -> ids.indexOf(s(p, "id"))));
        return out;
    }

    /** A comma list contains the value (an empty list allows all). */
    static boolean in(String csv, String v) {
        if (csv.trim().isEmpty()) return true;
        for (String x : csv.split(",")) if (x.trim().equalsIgnoreCase(v)) return true;
        return false;
    }

    /** One page of posts by {page}/{n}, with is_last. */
    static JsonObject page(Backend b, Backend.Req r, List<JsonObject> posts) {
        int p = Math.max(1, (int) d(r.p("page"))), n = Math.max(1, (int) d(r.p("n")));
        JsonArray a = new JsonArray();
        for (int i = (p - 1) * n; i < Math.min(posts.size(), p * n); i++) a.add(render(b, r, posts.get(i), false));
        return o("knowledge_posts", a, "is_last", p * n >= posts.size() ? "1" : "0");
    }

    /** A post in the shape of parser.KnowledgePost, with the caller's like and bookmark. */
    static JsonObject render(Backend b, Backend.Req r, JsonObject p, boolean full) {
        String id = s(p, "id"), me = s(r.me, "id");
        JsonObject j = p.deepCopy();
        j.addProperty("is_like", b.rows("likes", x -> s(x, "post_id").equals(id) && s(x, "user_id").equals(me)).isEmpty() ? "0" : "1");
        j.addProperty("is_bookmmark", b.rows("bookmarks", x -> s(x, "post_id").equals(id) && s(x, "user_id").equals(me)).isEmpty() ? "0" : "1");
        j.addProperty("total_likes", String.valueOf(b.rows("likes", x -> s(x, "post_id").equals(id)).size()));
        j.addProperty("total_bookmarks", String.valueOf(b.rows("bookmarks", x -> s(x, "post_id").equals(id)).size()));
        JsonArray cs = comments(b, id);
        j.addProperty("total_comments", String.valueOf(cs.size()));
        JsonArray shown = new JsonArray();
        for (int i = full ? 0 : Math.max(0, cs.size() - 2); i < cs.size(); i++) shown.add(cs.get(i));
        j.add("comments", shown);
        if (!j.has("images")) j.add("images", new JsonArray());
        j.add("posted_by", b.brief(b.users.get(s(p, "user_id"))));
        JsonArray coachs = new JsonArray();
        for (String c : s(p, "coachs_user_ids").split(",")) if (b.users.containsKey(c)) coachs.add(b.brief(b.users.get(c)));
        j.add("coachs", coachs);
        JsonArray related = new JsonArray();
        if (full) for (JsonObject x : b.table("posts")) {
            if (x == p || !s(x, "category2").equals(s(p, "category2")) || related.size() >= 3) continue;
            JsonObject rp = render(b, r, x, false);
            JsonArray urls = new JsonArray();
            for (JsonElement im : rp.getAsJsonArray("images")) urls.add(s(im.getAsJsonObject(), "url"));
            rp.add("images", urls);
            for (String k : new String[]{"comments", "posted_by", "coachs", "content"}) rp.remove(k);
            related.add(rp);
        }
        j.add("related_posts", related);
        return j;
    }

    /** A post's comments, oldest first (parser.KnowledgePostComment). */
    static JsonArray comments(Backend b, String postId) {
        JsonArray a = new JsonArray();
        for (JsonObject c : b.rows("comments", c -> s(c, "post_id").equals(postId))) {
            JsonObject j = c.deepCopy();
            JsonObject u = b.brief(b.users.get(s(c, "user_id")));
            j.add("user", u);
            j.addProperty("coach_type", s(u, "coach_type"));
            j.addProperty("is_default_image", s(u, "is_default_image"));
            if (!j.has("tagged_users_data")) j.add("tagged_users_data", new JsonArray());
            // The app sends a mention as "@[~id]" and looks for "@name" in the comment it reads.
            for (JsonElement t : arr(j, "tagged_users_data"))
                j.addProperty("comment", s(j, "comment").replace("@[~" + s(t.getAsJsonObject(), "user_id") + "]", "@" + s(t.getAsJsonObject(), "name")));
            a.add(j);
        }
        return a;
    }
}
