/*
 * Shows a nutrition chart screen with four tabs (calories, protein, carbs, fat) over a ViewPager
 * whose pages come from ChartActivityAdapter. Target values from the launching intent are passed
 * to that adapter along with the tab count. A listener on each side keeps the tab strip and the
 * pager in step: swiping moves the selected tab, and tapping a tab moves the page.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.adapter.ChartActivityAdapter;
import com.dortavel.utils.CommonUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class ChartActivity2 extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    int tabIndex = 0;
    private List<Float> targetValues;

    private CombinedChart chart1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart2);

        initView();
        // Starts targetValues as an empty list, so the adapter still gets a list when the intent
        // carries no extras.
        initialiseList();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            targetValues = (List<Float>) extras.getSerializable("targetValues");
        }

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("CALORIES"));
        tabLayout.addTab(tabLayout.newTab().setText("PROTEIN"));
        tabLayout.addTab(tabLayout.newTab().setText("CARBS"));
        tabLayout.addTab(tabLayout.newTab().setText("FAT"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With four pages, a limit of 4 keeps every tab's page in memory, so switching tabs does
        // not rebuild its chart.
        viewPager.setOffscreenPageLimit(4);
        // The tabs must already be added here: the adapter is given getTabCount(), which is 4, so
        // its page count matches the tab strip.
        final ChartActivityAdapter adapter = new ChartActivityAdapter(getSupportFragmentManager(), tabLayout.getTabCount(), targetValues);
        viewPager.setAdapter(adapter);
        // Moves the selected tab when the user swipes the pager.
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


    private void initView() {
        CommonUtils.setToolbar(this, "Nutrition Chart");
    }

    private void initialiseList() {
        targetValues = new ArrayList<>();


    }


}
