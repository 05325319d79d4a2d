/*
 * Shows a week/month switch for one nutrition type and puts the matching chart fragment into the
 * flChartsFrag container. The nutrition type and a list of targets come from the fragment
 * arguments. The target at position nutritionType - 1 is passed, together with the type, to
 * whichever child is shown. Two flags make each tab react only while the other tab is active, so
 * tapping the current tab again does not replace the child. Once the view is built, the week tab
 * is clicked in code so the week chart loads first.
 */
package com.dortavel.Track.Activities.Nutrition.fragmentsForChart;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dortavel.R;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class ChartFragment extends BaseFragment2 implements View.OnClickListener{

    private Context mContext;
    private TextView tvWeek, tvMonth;
    private FrameLayout flChartsFrag;

    private int nutritionType = 1;
    /**
     * One target per nutrition type, read by position nutritionType - 1.
     */
    private List<Float> targetValues;
    /**
     * A true flag means that tab can still be selected; selecting one tab clears its own flag and
     * sets the other.
     */
    private boolean isWeekClicked = true, isMonthClicked = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_chart, parent, false);

        initViews(view);
        // The empty list is created before the arguments are read, so it stays only when no
        // arguments exist; otherwise the serialized list replaces it.
        initialiseList();
        setListeners();

        Bundle args = getArguments();

        if (args != null) {
            nutritionType = args.getInt("nutrition_type", 1);
            targetValues = (List<Float>) args.getSerializable("targetValues");
        }

        setRetainInstance(true);

        // Both flags are reset so the click below always passes the week check, even when a
        // retained instance kept flags from an earlier view.
        isWeekClicked = true;
        isMonthClicked = true;

        tvWeek.performClick();

        return view;
    }

    private void initialiseList(){
        targetValues = new ArrayList<>();
    }

    /**
     * Resets both tabs to hollow backgrounds; each caller then restyles the tab it just selected.
     */
    private void setBgOfTvs(){
        tvWeek.setBackgroundResource(R.drawable.left_rounded_corner_white_hollow);
        tvMonth.setBackgroundResource(R.drawable.right_rounded_corner_hollow);
        tvWeek.setTextColor(mContext.getResources().getColor(R.color.blueText));
        tvMonth.setTextColor(mContext.getResources().getColor(R.color.white));
    }

    @Override
    protected void initViews(View view) {
        tvWeek = (TextView) view.findViewById(R.id.tvWeek);
        tvMonth = (TextView) view.findViewById(R.id.tvMonth);
        flChartsFrag = (FrameLayout) view.findViewById(R.id.flChartsFrag);
    }

    @Override
    protected void setListeners() {
        tvWeek.setOnClickListener(this);
        tvMonth.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvWeek:
                if (isWeekClicked) {
                    isWeekClicked = false;
                    isMonthClicked = true;

                    setBgOfTvs();

                    // The filled left background marks week as the selected tab.
                    tvWeek.setBackgroundResource(R.drawable.left_rounded_corner_white);
                    tvWeek.setTextColor(mContext.getResources().getColor(R.color.blueText));
                    tvMonth.setTextColor(mContext.getResources().getColor(R.color.white));

                    getFrag(new WeekFragment());
                }
                break;

            case R.id.tvMonth:
                if (isMonthClicked) {
                    isWeekClicked = true;
                    isMonthClicked = false;

                    setBgOfTvs();

                    // The filled right background marks month as the selected tab.
                    tvMonth.setBackgroundResource(R.drawable.right_rounded_corner);
                    tvMonth.setTextColor(mContext.getResources().getColor(R.color.blueText));
                    tvWeek.setTextColor(mContext.getResources().getColor(R.color.white));

                    getFrag(new MonthFragment());
                }
                break;
        }
    }

    /**
     * Packs the single target for the current type and the type itself into the child's arguments.
     * For example, nutritionType 2 sends targetValues.get(1). If the list has fewer entries, for
     * example the empty list used when there are no arguments, get throws, the exception is
     * printed, and no child is set.
     */
    private void getFrag(Fragment fragment) {
        try {
            Bundle bundle = new Bundle();
            bundle.putFloat("targetValues", targetValues.get(nutritionType - 1));
            bundle.putInt("nutrition_type", nutritionType);
            fragment.setArguments(bundle);
            CommonUtils.setFragment(fragment, true, this, R.id.flChartsFrag);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
