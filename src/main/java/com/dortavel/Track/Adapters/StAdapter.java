/*
 * Fills a ListView with one row per exercise set, showing the flag, reps and highest weight moved
 * for each Exercise in the given list. Rows are recycled through a holder stored in each view's
 * tag.
 */
package com.dortavel.Track.Adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;

import java.util.ArrayList;
import java.util.List;

public class StAdapter extends BaseAdapter {

    static int setCounter = 1;

    List<Exercise> exercises = new ArrayList<>();
    Activity activity;

    /**
     * Keeps the caller's list itself, so later changes to it show up once the view is redrawn.
     */
    public StAdapter(Activity activity, List exercises) {
//Constructor to initialize values
        this.activity = activity;
        this.exercises = exercises;
    }

    @Override
    public int getCount() {

        return exercises.size();
    }

    @Override
    public Object getItem(int position) {

        return exercises.get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    // This funtion called for each row ( Called data.size() times )

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder;
        //holder pattern
        if (convertView == null) {
            // The inflater comes from the parent's context rather than from the stored activity.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.track_exercise_st_list, parent, false);
            holder = new MyViewHolder(convertView);
            // Stores the holder in the tag so a recycled view skips the three findViewById
            // lookups.
            convertView.setTag(holder);
        } else {
            holder = (MyViewHolder) convertView.getTag();
        }
        //Get exercise model for position
        Exercise exercise = exercises.get(position);

        // Each field is written on every bind, so a recycled row never keeps text from the
        // exercise it showed before.
        holder.setView.setText(exercise.getFlag());
        holder.repsView.setText(exercise.getReps());
        holder.weightView.setText(exercise.getHighest_weight_moved());

        return convertView;
    }

    private class MyViewHolder {
        TextView setView, repsView, weightView;

        public MyViewHolder(View item) {
            setView = (TextView) item.findViewById(R.id.set);
            repsView = (TextView) item.findViewById(R.id.reps);
            weightView = (TextView) item.findViewById(R.id.weight);

        }
    }
}
