/*
 * Binds a list of strings to RecyclerView rows. onCreateViewHolder inflates instruction_item and
 * the holder caches its text view and image frame once. onBindViewHolder writes the string at the
 * row's position and hides the frame. getItemCount reads the size of that same list, so the
 * caller's list is read directly on every bind.
 */
package com.dortavel.Track;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;

import java.util.List;

/**
 * Shows an exercise's instruction texts, one row per step, in the instruction_item row with its
 * image frame hidden (the screen shows the step images in its own pager).
 */
public class InstructionAdapterNew extends RecyclerView.Adapter<InstructionAdapterNew.ViewHolder> {
    private List<String> instructions;

    /**
     * The Context is not kept; only the list reference is stored, so changes the caller makes to
     * that list show up once the adapter is notified.
     */
    public InstructionAdapterNew(Context context, List<String> instructions) {
        this.instructions = instructions;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.instruction_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.instruction.setText(instructions.get(position));
        // GONE rather than INVISIBLE, so the frame takes no space and the row shrinks to just the
        // text.
        holder.flImageHolder.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView instruction;
        private FrameLayout flImageHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            instruction = itemView.findViewById(R.id.tvinstruction);
            flImageHolder = itemView.findViewById(R.id.flImageHolder);
        }
    }
}
