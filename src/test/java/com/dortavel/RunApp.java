package com.dortavel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.dortavel.LoginRegisterSplashPreference.SplashScreen;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The start: runs the app under Robolectric as a new install, against the backend replacement.
 * It opens SplashScreen, follows the screens the app opens, prints each one and the texts it
 * shows and saves a screenshot of it in target/screens/; on the introduction screen it opens the
 * login screen and logs in as the seed client, and follows the app to its home screen.
 * Started by `mvn -B -q test-compile exec:exec@run-app`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    private int screens;

    public static void main(String[] args) {
        Result result = new JUnitCore().run(RunApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        AppTestSupport.backend();
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(screen);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        screen = AppTestSupport.next();
        show(screen);
        AppTestSupport.click(screen, R.id.tvLogin);
        screen = AppTestSupport.next();
        show(screen);
        AppTestSupport.type(screen, R.id.etEmail, AppTestSupport.CLIENT);
        AppTestSupport.type(screen, R.id.etPassword, AppTestSupport.CLIENT_PASSWORD);
        AppTestSupport.click(screen, R.id.btnLogin);
        screen = AppTestSupport.next();
        AppTestSupport.idleUntil(() -> true);
        show(screen);
    }

    private void show(Activity screen) throws IOException {
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen " + (++screens) + ": " + screen.getClass().getSimpleName());
        System.out.println("  shows: " + String.join(" | ", AppTestSupport.texts(root)));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + screens + "-" + screen.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + file.getPath());
    }
}
