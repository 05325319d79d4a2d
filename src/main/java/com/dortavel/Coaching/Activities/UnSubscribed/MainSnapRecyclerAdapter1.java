/*
 * Shows sessions as cards in a RecyclerView with the session name, its start time and date, and a
 * cover image, and opens the session profile screen when a card is tapped. The card color comes
 * from CommonUtils.getrandomColor on every bind, so a card can change color when it is scrolled
 * away and back.
 */
package com.dortavel.Coaching.Activities.UnSubscribed;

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

public class MainSnapRecyclerAdapter1 extends RecyclerView.Adapter<MainSnapRecyclerAdapter1.ViewHolder> {

    private Context context;
    private List<Sessions> sessions;

    public MainSnapRecyclerAdapter1(Context context, List<Sessions> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.new_module_item_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {
        viewHolder.sessionName.setText(sessions.get(position).session_name);
        viewHolder.cardMAins.setCardBackgroundColor(CommonUtils.getrandomColor(context));
        // The slotsLeft view shows text built from start_time: the result of CommonUtils.timeGive,
        // a comma and a space, then the result of CommonUtils.timeDate.
        viewHolder.slotsLeft.setText(""+CommonUtils.timeGive(sessions.get(position).start_time)+", "+CommonUtils.timeDate(sessions.get(position).start_time));


        viewHolder.cardMAins.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SeeSectionProfile.class);
                // The receiving screen has to look up the coach's user id under the key "4" and
                // the session id under "id"; renaming either key here breaks that hand-off.
                intent.putExtra("4",sessions.get(position).coachs_user_id);
                intent.putExtra("id",sessions.get(position).id);
                context.startActivity(intent);

            }
        });

        // A null or empty cover URL cancels any pending request and clears the image so a recycled
        // card shows no stale picture; otherwise the loaded image is passed through CircleTrans
        // before display.
        if(!TextUtils.isEmpty(sessions.get(position).session_cover_image_url)){
            Picasso.get().load(sessions.get(position).session_cover_image_url).
                    transform(new CircleTrans()).into(viewHolder.profilePic);
        }else {
            Picasso.get().cancelRequest(viewHolder.profilePic);
            viewHolder.profilePic.setImageDrawable(null);
        }

    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView profilePic;
        TextView sessionName, slotsLeft;
        private CardView cardMAins;

        public ViewHolder(View itemView) {
            super(itemView);
            profilePic = itemView.findViewById(R.id.ivProfPic);
            sessionName = itemView.findViewById(R.id.tvSessionName);
            slotsLeft = itemView.findViewById(R.id.tvslotsLeft);
            cardMAins = itemView.findViewById(R.id.cardMAins);
        }
    }

}
