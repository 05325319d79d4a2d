/*
 * Shows a read-only list of Exercise models, each with its name and a details line built by the
 * one-argument CommonUtils.getExeDetails. Rows have no click handling. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package com.dortavel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ExcerciseAdapter4Dialog extends RecyclerView.Adapter<ExcerciseAdapter4Dialog.ViewHolder> {

    Context context;
    List<Exercise> exercises;


    public ExcerciseAdapter4Dialog(Context context, List<Exercise> exercises) {
        this.context = context;
        this.exercises = exercises;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.excercise_item_layout_4_dialog, parent, false);
        return new ViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The position always indexes the current list, because getItemCount returns that list's
        // size.
        final Exercise item = exercises.get(position);


        holder.exerciseName.setText(item.getExercise_name());

        // This uses the overload that takes only the model, unlike the holder-taking version used
        // for logged entries.
        holder.details.setText(CommonUtils.getExeDetails(item));


    }

    @Override
    public int getItemCount() {
        return exercises.size();
    }


    /**
     * Inner holder that looks up the two text views once, so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView exerciseName, details;

        public ViewHolder(View v) {
            super(v);

            exerciseName = v.findViewById(R.id.tvExerciseName);
            details = v.findViewById(R.id.tvDetails);

        }
    }

}
