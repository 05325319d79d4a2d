/*
 * Feeds a four-tab pager: positions 0 to 3 build LearnBaseFragment, WorkoutsFragment, Healthtipsa
 * and WorkoutsFragmentNew, and getPageTitle labels them in that order. getCount hands back the
 * constructor's page count, so the pager only asks for positions below it.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter5 extends FragmentStatePagerAdapter {

    /**
     * Keep this at four or fewer. Positions 4 and up yield a null fragment and a null title.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter5(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new LearnBaseFragment();
            case 1:
                return new WorkoutsFragment();
            case 2:
                return new Healthtipsa();
            case 3:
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
            tab = "Learn";

        } else if (position == 1) {
            tab = "Knowledge posts";
        } else if (position == 2) {
            tab = "Health tips";

        } else if (position == 3) {
            tab = "Exercise videos";
        }
        return tab;
    }
}
