/*
 * Inflates the fitness_journey_frag layout and runs the BaseFragment2 hooks initViews and
 * setListeners, both empty here. The fragment therefore shows the inflated layout with no data
 * loading and no click handling.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;

public class Fitnessjourney extends BaseFragment2 {
    private Context mContext;
    private FitnessjourneyAdapter fitnessjourneyAdapter;
    private RecyclerView rlvfitnessjourney;


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Keeps the attached Context for use by the fragment.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is returned as inflated; the empty hooks below do not bind or change any of its
        // children.
        View view = inflater.inflate(R.layout.fitness_journey_frag, container, false);
        initViews(view);
        setListeners();

        return view;
    }

    @Override
    protected void initViews(View view) {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
