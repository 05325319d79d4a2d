/*
 * Shows the coach's users for picking one to add. Each row shows the first and last name and a
 * round avatar. A tap does no navigation itself; it reports the user's id to the
 * AdapterClickListner3 given at construction, which decides what happens next.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CircleTrans;
import com.squareup.picasso.Picasso;

import java.util.List;

public class UsersListAdapterToAdd extends RecyclerView.Adapter<UsersListAdapterToAdd.ViewHolder> {
    private Context mContext;
    private List<ActiveUsers> userLists;
    /**
     * Receives onClickEdit on every row tap; the activity showing this list supplies it.
     */
    private AdapterClickListner3 listener;

    public UsersListAdapterToAdd(Context mContext, List<ActiveUsers> userLists, AdapterClickListner3 listener) {
        this.mContext = mContext;
        this.userLists = userLists;
        this.listener = listener;
    }

    @NonNull
    @Override
    public UsersListAdapterToAdd.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_users_to_add, parent, false);
        return new UsersListAdapterToAdd.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersListAdapterToAdd.ViewHolder holder, final int position) {
        final ActiveUsers user = userLists.get(position);

        // The full name is always built from both parts, with no email fallback, so an empty first
        // name shows a leading space.
        holder.tvUserName.setText(user.first_name+ " "+user.last_name);

        // TextUtils.isEmpty treats null like "". A missing avatar therefore takes the placeholder
        // branch, where cancelling first stops a pending load for the row's earlier user from
        // replacing group_11.
        if (!TextUtils.isEmpty(user.user_avatar)) {
            Picasso.get().load(user.user_avatar).error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivUserAvtar);
        } else {
            Picasso.get().cancelRequest(holder.ivUserAvtar);
            holder.ivUserAvtar.setImageResource(R.mipmap.group_11);
        }
        holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type argument is always empty; only the user id identifies the pick.
                listener.onClickEdit("",user.user_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return userLists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private ImageView ivUserAvtar;
        private LinearLayout llCommentHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            llCommentHolder=itemView.findViewById(R.id.llCommentHolder);
        }
    }
}
