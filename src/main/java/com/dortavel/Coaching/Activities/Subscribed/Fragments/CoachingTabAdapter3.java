/*
 * Backs a two-tab pager showing ViewProfile at position 0 and GoalsAndtargets at position 1. Each
 * page is newly created when the pager asks getItem for it, and getPageTitle labels it.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter3 extends FragmentStatePagerAdapter {

    /**
     * Reported by getCount as the page total. Positions past 1 have no fragment or title, so they
     * come back as null.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter3(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ViewProfile();
            case 1:
                return new GoalsAndtargets();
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
            tab = "Profile";

        } else if (position == 1) {
            tab = "Goals and Targets";
        }
        return tab;
    }
}
