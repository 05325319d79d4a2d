/*
 * Binds a coach list into select_coach_item rows, treating the last position as an "Add Coach"
 * tile instead of a coach. Tapping that tile stores is_from_plan as true and starts
 * FreeConsaltationActivity. Every other row shows the coach's name, type and a circle-cropped
 * photo. The adapter keeps the caller's list object, so later changes to it show after a refresh.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.FreeConsaltationActivity;
import com.dortavel.R;
import com.dortavel.parser.SelectCoachList;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SelectCoachAdapterNew extends RecyclerView.Adapter<SelectCoachAdapterNew.ViewHolder> {
    private Context context;
    private List<SelectCoachList>allCoaches;
    public SelectCoachAdapterNew(Context context, List<SelectCoachList> coachList) {
        this.context = context;
        this.allCoaches = coachList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_coach_item, parent, false);
        return new SelectCoachAdapterNew.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The element at the last index is never read; its row always becomes the tile, and an
        // empty list binds no rows at all.
        if (allCoaches.size()-1 == position) {
            holder.llMAinhol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.savePreferencesBoolean(context, "is_from_plan", true);
                    context.startActivity(new Intent(context, FreeConsaltationActivity.class));
                }
            });
            holder.tvCoachName.setText("Add Coach");
            holder.tvCaochtype.setVisibility(View.GONE);
            Picasso.get().load(R.mipmap.add_goal).into(holder.ivPCoach);
        } else {
            // Rows are recycled, so the tile's click listener and hidden type text are undone on
            // every coach row.
            holder.llMAinhol.setOnClickListener(null);
            holder.tvCoachName.setText(allCoaches.get(position).coach.name);
            holder.tvCaochtype.setVisibility(View.VISIBLE);
            holder.tvCaochtype.setText(allCoaches.get(position).coach.coach_type);
            // A coach without an image URL cancels any load still pending for the recycled view
            // and clears the old picture; a failed load shows group_28 instead.
            if (!TextUtils.isEmpty(allCoaches.get(position).coach.image)) {
                Picasso.get()
                        .load(allCoaches.get(position).coach.image)
                        .error(context.getResources().getDrawable(R.mipmap.group_28))
                        .transform(new CircleTrans())
                        .into(holder.ivPCoach);
            } else {
                Picasso.get().cancelRequest(holder.ivPCoach);
                holder.ivPCoach.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The tile position is included, since it is the list's last element.
        return allCoaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCaochtype;
        private TextView tvCoachName;
        private ImageView ivPCoach;
        private LinearLayout llMAinhol;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCaochtype = itemView.findViewById(R.id.tvCaochtype);
            tvCoachName = itemView.findViewById(R.id.tvCoachName);
            ivPCoach = itemView.findViewById(R.id.ivPCoach);
            llMAinhol = itemView.findViewById(R.id.llMAinhol);

        }
    }
}
