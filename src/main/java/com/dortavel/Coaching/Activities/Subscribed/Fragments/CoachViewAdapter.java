/*
 * Binds each coach in the given list to a row that shows the coach's name and a circle-cropped
 * profile image loaded with Picasso. The adapter keeps the caller's list reference, so changes to
 * that list appear once the caller notifies the adapter.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.CoachNew;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CoachViewAdapter extends RecyclerView.Adapter<CoachViewAdapter.ViewHolder> {
private Context context;
private List<CoachNew> coaches;
public CoachViewAdapter(Context context, List<CoachNew> coaches){
        this.context=context;
        this.coaches=coaches;
        }

@androidx.annotation.NonNull
@Override
public CoachViewAdapter.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.coachh_item, parent, false);

        return new CoachViewAdapter.ViewHolder(v);
        }

@Override
public void onBindViewHolder(@androidx.annotation.NonNull CoachViewAdapter.ViewHolder holder, int position) {
        holder.tvIdOfCoach.setText(coaches.get(position).name);
        // The image is cropped by CircleTrans; if loading fails, the profile_sel mipmap is shown
        // instead.
        Picasso.get().load(coaches.get(position).complete_image).transform(new CircleTrans()).error(context.getResources().getDrawable(R.mipmap.profile_sel)).into(holder.ivProfilea);
        }

@Override
public int getItemCount() {
        // One row per coach in the shared list.
        return coaches.size();
        }

public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView  ivProfilea;
    private TextView tvIdOfCoach;
    public ViewHolder(@NonNull  View itemView) {
        super(itemView);
        tvIdOfCoach = itemView.findViewById(R.id.tvIdOfCoach);
        ivProfilea= itemView.findViewById(R.id.ivProfilea);
    }
}
}
