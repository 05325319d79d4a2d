/*
 * Shows sessions as cards with name, coach, start time, cover image and slot count, and opens
 * SeeSectionProfile for the tapped session. Each bind sets every visual field explicitly because
 * rows are recycled between sessions.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.SeeSectionProfile;
import com.dortavel.R;
import com.dortavel.parser.Sessions;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShowResultDataAdapter extends RecyclerView.Adapter<ShowResultDataAdapter.ViewHolder> {
    private Context context;
    /**
     * Session list held by reference; binds and the item count read it directly.
     */
    List<Sessions> sessions;

    public ShowResultDataAdapter( Context context, List<Sessions> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSessionName,tvSessions,tvCoachN,tvTimea;
        private CardView cardOuter;
        private ImageView ivProfPic;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSessionName=itemView.findViewById(R.id.tvSessionName);
            tvSessions=itemView.findViewById(R.id.tvSessions);
            tvCoachN=itemView.findViewById(R.id.tvCoachN);
            cardOuter=itemView.findViewById(R.id.cardOuter);
            ivProfPic=itemView.findViewById(R.id.ivProfPic);
            tvTimea=itemView.findViewById(R.id.tvTimea);
        }
    }

    @NonNull
    @Override
    public ShowResultDataAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_type_item_n,parent,false);
        return new ShowResultDataAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowResultDataAdapter.ViewHolder holder, final int position) {
        holder.tvSessionName.setText(sessions.get(position).session_name);
        holder.tvCoachN.setText(sessions.get(position).coach_name);
        // The listener reads the list at the position captured at bind time and passes the coach's
        // user id under the key "4" and the session id under "id"; SeeSectionProfile reads those
        // keys.
        holder.cardOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SeeSectionProfile.class);
                intent.putExtra("4",sessions.get(position).coachs_user_id);
                intent.putExtra("id",sessions.get(position).id);
                context.startActivity(intent);
            }
        });
        // With no cover URL, any pending Picasso load for this recycled view is cancelled and the
        // image cleared, so an earlier session's picture cannot stay or arrive late.
        if (!TextUtils.isEmpty(sessions.get(position).session_cover_image_url)){
            Picasso.get().load(sessions.get(position).session_cover_image_url).transform(new CircleTrans()).into(holder.ivProfPic);
        }else {
            Picasso.get().cancelRequest(holder.ivProfPic);
            holder.ivProfPic.setImageDrawable(null);
        }
        holder.tvTimea.setText(CommonUtils.timeGive(sessions.get(position).start_time));
        // A max_slots string of exactly "0" hides the count; otherwise a value such as "4" shows
        // as "4 sessions". Visibility is set in both branches so that a recycled, hidden view
        // reappears.
        if (sessions.get(position).max_slots.equalsIgnoreCase("0")){
            holder.tvSessions.setVisibility(View.GONE);
        }else {
            holder.tvSessions.setVisibility(View.VISIBLE);
            holder.tvSessions.setText(sessions.get(position).max_slots+" sessions");

        }


    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }
}
