/*
 * Tests three chats as a new logged-in client. The first is the private chat opened by tapping a
 * built private-chat push. The second is the support screen, which moves on to the same chat
 * activity. The third is a group chat reached from the coaching home's group list. Each sends a
 * message and waits for it to appear, and the group test reads the stored comment back from the
 * backend.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.PrivateChatActivity;
import com.dortavel.Coaching.Activities.SupportActivity;
import com.dortavel.Coaching.GroupChatActivity;
import com.dortavel.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The private chat with the coach (opened from its push message) and the support chat; the
 * group chat of the coaching home.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    @Test
    public void sendToCoach() {
        logIn(newClient(), PASSWORD);
        // NotificationTest builds the push and the intent its tap gives; the sender fields are
        // what the chat header is expected to show.
        PrivateChatActivity chat = open(PrivateChatActivity.class, NotificationTest.tap(NotificationTest.push(
                "type", "private_chat_comment", "title", "Rahul", "body", "Hi", "senders_id", "2",
                "senders_name", "Rahul Verma", "senders_avatar", "")));
        RecyclerView messages = chat.findViewById(R.id.rlvChat);
        // Tapping send with an empty box must add nothing; the later count of exactly 1 shows that
        // only the typed message was added.
        click(chat, R.id.ivPostChat); // empty: not sent
        type(chat, R.id.etPostChat, "Hello coach");
        click(chat, R.id.ivPostChat);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
        assertTrue(texts(chat).containsAll(java.util.List.of("Rahul Verma", "Hello coach")));
        assertEquals(1, messages.getAdapter().getItemCount());
    }

    @Test
    public void support() {
        logIn(newClient(), PASSWORD);
        // SupportActivity starts a PrivateChatActivity, taken with next() and checked for the
        // Support title.
        open(SupportActivity.class, new Intent());
        PrivateChatActivity chat = next();
        assertTrue(texts(chat).contains("Support"));
        type(chat, R.id.etPostChat, "Help please");
        click(chat, R.id.ivPostChat);
        RecyclerView messages = chat.findViewById(R.id.rlvChat);
        idleUntil(() -> messages.getAdapter().getItemCount() == 1);
    }

    @Test
    public void groupChat() {
        logIn(newClient(), PASSWORD);
        CoachingHome home = open(CoachingHome.class, new Intent());
        // The first row of the home's group list leads to the group chat.
        row(home.findViewById(R.id.groupRLV), 0).findViewById(R.id.llGropuHolder).performClick();
        GroupChatActivity chat = next();
        assertTrue(texts(chat).contains("Dortavel community"));
        type(chat, R.id.etPostChat, "Hello everyone");
        click(chat, R.id.ivPostChat);
        idleUntil(() -> texts(chat.findViewById(R.id.rlvChat)).contains("Hello everyone"));
        // Reads group 901's stored comments from the backend and checks that the first holds the
        // sent text and the author name expected for the new client.
        JsonObject stored = JsonParser.parseString(get("chats/groupChat/901")).getAsJsonObject()
                .getAsJsonArray("group_chat_comments").get(0).getAsJsonObject();
        assertEquals("Hello everyone", stored.get("comment").getAsString());
        assertEquals("Asha Rao", stored.getAsJsonObject("user").get("name").getAsString());
    }
}
