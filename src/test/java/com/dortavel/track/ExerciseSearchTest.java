package com.dortavel.track;

import static com.dortavel.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.SearchExerciseNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J16: find an exercise by search, by category, and among the favourites. */
@RunWith(RobolectricTestRunner.class)
public class ExerciseSearchTest {

    @Test
    public void searchCategoryAndFavourites() {
        startAndLogIn(newClient(), PASSWORD);
        SearchExerciseNew search = open(SearchExerciseNew.class, new Intent().putExtra("fromWhere", "normal"));
        System.out.println("SHOWS " + texts(search));
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("push", false);
        RecyclerView results = search.findViewById(R.id.rlvSearchExercise);
        idleUntil(() -> results.getAdapter() != null && results.getAdapter().getItemCount() > 0);
        idleUntil(() -> true);
        System.out.println("SHOWS " + texts(search));
        results.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.llGotoExercise).performClick();
        Activity desc = next();
        System.out.println("SHOWS " + desc.getClass() + texts(desc));
        ((SearchView) search.findViewById(R.id.et_search)).setQuery("", false);
        idleUntil(() -> true);
        click(search, R.id.layout1);
        Activity cat = next();
        RecyclerView list = cat.findViewById(R.id.rlvCategoryNew);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        idleUntil(() -> true);
        System.out.println("SHOWS " + cat.getClass() + texts(cat));
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.selectFav_iv).performClick();
        idleUntil(() -> true);
        ((ViewPager) search.findViewById(R.id.viewpager)).setCurrentItem(1);
        idleUntil(() -> true);
        RecyclerView favs = search.findViewById(R.id.rlvFavList);
        idleUntil(() -> favs.getAdapter().getItemCount() > 0);
        System.out.println("SHOWS " + texts(search));
    }
}
