/*
 * Shows a profile screen as five fixed tabs over a ViewPager, whose adapter CoachingTabAdapter4
 * supplies the page for each tab position. initViews builds the tabs, sizes the adapter from the
 * tab count, and links the tabs and pager both ways.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;
import com.google.android.material.tabs.TabLayout;

public class ViewProfile extends BaseFragment2 {

    private Context mContext;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private CoachingTabAdapter4 coachingTabAdapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_profile_tab, container,
                false);

        initViews(view);
        setListeners();
        return view;
    }


    /**
     * Tabs must be added before the adapter is created, because the adapter takes its page count
     * from tabLayout.getTabCount(), which is 5 here.
     */
    @Override
    protected void initViews(View view) {

        tabLayout = (TabLayout) view.findViewById(R.id.tabs1);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager =(ViewPager)view. findViewById(R.id.viewpager);

        // Tab order fixes the positions passed to the adapter: 0 Fitness journey through 4
        // Activity.
        tabLayout.addTab(tabLayout.newTab().setText("Fitness journey"));
        tabLayout.addTab(tabLayout.newTab().setText("Q&A"));
        tabLayout.addTab(tabLayout.newTab().setText("Client results"));

        tabLayout.addTab(tabLayout.newTab().setText("Following"));
        tabLayout.addTab(tabLayout.newTab().setText("Activity"));


        // With five pages and a limit of 5 on each side, no page is destroyed while swiping
        // between tabs.
        viewPager.setOffscreenPageLimit(5);
        // The child fragment manager is used because the pages are fragments nested inside this
        // fragment.
        coachingTabAdapter = new CoachingTabAdapter4
                (getChildFragmentManager(),tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter);
        // The page listener moves the selected tab when the user swipes, and the tab listener
        // below moves the pager when a tab is tapped.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(
                tabLayout));
        tabLayout
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
        // setupWithViewPager rebuilds the tabs from the adapter's page titles, so the visible tab
        // texts come from CoachingTabAdapter4, while the page count was already taken from the
        // five tabs added above.
        tabLayout.setupWithViewPager(viewPager);




    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void setListeners() {

    }

}
