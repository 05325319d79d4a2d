/*
 * Supplies a view pager with up to six coaching pages, building a new fragment per position in
 * getItem and a matching tab label in getPageTitle. The pager learns how many positions exist from
 * getCount, which returns the pageCount given to the constructor.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Coach.coachModule.LearnFragment;

public class CoachingTabAdapter17 extends FragmentStatePagerAdapter {

    /**
     * Page total reported to the pager. Only positions 0 to 5 are mapped, so a value above six
     * makes getItem and getPageTitle return null for the extra positions.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapter17(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call creates a fresh fragment, and FragmentStatePagerAdapter saves and restores
        // page state itself. The position order here must stay in step with the titles in
        // getPageTitle.
        switch (position) {
            case 0:
                return new LearnFragment();
            case 1:
                return new TrackNewFragment();
            case 2:
                return new TrackActionsFragments();
            case 3:
                return new WorkoutsFragmentNew();
            case 4:
                return new Healthtipsa();
            case 5:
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
            tab = "Learn";

        } else if (position == 1) {
            tab = "Track";
        } else if (position == 2) {
            tab = "Get Health score";
        }

        if (position == 3) {
            tab = "Exercise videos";
        } else if (position == 4) {
            tab = "Health tips";
        } else if (position == 5) {
            tab = "Knowledge posts";

        }

        return tab;
    }
}
