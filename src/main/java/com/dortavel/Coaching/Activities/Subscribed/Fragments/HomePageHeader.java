/*
 * Fragment that inflates the home_header layout and runs the base-class setup sequence of view
 * lookup, listener setup and list setup. All three bodies are empty, so the fragment shows the
 * layout as inflated.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;

public class HomePageHeader extends BaseFragment2 {
    private Context mContext;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context is captured here because onAttach runs before onCreateView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated with attachToRoot false, and the fragment manager adds the returned
        // view to the container.
        View view = inflater.inflate(R.layout.home_header, container, false);
        initViews(view);
        setListeners();
        initilizeList();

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


    /**
     * Called last in onCreateView, after views and listeners are set up.
     */
    private void initilizeList() {

    }

}
