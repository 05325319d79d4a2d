/*
 * One Robolectric test on a tall 360×1500 dp screen opens the testimonial list and checks for
 * exactly two entries with their names, quote and goal, while the founder's message text must be
 * absent.
 */
package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Client results and image testimonials, and nothing else of the marketing data. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1500dp")
public class TestimonialTest {

    @Test
    public void clientResults() {
        logIn(newClient(), PASSWORD);
        TestimonialActivity results = open(TestimonialActivity.class, new Intent());
        RecyclerView list = results.findViewById(R.id.rlvTestimonialsList);
        // Waits for exactly two laid-out rows; the adapter count checked at the end confirms that
        // no third item sits off screen.
        idleUntil(() -> list.getChildCount() == 2);
        assertTrue(texts(results).containsAll(java.util.List.of("Priya S.", "My coach kept me accountable.", "Arjun K.", "Muscle Gain")));
        assertFalse(texts(results).contains("A note from our founder"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
