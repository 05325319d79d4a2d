/*
 * Builds a six-page tabbed screen inside the base activity's frame by pairing a TabLayout with a
 * ViewPager fed by CoachingTabAdapter17. onCreate inflates the layout. initViews then creates the
 * tabs and adapter and picks a starting page from the "fromWhere" intent extra, and getIntentData
 * may override that choice. The tab indicator is styled last. initViews must run before
 * getIntentData because getIntentData uses the viewPager field that initViews assigns.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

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

import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.R;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class NewLearnTab extends BaseActivityNew {
    private ShimmerFrameLayout shimmerViewContainer;
    private ViewPager viewPager;
    private CoachingTabAdapter17 coachingTabAdapter2;
    private TabLayout tabLayout;
    private Context mContext;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into frameLayout, a container inherited from BaseActivityNew, so this screen's
        // views sit inside the base layout.
        getLayoutInflater().inflate(R.layout.get_fit_act, frameLayout);

        mContext = this;
        CommonUtils.savePreferencesBoolean(mContext, "last_quick_add", false);
        initViews();
        setListeners();
        getIntentData();

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#226180"));
        // Converts 2 dp to whole pixels for the indicator height; on a display with density 3.0
        // this gives (int)(2 * 3.0) = 6 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#727272"), Color.parseColor("#226180"));

    }

    /**
     * Runs after initViews, so a "fromWhere" value of "waterMain", in any case, moves the pager to
     * page 1 after the adapter is already attached.
     */
    private void getIntentData(){
        if (getIntent().hasExtra("fromWhere") && getIntent().getStringExtra("fromWhere").equalsIgnoreCase("waterMain")){
            viewPager.setCurrentItem(1);
        }
    }

    protected void initViews() {
        allUnSelected(4);
        this.tabLayout = findViewById(R.id.tabs);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);
        viewPager = findViewById(R.id.viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("Learn"));
        tabLayout.addTab(tabLayout.newTab().setText("Track"));
        tabLayout.addTab(tabLayout.newTab().setText("Get Health score"));
        tabLayout.addTab(tabLayout.newTab().setText("Exercise videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Health tips"));
        tabLayout.addTab(tabLayout.newTab().setText("Knowledge posts"));
        // A limit of 6 covers the five neighbours of any page among six, so every page stays alive
        // once created instead of being destroyed when swiped away.
        viewPager.setOffscreenPageLimit(6);
        // The tab count is read after the six addTab calls above, so the adapter receives 6.
        coachingTabAdapter2 = new CoachingTabAdapter17
                (getSupportFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);

        Intent intent1 = getIntent();

        // Maps the extra to a starting page, ignoring case: "track" gives 1, "progresstrack" 2,
        // "exercisevideo" 3, "health" 4 and "kno" 5; any other value leaves the pager on page 0.
        if(intent1.hasExtra("fromWhere")){
            String wh = intent1.getStringExtra("fromWhere");
            Log.e("where is",wh);
            if(wh!=null && wh.equalsIgnoreCase("track")){
                viewPager.setCurrentItem(1);
            }else if(wh!=null && wh.equalsIgnoreCase("progresstrack")){
                viewPager.setCurrentItem(2);
            }else if(wh!=null && wh.equalsIgnoreCase("health")){
                viewPager.setCurrentItem(4);
            }else if(wh!=null && wh.equalsIgnoreCase("exercisevideo")){
                viewPager.setCurrentItem(3);
            }else if(wh!=null && wh.equalsIgnoreCase("kno")){
                viewPager.setCurrentItem(5);
            }
        }
        // Together with the tab listener below, this keeps both widgets in step: swiping selects
        // the matching tab and tapping a tab moves the pager.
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
    public void onBackPressed() {

        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
    }
}
