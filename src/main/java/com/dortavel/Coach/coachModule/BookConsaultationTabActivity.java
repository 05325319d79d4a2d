/*
 * Shows a two-tab consultation screen: a TabLayout is kept in step with a ViewPager whose pages
 * come from CoachingTabAdapterNewa, and a contact link opens the ContactUs screen. onCreate must
 * set the layout before initViews looks up views, and initViews must run before setListeners,
 * which needs llContactUs.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachingTabAdapterNewa;
import com.dortavel.Me.ContactUs;
import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

public class BookConsaultationTabActivity extends BaseActivity2 {
    private Context mContext;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout llContactUs;
    private CoachingTabAdapterNewa adapter;
    int tabIndex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.book_cons_tabact);
        mContext = this;

        initViews();

        setListeners();
    }

    @Override
    protected void initViews() {

        CommonUtils.setToolbar(this,"Book Consultation");
        tabLayout =findViewById(R.id.tabs);

        llContactUs =findViewById(R.id.llContactUs);

        llContactUs.setVisibility(View.VISIBLE);

        tabLayout.addTab(tabLayout.newTab().setText("Book Consultation"));
        tabLayout.addTab(tabLayout.newTab().setText("your Consultation"));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager =findViewById(R.id.viewpager);
        // With only two pages, a limit of 3 keeps both fragments alive, so switching tabs does not
        // recreate them.
        viewPager.setOffscreenPageLimit(3);



        // The page count is read after the two addTab calls, so it is 2; reading it any earlier
        // would give 0 pages.
        adapter = new CoachingTabAdapterNewa(getSupportFragmentManager(), tabLayout.getTabCount(),mContext);
        viewPager.setAdapter(adapter);
        // A swipe updates the selected tab, and the listener below handles the other direction,
        // turning a tab tap into a page change.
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

        // This links tabs and pager in both directions, and TabLayout then rebuilds its tabs from
        // the adapter, so the adapter's count and page titles decide the visible tabs.
        tabLayout.setupWithViewPager(viewPager);




    }


    @Override
    protected void setListeners() {
        // The activity itself is the click listener, so clicks arrive in onClick below.
        llContactUs.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Only the contact link is handled here; clicks from any other view are ignored.
        if (view.getId() == R.id.llContactUs) {
            startActivity(new Intent(mContext, ContactUs.class));
        }
    }
}
