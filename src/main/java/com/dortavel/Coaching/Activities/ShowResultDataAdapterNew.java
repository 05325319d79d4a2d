/*
 * Shows sessions as cards whose look and actions depend on a mode string: upcoming, live or prev.
 * Tapping a card opens SeeSectionProfile with the coach, session and mode; in live mode a join
 * button opens the session's link in another app. The mode is fixed for each adapter, so every row
 * takes the same branch and recycled rows keep consistent visibility.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

public class ShowResultDataAdapterNew extends RecyclerView.Adapter<ShowResultDataAdapterNew.ViewHolder> {
    private Context context;
    List<Sessions> sessions;
/**
 * Mode chosen by the caller, compared case-insensitively and also forwarded to SeeSectionProfile;
 * it must not be null, since equalsIgnoreCase is called on it.
 */
private String fromWhere;
    public ShowResultDataAdapterNew( Context context, List<Sessions> sessions, String fromWhere) {
        this.context = context;
        this.sessions = sessions;
        this.fromWhere=fromWhere;
    }

    public  class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSessionName,tvTimee,tvSLots,tvJoinNow;
        private View viewLineez;
        private CardView cardOuter;
        private ImageView ivProfileee;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvSessionName=itemView.findViewById(R.id.tvSessionName);
            tvTimee=itemView.findViewById(R.id.tvTimee);
            tvSLots=itemView.findViewById(R.id.tvSLots);
            tvJoinNow=itemView.findViewById(R.id.tvJoinNow);
            viewLineez=itemView.findViewById(R.id.viewLineez);
            cardOuter=itemView.findViewById(R.id.cardOuter);
            ivProfileee=itemView.findViewById(R.id.ivProfileee);
        }
    }

    @NonNull
    @Override
    public ShowResultDataAdapterNew.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.inner_item_session,parent,false);
        return new ShowResultDataAdapterNew.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShowResultDataAdapterNew.ViewHolder holder, final int position) {
        holder.tvSessionName.setText(sessions.get(position).session_name);

        holder.cardOuter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, SeeSectionProfile.class);
                intent.putExtra("4",sessions.get(position).coachs_user_id);
                intent.putExtra("id",sessions.get(position).id);
                // Beyond the coach and session ids, the mode is passed under "fromWhere" for the
                // profile screen.
                intent.putExtra("fromWhere",fromWhere);
                context.startActivity(intent);
            }
        });

        // Upcoming cards keep the slot label, with a bordered background, and have no join button.
        if (fromWhere.equalsIgnoreCase("upcoming")){
            holder.cardOuter.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvSLots.setBackground(context.getDrawable(R.drawable.linearlayout_border002a));
            holder.tvJoinNow.setVisibility(View.GONE);

        }else if (fromWhere.equalsIgnoreCase("live")){
            // Live cards drop the slot label and divider and show the join button instead.
            holder.cardOuter.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.tvSLots.setVisibility(View.GONE);
            holder.viewLineez.setVisibility(View.GONE);
            holder.tvJoinNow.setVisibility(View.VISIBLE);
            holder.tvJoinNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The join tap does nothing when url_link is empty or when no installed app
                    // handles the VIEW intent; the resolveActivity check avoids the
                    // ActivityNotFoundException that startActivity would throw.
                    if (!TextUtils.isEmpty(sessions.get(position).url_link)){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sessions.get(position).url_link));
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);

                        }
                        }
                }
            });

        }else if (fromWhere.equalsIgnoreCase("prev")){
            // Previous sessions only hide the join button; any other mode leaves the layout's
            // defaults.
            holder.tvJoinNow.setVisibility(View.GONE);
        }
        // For an empty URL, cancelling Picasso's pending request and clearing the image stops a
        // recycled view from showing another session's cover.
        if (!TextUtils.isEmpty(sessions.get(position).session_cover_image_url)){
            Picasso.get().load(sessions.get(position).session_cover_image_url).transform(new CircleTrans()).into(holder.ivProfileee);
        }else {
            Picasso.get().cancelRequest(holder.ivProfileee);
            holder.ivProfileee.setImageDrawable(null);
        }
        holder.tvTimee.setText(CommonUtils.timeGive(sessions.get(position).start_time));


    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }
}
