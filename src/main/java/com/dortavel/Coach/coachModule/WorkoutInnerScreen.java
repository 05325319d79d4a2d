/*
 * Activity showing a vertical list of inner workout items from WorkoutInnerAdapter, which receives
 * only the context. onCreate runs initViews before creating the adapter because initViews finds
 * the RecyclerView and gives it its layout manager.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class WorkoutInnerScreen extends BaseActivity2 {

    private RecyclerView rlvInnerWorkouts;
    private Context mContext;
    private WorkoutInnerAdapter workoutInnerAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_inner);

        // Assigned before initViews, which passes it to the LinearLayoutManager.
        mContext = this;

        initViews();
        setListeners();

        // rlvInnerWorkouts is null until initViews has run, so this must come after it.
        workoutInnerAdapter = new WorkoutInnerAdapter(mContext);
        rlvInnerWorkouts.setAdapter(workoutInnerAdapter);
    }

    @Override
    protected void initViews() {

        rlvInnerWorkouts = (RecyclerView) findViewById(R.id.rlvInnerWorkouts);
        rlvInnerWorkouts.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}
