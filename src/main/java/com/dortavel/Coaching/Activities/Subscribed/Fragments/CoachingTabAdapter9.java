/*
 * Drives a three-tab pager with WorkoutsFragment, Healthtipsa and WorkoutsFragmentNew at positions
 * 0, 1 and 2. getPageTitle titles them Knowledge, Health tips and Exercises.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter9 extends FragmentStatePagerAdapter {

    /**
     * Page total returned by getCount. Any value above three makes positions 3 and up return a
     * null fragment and title.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter9(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new WorkoutsFragment();
            case 1:
                return new Healthtipsa();
            case 2:
                return new WorkoutsFragmentNew();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String tab = null;
        if (position == 0) {
            tab = "Knowledge";

        } else if (position == 1) {
            tab = "Health tips";
        } else if (position == 2) {
            tab = "Exercises";
        }
        return tab;
    }
}
