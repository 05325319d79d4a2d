/*
 * Shows an exercise chart screen as four swipeable pages under a tab strip (EXERCISE, AEROBIC,
 * STRENGTH, CALORIES). onCreate sets the toolbar through initViews, builds the tabs, and then
 * hands the tab count to a nested FragmentStatePagerAdapter, so the pager has one page per tab.
 * Tab taps and swipes are wired both ways so the strip and the pager stay on the same index.
 */
package com.dortavel.Track.Activities.Exercise;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.Track.Activities.Exercise.FragmentsForChartsExe.ExeAeroMinChart;
import com.dortavel.Track.Activities.Exercise.FragmentsForChartsExe.ExeIndividualChart;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class ExerciseChart2 extends BaseActivity2 {

    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_chart2);
        context = ExerciseChart2.this;
        initViews();
        setListeners();

        // Tabs must be added before the adapter is built, because the adapter's page count is read
        // from getTabCount at that moment.
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("EXERCISE"));
        tabLayout.addTab(tabLayout.newTab().setText("AEROBIC"));
        tabLayout.addTab(tabLayout.newTab().setText("STRENGTH"));
        tabLayout.addTab(tabLayout.newTab().setText("CALORIES"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        // A limit of 4 is more than the three other pages, so every chart fragment stays created
        // while the user swipes between tabs.
        viewPager.setOffscreenPageLimit(4);
        ChartActivityAdapter adapter = new ChartActivityAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swipes move the tab indicator here, while the tab listener below moves the pager on
        // taps; together they keep both at the same index.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(ExerciseChart2.this, "Exercise Chart");
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }

    class ChartActivityAdapter extends FragmentStatePagerAdapter {
        int tabCount;

        public ChartActivityAdapter(FragmentManager fm, int tabCount) {
            super(fm);
            this.tabCount = tabCount;
        }

        // Returns the fragment to display for each of the four tabs
        @Override
        public Fragment getItem(int position) {
            // getCount follows the tab count, so adding a tab also needs a case here to produce
            // its page.
            switch (position) {
                case 0:
                case 1:
                case 2:
                case 3:
                    return getFragment(position);

                default:
                    return null;
            }
        }

        @NonNull
        private Fragment getFragment(int position) {
            Bundle bundle = new Bundle();
            Fragment fragment;
            // The first tab gets its own chart class; the other three share one fragment class and
            // differ only by their argument.
            if (position == 0){
                 fragment = new ExeIndividualChart();
            }else{
                fragment = new ExeAeroMinChart();
            }
            // The argument is the tab index itself, e.g. the CALORIES tab passes exercise_type 3
            // to an ExeAeroMinChart.
            bundle.putInt("exercise_type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        // Returns the count for the number of Tabs to be displayed
        @Override
        public int getCount() {
            return this.tabCount;
        }
    }
}
