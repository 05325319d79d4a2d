package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dortavel.ViewPagerAdapter;

/**
 * The tab pager of ViewPagerAdapter under the name and add method (addFragment) the community
 * test screen uses.
 */
public class ViewPagerAdapter11 extends ViewPagerAdapter {

    public ViewPagerAdapter11(FragmentManager manager) {
        super(manager);
    }

    public void addFragment(Fragment fragment, String title) {
        addFrag(fragment, title);
    }
}
