/*
 * Hosts the four progress-tracking tabs (nutrition, exercise, sleep, sunlight) in a ViewPager
 * backed by ProgressTrackTabAdapter, and opens on the tab named by the launching intent. onCreate
 * sets the layout before initViews, which looks up the tab strip and pager by id.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class ProgressTrackTabActivity extends BaseActivity2 {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ProgressTrackTabAdapter adapter;
    private Context mContext;
    int selectedTab=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_track_tab);
        mContext=this;
        initViews();
        setListeners();
    }
    @Override
    protected void initViews() {

        CommonUtils.setToolbar(this,"Progress Track");
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("Nutrition"));
        tabLayout.addTab(tabLayout.newTab().setText("Exercise"));
        tabLayout.addTab(tabLayout.newTab().setText("SLEEP"));
        tabLayout.addTab(tabLayout.newTab().setText("SUNLIGHT"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // A limit of 4 covers all the other pages, so every fragment stays alive once created and
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(4);

        // The page count comes from the tab strip, so it is 4 here and must match the fragments
        // the adapter can build.
        adapter = new ProgressTrackTabAdapter(getSupportFragmentManager(), tabLayout.getTabCount());

        viewPager.setAdapter(adapter);
        Intent intent=getIntent();
        // The intent must carry a fromWhere extra; Exercise, Sleep and Sunlight (case ignored)
        // select pages 1 to 3, and any other value leaves the nutrition page.
        if (intent.getStringExtra("fromWhere").equalsIgnoreCase("Exercise")){
            viewPager.setCurrentItem(1);
        }else if (intent.getStringExtra("fromWhere").equalsIgnoreCase("Sleep")){
            viewPager.setCurrentItem(2);

        }else if (intent.getStringExtra("fromWhere").equalsIgnoreCase("Sunlight")){
            viewPager.setCurrentItem(3);
        }
        // Pager and tabs are wired both ways, so swiping moves the tab indicator and tapping a tab
        // moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

// setupWithViewPager rebuilds the tabs from the adapter's getPageTitle values and keeps them in
// sync with the pager, so the labels shown are those titles rather than the ones added above.
tabLayout.setupWithViewPager(viewPager);

    }
    @Override
    protected void setListeners() {
    }
    @Override
    public void onClick(View view) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow acts like the back button; the call still falls through to the
        // superclass.
        if (item.getItemId()==android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public  void  onBackPressed(){
        super.onBackPressed();

    }

}
