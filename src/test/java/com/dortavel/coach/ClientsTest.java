package com.dortavel.coach;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J57: the coach finds a client by name among all users and opens the client's hub. */
@RunWith(RobolectricTestRunner.class)
public class ClientsTest {
    @Test
    public void findAndOpenClient() {
        String id = Coach.newClient();
        Activity home = logIn(COACH, COACH_PASSWORD);
        click(home, R.id.tvSeeAllUSer);
        Activity all = next();
        ((SearchView) all.findViewById(R.id.et_search)).setQuery("Asha", false);
        click(all, R.id.ivSearchResult);
        RecyclerView list = all.findViewById(R.id.rlvSeeAllUser);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.llCommentHolder).performClick();
        CoachingHomeCoach hub = next();
        assertEquals(id, CommonUtils.getPreferencesString(hub, "userSelected"));
        assertTrue(texts(hub).contains("Asha Rao"));
    }
}
