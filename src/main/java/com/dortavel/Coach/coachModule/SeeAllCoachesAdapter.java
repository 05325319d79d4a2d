/*
 * Binds a list of coach records to rows of the coaches_list layout in a RecyclerView. Each row
 * shows a circle-cropped photo, the coach's full name and the coach's qualification. The adapter
 * keeps a reference to the caller's list, not a copy, and reads it by position each time a row is
 * bound.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SeeAllCoachesAdapter extends RecyclerView.Adapter<SeeAllCoachesAdapter.ViewHolder> {

    private Context context;
    private List<AllCoaches> allCoaches;

    public SeeAllCoachesAdapter(Context context, List<AllCoaches> allCoaches) {
        this.context = context;
        this.allCoaches = allCoaches;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.coaches_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // complete_image must be non-null, since equalsIgnoreCase is called on it. An empty string
        // skips the network load and shows the group_28 placeholder at once.
        if (allCoaches.get(position).complete_image.equalsIgnoreCase("")) {
            holder.ivCoachPoster.setImageResource(R.mipmap.group_28);
        } else {
            // If Picasso fails to load the image, it falls back to the same group_28 placeholder.
            // CircleTrans is applied to the loaded bitmap before it is set on the ImageView.
            Picasso.get().load(allCoaches.get(position).complete_image)
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .transform(new CircleTrans()).into(holder.ivCoachPoster);
        }

        // The two name parts are joined with one space, so "Ann" and "Lee" show as "Ann Lee".
        holder.tvCoachName.setText(allCoaches.get(position).first_name + " " + allCoaches.get(position).last_name);
        holder.tvQualification.setText(allCoaches.get(position).qualification);
    }

    @Override
    public int getItemCount() {
        return allCoaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCoachPoster;
        private TextView tvCoachName, tvQualification, tvspeciality;

        public ViewHolder(View view) {
            super(view);
            ivCoachPoster = view.findViewById(R.id.ivCoachPoster);
            tvCoachName = view.findViewById(R.id.tvCoachName);
            tvQualification = view.findViewById(R.id.tvQualification);
            tvspeciality = view.findViewById(R.id.tvspeciality);
        }
    }
}
