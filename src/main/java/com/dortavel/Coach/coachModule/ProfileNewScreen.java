/*
 * Activity that sets the profile_new_activity_new layout and then runs the BaseActivity2 setup
 * hooks in this order: initViews, setListeners, then initCollapsingToolbar.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachingTabAdapter4;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.ProfileAdapter;
import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;
import com.google.android.material.tabs.TabLayout;

public class ProfileNewScreen extends BaseActivity2 {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ProfileAdapter profileAdapter;
    private Context mContext;
    private RecyclerView rlvData;
    private CoachingTabAdapter4 coachingTabAdapter2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_new_activity_new);
        // mContext is assigned before the hooks run, so any of them can use it.
        mContext = this;
        initViews();
        setListeners();
        initCollapsingToolbar();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }

    private void initCollapsingToolbar() {
    }

}
