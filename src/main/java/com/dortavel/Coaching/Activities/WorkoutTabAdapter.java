/*
 * Supplies the workout tab pages: the page count comes from the constructor, and titles are fixed
 * for positions 0 to 5. Each of positions 0 to 5 returns a new WorkoutAllFragment made with its
 * no-argument constructor; any other position returns null for both item and title.
 */
package com.dortavel.Coaching.Activities;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class WorkoutTabAdapter extends FragmentStatePagerAdapter {
    int tabCount;

    /**
     * tabCount should be at most 6: getItem and getPageTitle return null for any position past 5.
     */
    public WorkoutTabAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }


    @NonNull
    @Override
    public Fragment getItem(int position) {
        Fragment fragment = new WorkoutAllFragment();
        switch (position) {

            case 0:
                return fragment;

            case 1:
                return fragment;

            case 2:
                return fragment;

            case 3:
                return fragment;

            case 4:
                return fragment;

            case 5:
                return fragment;

        }
        return null;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "All";
            case 1:
                return "Strength & conditioning";

            case 2:
                return "Yoga";
            case 3:
                return "Karate/MMA";

            case 4:
                return "Dance";

            case 5:
                return "kids";

        }
        return null;
    }
}
