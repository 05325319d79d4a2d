package com.dortavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dortavel.LoginRegisterSplashPreference.LoginActivity;
import com.dortavel.backend.Backend;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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
    private static int users;

    private AppTestSupport() {
    }

    /**
     * Starts the backend replacement once and points RequestURL's base URLs at it. Also creates
     * the manifest's PicassoProvider, which Robolectric does not create, for Picasso.get().
     */
    public static synchronized Backend backend() {
        if (backend == null) {
            try {
                backend = new Backend().start(0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("dortavel.base_url", backend.baseUrl());
            System.setProperty("dortavel.base_url_new", backend.baseUrlNew());
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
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

    /** Waits for the next screen that the app starts, creates it as Android would and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        try {
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(screen, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the screen for the intent, as the app would start it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        backend();
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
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
        LoginActivity login = open(LoginActivity.class, new Intent());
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
