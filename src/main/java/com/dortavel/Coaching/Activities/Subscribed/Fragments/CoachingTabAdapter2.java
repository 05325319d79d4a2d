/*
 * Backs a two-tab pager: position 0 builds ViewUserFragment and position 1 builds
 * ViewCoachFragment, with the tab titles "User" and "Coach" coming from getPageTitle.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter2 extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount as the page total. Only 0 and 1 are mapped, so a count above two leaves
     * later positions with a null fragment and a null title.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter2(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new ViewUserFragment();
            case 1:
                return new ViewCoachFragment();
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
            tab = "User";

        } else if (position == 1) {
            tab = "Coach";
        }
        return tab;
    }
}
