package com.dortavel.coaching;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.ProgressTrackTabActivity;
import com.dortavel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J47: the week's nutrition progress and its comment thread. */
@RunWith(RobolectricTestRunner.class)
public class ProgressTest {

    @Test
    public void commentOnTheWeek() {
        logIn(newClient(), PASSWORD);
        ProgressTrackTabActivity progress = open(ProgressTrackTabActivity.class, new Intent().putExtra("fromWhere", "home"));
        idleUntil(() -> texts(progress).contains("0 days data analysis"));
        EditText comment = progress.findViewById(R.id.etComment);
        click(progress, R.id.ivPostComment);
        assertEquals("Please Write Comment", comment.getError().toString());
        comment.setText("Good week");
        click(progress, R.id.ivPostComment);
        RecyclerView comments = progress.findViewById(R.id.commentRLV);
        idleUntil(() -> comments.getAdapter() != null && comments.getAdapter().getItemCount() == 1);
        assertTrue(texts(comments).containsAll(java.util.List.of("Good week", "User", "Asha Rao")));
        assertEquals("", comment.getText().toString());
    }
}
