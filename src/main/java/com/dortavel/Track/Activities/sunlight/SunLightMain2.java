/*
 * Shows the sunlight tracking screen: a toolbar with instructions, a chart panel that opens
 * SunLightChart, and a ViewPager fed by SunLightAdapter2 under a single TODAY tab. onCreate builds
 * the views through initView and then logs an analytics event with the user id and current date.
 * Back navigation, from the system button or the toolbar home icon, starts NewLearnTab and
 * finishes this activity together with those beneath it in the task.
 */
package com.dortavel.Track.Activities.sunlight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.adapter.SunLightAdapter2;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class SunLightMain2 extends AppCompatActivity {
    int counter = 0;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Context mContext;
    private LinearLayout llChart;
    private SunLightAdapter2 adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sun_light_main2);
        mContext = SunLightMain2.this;
        initView();

        AppController.getInstance().trackEvent("Open sunlight screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils
                .getCurrentDate("dd-MM-yyyy"), "User open sunlight main");

    }

    private void initView() {
        CommonUtils.setToolbar(SunLightMain2.this, "Sunlight");
        CommonUtils.setInstruction(SunLightMain2.this, mContext, "sunlight_main");
        llChart = findViewById(R.id.llChart);
        // The chart panel is made visible here and acts as the only entry point to SunLightChart
        // from this screen.
        llChart.setVisibility(View.VISIBLE);
        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SunLightChart.class));
            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("TODAY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.viewpager);
        // The adapter is sized from getTabCount(), so the TODAY tab must be added first; with one
        // tab this gives one page.
        adapter = new SunLightAdapter2(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Page swipes update the selected tab, and the listener below does the reverse, keeping
        // tab and page in step.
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
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home icon goes through the same back path, and super's result is returned
        // either way.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        // Instead of returning to the previous screen, back opens NewLearnTab in a new task with a
        // fromWhere extra of waterMain.
        Intent intent = new Intent(mContext, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromWhere", "waterMain");
        startActivity(intent);
        // Zero enter and exit animations make the switch appear instant.
        overridePendingTransition(0, 0);
        // finishAffinity closes this activity and those below it with the same affinity, so back
        // from NewLearnTab does not land here again.
        finishAffinity();

        super.onBackPressed();

    }
}
