/*
 * Hosts the lifestyle plan screen: Week and Month tabs above a container, where a Month click
 * loads NutritionExerciseFragment into flChartsFrag. onCreateView inflates the layout, may mark
 * the window secure, logs an analytics event and wires the click listeners. It then clicks Month
 * in code, so the nutrition content shows on open. Only the Month tab has a click action.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortavel.R;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;

public class LifeStylePlanFragment extends BaseFragment2 {
    private Context mContext;
    private TextView tvWeek, tvMonth;
    private boolean isWeekClicked = true, isMonthClicked = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.lifestyleplan_fragment, container, false);
        // Unless the stored status is "3" (case-insensitive), FLAG_SECURE is set on the host
        // activity's window. This blocks screenshots and display on non-secure screens for the
        // whole activity, not only this fragment.
        if (!CommonUtils.getPreferencesString(mContext, "status")
                .equalsIgnoreCase("3")) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        initViews(view);
        AppController.getInstance().
                trackEvent("Select LifeStyle plan ", " User id" + CommonUtils.getPreferencesString(mContext, "0"), "Seeing Lifestyle plan");
        setListeners();
        // Must come after setListeners; otherwise the click would have no listener and no child
        // fragment would load.
        tvMonth.performClick();
        return view;
    }

    @Override
    protected void initViews(View view) {
        tvWeek = (TextView) view.findViewById(R.id.tvWeek);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);

    }

    @Override
    protected void setListeners() {
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clicks on tvWeek reach this switch but match no case, so they do nothing.
            case R.id.tvMonth:
                tvMonth.setTextColor(mContext.getResources().getColor(R.color.white));
                getFrag(new NutritionExerciseFragment());
                break;

        }
    }

    private void setBgOfTvs() {
        tvWeek.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvMonth.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        tvWeek.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
        tvMonth.setTextColor(mContext.getResources().getColor(R.color.spinnerColor));
    }

    private void getFrag(Fragment frag) {
        try {
            // An empty Bundle gives the child non-null arguments. Any exception from the fragment
            // transaction is printed and swallowed.
            frag.setArguments(new Bundle());

            CommonUtils.setFragment(frag, true, this, R.id.flChartsFrag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
