/*
 * Tests the exercise search screen and provides found(), which the other track tests use to reach
 * an exercise's own screen from a text query. The first test finds an exercise by query, then
 * through the bodyweight category, marks a favourite and reads it back from the pager's favourites
 * page. The second hosts the favourites fragment by itself and taps its row with raw touch events
 * while the list reloads. It passes if the list then still holds one entry. Rows are waited for
 * with idleUntil before they are read or clicked.
 */
package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExerciseFavSearch;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;
import com.dortavel.Track.Activities.ExerciseDiscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** An exercise found by search in SearchExerciseNew, by category, and among the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSearchTest {

    @Test
    public void exerciseIsFoundBySearchCategoryAndFavourite() {
        startAndLogIn(newClient(), PASSWORD);
        // The first "push" result opens the exercise description screen.
        assertTrue(found("push") instanceof ExerciseDiscriptionActivity);

        SearchExerciseNew search = open(SearchExerciseNew.class, new Intent().putExtra("fromWhere", "normal"));
        // layout1 opens the bodyweight category list.
        click(search, R.id.layout1);
        Activity bodyweight = next();
        RecyclerView list = bodyweight.findViewById(R.id.rlvCategoryNew);
        // Waits until the first row is bound, since texts and clicks need the rows to exist.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(bodyweight).containsAll(java.util.List.of("Push-ups", "Plank", "Squats")));
        // Row 1 is marked as a favourite. The icon becoming visible shows the change was applied,
        // and the favourites page must then hold exactly that exercise.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectFav_iv).performClick();
        idleUntil(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectFav_iv).getVisibility() == View.VISIBLE);

        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager is the favourites list. It must settle at a single item, the Plank
        // just marked.
        RecyclerView favourites = search.findViewById(R.id.rlvFavList);
        idleUntil(() -> favourites.getAdapter().getItemCount() == 1);
        assertTrue(texts(favourites).contains("Plank"));
    }

    /** ExerciseFavSearch lists a favourite; a tap on the row shown while it reloads does not crash. */
    @Test
    public void favouriteRowTappedWhileReloading() {
        startAndLogIn(newClient(), PASSWORD);
        Activity exercise = found("push");
        click(exercise, R.id.iv_fav);
        settle();
        // The fragment is created and hosted on its own, so its list loads as on first display
        // with the one favourite marked above.
        ExerciseFavSearch favourites = new ExerciseFavSearch();
        FragmentActivity host = host(favourites);
        ListView list = host.findViewById(R.id.listView12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame draws the row
        // Making the menu visible again is what starts the reload that the tap below must survive.
        favourites.setMenuVisibility(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // and the next, before the reply
        // A synthetic tap at (20, 20), inside the first row. Down and up share the down time, and
        // the up event comes 50 ms later.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        settle();
        // After everything settles, the list still holds the one favourite, so the tap neither
        // crashed nor left a duplicate.
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Searches SearchExerciseNew (opened as the track screen opens it) and opens the first result; returns the screen it opens, loaded. */
    static Activity found(String query) {
        // Opened with fromWhere "normal", as the track screen opens it. setQuery with false types
        // the text without submitting it.
        SearchExerciseNew search = open(SearchExerciseNew.class, new Intent().putExtra("fromWhere", "normal"));
        ((SearchView) search.findViewById(R.id.et_search)).setQuery(query, false);
        RecyclerView results = search.findViewById(R.id.rlvSearchExercise);
        // The first result's llGotoExercise opens that exercise's own screen, which is settled
        // before being returned.
        idleUntil(() -> results.findViewHolderForAdapterPosition(0) != null);
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGotoExercise).performClick();
        Activity screen = next();
        settle();
        return screen;
    }
}
