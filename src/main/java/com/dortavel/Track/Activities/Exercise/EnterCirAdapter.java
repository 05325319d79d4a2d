/*
 * Shows each exercise in a circuit list as a row with its name and a one-line summary built
 * according to its type, with the row's detail button hidden. The list is the caller's own
 * reference, so changes to it appear only after the adapter is notified.
 */
package com.dortavel.Track.Activities.Exercise;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Model.Exercise;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class EnterCirAdapter extends RecyclerView.Adapter<EnterCirAdapter.ViewHolder> {
    private Context context;
    private List<Exercise> exercises;

    /**
     * Keeps the given list itself rather than a copy.
     */
    public EnterCirAdapter(Context context, List<Exercise> exercises) {
        this.context = context;
        this.exercises = exercises;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.track_list_item_enter_circuit, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        // The detail button is hidden in every row this adapter binds.
        holder.detailButton.setVisibility(View.GONE);
        Exercise e=exercises.get(pos);
        holder.exerciseName.setText(exercises.get(pos).getExercise_name());
        holder.details.setText(getExeDetails(e));
    }

    /**
     * Builds the summary from the exercise type, compared case-insensitively. An unknown type, or
     * a bodyweight flag other than "0" or "1", returns null. If anything inside throws, for
     * example a null type, the exception is caught and null is returned too.
     */
    private String getExeDetails(Exercise exe) {
        String details = null;
        try {
            String code = exe.getType();
            // Running shows duration, speed in km/hr and distance in km, each formatted by a
            // different CommonUtils helper.
            if (code.equalsIgnoreCase("running")) {
                details = CommonUtils.getTimeInM(exe.getDuration()) + ", " +
                        CommonUtils.getRoundOfValue(exe.getSpeed()) + " km/hr" + ", " +
                        CommonUtils.getRoundOfValueUptoTwo(exe.getDistance()) + " km";
            } else if (code.equalsIgnoreCase("cardio")) {
                details = CommonUtils.getTimeInM(exe.getDuration()) + ", " +
                        CommonUtils.getIntensity(exe.getIntensity());
            } else if (code.equalsIgnoreCase("bodyweight")) {
                // The bodyweight flag picks the summary: "0" gives sets and reps, and "1" gives
                // sets and a duration in hours, minutes and seconds.
                if (exe.getFlag().equalsIgnoreCase("0")){
                    details = exe.getSets() + " sets, " + exe.getReps() + " reps";
                }else if (exe.getFlag().equalsIgnoreCase("1")){
                    details = exe.getSets() + " sets, " +
                            CommonUtils.getTimeInHMS(exe.getDuration());
                }
            } else if (code.equalsIgnoreCase("strength")) {
                // Strength shows the value from getHighest_weight_moved under the label "kg avg
                // weight".
                details = exe.getSets() + " sets, " + exe.getReps() + " reps, " +
                        exe.getHighest_weight_moved() + " kg avg weight";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return details;
    }

    @Override
    public int getItemCount() {
        // The row count is read from the shared list each time it is asked for.
        return exercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView exerciseName,details;
        Button detailButton;

        public ViewHolder(View v) {
            super(v);
            exerciseName=(TextView) v.findViewById(R.id.exercise11);
            details=(TextView) v.findViewById(R.id.tvDetails);
            detailButton=(Button) v.findViewById(R.id.buttonDetailSt);
        }
    }
}
