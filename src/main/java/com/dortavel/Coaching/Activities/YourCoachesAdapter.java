/*
 * Shows one row per subscription with the coach's name and avatar and buttons for profile, chat
 * and consultations. Tapping the avatar opens ProfileUpdateScreen for that coach, and chat opens
 * the Freshchat conversation list. Consult opens YourConsultationActivity with every subscribed
 * coach, storing the tapped coach's id in the static coachId first. The chat area is hidden when
 * the "isCoach" preference is true.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.R;
import com.dortavel.parser.Coach;
import com.dortavel.parser.Subscription;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.freshchat.consumer.sdk.Freshchat;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class YourCoachesAdapter extends RecyclerView.Adapter<YourCoachesAdapter.ViewHolder> {

    private Context context;
    private List<Subscription> subscriptions;
    /**
     * This is set on each consult tap, before the activity starts. Being static, it is shared by
     * all instances and keeps the last tapped value.
     */
    public static String coachId;
    Freshchat freshchat;

    YourCoachesAdapter(Context context, List<Subscription> subscriptions, Freshchat freshchat) {
        this.context = context;
        this.subscriptions = subscriptions;
        this.freshchat = freshchat;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.yourcoach_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // If binding fails here, for example because a subscription has a null coach, the row's
        // coach views are cleared. The consult listener below is still attached because it sits outside
        // this try.
        try {
            holder.tvCoachName.setText(subscriptions.get(position).coach.first_name + " " + subscriptions.get(position).coach.last_name);
            holder.tvCoachType.setText(subscriptions.get(position).coach.coach_type);
            // The coach type text is set but the view is hidden at once, so it is never shown.
            holder.tvCoachType.setVisibility(View.GONE);

            if (CommonUtils.getPreferencesBoolean(context, "isCoach")) {

                holder.llChatShow.setVisibility(View.GONE);
            } else {
                holder.llChatShow.setVisibility(View.VISIBLE);
            }

            holder.ivCoachPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    // The coach id travels under the extra key "0", alongside fromWhere set to
                    // "no".
                    intent.putExtra("0", subscriptions.get(position).coach.id);
                    context.startActivity(intent);
                }
            });

            // If the avatar fails to load, Picasso shows group_11 instead; CircleTrans is applied
            // to the loaded image.
            Picasso.get().load(subscriptions.get(position).coach.avatar).error(context.getResources().getDrawable(R.mipmap.group_11)).transform(new CircleTrans()).into(holder.ivCoachPic);

            holder.tvGotoChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    freshchat.showConversations(context);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            holder.tvCoachName.setText("");
            holder.tvCoachType.setText("");
            holder.ivCoachPic.setOnClickListener(null);
            Picasso.get().cancelRequest(holder.ivCoachPic);
            holder.ivCoachPic.setImageResource(R.mipmap.group_11);
        }
        holder.tvConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, YourConsultationActivity.class);
                // The cast holds because getCoaches builds an ArrayList. This uses the
                // Serializable putExtra overload, so Coach objects must be serializable for the
                // intent to be delivered.
                intent.putExtra("coaches", (ArrayList<Coach>) getCoaches());
                // coachId is written before startActivity, so it already holds this row's coach
                // when the new activity starts.
                coachId = subscriptions.get(position).coach.id;
                context.startActivity(intent);
            }
        });
    }

    /**
     * Returns the coaches in subscription order, one per subscription, so three subscriptions give
     * three entries; a null coach is added as null.
     */
    private List<Coach> getCoaches() {

        List<Coach> coaches = new ArrayList<>();

        for (int i = 0; i < subscriptions.size(); i++) {

            coaches.add(subscriptions.get(i).coach);
        }

        return coaches;
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    /**
     * Looks up the row's views once per inflated item so each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCoachName, tvCoachType, tvGotoChat, tvConsult;
        private ImageView ivCoachPic;
        private LinearLayout llChatShow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCoachPic = itemView.findViewById(R.id.ivCoachPic);
            tvCoachName = itemView.findViewById(R.id.tvCoachName);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            tvGotoChat = itemView.findViewById(R.id.tvGotoChat);
            tvConsult = itemView.findViewById(R.id.tvConsult);
            llChatShow = itemView.findViewById(R.id.llChatShow);
        }
    }
}
