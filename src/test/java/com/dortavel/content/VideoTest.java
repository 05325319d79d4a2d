/*
 * Drives the exercise-video screens under Robolectric, and every test except the last starts from
 * a freshly logged-in client. Each test clicks through real layouts and then reads back one of
 * four things: visible row texts, a toast, the URL a shadow WebView last loaded, or the video id
 * held inside a YouTubePlayerView. The screen a click starts is taken from next(), so next() must
 * follow each such click before that screen is inspected. The private field helper reaches into
 * the player view to read the cued id.
 */
package com.dortavel.content;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.content.ContentSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.CircuitsInstructionVideoActivity;
import com.dortavel.Track.Activities.HomePageVideo;
import com.dortavel.utils.CommonUtils;
import com.google.android.youtube.player.YouTubePlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

/** The exercise video library and instructions; full-screen video. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /** The level filter narrows the videos; a video's instructions; a locked video; a circuit's steps. */
    @Test
    public void videoLibraryAndInstructions() {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.llExerciseVideo);
        Activity tab = next();
        RecyclerView videos = list(tab, R.id.rlvFilterList);
        // Cycling is among the titles looked for, so at the default level the assertion also
        // proves it is hidden while Push-ups and Burpees show.
        assertEquals(List.of("Push-ups", "Burpees"), titles(shown(videos), "Push-ups", "Burpees", "Cycling"));
        click(tab, R.id.tvBigg);
        // The level dialog is the most recent dialog, so its option is found there rather than
        // among the activity's views; choosing the intermediate level leaves only Cycling.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvInterM).performClick();
        assertEquals(List.of("Cycling"), titles(shown(list(tab, R.id.rlvFilterList)), "Push-ups", "Burpees", "Cycling"));
        // Each row has its own llgotoInstruction view, and tapping it on the Cycling row opens
        // that video's instructions.
        rowWith(list(tab, R.id.rlvFilterList), "Cycling").findViewById(R.id.llgotoInstruction).performClick();
        Activity instructions = next();
        assertTrue(shown(list(instructions, R.id.rlvInstruction)).contains("Keep a steady cadence."));

        click(tab, R.id.llBodyweight);
        Activity bodyweight = next();
        // Burpees is listed in the bodyweight category as well, but tapping it shows the
        // subscription toast instead of opening a screen.
        rowWith(list(bodyweight, R.id.rlvListdetails), "Burpees").findViewById(R.id.llgotoInstruction).performClick();
        assertEquals(" Please subscribe to our plans to unlock the video", ShadowToast.getTextOfLatestToast());

        click(tab, R.id.llCircuit);
        Activity circuits = next();
        // Circuit names arrive after the screen opens, so the row text is awaited before a row is
        // looked up.
        idleUntil(() -> texts(circuits).contains("Full body blast"));
        rowWith(list(circuits, R.id.rlvListdetails), "Full body blast").findViewById(R.id.llgotoInstruction).performClick();
        Activity circuit = next();
        assertTrue(shown(list(circuit, R.id.rlvInstruction)).contains("Hands under shoulders."));
    }

    /** A new level keeps the chosen workout type. */
    @Test
    public void levelChangeKeepsWorkoutType() {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.llExerciseVideo);
        Activity tab = next();
        list(tab, R.id.rlvFilterList);
        click(tab, R.id.tvFatLoss);
        // The workout type is set to the lower-body option first; the later level choice must
        // filter within it, leaving Cycling alone of the three candidates.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvLowerB).performClick();
        click(tab, R.id.tvBigg);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvInterM).performClick();
        assertEquals(List.of("Cycling"), titles(shown(list(tab, R.id.rlvFilterList)), "Cycling", "Jump rope", "Deadlift"));
    }

    /** Full screen plays the exercise's video (leaving it keeps the user's id); a plan's circuit row cues its first exercise in the YouTube player. */
    @Test
    public void videosPlayTheirMedia() throws Exception {
        Activity home = logIn(newClient(), PASSWORD);
        click(home, R.id.llExerciseVideo);
        rowWith(list(next(), R.id.rlvFilterList), "Squats").findViewById(R.id.llgotoInstruction).performClick();
        Activity instructions = next();
        click(instructions, R.id.ivFull);
        Activity full = next();
        // The full-screen WebView loads the exercise's mp4 for id 17, and the same id 17 reappears
        // below as Squats, the second id of a circuit.
        assertEquals("https://cdn.test/v/17.mp4", shadowOf((WebView) full.findViewById(R.id.webViewFull)).getLastLoadedUrl());
        // The id stored under preference key 0 is read before back is pressed and compared after
        // it, so leaving full screen must not overwrite it.
        String me = CommonUtils.getPreferencesString(full, "0");
        full.onBackPressed();
        assertEquals(me, CommonUtils.getPreferencesString(full, "0"));

        // the intent of ExercisePlanAdapter's circuit row
        Activity circuit = open(CircuitsInstructionVideoActivity.class, new Intent().putExtra("circuit", "Full body blast")
                .putExtra("c_id", "51").putExtra("fromWhere", "cvid").putExtra("e_id", "15").putExtra("e_name", "Push-ups"));
        // With e_id 15 and e_name Push-ups, the circuit's steps are listed and the player is cued
        // with pushup15.
        assertTrue(shown(list(circuit, R.id.rlvInstruction)).contains("Hands under shoulders."));
        // Two reflective reads: first the player field declared on YouTubePlayerView, then videoId
        // on whatever class that player object has.
        assertEquals("pushup15", field(field(circuit.findViewById(R.id.ybNewView), YouTubePlayerView.class, "player"), null, "videoId"));
    }

    /** Track on a plan's circuit row opens that circuit to log, and can be tapped again once the user is back. */
    @Test
    public void circuitTrackOpensTheCircuit() {
        logIn(newClient(), PASSWORD);
        ActivityController<CircuitsInstructionVideoActivity> circuit = Robolectric.buildActivity(CircuitsInstructionVideoActivity.class, new Intent()
                .putExtra("circuit", "Full body blast").putExtra("c_id", "51").putExtra("fromWhere", "cvid").putExtra("e_id", "15").putExtra("e_name", "Push-ups")).setup();
        // settle() lets the loading started by setup() finish before the tap.
        settle();
        click(circuit.get(), R.id.tvquickStart);
        assertEquals("Full body blast", text(next(), R.id.tvCircuitName));
        // Pausing and resuming the same controller acts as the return from the tracking screen,
        // and the Track view must accept taps again afterwards.
        assertTrue(circuit.pause().resume().get().findViewById(R.id.tvquickStart).isClickable());
    }

    /** With several exercise ids, the right arrow loads the next one. */
    @Test
    public void rightArrowLoadsTheNextExercise() {
        logIn(newClient(), PASSWORD);
        // e_id holds two comma-separated ids, 15 then 17, while e_name names only the first.
        Activity circuit = open(CircuitsInstructionVideoActivity.class, new Intent().putExtra("circuit", "Full body blast")
                .putExtra("c_id", "51").putExtra("fromWhere", "cvid").putExtra("e_id", "15,17").putExtra("e_name", "Push-ups"));
        click(circuit, R.id.ivRight);
        settle();
        // One tap on the right arrow moves from id 15 to id 17, and after settle its name, Squats,
        // shows in etDateShown.
        assertEquals("Squats", text(circuit, R.id.etDateShown));
    }

    /** A YouTube post (MainPageAdapter2's intent) plays its own video. */
    @Test
    public void youTubePostPlaysItsVideo() throws Exception {
        Activity post = open(HomePageVideo.class, new Intent().putExtra("videoLink", "https://www.youtube.com/watch?v=abc123"));
        // The expected id abc123 is the v query parameter of the watch link passed as videoLink.
        assertEquals("abc123", field(field(post.findViewById(R.id.youTubeView), YouTubePlayerView.class, "player"), null, "videoId"));
    }

    /** A private field of the player stand-in, which keeps what it is given. */
    private static Object field(Object owner, Class<?> type, String name) throws Exception {
        // With type null the lookup uses the owner's runtime class; getDeclaredField finds only
        // fields declared on that exact class, so an inherited field would throw
        // NoSuchFieldException.
        Field f = (type == null ? owner.getClass() : type).getDeclaredField(name);
        // setAccessible lifts the private-access check so that get can read the value.
        f.setAccessible(true);
        return f.get(owner);
    }
}
