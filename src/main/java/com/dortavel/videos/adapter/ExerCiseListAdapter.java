/*
 * Lists exercise names in rows whose tap, when allowed, fetches the full exercise by id through
 * CommonUtils.getExerciseData and then opens InstructionNewActivity2 with the result. Whether a
 * tap is allowed depends on the "isSubscribed" preference and the item's showinstructions flag,
 * both read on each bind. For unsubscribed users, items flagged "0" get a dimmed row and a toast.
 * Otherwise showExer wires the fetch-then-launch click. The activity is started only inside the
 * fetch callback, so it runs only after a response has arrived.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.Running;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class ExerCiseListAdapter extends RecyclerView.Adapter<ExerCiseListAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference and read on each bind and click, so positions captured at bind time index
     * into whatever the list holds when tapped.
     */
    private List<Running> list;

    public ExerCiseListAdapter(Context context, List<Running> list) {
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
        boolean b = CommonUtils.getPreferencesBoolean(context, "isSubscribed");

        if (!b) {
            // Uses the same gate as the circuit list: "0" locks the row only for unsubscribed
            // users, and a null flag would throw here.
            if (list.get(i).showinstructions.equalsIgnoreCase("0")) {
                holder.llgotoInstruction.setAlpha(0.3f);
                holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(context, ' '+"Please subscribe to our plans to unlock the video", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                // Full alpha is restored because a recycled holder may still carry the 0.3 alpha
                // set by the locked branch.
                holder.llgotoInstruction.setAlpha(1f);
                showExer(holder, i);
            }
        } else {
            showExer(holder, i);
        }
    }


    private void showExer(ViewHolder holder, final int i) {
        holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row stays disabled until the fetch callback runs, so repeated taps cannot
                // start parallel fetches and launches. If the callback never runs, the row stays
                // unclickable.
                holder.llgotoInstruction.setClickable(false);
                // The id comes from the item at the position captured at bind time. Every extra
                // below is taken from the fetched response, not from the list item.
                CommonUtils.getExerciseData(context, list.get(i).exercise_id, new CommonResponseParser() {
                    @Override
                    public void commonResponseParseer(ResponseParser responseParser) {
                        CommonUtils.userIntract(context, "Exercise Video and the exercise name is " + responseParser.exercises.exercise_name);
                        holder.llgotoInstruction.setClickable(true);
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(context, InstructionNewActivity2.class);
                        bundle.putString("e_id", responseParser.exercises.exercise_id);
                        bundle.putString("fromWhere", "vmain");
                        bundle.putString("e_name", responseParser.exercises.exercise_name);
                        bundle.putString("video_thumb", responseParser.exercises.video_thumb);
                        bundle.putString("e_ben", responseParser.exercises.exercise_benefits);
                        // videolink is added only when it is non-empty, so for exercises without a
                        // link the receiving activity finds the key absent rather than blank.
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
