/*
 * Activity showing a vertical list of exercise items from ExercisePlayVideoAdapter. Its toolbar is
 * white and its header text uses the blackText colour. initViews looks up the list, toolbar and
 * header, so the adapter and colour changes in onCreate must come after it.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.utils.BaseActivity2;

public class WorkoutPlayScreen extends BaseActivity2 {

    private RecyclerView rlvExerciseItem;
    private Context context;
    private ExercisePlayVideoAdapter exercisePlayVideoAdapter;
    private Toolbar toolbar;
    private TextView tvHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_work_out);

        // Assigned before initViews, which passes it to the LinearLayoutManager.
        context = this;

        initViews();
        setListeners();

        exercisePlayVideoAdapter = new ExercisePlayVideoAdapter(context);
        rlvExerciseItem.setAdapter(exercisePlayVideoAdapter);

        // toolbar and tvHeader are null until initViews runs, so the colours can only be applied
        // here.
        toolbar.setBackgroundColor(context.getResources().getColor(R.color.white));
        tvHeader.setTextColor(context.getResources().getColor(R.color.blackText));
    }

    @Override
    protected void initViews() {

        rlvExerciseItem = (RecyclerView) findViewById(R.id.rlvExerciseItem);
        rlvExerciseItem.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
}
