/*
 * Supplies the coaching tabs for actions, calories and progress to a view pager, building a new
 * fragment for a position when the pager asks for one and giving each position its title.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class CoachingTabAdapter11 extends FragmentStatePagerAdapter {
    int pageCount;
    private Context context;

    public CoachingTabAdapter11(FragmentManager fm, int pageCount, Context context) {
        super(fm);
        // The pageCount argument is used as the tab count. It must be 3 or less, because getItem
        // and getPageTitle only cover positions 0 to 2.
        this.pageCount = pageCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return new TrackActionsFragments();
            case 1:
                return new TrackNewFragment();
            case 2:
                return new TrackProgressFragments();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        // Returns the count passed to the constructor, not the number of cases handled in getItem.
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are fixed English strings rather than resources, and the second title ends with a
        // space.
        if (position == 0)
            return "Track actions";
        else if (position == 1)
            return "Track calories & more ";
        else if (position == 2)
            return "Track progress";
        else
            return null;
    }
}
