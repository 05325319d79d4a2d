/*
 * Backs a five-tab pager in which every position from 0 to 4 creates a separate WorkoutsFragment,
 * so the tabs differ only by the titles from getPageTitle. The pager sizes itself from getCount,
 * which returns the page count passed to the constructor.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter6 extends FragmentStatePagerAdapter {

    /**
     * Keep this at five or fewer, since positions past 4 map to no fragment and no title and
     * return null.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter6(FragmentManager fm, int pageCount, Context ctx) {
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
                return new WorkoutsFragment();
            case 2:
                return new WorkoutsFragment();
            case 3:
                return new WorkoutsFragment();
            case 4:
                return new WorkoutsFragment();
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
            tab = "All";

        } else if (position == 1) {
            tab = "Fitness Journey";
        } else if (position == 2) {
            tab = "Q&A";

        } else if (position == 3) {
            tab = "Health tips";
        } else if (position == 4) {
            tab = "Articles";
        }
        return tab;
    }
}
