/*
 * Robolectric tests of the knowledge library and the learn modules. One test reaches KnowledgeHome
 * by backing out of an article opened with fromWhere "dashboard", then uses the post-type filter
 * and the title search. Another checks each search result's body text. The last follows
 * learn-module progress and unlocking across the learn tab and the module list. Titles are checked
 * through titles(), so each assertion names both the posts expected and those that must be absent.
 */
package com.dortavel.content;

import static com.dortavel.AppTestSupport.*;
import static com.dortavel.content.ContentSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.LearnbaseActivity;
import com.dortavel.Coach.coachModule.NewLearnActivity;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.KnowledgeHome;
import com.dortavel.Knowledge.Activity.KnowledgeSearch;
import com.dortavel.R;
import com.dortavel.utils.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The knowledge library; learn modules. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    private static final String ARTICLE = "Five vegetarian protein sources", VIDEO = "10-minute morning mobility",
            PROTEIN = "Why protein matters when losing weight";

    /** The library behind a notified article; nothing ticked is refused, a saved filter narrows it, a search finds by title. */
    @Test
    public void libraryIsFilteredAndSearched() {
        logIn(newClient(), PASSWORD);
        // as a "new_knowledge_post" notification opens the article
        CommonUtils.savePreferencesString(org.robolectric.RuntimeEnvironment.getApplication(), "know_id", "302");
        // Pressing back on an article opened this way is expected to start the library, which
        // next() picks up.
        open(KnowledgeArticalActivity2.class, new Intent().putExtra("know_id", "302").putExtra("fromWhere", "dashboard")).onBackPressed();
        Activity library = next();
        assertEquals(List.of(ARTICLE, VIDEO), titles(shown(list(library, R.id.rlvKnowledge)), ARTICLE, VIDEO));

        click(library, R.id.iv_gotochart);
        Activity filter = next();
        RecyclerView types = list(filter, R.id.rlvPostType);
        // Applying with no type ticked only shows a toast and leaves the filter screen open.
        click(filter, R.id.tv_log);
        assertEquals("Please check any filter", ShadowToast.getTextOfLatestToast());
        ((CheckBox) rowWith(types, "Video").findViewById(R.id.chkAll)).setChecked(true);
        click(filter, R.id.tv_log);
        // The filter screen finishes when the filter is applied; the library is then opened anew
        // so it reads the saved filter.
        idleUntil(filter::isFinishing);
        library = open(KnowledgeHome.class, new Intent());
        // With only Video ticked, the article drops out.
        assertEquals(List.of(VIDEO), titles(shown(list(library, R.id.rlvKnowledge)), ARTICLE, VIDEO));

        click(library, R.id.ivSearchkno);
        Activity search = next();
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("protein", false);
        click(search, R.id.ivSearchResult);
        assertEquals(List.of(ARTICLE, PROTEIN), titles(shown(list(search, R.id.listView11)), ARTICLE, PROTEIN, VIDEO));
    }

    /** Each search result shows its own post's text. */
    @Test
    public void searchResultsShowTheirText() {
        logIn(newClient(), PASSWORD);
        Activity search = open(KnowledgeSearch.class, new Intent());
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("protein", false);
        click(search, R.id.ivSearchResult);
        RecyclerView found = list(search, R.id.listView11);
        // Rows are found by title and each must show its own body, so swapped bodies fail.
        assertTrue(texts(rowWith(found, ARTICLE)).contains("A bowl of dal gives 18 g of protein; paneer 18 g per 100 g."));
        assertTrue(texts(rowWith(found, PROTEIN)).contains("Eat protein at every meal: it keeps you full and protects muscle."));
    }

    /**
     * The learn tiles and home open the learn tab; stepping through a module keeps the progress, the
     * module screen resumes there, finishing it unlocks the next.
     */
    @Test
    public void learnModuleProgressIsKept() {
        Activity home = logIn(newClient(), PASSWORD);
        // The "Learn with modules" tile on NewLearnActivity must start NewLearnTab, read from the
        // application's launch record.
        rowWith(list(open(NewLearnActivity.class, new Intent()), R.id.rlvLearnOutScreen), "Learn with modules")
                .findViewById(R.id.lllearnCover).performClick();
        assertEquals(NewLearnTab.class.getName(), shadowOf(home.getApplication()).getNextStartedActivity().getComponent().getClassName());
        click(home, R.id.llLearnAZ);
        Activity learn = next();
        // The module opens on its first post, PROTEIN, under the "Nutrition basics" title.
        idleUntil(() -> text(learn, R.id.tvTitle1).equals(PROTEIN));
        assertEquals("Nutrition basics", text(learn, R.id.tvPostTitle));
        click(learn, R.id.tvNext);
        assertEquals(ARTICLE, text(learn, R.id.tvTitle1));
        // One step gives 66% here, while the module list below shows 67% for the same progress,
        // which fits two thirds cut down on one screen and rounded on the other.
        assertEquals("66% Completed", text(learn, R.id.tvPercentageCompleted));

        RecyclerView modules = list(open(LearnbaseActivity.class, new Intent()), R.id.rlvLearnOutScreen);
        assertTrue(texts(rowWith(modules, "Nutrition basics")).contains("67%"));
        // A locked module's cover is dimmed to alpha 0.7, give or take 0.01.
        assertEquals(0.7f, rowWith(modules, "Training basics").findViewById(R.id.llCover).getAlpha(), 0.01);
        rowWith(modules, "Training basics").findViewById(R.id.lllearnCover).performClick();
        // Tapping the locked module only shows this toast.
        assertEquals("Please complete Nutrition basics modules to unlock this", ShadowToast.getTextOfLatestToast());
        rowWith(modules, "Nutrition basics").findViewById(R.id.lllearnCover).performClick();
        Activity module = next();
        // The module screen resumes on ARTICLE, the post reached before.
        idleUntil(() -> text(module, R.id.tvTitle1).equals(ARTICLE));
        // Two more steps end the module and bring up a dialog; its tvGotoCoaching button starts a
        // screen, which next() takes.
        click(module, R.id.tvNext);
        click(module, R.id.tvNext);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvGotoCoaching).performClick();
        next();
        modules = list(open(LearnbaseActivity.class, new Intent()), R.id.rlvLearnOutScreen);
        // At 100%, the next module's cover is back at full alpha, so it is unlocked.
        assertTrue(texts(rowWith(modules, "Nutrition basics")).contains("100%"));
        assertEquals(1f, rowWith(modules, "Training basics").findViewById(R.id.llCover).getAlpha(), 0.01);
    }
}
