package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;

/**
 * What the coach-side tests share: a fresh client of the seed coach, a client opened as the
 * coach's lists open one, calls to the backend replacement and views found by their text.
 */
final class Coach {
    static final String COACH_ID = "2";
    /** The e-mail of the client made last. */
    static String email;

    private Coach() {
    }

    /** A new client, assigned to the seed coach by the admin as ViewConversionActivity does; returns its user id. */
    static String newClient() {
        String id = stranger();
        String admin = call("auth/login", null, "email=" + ADMIN + "&password=" + ADMIN_PASSWORD).get("token").getAsString();
        call("coaching/assignPotentials", admin, "{\"user_id\":\"" + id + "\",\"assign_date\":\"" + LocalDate.now()
                + "\",\"coachs_user_id\":\"" + COACH_ID + "\"}");
        return id;
    }

    /** A new client of no coach, with the profile that the questionnaire (GetDEtailsActivity) posts; returns its user id. */
    static String stranger() {
        email = com.dortavel.AppTestSupport.newClient();
        JsonObject me = call("auth/login", null, "email=" + email + "&password=" + PASSWORD);
        call("users/update", me.get("token").getAsString(), "weight=70&height=165&activity_level_id=2&birthdate=1990-05-01"
                + "&gender=female&meal_preference=veg&target_weight=62");
        return me.get("user_id").getAsString();
    }

    /** Logs in as the coach and opens the client's hub as UsersListAdapter does. */
    static CoachingHomeCoach openClient(String id) {
        logIn(COACH, COACH_PASSWORD);
        CommonUtils.savePreferencesString(RuntimeEnvironment.getApplication(), "userSelected", id);
        return open(CoachingHomeCoach.class, new Intent().putExtra("name", "Asha Rao").putExtra("sel_weight", ""));
    }

    /** From the coach's home, finds Asha among all users by name and opens the last match's hub, as UsersListAdapter does. */
    static <T extends Activity> T findAsha(Activity home) {
        click(home, R.id.tvSeeAllUSer);
        Activity all = next();
        ((SearchView) all.findViewById(R.id.et_search)).setQuery("Asha", false);
        click(all, R.id.ivSearchResult);
        settle();
        RecyclerView list = all.findViewById(R.id.rlvSeeAllUser);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.llCommentHolder).performClick();
        return next();
    }

    /** The reply of the backend replacement to a POST (a JSON body when it starts with "{", else a form). */
    static JsonObject call(String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Authorization", "Bearer " + token);
            c.setRequestProperty("Content-Type", body.startsWith("{") ? "application/json" : "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Whether the screen shows the text, within any of its texts. */
    static boolean shows(Activity screen, String text) {
        return String.join("\n", texts(screen)).contains(text);
    }

    /** The row of a list under root (a screen's or a dialog's window) that shows the text. */
    static View rowWith(View root, String text) {
        View v = withText(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Sets the date picker shown last to its date (today) with its OK button. */
    static void dateOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window of the dialog shown last. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The first view under root that shows the text. */
    static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
