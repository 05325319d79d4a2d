/*
 * Supplies fragments to a ViewPager through FragmentStatePagerAdapter, with the page count fixed
 * by the caller.
 */
package com.dortavel.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Track.Activities.water.fragment.TodayFragmentForWater;

public class WaterAdapter2 extends FragmentStatePagerAdapter {
    int pageCount;

    public WaterAdapter2(FragmentManager supportFragmentManager, int pageCount) {
        super(supportFragmentManager);
        this.pageCount = pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Only position 0 yields a fragment, a new TodayFragmentForWater on each call; any other
        // position returns null.
        switch (position) {
            case 0:
                TodayFragmentForWater tab1 = new TodayFragmentForWater();
                return tab1;


        }
        return null;

    }


    @Override
    public int getCount() {
        return pageCount;
    }
}
