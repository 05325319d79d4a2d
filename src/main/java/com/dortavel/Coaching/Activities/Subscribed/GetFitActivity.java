/*
 * Hosts a four-tab learning screen (learn, knowledge posts, health tips and exercise videos)
 * backed by CoachingTabAdapter5. initViews adds the tabs first because their count sets the
 * adapter's page count. It then chooses the starting page from the "fromWhere" extra and links tab
 * taps and swipes in both directions. onCreate styles the tab strip afterwards.
 */
package com.dortavel.Coaching.Activities.Subscribed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachingTabAdapter5;
import com.dortavel.R;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class GetFitActivity extends BaseActivityNew {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CoachingTabAdapter5 coachingTabAdapter2;
    private Context mContext;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_fit_act);
        mContext = this;

        initViews();
        setListeners();
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#226180"));
        // The indicator height is 2 dp converted to pixels: on a screen with density 3.0 it is 6
        // px, and any fraction is dropped by the int cast.
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        // Unselected tab text uses #727272, and the selected tab reuses the indicator colour
        // #226180.
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#226180"));
    }

    protected void initViews() {
        CommonUtils.setToolbar(GetFitActivity.this, "Learn");
        tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.viewpager);


        tabLayout.addTab(tabLayout.newTab().setText("Learn"));
        tabLayout.addTab(tabLayout.newTab().setText("Knowledge posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Health tip"));
        tabLayout.addTab(tabLayout.newTab().setText("Exercises videos"));

        // A limit of 4 keeps all four pages in memory, since no page is more than three positions
        // from another.
        viewPager.setOffscreenPageLimit(4);

        coachingTabAdapter2 = new CoachingTabAdapter5(getSupportFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);

        Intent intent = getIntent();
        // Matching ignores case: "kno" opens page 1, "health" page 2 and "exercisevideo" page 3; a
        // missing extra or any other value keeps page 0.
        if (intent.hasExtra("fromWhere")) {
            String state = intent.getStringExtra("fromWhere");
            Log.e("where is", state);
            if (state != null && state.equalsIgnoreCase("health")) {
                viewPager.setCurrentItem(2);
            } else if (state != null && state.equalsIgnoreCase("exercisevideo")) {
                viewPager.setCurrentItem(3);

            } else if (state != null && state.equalsIgnoreCase("kno")) {
                viewPager.setCurrentItem(1);

            }
        }

        // Swipes move the tab selection and tab taps move the pager; setupWithViewPager then
        // rebuilds the tabs from the adapter's page titles.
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
        tabLayout.setupWithViewPager(viewPager);
    }

    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
