/*
 * Receives Firebase Cloud Messaging pushes, hands Freshchat ones to that SDK, and turns the rest
 * into a system notification that opens an activity when tapped. navigatenotification takes the
 * title, body and image from the notification payload when there is one, otherwise from the data
 * map. It then picks a target activity from the data "type" key, falling back to MainPageNew, and
 * stores some ids and flags in preferences through CommonUtils. On API 24 and up it writes the
 * target into the oreo field and posts through createNotificationChannel; below 24 it writes the
 * intent field and posts through sendNotification. Each posting method reads its field, so the
 * field must be set before the call. Images are downloaded synchronously and shown in big-picture
 * style.
 */
package com.dortavel.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.facebook.login.widget.ProfilePictureView;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.Coach.coachModule.FreeplanActivity;
import com.dortavel.Coach.coachModule.MainPageNew;
import com.dortavel.Coach.coachModule.NewLandingPageActivity;
import com.dortavel.Coach.coachModule.NewModuleActivity;
import com.dortavel.Coaching.Activities.CoachingHome;
import com.dortavel.Coaching.Activities.PrivateChatActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.parser.NotificationList;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Targets shared between navigatenotification and the posting methods:
     * createNotificationChannel reads oreo and sendNotification reads intent. Each field holds the
     * target chosen for the latest message, because routing overwrites it every time.
     */
    private Intent intent, oreo;


    /**
     * Only defers to the superclass; the refreshed registration token is not stored or sent
     * anywhere here.
     */
    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
    }

    /**
     * Entry point for every received message. The Freshchat check comes first, so an SDK message
     * never reaches navigatenotification; all other messages split on API level.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        super.onMessageReceived(remoteMessage);

        Log.e("on msg  is ", remoteMessage.getData().toString() + "map msg");

        if (Freshchat.isFreshchatNotification(remoteMessage)) { // Call this only for freshchat notifications.
            Freshchat.getInstance(this);
            Freshchat.handleFcmMessage(getApplicationContext(), remoteMessage);

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // VERSION_CODES.N is API 24, so every device from API 24 up takes this "oreo" path,
            // not only Oreo (API 26).
            Log.e("App is on ", "Oreo");
            navigatenotification("oreo", oreo, remoteMessage);

        } else {
            // Below API 24 the target goes into the intent field and sendNotification posts it.
            Log.e("App is on ", "Nougat or less");
            navigatenotification("nougat", intent, remoteMessage);

        }

    }

    /**
     * Chooses the target activity and posts the notification. isoreo is compared
     * case-insensitively with "oreo": a match fills the oreo field and posts through
     * createNotificationChannel, and anything else fills intent and posts through
     * sendNotification.
     */
    private void navigatenotification(String isoreo, Intent nevigation, RemoteMessage notification) {

        // getData gives an empty map for a notification-only push, which leads to the MainPageNew
        // fallback below.
        Map<String, String> map = notification.getData();

        String title, body;

        Log.e("value is", map.toString());

        // An empty string means "no image"; both posting methods test for "" to choose between
        // text and picture style.
        String imag_url = "";

        // A notification payload takes priority. Data-only messages carry the title and body as
        // data keys instead, and a missing key leaves the value null.
        if (notification.getNotification() == null) {
            title = map.get("title");
        } else {
            title = notification.getNotification().getTitle();
        }

        if (notification.getNotification() == null) {
            body = map.get("body");
        } else {
            body = notification.getNotification().getBody();
        }


        // With a notification payload only its image URL counts, and the notification_image data
        // key is read here only for data-only messages. Several type branches below read that key
        // again and overwrite a payload image.
        if (notification.getNotification() == null) {
            if (map.containsKey("notification_image"))
                imag_url = map.get("notification_image");

        } else if (notification.getNotification().getImageUrl() != null) {
            // Concatenation turns the image Uri into its string form.
            imag_url = "" + notification.getNotification().getImageUrl();
        }

        // Both halves route on the same type values. This half posts from inside each branch; the
        // other half only fills a field and posts once at the end.
        if (isoreo.equalsIgnoreCase("oreo")) {

            // An empty data map skips routing and opens MainPageNew.
            if (!map.isEmpty()) {
                // Type matching ignores case, so "Learn" and "learn" route the same way; an
                // unlisted type falls through to the final else.
                if (map.containsKey("type")) {
                    // Coupon pushes open CoachingHome when the isSubscribed preference is true and
                    // NewLandingPageActivity otherwise, and they reset is_from_coupan to false.
                    if (map.get("type").equalsIgnoreCase("new_coupon")) {

                        if (CommonUtils.getPreferencesBoolean(this, "isSubscribed")) {
                            oreo = new Intent(this, CoachingHome.class);
                        } else {
                            oreo = new Intent(this, NewLandingPageActivity.class);
                        }
                        oreo.putExtra("fromWhere", "Coupan");
                        // setFlags replaces any earlier flags; SINGLE_TOP reuses the activity if
                        // it is already on top instead of stacking a copy.
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        CommonUtils.savePreferencesBoolean(this, "is_from_coupan", false);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("learn")) {
                        oreo = new Intent(this, NewLearnTab.class);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("dortavel_studio")) {
                        oreo = new Intent(this, NewModuleActivity.class);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("quick_track")) {
                        // quick_track opens the same NewLearnTab target as learn.
                        oreo = new Intent(this, NewLearnTab.class);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("private_chat_comment")) {
                        // The payload must carry senders_id, senders_name and senders_avatar; a
                        // missing name or avatar makes toString() throw a NullPointerException,
                        // and then no notification is posted. The sender id is also saved as the
                        // chat_id preference.
                        oreo = new Intent(this, PrivateChatActivity.class);
                        oreo.putExtra("fromWhere", "coaching");
                        String id = map.get("senders_id");
                        CommonUtils.savePreferencesString(this, "chat_id", map.get("senders_id"));
                        oreo.putExtra("chat_id", id);
                        oreo.putExtra("name", map.get("senders_name").toString());
                        oreo.putExtra("profile", map.get("senders_avatar").toString());
                        // CLEAR_TOP finishes activities above an existing PrivateChatActivity in
                        // its task instead of adding a second one.
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("new_knowledge_post")) {
                        // The post id is both stored under know_id and sent as an extra. v_u_n
                        // goes in as boolean false here but as the string "no" in the comment
                        // branch, so each reader must use the matching getter.
                        NotificationList notificationList = new NotificationList();
                        oreo = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        oreo.putExtra("know_id", map.get("knowledge_post_id"));
                        oreo.putExtra("fromWhere", "dashboard");
                        oreo.putExtra("v_u_n", false);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("new_post_comment")) {
                        NotificationList notificationList = new NotificationList();

                        // Comment pushes pass the post id as "id" and the comment id as
                        // "render_id". On this API 24+ path nothing is saved to preferences for
                        // this type.
                        oreo = new Intent(this, ShowCommentsActivity.class);
                        oreo.putExtra("id", map.get("knowledge_post_id"));
                        oreo.putExtra("render_id", map.get("knowledge_post_comment_id"));
                        oreo.putExtra("v_u_n", "no");
                        oreo.putExtra("fromWhere", "dashboard");
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        createNotificationChannel(title, body, imag_url);

                    } else if (map.get("type").equalsIgnoreCase("fresh_chat")) {

                        // Sets is_notification before opening MainPageNew. addFlags keeps
                        // SINGLE_TOP and adds NEW_TASK, whereas a second setFlags would drop
                        // SINGLE_TOP.
                        oreo = new Intent(this, MainPageNew.class);
                        CommonUtils.savePreferencesBoolean(this, "is_notification", true);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        oreo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("free_consultation")) {
                        oreo = new Intent(this, FreeConsaltationActivity.class);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("free_plan")) {
                        oreo = new Intent(this, FreeplanActivity.class);
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("free_trial")) {
                        // Same subscription split as new_coupon, but tagged fromWhere
                        // "Notification", and it sets is_notification instead of clearing
                        // is_from_coupan.
                        if (CommonUtils.getPreferencesBoolean(this, "isSubscribed")) {
                            oreo = new Intent(this, CoachingHome.class);
                        } else {
                            oreo = new Intent(this, NewLandingPageActivity.class);
                        }
                        oreo.putExtra("fromWhere", "Notification");
                        oreo.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        CommonUtils.savePreferencesBoolean(this, "is_notification", true);
                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("health_tip")) {
                        // health_tip and video build the same KnowledgeArticalActivity2 intent as
                        // new_knowledge_post, without the v_u_n extra.
                        NotificationList notificationList = new NotificationList();

                        oreo = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        oreo.putExtra("know_id", map.get("knowledge_post_id"));
                        oreo.putExtra("fromWhere", "dashboard");
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        createNotificationChannel(title, body, imag_url);
                    } else if (map.get("type").equalsIgnoreCase("video")) {
                        NotificationList notificationList = new NotificationList();

                        oreo = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        oreo.putExtra("know_id", map.get("knowledge_post_id"));
                        oreo.putExtra("fromWhere", "dashboard");
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        createNotificationChannel(title, body, imag_url);
                    } else {
                        // Unknown type: opens MainPageNew and lets notification_image from the
                        // data override any image found earlier. Unlike the named types, it posts
                        // only through the call after this chain.
                        NotificationList notificationList = new NotificationList();

                        oreo = new Intent(this, MainPageNew.class);
                        oreo.putExtra("fromWhere", "dashboard");
                        oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    }
                    // Runs after every branch of the chain. The named types have already posted
                    // once, and this repeats the post under the same id 0, replacing the first, so
                    // one notification shows. The unknown-type branch relies on this call alone.
                    createNotificationChannel(title, body, imag_url);
                } else {
                    // Data without a type key opens MainPageNew.
                    NotificationList notificationList = new NotificationList();
                    oreo = new Intent(this, MainPageNew.class);
                    oreo.putExtra("fromWhere", "dashboard");
                    oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    createNotificationChannel(title, body, imag_url);
                }
            } else {
                // An empty data map opens MainPageNew with any payload image.
                oreo = new Intent(this, MainPageNew.class);
                oreo.putExtra("fromWhere", "dashboard");
                oreo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                createNotificationChannel(title, body, imag_url);
            }

        } else {
            // This path runs only below API 24, so the M check leaves only API 23. There, a
            // non-empty data map also schedules the MyJobService job before routing; any exception
            // is printed and routing continues.
            try {
                // Check if message contains a data payload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && notification.getData().size() > 0) {
                    Log.d(ProfilePictureView.TAG, "Message data payload: " + notification.getData());

                    scheduleJob();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Mirrors the routing above but only fills the intent field; the single
            // sendNotification call after the chain posts it, so no branch here posts.
            if (!map.isEmpty()) {

                if (map.containsKey("type")) {
                    if (map.get("type").equalsIgnoreCase("new_coupon")) {
                        if (CommonUtils.getPreferencesBoolean(this, "isSubscribed")) {
                            intent = new Intent(this, CoachingHome.class);
                        } else {
                            intent = new Intent(this, NewLandingPageActivity.class);
                        }
                        intent.putExtra("fromWhere", "Coupan");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        CommonUtils.savePreferencesBoolean(this, "is_from_coupan", false);
                    } else if (map.get("type").equalsIgnoreCase("learn")) {
                        intent = new Intent(this, NewLearnTab.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        // In this half, most branches let notification_image in the data override
                        // the image taken from the payload. The coupon, chat, knowledge,
                        // free_trial, health_tip and video branches do not.
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("dortavel_studio")) {
                        intent = new Intent(this, NewModuleActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("quick_track")) {
                        intent = new Intent(this, NewLearnTab.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("fresh_chat")) {
                        intent = new Intent(this, MainPageNew.class);
                        CommonUtils.savePreferencesBoolean(this, "is_notification", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("free_consultation")) {
                        intent = new Intent(this, FreeConsaltationActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("free_plan")) {
                        intent = new Intent(this, FreeplanActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    } else if (map.get("type").equalsIgnoreCase("private_chat_comment")) {
                        // Needs the same senders_name and senders_avatar keys as the API 24+ chat
                        // branch, or toString() throws.
                        intent = new Intent(this, PrivateChatActivity.class);
                        intent.putExtra("fromWhere", "coaching");
                        String id = map.get("senders_id");
                        CommonUtils.savePreferencesString(this, "chat_id", map.get("senders_id"));
                        intent.putExtra("chat_id", id);
                        intent.putExtra("name", map.get("senders_name").toString());
                        intent.putExtra("profile", map.get("senders_avatar").toString());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (map.get("type").equalsIgnoreCase("new_knowledge_post")) {
                        NotificationList notificationList = new NotificationList();

                        intent = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        intent.putExtra("know_id", map.get("knowledge_post_id"));
                        intent.putExtra("fromWhere", "dashboard");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (map.get("type").equalsIgnoreCase("free_trial")) {
                        if (CommonUtils.getPreferencesBoolean(this, "isSubscribed")) {
                            intent = new Intent(this, CoachingHome.class);
                        } else {
                            intent = new Intent(this, NewLandingPageActivity.class);
                        }
                        intent.putExtra("fromWhere", "Notification");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        CommonUtils.savePreferencesBoolean(this, "is_notification", true);


                    } else if (map.get("type").equalsIgnoreCase("health_tip")) {
                        NotificationList notificationList = new NotificationList();

                        intent = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        intent.putExtra("know_id", map.get("knowledge_post_id"));
                        intent.putExtra("fromWhere", "dashboard");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else if (map.get("type").equalsIgnoreCase("new_post_comment")) {
                        // Unlike the API 24+ comment branch, this one also sets
                        // is_from_notification_type.
                        NotificationList notificationList = new NotificationList();

                        intent = new Intent(this, ShowCommentsActivity.class);
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);

                        intent.putExtra("id", map.get("knowledge_post_id"));
                        intent.putExtra("render_id", map.get("knowledge_post_comment_id"));
                        intent.putExtra("v_u_n", "no");
                        intent.putExtra("fromWhere", "dashboard");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");


                    } else if (map.get("type").equalsIgnoreCase("video")) {
                        NotificationList notificationList = new NotificationList();

                        intent = new Intent(this, KnowledgeArticalActivity2.class);
                        CommonUtils.savePreferencesString(this, "know_id", map.get("knowledge_post_id"));
                        CommonUtils.savePreferencesBoolean(this, "is_from_notification_type", true);
                        intent.putExtra("know_id", map.get("knowledge_post_id"));
                        intent.putExtra("fromWhere", "dashboard");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        NotificationList notificationList = new NotificationList();
                        intent = new Intent(this, MainPageNew.class);
                        intent.putExtra("fromWhere", "dashboard");
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        if (map.containsKey("notification_image"))
                            imag_url = map.get("notification_image");
                    }
                } else {
                    NotificationList notificationList = new NotificationList();
                    intent = new Intent(this, MainPageNew.class);
                    intent.putExtra("fromWhere", "dashboard");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    if (map.containsKey("notification_image"))
                        imag_url = map.get("notification_image");
                }
            } else {
                // An empty data map leads to MainPageNew, with an image only if the notification
                // payload supplied one.
                intent = new Intent(this, MainPageNew.class);
                intent.putExtra("fromWhere", "dashboard");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }

            // Posts whatever intent now holds. Every branch above assigns it, so a target from an
            // earlier message is never reused.
            sendNotification(title, body, imag_url);
        }

    }

    /**
     * The payload title becomes the content title, and the body becomes the content and big text.
     */
    @SuppressLint("WrongConstant")
    private void createNotificationChannel(String title, String body, String imalk_url) {
        // Besides registering the channel, this builds and posts the notification that opens the
        // oreo field's intent on tap, so oreo must be assigned first.
        Log.e("create notification", "" + title);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID;

        // The id of the channel.

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 a notification needs a channel; the "default" id is registered on every
            // call, and the system keeps one channel per id.
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            String Description = "YOUR_NOTIFICATION_CHANNEL_DISCRIPTION";
            NotificationChannel mChannel = null;
            CHANNEL_ID = "default";
            mChannel = new NotificationChannel(CHANNEL_ID, "Dortavel", importance);
            mChannel.setDescription(Description);
            notificationManager.createNotificationChannel(mChannel);
        } else {
            // Below API 26 the builder ignores the channel id, but the constructor still takes
            // one.
            CHANNEL_ID = "default";
        }

// Create a notification and set the notification channel.
        if (imalk_url.equalsIgnoreCase("")) {
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.mipmap.applogo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigTextStyle()
                            .bigText(body))
                    .setAutoCancel(true);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras with the latest oreo. Notify id 0 likewise keeps a single notification, each
            // new one replacing the last. From API 31 a mutability flag such as FLAG_IMMUTABLE is
            // required.
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, oreo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationManager.notify(0, mBuilder.build());
        } else {
            Bitmap icon = null;
            try {
                // The image is fetched on the calling thread, which blocks until the download
                // ends. A value such as "abc" throws MalformedURLException, an IOException, which
                // is printed and leaves icon null; decodeStream also returns null for data it
                // cannot decode.
                URL urls = new URL(imalk_url);
                URLConnection connection = urls.openConnection();
                try (InputStream input = connection.getInputStream()) {
                    icon = BitmapFactory.decodeStream(input);
                }
            } catch (IOException e) {
                System.out.println(e);
            }
            // A null icon still reaches bigPicture, and the title and text are set either way.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                    .setSmallIcon(R.mipmap.applogo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setStyle(new NotificationCompat.BigPictureStyle()
                            .bigPicture(icon))
                    .setAutoCancel(true);
            mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, oreo, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            notificationManager.notify(0, mBuilder.build());
        }


    }


    /**
     * Only writes a debug log under the ProfilePictureView tag.
     */
    private void handleNow() {
        Log.d(ProfilePictureView.TAG, "Short lived task is done.");
    }

    /**
     * Builds a job that runs MyJobService through the Google Play driver under the tag
     * "my-job-tag" and schedules it; any exception is printed and swallowed.
     */
    private void scheduleJob() {
        try {
            FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(this));
            Job myJob = dispatcher.newJobBuilder()
                    .setService(MyJobService.class)
                    .setTag("my-job-tag")
                    .build();
            dispatcher.schedule(myJob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only reached below API 24.
     */
    private void sendNotification(String title, String body, String image_url) {
        // Sets is_notification to true on every post, whatever type was routed.
        Log.e("msg is", "" + title);
        Log.e("msg is", "" + title);
        CommonUtils.savePreferencesBoolean(this, "is_notification", true);


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The notification id doubles as the request code, so each notification from this method
        // keeps its own PendingIntent.
        int notificationId = NotificationID.getID();
        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with the same request code before
        // a new one is made from the intent field.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (image_url.equalsIgnoreCase("")) {
            // The channel id comes from the default_notification_channel_id string. Below API 26
            // the channel id is ignored, and DEFAULT_SOUND with PRIORITY_MAX sets how prominently
            // the notification appears.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.fit)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(body);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, notificationBuilder.build());
        } else {
            // The same blocking download as on the API 24+ path; a failure leaves icon null.
            Bitmap icon = null;
            try {
                URL urls = new URL(image_url);
                URLConnection connection = urls.openConnection();
                try (InputStream input = connection.getInputStream()) {
                    icon = BitmapFactory.decodeStream(input);
                }
            } catch (IOException e) {
                System.out.println(e);
            }


            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.fit)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentTitle(title)
                    .setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(icon))
                    .setPriority(Notification.PRIORITY_MAX)
                    .setContentText(body);

            notificationBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(notificationId, notificationBuilder.build());
        }
    }

}
