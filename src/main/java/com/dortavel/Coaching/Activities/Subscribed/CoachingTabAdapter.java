/*
 * Maps pager positions to the three plan fragments and their tab titles, creating a fresh fragment
 * each time the pager asks for one. The page count is fixed by the constructor argument rather
 * than by the number of cases.
 */
package com.dortavel.Coaching.Activities.Subscribed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExercisePlanFragment2;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.LifeStylePlanFragment;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionPlanFragment2;

public class CoachingTabAdapter extends FragmentStatePagerAdapter {

    int tabCount;
    private Context context;

    public CoachingTabAdapter(FragmentManager fm, int pageCount, Context context) {
        super(fm);
        tabCount = pageCount;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 to 2 have a fragment, so the page count passed in must not exceed 3.
        switch (position) {
            case 0:
                return new NutritionPlanFragment2();
            case 1:
                return new ExercisePlanFragment2();
            case 2:
                return new LifeStylePlanFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles follow the same order as getItem, which keeps each tab label matched with its
        // fragment.
        if (position == 0) {
            return "Nutrition Plan";
        } else if (position == 1) {
            return "Exercise Plan";
        } else if (position == 2) {
            return "Lifestyle Plan";
        } else {
            return null;
        }
    }
}
