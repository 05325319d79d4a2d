/*
 * RecyclerView adapter that shows each instruction step as its text, an optional image loaded with
 * Picasso and a number badge taken from the step's counter field. It reads the list it was given
 * directly, so counter must be set on every item before binding.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.Instructions1;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CircuitInstructionAdapter extends RecyclerView.Adapter<CircuitInstructionAdapter.ViewHolder> {
    private List<Instructions1> instructions1s;
    private Context context;

    public CircuitInstructionAdapter(Context context, List<Instructions1> instructions1s) {
        this.context = context;
        this.instructions1s = instructions1s;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instruction_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * An image is requested only for steps with a URL; a placeholder shows while it loads and a
     * bundled drawable replaces it on error.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.instruction.setText(instructions1s.get(position).instruction);
        if (!TextUtils.isEmpty(instructions1s.get(position).instruction_image))
            Picasso.get().load(instructions1s.get(position).instruction_image)
                    .placeholder(R.drawable.background_login)
                    .error(context.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivExerciseImage, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception e) {

                }
            });

        holder.tvImageNo.setText(instructions1s.get(position).counter);

        // A counter of "0" hides the frame holding the badge, so steps without an image, and any
        // other step numbered "0", show no number.
        if (instructions1s.get(position).counter.equalsIgnoreCase("0")) {
            holder.flImageHolder.setVisibility(View.GONE);
        } else {
            holder.flImageHolder.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count follows the shared list, so it changes with the list it was given.
        return instructions1s.size();
    }


    /**
     * Looks up the views each row binds once, when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView step_number;
        private TextView instruction,tvImageNo;
        private ImageView ivExerciseImage;
        private FrameLayout flImageHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            ivExerciseImage = itemView.findViewById(R.id.ivExerciseImage);
            instruction = itemView.findViewById(R.id.tvinstruction);
            tvImageNo = itemView.findViewById(R.id.tvImageNo);
            flImageHolder = itemView.findViewById(R.id.flImageHolder);
        }
    }


}
