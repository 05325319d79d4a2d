/*
 * Shows users the same way as UsersListAdapter and adds search by first name through Filterable.
 * userLists keeps the full set, while userListsNew is what onBindViewHolder and getItemCount read.
 * The Filter built in getFilter matches against userLists and publishes a new userListsNew, then
 * refreshes the view. Taps start a proxy login or open CoachingHomeCoach, which here also receives
 * a "subscribed" extra of "yes".
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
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

import java.util.ArrayList;
import java.util.List;

public class UsersListAdapter1 extends RecyclerView.Adapter<UsersListAdapter1.ViewHolder> implements Filterable {
    private Context context;
    /**
     * Unfiltered source; every filter pass starts from this list, so earlier queries never narrow
     * later ones.
     */
    private List<ActiveUsers> userLists;
    /**
     * List currently displayed; positions in onBindViewHolder index into it.
     */
    private List<ActiveUsers> userListsNew;
    private boolean isFromProxy;
    public UsersListAdapter1(Context context, List<ActiveUsers> userLists, boolean isFromProxy) {
        this.context = context;
        this.userLists = userLists;
        this.userListsNew = new ArrayList<>();
        // Until a filter result is published, the displayed list is the very list the caller
        // passed in, so the caller's in-place changes show after a notify.
        this.userListsNew = userLists;
        this.isFromProxy = isFromProxy;
    }

    @NonNull
    @Override
    public UsersListAdapter1.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_users, parent, false);
        return new UsersListAdapter1.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UsersListAdapter1.ViewHolder holder, final int position) {
        // Reads from the displayed list, so after filtering a position refers to the filtered
        // order, not to userLists.
        final ActiveUsers user = userListsNew.get(position);

        if (user.first_name.isEmpty()) {
            holder.tvUserName.setText(user.email);
        }else {
            holder.tvUserName.setText(user.first_name+" "+user.last_name);
        }
        if (user.user_avatar.isEmpty()) {
            Picasso.get().cancelRequest(holder.ivUserAvtar);
            holder.ivUserAvtar.setImageResource(R.mipmap.group_11);
        } else {
            Picasso.get().load(user.user_avatar)
            .error(context.getResources().getDrawable(R.mipmap.group_11))
            .error(context.getResources().getDrawable(R.mipmap.group_28))
            .transform(new CircleTrans())
            .into(holder.ivUserAvtar);

        }

        holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(isFromProxy){
                    CommonUtils.showToast(context,"Proxy Login");
                    CommonUtils.proxyLogin(context,user.user_id);
                }else {
                    CommonUtils.savePreferencesString(context, "userSelected", user.user_id);
                    Intent intent = new Intent(context, CoachingHomeCoach.class);
                    intent.putExtra("name", user.first_name +" "+ user.last_name);
                    intent.putExtra("sel_weight", user.target_weight);
                    // This extra is set on every tap in this adapter.
                    intent.putExtra("subscribed", "yes");
                    intent.putExtra("userImage", user.user_avatar);
                    context.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return userListsNew.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is returned on each call. Android's Filter runs performFiltering off the
        // main thread and publishResults on it, so only publishResults touches adapter state.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                String charString = charSequence.toString();
                List<ActiveUsers> result;
                // An empty query hands back userLists itself, which restores every row.
                if (charString.isEmpty()) {
                    result = userLists;
                } else {
                    List<ActiveUsers> filteredList = new ArrayList<>();
                    for (ActiveUsers row : userLists) {

                        // case-insensitive match on the first name
                        if (row.getFirst_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }

                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                // publishResults reads only values, so the list is all the filter needs to pass
                // on.
                filterResults.values = result;
                Log.e("filter result",""+filterResults.count);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast needs the published list to be an ArrayList. The filtered branch always
                // builds one, but the empty-query branch returns the caller's list, so that list
                // must also be an ArrayList.
                userListsNew = (ArrayList<ActiveUsers>) filterResults.values;
                notifyDataSetChanged();
            }
        };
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
