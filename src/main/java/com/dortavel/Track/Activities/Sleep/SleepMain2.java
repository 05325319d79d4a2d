/*
 * Hosts the sleep screen: a single TODAY tab backed by SleepAdapter2 in a ViewPager, plus a chart
 * row that opens SleepChart2. onCreate builds the views and then logs an open event. The tab strip
 * and the pager are wired so that each one follows the other. Back, whether from the system or the
 * toolbar home button, opens NewLearnTab and closes the activities of this task.
 */
package com.dortavel.Track.Activities.Sleep;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.R;
import com.dortavel.adapter.SleepAdapter2;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class SleepMain2 extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private LinearLayout llChart;

    private TabLayout tabLayout;
    private View viewBar, viewBar1;
    private ViewPager viewPager;
    private SleepAdapter2 adapter;
    private TextView tvquickStart;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_main2);

        mContext = this;

        initView();

        // The event label carries the preference value read with "0" and today's date in
        // dd-MM-yyyy form.
        AppController.getInstance().trackEvent("Open sleep screen  ", " User id" + CommonUtils.getPreferencesString(mContext,"0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open sleep main");

        setListner();
        initilizeList();
    }

    private void initView() {
        CommonUtils.setToolbar(this, "Sleep");
        CommonUtils.setInstruction(this, mContext, "sleep_main");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("TODAY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        llChart = (LinearLayout) findViewById(R.id.llChart);

        llChart.setVisibility(View.VISIBLE);
        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SleepChart2.class));
            }
        });

        // The adapter is sized from the tab count, here 1, so pages and tabs stay matched; any new
        // tab must be added before this line.
        adapter = new SleepAdapter2(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping updates the selected tab, and the tab listener below moves the pager, so the two
        // stay in step both ways.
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

    private void setListner() {
    }

    private void initilizeList() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // The toolbar home button goes through onBackPressed, so it gets the same redirect as
        // system back.
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens NewLearnTab with no transition animation. finishAffinity then closes this activity and
     * the ones below it in the task that share its affinity, so back never returns to this screen.
     */
    @Override
    public void onBackPressed() {

        Intent intent = new Intent(mContext, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromWhere", "waterMain");
        startActivity(intent);
        overridePendingTransition(0,0);
        finishAffinity();
        super.onBackPressed();

    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

}
