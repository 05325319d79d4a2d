/*
 * Fragment that inflates the view_profile_tab layout and then runs the base-class setup steps,
 * view lookup followed by listener setup, whose bodies here are empty. The context is captured on
 * attach for later use.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;

public class GoalsAndtargets extends BaseFragment2 {

    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach so code running after attach can reach the host context without
        // calling getContext.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = inflater.inflate(R.layout.view_profile_tab, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void setListeners() {

    }
}
