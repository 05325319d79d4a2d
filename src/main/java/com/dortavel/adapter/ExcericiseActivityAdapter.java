/*
 * Supplies pages for a view pager whose page count is passed in by the caller. Only page 0
 * produces a TodayFragment. Every other index returns null.
 */
package com.dortavel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise.TodayFragment;

public class ExcericiseActivityAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count is reported exactly as given. Any count above 1 asks for pages that getItem
     * returns as null.
     */
    int count;

    public ExcericiseActivityAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                // A new fragment is built each time the pager asks, and the state adapter then
                // manages it.
                return new TodayFragment();
        }
        return null;
    }

    @Override
    public int getCount() {
        return count;
    }
}
