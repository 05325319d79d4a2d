package com.dortavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.dortavel.LoginRegisterSplashPreference.LoginActivity;
import com.dortavel.LoginRegisterSplashPreference.SplashScreen;
import com.dortavel.Me.YourGoalsActivity;
import com.dortavel.backend.Backend;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.JsonObject;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the tests and the start share: the backend replacement (one per test JVM, started before
 * RequestURL is loaded), the main looper driven until the backend's replies arrive, the screens
 * that the app starts, and the app's own login screen.
 */
public final class AppTestSupport {

    /** Seed accounts of the backend replacement (its seed.json), and the password of new clients. */
    public static final String CLIENT = "client@dortavel.test", CLIENT_PASSWORD = "client123";
    public static final String COACH = "coach@dortavel.test", COACH_PASSWORD = "coach123";
    public static final String ADMIN = "admin@dortavel.test", ADMIN_PASSWORD = "admin123";
    public static final String PASSWORD = "secret123";

    private static Backend backend;
    private static RequestQueue lastQueue;
    private static int users;

    private AppTestSupport() {
    }

    /** Starts the backend replacement once and points RequestURL's base URLs at it. */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("dortavel.base_url", backend.baseUrl());
            System.setProperty("dortavel.base_url_new", backend.baseUrlNew());
            // Robolectric creates no content provider of the manifest; Picasso.get() needs its own.
            Robolectric.setupContentProvider(PicassoProvider.class);
        }
        RequestQueue queue = AppController.getInstance().getRequestQueue();
        if (queue != lastQueue) {
            // A new test: the replies to the last test's requests must not reach this test's screens.
            if (lastQueue != null) {
                lastQueue.cancelAll(request -> true);
                lastQueue.stop();
            }
            lastQueue = queue;
        }
        return backend;
    }

    /** Runs the main looper, with short real pauses for the backend's replies, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("the app did not get there in time");
    }

    /** Waits for the next screen that the app starts, creates it as Android would and returns it once its requests are answered. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the screen for the intent, as the app would start it, and returns it once its requests are answered. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        backend();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** Shows the fragment in a plain FragmentActivity and returns the host once its requests are answered. */
    public static FragmentActivity host(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
        return host;
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in on the app's login screen and returns the screen the app lands on. */
    public static Activity logIn(String user, String password) {
        return logIn(open(LoginActivity.class, new Intent()), user, password);
    }

    private static Activity logIn(Activity login, String user, String password) {
        type(login, R.id.etEmail, user);
        type(login, R.id.etPassword, password);
        click(login, R.id.btnLogin);
        return next();
    }

    /** A new client account, signed up and verified on the backend replacement; returns its e-mail. */
    public static String newClient() {
        String email = "user" + (++users) + "." + System.nanoTime() + "@dortavel.test";
        String phone = "+9198" + String.format("%08d", System.nanoTime() % 100000000L);
        post("auth/register", "first_name", "Asha", "last_name", "Rao", "email", email,
                "phone_number", phone, "password", PASSWORD, "gender", "Female");
        post("auth/OTP/verify", "email", email, "phone_number", phone, "otp", backend().lastOtp(phone));
        return email;
    }

    private static void post(String path, String... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], StandardCharsets.UTF_8));
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 400) {
                throw new AssertionError(path + " answered " + connection.getResponseCode());
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Records in the backend replacement's store, as a payment gateway would confirm it to the server,
     * that the logged-in user paid the amount for the order. Only test code does this: no route that
     * the app can call records a payment, so a subscription exists only where a test calls this.
     */
    public static void recordPayment(String orderId, String amount) {
        JsonObject paid = new JsonObject();
        paid.addProperty("order_id", orderId);
        paid.addProperty("amount", amount);
        paid.addProperty("used", false);
        synchronized (backend()) {
            backend().add("transactions", CommonUtils.getPreferencesString(RuntimeEnvironment.getApplication(), "0"), paid);
        }
    }

    /** The texts that a screen shows, in view order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** Lays the list out on a tall screen, so that all its rows are there, and returns the row at the position. */
    public static View row(RecyclerView list, int position) {
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list, laid out on a tall screen with all its rows in view. */
    public static RecyclerView layOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 100000);
        return list;
    }

    /**
     * Starts the app as a new install: the launcher, SplashScreen, sets the app's starting
     * preferences ("DATE", "userSelected") and opens the introduction, whose login link is used.
     */
    public static Activity startAndLogIn(String user, String password) {
        open(SplashScreen.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        click(next(), R.id.tvLogin);
        return logIn(next(), user, password);
    }

    /** Picks the item at the position in the list dialog that the app showed last. */
    public static void choose(int position) {
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the time picker dialog that the app showed last and presses its OK button. */
    public static void pickTime(int hour, int minute) {
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the date picker dialog that the app showed last and presses its OK button. */
    public static void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the screen's view with that id. */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Sets the signed-in user's weight (kg) in YourGoalsActivity's stats dialog, as the app does. */
    public static void setWeight(String kg) {
        Activity goals = open(YourGoalsActivity.class, new Intent());
        click(goals, R.id.ivUpdateStats);
        Dialog stats = ShadowDialog.getLatestDialog();
        ((EditText) stats.findViewById(R.id.etWeight)).setText(kg);
        stats.findViewById(R.id.tvSaveSunlight).performClick();
        idleUntil(() -> text(goals, R.id.tvWeightGoal).startsWith(kg));
    }

    /** The error that the screen's field with that id shows ("" for none). */
    public static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? "" : error.toString();
    }

    /** Runs the main looper until every request in the app's Volley queue has been answered and handled. */
    public static void settle() {
        idleUntil(() -> {
            boolean[] pending = {false};
            AppController.getInstance().getRequestQueue().cancelAll(request -> {
                pending[0] = true;
                return false;
            });
            return !pending[0];
        });
    }

    /** Sets the wheels (hours, minutes, seconds) of the duration picker (MyTimePickerDialog2) that the app showed last and presses OK. */
    public static void pickDuration(int hours, int minutes, int seconds) {
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(hours);
        wheels.get(1).setValue(minutes);
        wheels.get(2).setValue(seconds);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The dialog that the app showed last, once the looper has run. */
    public static Dialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    /** The backend replacement's reply to a GET of the path, sent with the logged-in user's token. */
    public static String get(String path) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path).openConnection();
            connection.setRequestProperty("Authorization", "Bearer "
                    + CommonUtils.getPreferencesString(RuntimeEnvironment.getApplication(), "tokenAuth"));
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
