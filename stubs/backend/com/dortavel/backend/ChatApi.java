package com.dortavel.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import static com.dortavel.backend.Backend.*;

/**
 * Stands in for the app's server: one-to-one chats (fetch or create, messages with text or an
 * image, edit, delete, newest first by page), group chats (list, create, messages of the members,
 * newest first with their author), the support chat with an admin, and uploaded images.
 */
final class ChatApi {
    private ChatApi() {
    }

    static void register(Backend b) {
        b.on("chats/fetch_or_create_pc/{other}", r -> o("private_chat", chat(b, s(r.me, "id"), ProfileApi.user(b, r.p("other")))));
        // Guessed shape: support_user_id (read by SupportActivity) and the chat with that admin.
        b.on("chats/supportChat/create", r -> {
            JsonObject admin = b.users.values().stream().filter(u -> s(u, "status").equals("3")).findFirst().orElseThrow();
            return o("support_user_id", s(admin, "id"), "private_chat", chat(b, s(r.me, "id"), admin));
        });
        b.on("chats/privateChat/{chat}/getComment/{page}/{n}", r -> {
            member(b, r, r.p("chat"));
            List<JsonObject> all = b.rows("chat_messages", m -> s(m, "private_chat_id").equals(r.p("chat")));
            int p = Math.max(1, (int) d(r.p("page"))), n = Math.max(1, (int) d(r.p("n")));
            JsonArray a = new JsonArray();
            for (int i = all.size() - 1 - (p - 1) * n; i >= 0 && i > all.size() - 1 - p * n; i--) {
                JsonObject j = all.get(i).deepCopy();
                j.addProperty("is_self", s(j, "user_id").equals(s(r.me, "id")) ? "1" : "0");
                a.add(j);
            }
            return o("private_chat_comments", a);
        });
        b.on("chats/privateChat/postComment", r -> {
            member(b, r, r.p("private_chat_id"));
            JsonObject m = b.add("chat_messages", s(r.me, "id"), o("private_chat_id", r.p("private_chat_id"), "comment", r.p("comment"),
                    "image", r.file == null ? "" : b.fileUrl(r.file)));
            return o("status", "1", "message", "Sent", "id", s(m, "id"));
        });
        b.on("chats/privateChat/editComment", r -> {
            JsonObject m = mine(b, r);
            r.copy(m, "comment");
            m.addProperty("updated_at", Backend.now());
            return ok("Updated");
        });
        b.on("chats/privateChat/deleteComment/{id}", r -> {
            b.table("chat_messages").remove(mine(b, r));
            return ok("Deleted successfully");
        });
        b.on("chats/user/{uid}/groups", r -> {
            String uid = r.uid();
            return o("groups", b.rows("groups", g -> in(g, uid)));
        });
        b.on("chats/groupChat/{group}", r -> {
            group(b, r, r.p("group"));
            List<JsonObject> all = b.rows("group_messages", m -> s(m, "group_chat_id").equals(r.p("group")));
            JsonArray a = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                JsonObject j = all.get(i).deepCopy();
                j.addProperty("is_self", s(j, "user_id").equals(s(r.me, "id")) ? "1" : "0");
                j.add("user", b.brief(b.users.get(s(j, "user_id"))));
                a.add(j);
            }
            return o("group_chat_comments", a);
        });
        b.on("chats/groupChat/postComment", r -> {
            group(b, r, r.p("group_chat_id"));
            JsonObject m = b.add("group_messages", s(r.me, "id"), o("group_chat_id", r.p("group_chat_id"), "comment", r.p("comment")));
            return o("status", "1", "message", "Sent", "id", s(m, "id"));
        });
        b.on("chats/createGroup", r -> {
            r.staff();
            JsonObject g = b.add("groups", s(r.me, "id"), r.copy(o("members", s(r.me, "id"), "image", ""), "name", "description"));
            if (r.file != null) g.addProperty("image", b.fileUrl(r.file));
            return o("status", "1", "message", "Group created", "id", s(g, "id"));
        });
        b.open("assets/uploads/{file}", r -> {
            byte[] f = b.files.get(r.p("file").replace(".jpg", ""));
            if (f == null) throw new Fail(404, "Not found");
            return f;
        });
    }

    /** The chat of the two users, created when they have none (parser.PrivateChatData). */
    static JsonObject chat(Backend b, String me, JsonObject other) {
        String o = s(other, "id");
        for (JsonObject c : b.table("chats"))
            if (s(c, "user_id").equals(me) && s(c, "coach_id").equals(o) || s(c, "user_id").equals(o) && s(c, "coach_id").equals(me)) return c;
        return b.add("chats", me, o("coach_id", o));
    }

    static void member(Backend b, Backend.Req r, String chatId) {
        JsonObject c = b.get("chats", chatId);
        if (!s(c, "user_id").equals(s(r.me, "id")) && !s(c, "coach_id").equals(s(r.me, "id"))) throw new Fail(403, "Not your chat");
    }

    /** Whether the user is a member of the group (its members are "all" or a list of user ids). */
    static boolean in(JsonObject g, String uid) {
        return s(g, "members").equals("all") || PostsApi.in(s(g, "members"), uid) && !s(g, "members").isEmpty();
    }

    static void group(Backend b, Backend.Req r, String groupId) {
        if (!in(b.get("groups", groupId), s(r.me, "id"))) throw new Fail(403, "Not your group");
    }

    static JsonObject mine(Backend b, Backend.Req r) {
        JsonObject m = b.get("chat_messages", r.p("id"));
        if (!s(m, "user_id").equals(s(r.me, "id"))) throw new Fail(403, "Not your message");
        return m;
    }
}
