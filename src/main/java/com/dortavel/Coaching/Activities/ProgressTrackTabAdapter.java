/*
 * Supplies the fragment and title for each progress tab by position. A FragmentStatePagerAdapter
 * may destroy off-screen fragments and call getItem again, so each call builds a fresh instance
 * rather than reusing one.
 */
package com.dortavel.Coaching.Activities;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.ExerciseTrackFragmnet;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionTrackFragmnet;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SleepTrackFragmnet;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.SunLightTrackFragmnet;

public class ProgressTrackTabAdapter extends FragmentStatePagerAdapter
{

    /**
     * Page count given by the caller; only positions 0 to 3 have a fragment, so values above four
     * would reach the null default.
     */
    int tabCount;

    public ProgressTrackTabAdapter(FragmentManager supportFragmentManager, int tabCount) {
        super(supportFragmentManager);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // The position order here must match getPageTitle below and the tab order set up in
        // ProgressTrackTabActivity.
        switch (position) {
            case 0:
                NutritionTrackFragmnet tab1 = new NutritionTrackFragmnet();
                return tab1;
            case 1:
                ExerciseTrackFragmnet tab2 = new ExerciseTrackFragmnet();
                return tab2;
            case 2:
                SleepTrackFragmnet tab3 = new SleepTrackFragmnet();
                return tab3;
            case 3:
                SunLightTrackFragmnet tab4 = new SunLightTrackFragmnet();
                return tab4;
            default:
                return null;
        }
    }
    /**
     * this is for how many tabs are there in the view pager.
     */
    @Override
    public int getCount() {

        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == 0) return "Nutrition";
        else if (position == 1) return "Exercise";
        else if (position == 2) return "SLEEP";
        else if (position == 3) return "SUNLIGHT";
        else return null;
    }
}
