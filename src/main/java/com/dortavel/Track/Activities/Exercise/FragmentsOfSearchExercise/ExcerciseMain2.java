/*
 * Hosts the exercise screen: a toolbar and instruction, a chart link that opens ExerciseChart2,
 * and a single "TODAY" tab whose pages come from ExcericiseActivityAdapter in a ViewPager. The
 * tabs and the pager are linked both ways, so swiping moves the tab indicator and tapping a tab
 * moves the pager. setupViews must run in onCreate before anything touches adapter, because
 * onResume calls notifyDataSetChanged on it. Back and the toolbar home button both leave to
 * NewLearnTab and close this screen's part of the task.
 */
package com.dortavel.Track.Activities.Exercise.FragmentsOfSearchExercise;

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
import com.dortavel.Track.Activities.Exercise.ExerciseChart2;
import com.dortavel.adapter.ExcericiseActivityAdapter;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class ExcerciseMain2 extends AppCompatActivity {
    private Context mContext;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ExcericiseActivityAdapter adapter;
    int pageIndex = 0;
    private LinearLayout llChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excercise_main2);
        mContext = this;
        setupViews();
        setListeners();
        // Logs an analytics event whose label joins the stored preference read with key "0" and
        // today's date in day-month-year form.
        AppController.getInstance().trackEvent("Open exercise screen  ", " User id" + CommonUtils.getPreferencesString(mContext, "0") + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User open exercise main");
    }

    void setupViews() {
        CommonUtils.setToolbar(ExcerciseMain2.this, "Exercise");
        CommonUtils.setInstruction(ExcerciseMain2.this, mContext, "exercise_main");

        llChart = (LinearLayout) findViewById(R.id.llChart);
        llChart.setVisibility(View.VISIBLE);
        llChart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navigate();
            }
        });

        tabLayout = findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("TODAY"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewpager);
        // The adapter gets the tab count as it is at this point, which is one, since only the
        // TODAY tab has been added above.
        adapter = new ExcericiseActivityAdapter (getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // This listener links the pager to the tabs, so a swipe updates the selected tab; the
        // listener set below links the tabs back to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
    }

    private void setListeners() {

    }

    private void navigate(){
        Intent intent = new Intent(mContext, ExerciseChart2.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed so both ways out share the same redirect; super is still
        // called for every item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts NewLearnTab as a new task with no transition animation, then finishAffinity
        // closes this activity and those below it in the task with the same affinity, so back
        // cannot return here.
        Intent intent = new Intent(mContext, NewLearnTab.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("fromWhere","waterMain");
        startActivity(intent);
        overridePendingTransition(0, 0);
        finishAffinity();
        super.onBackPressed();
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the pages each time the screen returns to the foreground; adapter is always
        // set by onCreate, which runs before onResume.
        adapter.notifyDataSetChanged();
    }
}
