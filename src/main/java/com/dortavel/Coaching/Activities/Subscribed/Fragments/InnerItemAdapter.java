/*
 * RecyclerView adapter that lists the exercises of one circuit. Each row shows the exercise name
 * and a detail line, and the divider is hidden on the last row. Tapping the play icon loads that
 * exercise's data through CommonUtils.getExerciseData. The callback then opens
 * CircuitInstructionActivity2 with the circuit name and id, the row position, the exercise count
 * and the exercise's name, benefits and video id.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.CircuitInstructionActivity2;
import com.dortavel.parser.ExerciseDetails;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class InnerItemAdapter extends RecyclerView.Adapter<InnerItemAdapter.ViewHolder> {
    private List<ExerciseDetails> exerciseDetailses;
    private Context mContxt;
    private String circuitName, circuitId;

    /**
     * The circuit name and id are passed unchanged to every launched instruction screen. The list
     * is held by reference, so changes to it show up on the next bind.
     */
    public InnerItemAdapter(Context mContxt, List<ExerciseDetails> exerciseDetailses, String circuitName, String circuitId) {
        this.mContxt = mContxt;
        this.exerciseDetailses = exerciseDetailses;
        this.circuitName = circuitName;
        this.circuitId = circuitId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_plan_inner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvNames.setText(exerciseDetailses.get(position).name);
        holder.tvDetails.setText(CommonUtils.getExeDetails3(exerciseDetailses.get(position)));
        // The divider view is hidden only on the final row. With five exercises, position 4 hides
        // it and positions 0 to 3 show it.
        if (position == getItemCount() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            // Visibility is set explicitly in both branches because recycled holders keep the
            // state from their previous row.
            holder.view.setVisibility(View.VISIBLE);
        }
        holder.ivPlay.setVisibility(View.VISIBLE);
        holder.ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bound position is captured when the row is bound, so the tap refers to the
                // exercise shown at that time.
                CommonUtils.getExerciseData(mContxt, exerciseDetailses.get(position).id, new CommonResponseParser() {
                    @Override
                    public void commonResponseParseer(ResponseParser responseParser) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(mContxt, CircuitInstructionActivity2.class);
                        bundle.putString("e_id", responseParser.exercises.exercise_id);
                        bundle.putString("e_name", responseParser.exercises.exercise_name);
                        intent.putExtra("circuit", circuitName);
                        intent.putExtra("c_id", circuitId);
                        // v_pos and s_vid give the receiving screen the tapped index and the total
                        // count; for the third of five exercises they are 2 and 5.
                        intent.putExtra("v_pos", position);
                        intent.putExtra("s_vid", exerciseDetailses.size());
                        // Because putExtras later merges the bundle, which also holds e_id, the
                        // final e_id extra is the exercise_id from the response, not this list id.
                        intent.putExtra("e_id", exerciseDetailses.get(position).id);
                        intent.putExtra("fromWhere", "c_inner_vid");
                        bundle.putString("circuit", circuitName);
                        bundle.putString("c_id", circuitId);
                        bundle.putString("e_name", responseParser.exercises.exercise_name);
                        bundle.putString("exercise_benifits", responseParser.exercises.exercise_benefits);
                        // Video link is set only when the link is non-null and validate returns
                        // "true". The value stored is the segment after the first '=', so a link
                        // ending in "v=abc" gives "abc".
                        if (responseParser.exercises.video_link != null && CommonUtils.validate(responseParser.exercises.video_link).equalsIgnoreCase("true"))
                            bundle.putString("videolink", responseParser.exercises.video_link.split("=")[1].trim());
                        intent.putExtras(bundle);
                        mContxt.startActivity(intent);

                    }
                });

            }
        });
    }

    @Override
    public int getItemCount() {
        return exerciseDetailses.size();
    }

    /**
     * Holds the two text views, the play icon and the divider view found once per inflated row, so
     * binding needs no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNames, tvDetails;
        private ImageView ivPlay;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvNames = (TextView) itemView.findViewById(R.id.tvExerciseNames);
            this.tvDetails = (TextView) itemView.findViewById(R.id.tvExerciseDetails);
            this.ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            view = itemView.findViewById(R.id.view);
        }
    }
}
