/*
 * Shows one row per day of exercise data: the entry_date reformatted from yyyy-MM-dd to weekday,
 * month and day, then either the circuit exercise names with strength count, aerobic minutes and
 * the actual value, or a "No data" label. onCreateViewHolder inflates exercise_track_adapter_item,
 * the ViewHolder caches six text views, and onBindViewHolder fills them from the list element at
 * the bound position. getItemCount follows the size of the list passed in.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.DayWiseDataExercise;
import com.dortavel.utils.CommonUtils;

import java.text.ParseException;
import java.util.List;

public class ExerciseTrackAdapter extends RecyclerView.Adapter<ExerciseTrackAdapter.ViewHolder>{
    private Context mContext;
    private List<DayWiseDataExercise> dayWiseDataExercises;

    public ExerciseTrackAdapter(Context mContext, List<DayWiseDataExercise> dayWiseDataExercises) {
        this.mContext = mContext;
        this.dayWiseDataExercises = dayWiseDataExercises;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_track_adapter_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        try {
            // A ParseException is only printed, so the date view keeps its previous text and the
            // rest of the row still binds.
            holder.tvDayData.setText(CommonUtils.convertDateFormat3(dayWiseDataExercises.get(position).entry_date, "yyyy-MM-dd", "EEEE, MMMM d"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Here "1" (case-insensitive) selects the data branch and every other value shows No data,
        // the reverse of the sunlight adapter's test for "0".
        if (dayWiseDataExercises.get(position).is_entry.equalsIgnoreCase("1")) {
            holder.tvExercisesNames.setText(dayWiseDataExercises.get(position).circuit_exercise_names);
            // Values are concatenated as given: a no_of_strength_exercises of "3" reads "3
            // STRENGTH EXERCISES", and an aerobic_minutes of "20" reads "20 MINS AEROBIC".
            holder.tvNoOfExercise.setText(dayWiseDataExercises.get(position).no_of_strength_exercises + " STRENGTH EXERCISES");
            holder.tvCaltotal.setText(dayWiseDataExercises.get(position).actual);
            holder.tvAerobicmin.setText(dayWiseDataExercises.get(position).aerobic_minutes + " MINS AEROBIC");
            // Visibility is restored explicitly because a recycled holder may come from a no-data
            // row where these views were hidden.
            holder.tvNoOfExercise.setVisibility(View.VISIBLE);
            holder.tvCaltotal.setVisibility(View.VISIBLE);
            holder.tvAerobicmin.setVisibility(View.VISIBLE);
            holder.tvCalTrack.setVisibility(View.VISIBLE);
        } else {
            // The names view stays visible in both branches and carries the No data label; the
            // date view is never hidden either.
            holder.tvExercisesNames.setText("No data");
            holder.tvNoOfExercise.setVisibility(View.GONE);
            holder.tvCaltotal.setVisibility(View.GONE);
            holder.tvAerobicmin.setVisibility(View.GONE);
            holder.tvCalTrack.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return dayWiseDataExercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView tvDayData,tvExercisesNames,tvNoOfExercise,tvAerobicmin,tvCaltotal,tvCalTrack;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDayData=itemView.findViewById(R.id.tvDayDataExer);
            tvExercisesNames=itemView.findViewById(R.id.tvExerciseNames);
            tvNoOfExercise=itemView.findViewById(R.id.tvNoOfExercise);
            tvAerobicmin=itemView.findViewById(R.id.tvAerobicmin);
            tvCaltotal=itemView.findViewById(R.id.tvCaltotal);
            tvCalTrack=itemView.findViewById(R.id.tvCalTrack);
        }
    }
}
