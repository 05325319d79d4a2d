/*
 * Binds a list of AllCoaches records to coaches_item rows in a RecyclerView, one row per list
 * entry. onCreateViewHolder inflates the row, and the ViewHolder caches its avatar and name views.
 * onBindViewHolder fills those views for the given position. The adapter keeps the list it was
 * given rather than a copy, so the row count follows that list's current size and the host must
 * notify the adapter after changing it.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.AllCoaches;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CoachesDataAdapter  extends RecyclerView.Adapter<CoachesDataAdapter.ViewHolder> {
private Context context;
private List<AllCoaches> allCoaches;

    public CoachesDataAdapter(Context context, List<AllCoaches> allCoaches) {
        this.context = context;
        this.allCoaches = allCoaches;
    }

    @NonNull
    @Override
    public CoachesDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.coaches_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CoachesDataAdapter.ViewHolder holder, int position) {
        // An empty or null complete_image loads the bundled group_28 image instead of a URL. In
        // both branches the image is cropped by CircleTrans, and group_28 is shown if loading
        // fails.
        if(TextUtils.isEmpty(allCoaches.get(position).complete_image)) {
            Picasso.get().load(R.mipmap.group_28)
                    .error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivProfilee);

        } else {
            Picasso.get().load(allCoaches.get(position).complete_image)
                    .error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivProfilee);

        }
        // The first and last names are joined with one space. A null part is printed as the text
        // "null", because that is how string concatenation treats null.
        holder.tvCoachNa.setText(allCoaches.get(position).first_name+" "+allCoaches.get(position).last_name );

    }

    @Override
    public int getItemCount() {
        return allCoaches.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
    private ImageView ivProfilee;
        private TextView tvCoachNa;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivProfilee =itemView.findViewById(R.id.ivProfilee);
            tvCoachNa = itemView.findViewById(R.id.tvCoachNa);
        }
    }


}
