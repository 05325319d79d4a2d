/*
 * Shows each exercise as a row with no subscription check. Each tap fetches the exercise through
 * CommonUtils.getExerciseData, using the item's id field, and opens InstructionNewActivity2 with
 * data from the response. The click path matches ExerCiseListAdapter's showExer and differs only
 * in the item type and the id field it reads.
 */
package com.dortavel.videos.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.parser.ExerciseListVideo;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ExerCiseListVideoAdapter extends RecyclerView.Adapter<ExerCiseListVideoAdapter.ViewHolder> {

    private Context context;
    private List<ExerciseListVideo> list;

    public ExerCiseListVideoAdapter(Context context, List<ExerciseListVideo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int i) {
        holder.exercise_name.setText(list.get(i).exercise_name);
        // Every row is wired the same way, and since there is no locked state, alpha is never
        // changed.
        showExer(holder, i);
    }

    private void showExer(ViewHolder holder, final int i) {
        holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Further taps are blocked until the response callback re-enables the row. If no
                // callback arrives, the row stays disabled.
                holder.llgotoInstruction.setClickable(false);
                // The position is captured when the row is bound, so the id is read from whatever
                // item sits at that index when the row is tapped.
                CommonUtils.getExerciseData(context, list.get(i).id, new CommonResponseParser() {
                    @Override
                    public void commonResponseParseer(ResponseParser responseParser) {
                        CommonUtils.userIntract(context, "Exercise Video and the exercise name is " + responseParser.exercises.exercise_name);
                        holder.llgotoInstruction.setClickable(true);
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, InstructionNewActivity2.class);
                        // All extras come from the fetched exercise rather than the list item, and
                        // fromWhere is fixed to "vmain".
                        bundle.putString("e_id", responseParser.exercises.exercise_id);
                        bundle.putString("fromWhere", "vmain");
                        bundle.putString("e_name", responseParser.exercises.exercise_name);
                        bundle.putString("video_thumb", responseParser.exercises.video_thumb);
                        bundle.putString("e_ben", responseParser.exercises.exercise_benefits);
                        // TextUtils.isEmpty is true for both null and "", so a missing link is
                        // left out of the bundle instead of stored as blank.
                        if (!TextUtils.isEmpty(responseParser.exercises.video_link)) {
                            bundle.putString("videolink", responseParser.exercises.video_link);
                        }
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exercise_name;
        private ImageView selectFav_iv;
        private LinearLayout llgotoInstruction;
        private FrameLayout flCurton;
        private View viewUnderLine;

        /**
         * Binds use only the name view and the tap target, while the play icon is set once here
         * for the life of the holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            exercise_name = itemView.findViewById(R.id.exercise_name);
            selectFav_iv = itemView.findViewById(R.id.selectFav_iv);
            llgotoInstruction = itemView.findViewById(R.id.llgotoInstruction);
            flCurton = itemView.findViewById(R.id.flCurton);
            selectFav_iv.setImageResource(R.mipmap.play_video);
            viewUnderLine = itemView.findViewById(R.id.viewUnderLine);
        }
    }
}
