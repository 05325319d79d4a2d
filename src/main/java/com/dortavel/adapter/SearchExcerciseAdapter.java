/*
 * Builds a new fragment for a tab position whenever the pager asks for one, instead of holding
 * instances, and gives the tabs fixed titles. The count passed in decides how many pages the pager
 * requests, so it is expected to be 1 or 2. With a larger count, positions from 2 up fall through
 * both switches and get null for the fragment and the title.
 */
package com.dortavel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.ExerciseSearchAll;

/**
 * Pager of the exercise search tabs: 0 = CATEGORIES (ExerciseSearchAll), 1 = FAVOURITES
 * (ExerciseFavSearchNew). The page count comes from the caller's tab count.
 */
public class SearchExcerciseAdapter extends FragmentStatePagerAdapter {
    int count;

    public SearchExcerciseAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a fresh instance; FragmentStatePagerAdapter saves and restores the
        // state of pages it removes.
        switch (position) {
            case 0:
                return new ExerciseSearchAll();
            case 1:
                return new ExerciseFavSearchNew();
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "CATEGORIES";
            case 1:
                return "FAVOURITES";
        }
        return null;
    }
}
