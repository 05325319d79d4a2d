/*
 * Feeds data messages straight into the app's messaging service and reads back the notification it
 * posts. push builds the message from alternating keys and values and returns the notification
 * posted with id 0. tap returns the intent saved in that notification's content PendingIntent, so
 * a test can check or open the target screen without the system. The routing test checks the
 * coupon and chat types this way without logging in.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coaching.Activities.PrivateChatActivity;
import com.dortavel.services.MyFirebaseMessagingService;
import com.dortavel.utils.CommonUtils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** A push message becomes a notification whose tap opens the screen of its type. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    /** Hands a data message to the app's messaging service; returns the shown notification. */
    static Notification push(String... keysAndValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments are read in pairs, so an odd count throws on the missing value.
        for (int i = 0; i < keysAndValues.length; i += 2) data.put(keysAndValues[i], keysAndValues[i + 1]);
        // A new service instance is set up for each push.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));
        // Only the notification with id 0 is read, so each push in these tests relies on the app
        // posting under that id.
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(0);
    }

    static Intent tap(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    @Test
    public void openFreeConsultation() {
        logIn(newClient(), PASSWORD);
        Notification shown = push("type", "free_consultation", "title", "Talk to a coach", "body", "Book a free call");
        assertEquals("Talk to a coach", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Book a free call", shown.extras.getString(Notification.EXTRA_TEXT));
        Intent target = tap(shown);
        assertEquals(FreeConsaltationActivity.class.getName(), target.getComponent().getClassName());
        // The tapped intent is used unchanged to open the screen, which must then show its
        // heading.
        FreeConsaltationActivity screen = open(FreeConsaltationActivity.class, target);
        idleUntil(() -> texts(screen).contains("Free consultation"));
    }

    @Test
    public void routing() {
        Intent coupon = tap(push("type", "new_coupon", "title", "Offer", "body", "20% off"));
        assertEquals(NewLandingPageActivity.class.getName(), coupon.getComponent().getClassName());
        Intent chat = tap(push("type", "private_chat_comment", "title", "Rahul", "body", "Hi",
                "senders_id", "2", "senders_name", "Rahul Verma", "senders_avatar", ""));
        assertEquals(PrivateChatActivity.class.getName(), chat.getComponent().getClassName());
        // The chat target comes from senders_id and shows up both as the chat_id extra and as a
        // stored preference.
        assertEquals("2", chat.getStringExtra("chat_id"));
        assertEquals("2", CommonUtils.getPreferencesString(RuntimeEnvironment.getApplication(), "chat_id"));
    }
}
