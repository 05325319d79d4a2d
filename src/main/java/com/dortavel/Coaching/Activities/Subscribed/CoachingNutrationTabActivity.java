/*
 * Shows three plan pages (nutrition, exercise, lifestyle) in a swipeable tab layout, with a
 * visible shortcut that opens the consultation screen. The tabs are added first because their
 * count becomes the adapter's page count. The "fromWhere" extra then picks the starting page. The
 * tab and pager listeners keep both in step, and an analytics event is logged for each tab chosen.
 */
package com.dortavel.Coaching.Activities.Subscribed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.R;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class CoachingNutrationTabActivity extends AppCompatActivity {

    private Context mContext;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Supplies the page fragments; it is built from the tab count, so it holds three pages here.
     */
    private CoachingTabAdapter adapter;


    private LinearLayout llSpeakTocoach;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coaching_nutration_tab);
        mContext = this;

        initView();

    }

    private void initView() {
        CommonUtils.setToolbar(CoachingNutrationTabActivity.this, "Plan");
        tabLayout = findViewById(R.id.tabs);

        llSpeakTocoach = findViewById(R.id.llSpeakTocoach);
        // Forced visible so the consultation shortcut is shown on this screen.
        llSpeakTocoach.setVisibility(View.VISIBLE);

        llSpeakTocoach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, FreeConsaltationActivity.class));
            }
        });
        tabLayout.addTab(tabLayout.newTab().setText("Nutrition Plan"));
        tabLayout.addTab(tabLayout.newTab().setText("Exercise Plan"));
        tabLayout.addTab(tabLayout.newTab().setText("Lifestyle Plan"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.viewpager);
        // A limit of 3 keeps every page alive: with three pages, no page is more than two
        // positions from the current one.
        viewPager.setOffscreenPageLimit(3);
        adapter = new CoachingTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(adapter);

        // An extra of "Exercise" opens page 1 and "life" opens page 2, ignoring case; null or any
        // other value leaves the pager on page 0.
        String fromWhere = getIntent().getStringExtra("fromWhere");

        if (fromWhere != null && fromWhere.equalsIgnoreCase("Exercise")) {
            viewPager.setCurrentItem(1);
        } else if (fromWhere != null && fromWhere.equalsIgnoreCase("life")) {
            viewPager.setCurrentItem(2);
        }

        // Swipes update the selected tab, while the tab listener below moves the pager when a tab
        // is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                // Position 0 logs a nutrition event, 1 an exercise event, and any other position a
                // lifestyle event.
                if (tab.getPosition() == 0) {
                    AppController.getInstance().trackEvent("View nutrition plan ", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing Nutrition plan");
                } else if (tab.getPosition() == 1) {
                    AppController.getInstance().trackEvent("View exercise plan ", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing Exercise plan");

                } else {
                    AppController.getInstance().trackEvent("View lifestyle plan ", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing LifeStyle plan");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Rebuilds the tabs from the adapter's page titles, so the labels shown come from
        // CoachingTabAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // close this activity and return to the previous one (if there is any)
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
