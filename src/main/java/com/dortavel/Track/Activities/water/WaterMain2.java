/*
 * Hosts the water screen as a single "TODAY" tab in a ViewPager, with a button that opens
 * WaterChart. Tab selection and page swipes are linked in both directions. Leaving the screen by
 * back or by the toolbar home button goes to NewLearnTab and closes this task's activities.
 */
package com.dortavel.Track.Activities.water;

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
import com.dortavel.adapter.WaterAdapter2;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class WaterMain2 extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private WaterAdapter2 adapter;
    private Context mContext;
    private LinearLayout llChart;
    int tabIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_main2);
        mContext = WaterMain2.this;
        initView();

        // Logs an analytics event for opening the screen, which includes a stored preference value
        // and today's date.
        AppController.getInstance().trackEvent("Open water screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date "+ CommonUtils.getCurrentDate("dd-MM-yyyy") , "User open water main");
    }



    private void initView() {
        CommonUtils.setToolbar(this, "Water");
        CommonUtils.setInstruction(this, mContext, "water_main");

        llChart= (LinearLayout) findViewById(R.id.llChart);
        llChart.setVisibility(View.VISIBLE);
        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(getApplicationContext(), WaterChart.class);
                startActivity(mIntent);
            }
        });

        // Only one tab is added, so the adapter is created with a page count of 1.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("TODAY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        adapter = new WaterAdapter2(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page-change listener above, this keeps the selected tab and the
        // visible page in step.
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
        switch (item.getItemId()) {

        }
        // The toolbar home button follows the same path as the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onBackPressed() {
        // Opens NewLearnTab with fromWhere set to "waterMain", with no transition animation.
        // finishAffinity then finishes this activity and those below it in the task, so back does
        // not return here.
        Intent intent = new Intent(mContext, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromWhere", "waterMain");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finishAffinity();
        super.onBackPressed();
    }

}
