/*
 * Shows each NewModulesData entry as a grid cell from pack_grid_item_new, with an image loaded by
 * Picasso from image_url and its content text below. The adapter only reads the list and has no
 * click handling or selection state.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.NewModulesData;
import com.squareup.picasso.Picasso;

import java.util.List;

public class PackDataAdapterNew extends RecyclerView.Adapter<PackDataAdapterNew.ViewHolder> {


    private Context context;
    private List<NewModulesData> newModulesData;

    /**
     * Only the reference to the list is kept, so later changes to it appear once the caller
     * notifies the adapter.
     */
    public PackDataAdapterNew(Context context, List<NewModulesData> newModulesData ) {
        this.context = context;
        this.newModulesData = newModulesData;
    }

    @NonNull
    @Override
    public PackDataAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pack_grid_item_new, parent, false);
        PackDataAdapterNew.ViewHolder viewHolder = new PackDataAdapterNew.ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final PackDataAdapterNew.ViewHolder holder, final int position) {

        // Each bind starts a new Picasso load into the recycled ImageView, which replaces any load
        // still pending for that view.
        Picasso.get().load(newModulesData.get(position).image_url).into(holder.ivExerciseType);
        holder.tvContent.setText(newModulesData.get(position).content);
    }


    @Override
    public int getItemCount() {
        return newModulesData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivExerciseType;
        private TextView tvContent;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivExerciseType = itemView.findViewById(R.id.ivExerciseType);
            tvContent = itemView.findViewById(R.id.tvContent);

        }
    }

}
