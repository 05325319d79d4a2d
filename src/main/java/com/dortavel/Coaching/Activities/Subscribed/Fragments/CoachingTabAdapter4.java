/*
 * Feeds a five-tab pager in which every position from 0 to 4 builds a new Fitnessjourney fragment,
 * so the tabs differ only by the titles from getPageTitle. The page total is the constructor
 * argument, which getCount returns unchanged.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter4 extends FragmentStatePagerAdapter {

    /**
     * Keep this at five or fewer, since getItem and getPageTitle return null for any position
     * beyond 4.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter4(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new Fitnessjourney();
            case 1:
                return new Fitnessjourney();
            case 2:
                return new Fitnessjourney();
            case 3:
                return new Fitnessjourney();
            case 4:
                return new Fitnessjourney();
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
            tab = "Fitness journey";

        } else if (position == 1) {
            // The leading space is part of the title shown on the tab.
            tab = " Q & A";
        } else if (position == 2) {
            tab = "Client results";

        } else if (position == 3) {
            tab = "Following";
        } else if (position == 4) {
            tab = "Activity";

        }
        return tab;
    }
}
