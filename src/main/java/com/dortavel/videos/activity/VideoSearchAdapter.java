/*
 * Binds each search result to a video_item row showing its name, a play icon and, for circuits, a
 * nested list of the circuit's exercises. Subscribed users can open every row. For everyone else,
 * rows flagged "0" are dimmed and only show a subscribe toast, while the other rows open just as
 * they do for subscribers. Opening a circuit starts CircuitInstructionActivity2 at the circuit's
 * first exercise. Opening a single exercise first fetches its details through
 * CommonUtils.getExerciseData and then starts InstructionNewActivity2 with them.
 */
package com.dortavel.videos.activity;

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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.InnerItemAdapter2;
import com.dortavel.R;
import com.dortavel.Track.Activities.CircuitInstructionActivity2;
import com.dortavel.Track.Activities.InstructionNewActivity2;
import com.dortavel.parser.DataEx;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.CommonResponseParser;
import com.dortavel.utils.CommonUtils;

import java.util.List;

/**
 * Keeps the list it is given by reference. The activity therefore builds a new list and a new
 * adapter for each result set instead of changing this one.
 */
public class VideoSearchAdapter extends RecyclerView.Adapter<VideoSearchAdapter.ViewHolder> {
    private Context context;
    private List<DataEx> dataices;

    public VideoSearchAdapter(Context context, List<DataEx> dataices) {
        this.context = context;
        this.dataices = dataices;
    }

    @Override
    public VideoSearchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_item, parent, false);
        return new VideoSearchAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.exercise_name.setText(dataices.get(position).name);

        // Flag "2" hides the play icon with INVISIBLE, so the icon keeps its layout space. Any
        // other flag shows it.
        if (dataices.get(position).showinstructions.equalsIgnoreCase("2")) {
            holder.selectFav_iv.setVisibility(View.INVISIBLE);
        } else {
            holder.selectFav_iv.setVisibility(View.VISIBLE);
        }
        // Subscription state is read from preferences on every bind, so a change appears as soon
        // as rows are rebound.
        if (CommonUtils.getPreferencesBoolean(context, "isSubscribed")) {

            showExer(holder, position);

        } else {
            // Locked rows draw both containers at 30% opacity. Circuits still list their
            // exercises, but with the inner adapter's boolean set to false, where showExer passes
            // true.
            if (dataices.get(position).showinstructions.equalsIgnoreCase("0")) {
                holder.llgotoInstruction.setAlpha((float) 0.3);
                holder.innerItemRLV.setAlpha((float) 0.3);
                if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
                    holder.innerItemRLV.setVisibility(View.VISIBLE);
                    InnerItemAdapter2 innerItemAdapter = new InnerItemAdapter2(context, dataices.get(position).exercises, false, dataices.get(position).name, dataices.get(position).id);
                    holder.innerItemRLV.setAdapter(innerItemAdapter);
                    holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "Please Subscribe to unlock the video", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // Set to GONE explicitly because a recycled holder may have shown a circuit's
                    // inner list before.
                    holder.innerItemRLV.setVisibility(View.GONE);
                    holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Toast.makeText(context, "Please Subscribe to unlock the video", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } else {
                // Restores full opacity because the row may be a recycled holder that was dimmed
                // for an earlier locked item.
                holder.llgotoInstruction.setAlpha((float) 1);
                holder.innerItemRLV.setAlpha((float) 1);
                showExer(holder, position);
            }
        }
    }

    private void showExer(ViewHolder holder, int position) {
        // Circuits show their exercises in the nested list and open the circuit screen. Any other
        // result type hides the nested list and opens the single-exercise screen.
        if (dataices.get(position).result_type.equalsIgnoreCase("circuit")) {
            holder.innerItemRLV.setVisibility(View.VISIBLE);
            InnerItemAdapter2 innerItemAdapter = new InnerItemAdapter2(context, dataices.get(position).exercises, true, dataices.get(position).name, dataices.get(position).id);
            holder.innerItemRLV.setAdapter(innerItemAdapter);

            holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent circuitIntent = new Intent(context, CircuitInstructionActivity2.class);
                    // Sends the circuit's name and id, the id and name of the circuit's first
                    // exercise, and "cvid" as the fromWhere tag.
                    circuitIntent.putExtra("circuit", dataices.get(position).name);
                    circuitIntent.putExtra("c_id", dataices.get(position).id);
                    circuitIntent.putExtra("fromWhere", "cvid");
                    circuitIntent.putExtra("e_id", dataices.get(position).exercises.get(0).id);
                    circuitIntent.putExtra("e_name", dataices.get(position).exercises.get(0).name);
                    context.startActivity(circuitIntent);
                }
            });

        } else {
            holder.innerItemRLV.setVisibility(View.GONE);

            holder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The details come from a separate request. The instruction screen is only
                    // started once the callback receives the parsed reply.
                    CommonUtils.getExerciseData(context, dataices.get(position).id, new CommonResponseParser() {
                        @Override
                        public void commonResponseParseer(ResponseParser responseParserEx) {
                            Bundle bundle = new Bundle();
                            Intent instructionIntent = new Intent(context, InstructionNewActivity2.class);
                            bundle.putString("e_id", responseParserEx.exercises.exercise_id);
                            bundle.putString("fromWhere", "vmain");
                            bundle.putString("e_name", responseParserEx.exercises.exercise_name);
                            bundle.putString("e_ben", responseParserEx.exercises.exercise_benefits);
                            bundle.putString("video_thumb", responseParserEx.exercises.video_thumb);
                            // videolink is added only when the reply has one, so the receiving
                            // screen sees no key at all rather than a null value.
                            if (responseParserEx.exercises.video_link != null) {
                                bundle.putString("videolink", responseParserEx.exercises.video_link);
                            }
                            instructionIntent.putExtras(bundle);
                            context.startActivity(instructionIntent);
                        }
                    });

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return dataices.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exercise_name;

        private View viewInner;
        private View viewUnderLine;
        private ImageView selectFav_iv;
        private LinearLayout llgotoInstruction;

        private RecyclerView innerItemRLV;

        public ViewHolder(View v) {
            super(v);

            exercise_name = (TextView) v.findViewById(R.id.exercise_name);
            selectFav_iv = v.findViewById(R.id.selectFav_iv);
            // Every row uses the same play-video icon, so it is set once per holder instead of on
            // each bind.
            selectFav_iv.setImageResource(R.mipmap.play_video);
            innerItemRLV = v.findViewById(R.id.innerItemRLV);
            viewInner = v.findViewById(R.id.viewInner);
            viewUnderLine = v.findViewById(R.id.viewUnderLine);
            llgotoInstruction = v.findViewById(R.id.llgotoInstruction);
            // The inner list starts visible. Every bind path then sets its final visibility for
            // circuit and non-circuit rows.
            viewInner.setVisibility(View.VISIBLE);
            innerItemRLV.setVisibility(View.VISIBLE);

            // Gives the nested list a vertical layout so a circuit's exercises stack under its
            // name.
            innerItemRLV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            viewUnderLine.setVisibility(View.GONE);
            innerItemRLV.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

}
