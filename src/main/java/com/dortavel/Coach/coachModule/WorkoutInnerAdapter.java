package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter of the inner workouts list (WorkoutInnerScreen). The caller gives it only a context and
 * no rows, so the list it adapts is empty.
 */
public class WorkoutInnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;

    public WorkoutInnerAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(mContext)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // No rows: getItemCount is 0, so nothing is ever bound.
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
