/*
 * Provides a two-tab pager for consultations: position 0 builds BookConsaultFrag and position 1
 * builds YourConsaultFrag, and getPageTitle titles each at the same index.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapterNewa extends FragmentStatePagerAdapter {

    /**
     * Returned by getCount. Only positions 0 and 1 have a fragment and a title; other positions
     * get null.
     */
    int pageCount;
    private Context context;

    public CoachingTabAdapterNewa(FragmentManager fm, int pageCount, Context ctx) {
        super(fm);
        this.pageCount = pageCount;
        this.context = ctx;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new BookConsaultFrag();
            case 1:
                return new YourConsaultFrag();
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
            // The trailing space is kept in the tab title exactly as written.
            tab = "Book Consultation ";

        } else if (position == 1) {
            tab = "Your Consultation";
        }
        return tab;
    }
}
