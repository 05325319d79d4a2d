/*
 * Feeds a ViewPager with one WorkoutAllFragment per page, built from the page index and the title
 * at that index. The count is passed apart from the titles, so pageTitles needs at least pageCount
 * entries or getItem fails on the index.
 */
package com.dortavel.Coach.coachModule;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Coaching.Activities.WorkoutAllFragment;

import java.util.List;

public class PlansPagerAdapter extends FragmentStatePagerAdapter {

    int pageCount;

    List<String> pageTitles;

    public PlansPagerAdapter(FragmentManager fm, int pageCount, List<String> pageTitles) {
        super(fm);
        this.pageCount = pageCount;
        this.pageTitles = pageTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return WorkoutAllFragment.newInstance(position,pageTitles.get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
