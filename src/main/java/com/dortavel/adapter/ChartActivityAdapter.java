/*
 * Pager adapter that builds one ChartFragment per page. Each fragment receives a nutrition type
 * from 1 to 4 and the shared list of target values through its arguments.
 * FragmentStatePagerAdapter calls getItem when a page is needed, and getCount tells it how many
 * pages exist.
 */
package com.dortavel.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dortavel.Track.Activities.Nutrition.fragmentsForChart.ChartFragment;

import java.io.Serializable;
import java.util.List;

public class ChartActivityAdapter extends FragmentStatePagerAdapter {
    /**
     * The page count reported to the pager is taken as given from the caller. getItem returns
     * fragments only for positions 0 to 3.
     */
    int count;
    private List<Float> targetValues;

    public ChartActivityAdapter(FragmentManager fm, int count, List<Float> targetValues) {
        super(fm);
        this.count = count;
        this.targetValues = targetValues;
    }

    /**
     * This constructor leaves targetValues null, so each fragment it builds receives a null
     * targetValues argument.
     */
    public ChartActivityAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        // page position maps to nutrition type 1..4
        switch (position) {
            case 0:
                return getFragment(1);
            case 1:
                return getFragment(2);
            case 2:
                return getFragment(3);
            case 3:
                return getFragment(4);
        }

        return null;
    }

    @NonNull
    private Fragment getFragment(int nutritionType) {
        Bundle bundle = new Bundle();
        bundle.putInt("nutrition_type", nutritionType);
        // The cast lets the list go into the Bundle as a Serializable. A null list is stored as
        // null, but a list implementation that is not Serializable throws ClassCastException here.
        bundle.putSerializable("targetValues",(Serializable)targetValues);
        ChartFragment fragment = new ChartFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return count;
    }


}
