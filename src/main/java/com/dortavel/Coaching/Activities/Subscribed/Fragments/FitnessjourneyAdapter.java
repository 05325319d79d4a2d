/*
 * RecyclerView adapter that always reports fifteen rows, each inflated from the fitness_item
 * layout and left unbound, so every row shows that layout exactly as inflated. The context is kept
 * from the constructor, and the holder adds nothing to the base holder.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

public class FitnessjourneyAdapter extends RecyclerView.Adapter<FitnessjourneyAdapter.ViewHolder> {

    private Context context;

    public FitnessjourneyAdapter(Context context){
        this.context=context;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fitness_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binding sets nothing, so recycled holders keep whatever the inflated layout holds.
     */
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        // The row count is fixed and does not depend on any data, so the list always shows fifteen
        // identical rows.
        return 15;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
