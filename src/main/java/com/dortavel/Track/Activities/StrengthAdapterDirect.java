/*
 * Lists the sets of a strength exercise, one row per Exercise entry, inflated from
 * direct_strength_item. Each row shows a one-based set number worked out from its position, plus
 * the entry's highest weight moved and its reps, taken straight from the model's getters.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;

import java.util.List;

public class StrengthAdapterDirect extends RecyclerView.Adapter<StrengthAdapterDirect.ViewHolder> {
    private Context context;
    private List<Exercise> exercises;
    /**
     * Offset added to the zero-based position so that set labels start at 1. It is never changed,
     * so position 2 shows set 3.
     */
    private int counter = 1;
    public StrengthAdapterDirect(Context context, List<Exercise> exercises) {
        this.context = context;
        this.exercises = exercises;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.direct_strength_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The int sum is turned into text by concatenation, because setText with a bare int would
        // be read as a string resource id.
        holder.tvSet.setText((counter + position) + "");
        holder.tvAvgWeight.setText(exercises.get(position).getHighest_weight_moved());
        holder.tvReps.setText(exercises.get(position).getReps());
    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }

    /**
     * Holds the row's three text views, found once by the ids tvSet, tvAvgWeight and tvReps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSet, tvAvgWeight, tvReps;

        /**
         * Class Constructor
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvSet = itemView.findViewById(R.id.tvSet);
            tvAvgWeight = itemView.findViewById(R.id.tvAvgWeight);
            tvReps = itemView.findViewById(R.id.tvReps);
        }
    }
}
