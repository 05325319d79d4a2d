/*
 * Fragment that hosts four coaching tabs (Learn, Knowledge posts, Health tip, Exercises videos)
 * over a ViewPager backed by CoachingTabAdapter5. initViews builds the tabs, attaches the adapter
 * and picks the starting page from the host activity's fromWhere intent extra. Listeners then keep
 * the tab strip and the pager in step, and setupWithViewPager binds the two together at the end.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;
import com.google.android.material.tabs.TabLayout;

public class HomePageBottom extends BaseFragment2 {
    private Context mContext;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private CoachingTabAdapter5 coachingTabAdapter2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_bottom, container, false);
        initViews(view);
        setListeners();
        initilizeList();

        return view;

    }

    @Override
    protected void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabs);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);


        tabLayout.addTab(tabLayout.newTab().setText("Learn"));
        tabLayout.addTab(tabLayout.newTab().setText("Knowledge posts"));
        tabLayout.addTab(tabLayout.newTab().setText("Health tip"));
        tabLayout.addTab(tabLayout.newTab().setText("Exercises videos"));

        // With a limit of four on each side of the current page, all four pages stay created while
        // the user switches tabs.
        viewPager.setOffscreenPageLimit(4);
        // The tab count is read after the four tabs are added, so the adapter is built for four
        // pages.
        coachingTabAdapter2 = new CoachingTabAdapter5(getChildFragmentManager(), tabLayout.getTabCount(), mContext);
        viewPager.setAdapter(coachingTabAdapter2);
        // The starting page depends on fromWhere, compared without regard to case: "kno" opens
        // page 1, "health" opens page 2 and "exercisevideo" opens page 3. A missing or other value
        // stays on page 0.
        Intent intent = getActivity().getIntent();
        if (intent.hasExtra("fromWhere")) {
            String fromWhere = intent.getStringExtra("fromWhere");

            Log.e("where is", fromWhere);
            if (fromWhere != null && fromWhere.equalsIgnoreCase("health")) {
                viewPager.setCurrentItem(2);
            } else if (fromWhere != null && fromWhere.equalsIgnoreCase("exercisevideo")) {
                viewPager.setCurrentItem(3);
            } else if (fromWhere != null && fromWhere.equalsIgnoreCase("kno")) {
                viewPager.setCurrentItem(1);
            }
        }

        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Selecting a tab moves the pager to the same index, while the page-change listener above
        // moves the tab highlight when the user swipes.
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

        // setupWithViewPager removes the tabs added above and recreates them from the adapter's
        // page titles, so the labels shown come from CoachingTabAdapter5.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListeners() {

    }


    private void initilizeList() {

    }
}
