/*
 * Lists users as rows showing a name or email and a round avatar. A tap either starts a proxy
 * login or opens CoachingHomeCoach for that user. The choice between the two comes from
 * isFromProxy, which is fixed when the adapter is built, so every row in one adapter behaves the
 * same. Rows are read straight from the list passed in, so the caller changes what is shown by
 * mutating that list and notifying.
 */
package com.dortavel.Coach.coachModule;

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

import com.dortavel.Coaching.Activities.CoachingHomeCoach;
import com.dortavel.R;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UsersListAdapter extends RecyclerView.Adapter<UsersListAdapter.ViewHolder> {
    private Context context;
    private List<ActiveUsers> userLists;
    private List<ActiveUsers> userListsNew;
    /**
     * When true, a tap on any row triggers CommonUtils.proxyLogin; when false, the tap opens
     * CoachingHomeCoach instead.
     */
    private boolean isFromProxy;

    public UsersListAdapter(Context context, List<ActiveUsers> userLists, boolean isFromProxy) {
        this.context = context;
        this.userLists = userLists;
        this.userListsNew = userLists;
        this.isFromProxy = isFromProxy;
    }

    @NonNull
    @Override
    public UsersListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_users, parent, false);
        return new UsersListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersListAdapter.ViewHolder holder, final int position) {
        final ActiveUsers user = userLists.get(position);

        // An empty first name falls back to the email. Otherwise first and last name are joined
        // with a space, e.g. "A" and "B" give "A B", and an empty last name leaves a trailing
        // space.
        if (user.first_name.isEmpty()) {
            holder.tvUserName.setText(user.email);
        }else {
            holder.tvUserName.setText(user.first_name+" "+user.last_name);
        }
        if (user.user_avatar.isEmpty()) {
            // No avatar URL means the group_11 placeholder is set directly, after cancelling a
            // load still pending for the row's former user.
            Picasso.get().cancelRequest(holder.ivUserAvtar);
            holder.ivUserAvtar.setImageResource(R.mipmap.group_11);
        } else {
            // The avatar is loaded asynchronously and run through CircleTrans before being placed
            // into the holder's image view.
            Picasso.get().load(user.user_avatar)
                    .error(context.getResources().getDrawable(R.mipmap.group_11))
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .transform(new CircleTrans())
                    .into(holder.ivUserAvtar);
        }

        // The listener is rebuilt on every bind and captures this row's user, so a recycled holder
        // always acts on the user now shown.
        holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFromProxy) {
                    CommonUtils.showToast(context, "Proxy Login");
                    // Only the user id is passed on; nothing is written to preferences on this
                    // path.
                    CommonUtils.proxyLogin(context, user.user_id);
                } else {
                    // The selected id is stored under "userSelected" before the screen starts. The
                    // name, target weight and avatar URL go along as extras, so CoachingHomeCoach
                    // gets both the stored id and display data.
                    CommonUtils.savePreferencesString(context, "userSelected", user.user_id);
                    Intent intent = new Intent(context, CoachingHomeCoach.class);
                    intent.putExtra("name", user.first_name +" "+ user.last_name);
                    intent.putExtra("sel_weight", user.target_weight);
                    intent.putExtra("userImage", user.user_avatar);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count comes from userLists, the same list onBindViewHolder reads.
        return userLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private TextView tvConsult;
        private ImageView ivUserAvtar;
        private LinearLayout llCommentHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvConsult = itemView.findViewById(R.id.tvConsult);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            llCommentHolder=itemView.findViewById(R.id.llCommentHolder);
        }
    }
}
