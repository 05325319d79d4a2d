/*
 * Shows one row per exercise in a circuit, with the exercise name and a details line built by
 * CommonUtils.getExeDetails3. When isIconVisible is true, tapping either the row or the play icon
 * picks an exercise id from that row and fetches the exercise through CommonUtils.getExerciseData.
 * The fetch callback then opens CircuitInstructionActivity2 with the exercise, the circuit and the
 * row position. A divider under each row is hidden only for the last row.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.CircuitInstructionActivity2;
import com.dortavel.parser.ExercisesNew;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

import org.apache.http.util.TextUtils;

public class InnerItemAdapter2 extends RecyclerView.Adapter<InnerItemAdapter2.ViewHolder> {
    /**
     * Backing list for the rows; the item count, the bound text and the s_vid extra all read from
     * it.
     */
    private List<ExercisesNew> exerciseDetailses;
    private Context mContxt;
    private boolean isIconVisible;
    private String circuitName;
    private String circuitId;
    /**
     * Set inside each click handler just before the fetch, so it holds the id of the row tapped
     * last; it is read only by that fetch call.
     */
    private String idExer;

    public InnerItemAdapter2(Context mContxt, List<ExercisesNew> exerciseDetailses, boolean isIconVisible, String circuitName, String circuitId) {
        this.mContxt = mContxt;
        this.exerciseDetailses = exerciseDetailses;
        this.isIconVisible = isIconVisible;
        this.circuitName = circuitName;
        this.circuitId = circuitId;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.exercise_plan_inner_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvNames.setText(exerciseDetailses.get(position).name);
        holder.tvDetails.setText(CommonUtils.getExeDetails3(exerciseDetailses.get(position)));


        // The row and the play icon get the same navigation behaviour, so a tap anywhere on the
        // row acts like a tap on the icon.
        if (isIconVisible) {
            holder.ivPlay.setVisibility(View.VISIBLE);

            holder.llCircuitItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Prefers exercise_id and falls back to id when exercise_id is null or empty,
                    // since Apache TextUtils treats both as empty; e.g. exercise_id "" with id
                    // "42" fetches "42".
                    if (TextUtils.isEmpty(exerciseDetailses.get(position).exercise_id)) {
                        idExer = exerciseDetailses.get(position).id;
                    } else {
                        idExer = exerciseDetailses.get(position).exercise_id;
                    }
                    // Navigation happens only inside this callback. The fetched exercise supplies
                    // the id, name, benefits and video, while the circuit name and id come from
                    // the adapter's fields.
                    CommonUtils.getExerciseData(mContxt, idExer, new CommonResponseParser() {

                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            Bundle b = new Bundle();
                            Intent intent = new Intent(mContxt, CircuitInstructionActivity2.class);
                            b.putString("e_id", responseParser.exercises.exercise_id);
                            b.putString("e_name", responseParser.exercises.exercise_name);
                            b.putString("circuit", circuitName);
                            // fromWhere, v_pos and s_vid go on the Intent directly, and the other
                            // values go in the Bundle merged in by putExtras; e.g. tapping the
                            // third of five rows sends v_pos 2 and s_vid 5.
                            intent.putExtra("fromWhere", "c_inner_vid");
                            intent.putExtra("v_pos", position);
                            intent.putExtra("s_vid", exerciseDetailses.size());
                            b.putString("c_id", circuitId);
                            b.putString("e_name", responseParser.exercises.exercise_name);
                            b.putString("exercise_benifits", responseParser.exercises.exercise_benefits);
                            // videolink is left out entirely when the fetched exercise has no
                            // link, so the receiver sees a missing key rather than a null value.
                            if (responseParser.exercises.video_link != null) {
                                b.putString("videolink", responseParser.exercises.video_link);
                            }
                            intent.putExtras(b);
                            mContxt.startActivity(intent);
                        }
                    });

                }
            });
            holder.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Same id choice as the row listener above.
                    if (TextUtils.isEmpty(exerciseDetailses.get(position).exercise_id)) {
                        idExer = exerciseDetailses.get(position).id;
                    } else {
                        idExer = exerciseDetailses.get(position).exercise_id;
                    }

                    // Builds the same extras as the row handler, so both entry points open the
                    // activity in the same state.
                    CommonUtils.getExerciseData(mContxt, idExer, new CommonResponseParser() {

                        @Override
                        public void commonResponseParseer(ResponseParser responseParser) {
                            Bundle b = new Bundle();


                            Intent intent = new Intent(mContxt, CircuitInstructionActivity2.class);
                            b.putString("e_id", responseParser.exercises.exercise_id);
                            b.putString("e_name", responseParser.exercises.exercise_name);
                            b.putString("circuit", circuitName);
                            intent.putExtra("fromWhere", "c_inner_vid");
                            b.putString("c_id", circuitId);
                            intent.putExtra("v_pos", position);
                            intent.putExtra("s_vid", exerciseDetailses.size());

                            b.putString("e_name", responseParser.exercises.exercise_name);
                            b.putString("exercise_benifits", responseParser.exercises.exercise_benefits);
                            if (responseParser.exercises.video_link != null) {
                                b.putString("videolink", responseParser.exercises.video_link);
                            }
                            intent.putExtras(b);
                            mContxt.startActivity(intent);
                        }
                    });

                }
            });
        } else {
            holder.llCircuitItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isIconVisible) {
                        Toast.makeText(mContxt, "Please Subscribe to unlock the video", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        // Recycled holders keep their last visibility, so both branches must set it; with four
        // items only position 3 hides its divider.
        if(position == getItemCount() -1){
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public int getItemCount() { return exerciseDetailses.size(); }


    /**
     * Looks up the row's views once per inflated item, so binding can reuse them without repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNames, tvDetails;
        private ImageView ivPlay;
        private LinearLayout llCircuitItem;
        private View view;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNames = (TextView) itemView.findViewById(R.id.tvExerciseNames);
            tvDetails = (TextView) itemView.findViewById(R.id.tvExerciseDetails);
            ivPlay = (ImageView) itemView.findViewById(R.id.ivPlay);
            llCircuitItem = (LinearLayout) itemView.findViewById(R.id.llCircuitItem);
            // Divider below the row, shown or hidden in onBindViewHolder.
            view =  itemView.findViewById(R.id.view);
        }
    }
}
