/*
 * Supplies the pages for the food search tabs: position 0 is the favourites list and position 1
 * the recent list, each with a matching title.
 */
package com.dortavel.Track.Activities.Nutrition;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Track.Activities.Nutrition.FragmentsOfSearchNutrition.FavSearchFragment;

public class NutritionTabAdapter extends FragmentStatePagerAdapter {
    int pageCount;

    /**
     * pageCount is set by the caller, and only positions 0 and 1 have a page and a title.
     */
    public NutritionTabAdapter(FragmentManager fm, int pageCount) {
        super(fm);
        this.pageCount=pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new FavSearchFragment();
            case 1:
                return new RecentSearchFragmentNew();
        }
        return null;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {

            case 0:
                return "Favourite";
            case 1:
                return "Recent";
        }
        return null;
    }
}
