/*
 * Screen with a user view tab and a coach view tab over a ViewPager whose pages come from
 * CoachingTabAdapter2. initViews adds both tabs before building the adapter, so
 * tabLayout.getTabCount() gives it a page count of two. It then links the pager and tab bar so
 * each one follows the other.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachingTabAdapter2;
import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class ViewProgressActivity extends BaseActivity2 {


    private TabLayout tabLayout;
    private Context mContext;
    private ViewPager viewPager;
    private CoachingTabAdapter2 coachingTabAdapter2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_progress_activity);

        mContext = this;

        initViews();
        setListeners();
    }

    @Override
    protected void initViews() {


        CommonUtils.setToolbar(ViewProgressActivity.this, "Performance view");
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);


        viewPager = (ViewPager)findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("user view "));
        tabLayout.addTab(tabLayout.newTab().setText("coach view"));

        // A limit of 2 keeps both pages alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(2);

        coachingTabAdapter2 = new CoachingTabAdapter2(getSupportFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tapping a tab moves the pager, and the page-change listener above moves the tab
                // selection when the pager is swiped.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // setupWithViewPager removes the tabs added above and rebuilds them from the adapter's
        // page titles. The page count passed to the adapter was already taken from those earlier
        // tabs.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}
