/*
 * Binds each circuit to a row showing its name and a nested vertical list of its exercises, built
 * by a new InnerItemAdapter2 on each bind. Access depends on two values read at bind time: the
 * "isSubscribed" preference and the circuit's showinstructions flag. For an unsubscribed user,
 * rows whose flag is "0" are drawn at 0.3 alpha and show a toast on tap. Every other row goes
 * through displayExer, which draws it at full alpha and opens CircuitInstructionActivity2 with the
 * circuit and its first exercise. The caller owns the list, and the adapter reads it on each bind
 * and click.
 */
package com.dortavel.videos.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.InnerItemAdapter2;
import com.dortavel.R;
import com.dortavel.Track.Activities.CircuitInstructionActivity2;
import com.dortavel.parser.Circuits;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class CircuitsListAdapter extends RecyclerView.Adapter<CircuitsListAdapter.ViewHolder> {

    private Context mContxt;
    /**
     * Stored by reference and read live by getItemCount, each bind and each click, so the owner
     * must notify the adapter after changing it.
     */
    private List<Circuits> circuitList;


    public CircuitsListAdapter(Context mContxt, List<Circuits> circuitList) {
        this.mContxt = mContxt;
        this.circuitList = circuitList;
    }


    @Override
    public CircuitsListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.video_item_circuit, viewGroup, false);
        return new CircuitsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CircuitsListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.exercise_name.setText(circuitList.get(position).circuit_name);


        // Read again on every bind, so a change to the preference shows only once rows are
        // rebound.
        boolean b = CommonUtils.getPreferencesBoolean(mContxt, "isSubscribed");

        if (!b) {
            // For example, an unsubscribed user with showinstructions "0" gets a locked row, while
            // "1", any other value, or a subscribed user goes to displayExer. The flag must be
            // non-null because equalsIgnoreCase is called on it.
            if (circuitList.get(position).showinstructions.equalsIgnoreCase("0")) {
                viewHolder.llgotoInstruction.setAlpha(0.3f);
                viewHolder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContxt, "Please Subscribe to unlock the video", Toast.LENGTH_SHORT).show();
                    }
                });

                // A locked row still gets its nested list, built with false as the third argument
                // where displayExer passes true, and the list is dimmed to match.
                InnerItemAdapter2 adapter = new InnerItemAdapter2(mContxt, circuitList.get(position).exercises, false, circuitList.get(position).circuit_name, circuitList.get(position).circuit_id);
                viewHolder.innerItemRLV.setAdapter(adapter);
                viewHolder.innerItemRLV.setAlpha(0.3f);
                adapter.notifyDataSetChanged();

                viewHolder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Toast.makeText(mContxt, "Please Subscribe to unlock the video", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                displayExer(viewHolder, position);
            }
        } else {
            displayExer(viewHolder, position);
        }

    }


    /**
     * Both alphas are reset to 1f because holders are recycled, and a row last bound as locked
     * would otherwise stay dimmed.
     */
    private void displayExer(ViewHolder viewHolder, final int position) {
        InnerItemAdapter2 adapter = new InnerItemAdapter2(mContxt, circuitList.get(position).exercises, true, circuitList.get(position).circuit_name, circuitList.get(position).circuit_id);
        viewHolder.innerItemRLV.setAdapter(adapter);
        viewHolder.innerItemRLV.setAlpha(1f);
        viewHolder.llgotoInstruction.setAlpha(1f);
        adapter.notifyDataSetChanged();
        viewHolder.llgotoInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time. The extras take the first exercise, so
                // the circuit must have at least one exercise or get(0) throws when the row is
                // tapped.
                Intent intent = new Intent(mContxt, CircuitInstructionActivity2.class);
                intent.putExtra("circuit", circuitList.get(position).circuit_name);
                intent.putExtra("c_id", circuitList.get(position).circuit_id);
                intent.putExtra("fromWhere", "cvid");
                intent.putExtra("e_id",circuitList.get(position).exercises.get(0).exercise_id);
                intent.putExtra("e_name",circuitList.get(position).exercises.get(0).name);
                mContxt.startActivity(intent);
            }
            });
    }

    @Override
    public int getItemCount() {
        return circuitList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView exercise_name;
        private ImageView selectFav_iv;
        private RecyclerView innerItemRLV;
        private View viewInner, viewUnderLine;
        private LinearLayout llgotoInstruction;
        private FrameLayout flCurton;

        /**
         * Visibilities and a vertical LinearLayoutManager are set once per holder, so each bind
         * only has to swap in a new nested adapter.
         */
        public ViewHolder(View view) {
            super(view);
            exercise_name = view.findViewById(R.id.exercise_name);
            selectFav_iv = view.findViewById(R.id.selectFav_iv);
            selectFav_iv.setVisibility(View.VISIBLE);
            selectFav_iv.setImageResource(R.mipmap.play_video);
            innerItemRLV = view.findViewById(R.id.innerItemRLV);
            viewInner = view.findViewById(R.id.viewInner);
            viewUnderLine = view.findViewById(R.id.viewUnderLine);
            llgotoInstruction = view.findViewById(R.id.llgotoInstruction);
            flCurton = view.findViewById(R.id.flCurton);
            viewInner.setVisibility(View.VISIBLE);
            innerItemRLV.setVisibility(View.VISIBLE);
            innerItemRLV.setLayoutManager(new LinearLayoutManager(mContxt, LinearLayoutManager.VERTICAL, false));
            viewUnderLine.setVisibility(View.GONE);
        }
    }


}
