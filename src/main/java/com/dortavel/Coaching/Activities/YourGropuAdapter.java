/*
 * Binds a list of Groups to rows that show each group's name and a round picture, and opens
 * GroupChatActivity when a row is tapped. Each tap passes the group's id and name as intent extras
 * and also saves them in preferences under "chatCoach" and "nameCoach".
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.GroupChatActivity;
import com.dortavel.R;
import com.dortavel.parser.Groups;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class YourGropuAdapter extends RecyclerView.Adapter<YourGropuAdapter.ViewHolder> {
    private Context context;
    private List<Groups> groupses;

    public YourGropuAdapter(Context context, List<Groups> groupses) {
        this.context = context;
        this.groupses = groupses;
    }

    @Override
    public YourGropuAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.your_group_adapter, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tvGroupName.setText(groupses.get(position).name);
        // A group with an image URL loads through Picasso, scaled to 250x250 and cropped round by
        // CircleTrans, with group_11 on a load error; a null or empty URL shows group_28 instead.
        if (!TextUtils.isEmpty(groupses.get(position).image)) {
            Picasso.get().load(groupses.get(position).image).error(context.getResources().getDrawable(R.mipmap.group_11)).transform(new CircleTrans()).resize(250, 250)
                    .into(viewHolder.ivGroupOrofile);
        } else {
            viewHolder.ivGroupOrofile.setImageResource(R.mipmap.group_28);
        }

        // position is captured when the row is bound, and the listener reads groupses at that
        // index when the tap happens.
        viewHolder.llGropuHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GroupChatActivity.class);
                intent.putExtra("chatCoach", groupses.get(position).id);
                // The id is written to preferences under the same key as the intent extra, next to
                // the name under "nameCoach".
                com.dortavel.utils.CommonUtils.savePreferencesString(context, "chatCoach", groupses.get(position).id);
                com.dortavel.utils.CommonUtils.savePreferencesString(context, "nameCoach", groupses.get(position).name);
                intent.putExtra("chatCoachgroup", groupses.get(position).name);
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so an empty list shows no rows.
        return groupses.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvGroupName;
        private ImageView ivGroupOrofile;
        private LinearLayout llGropuHolder;

        public ViewHolder(View itemLayout) {
            super(itemLayout);
            tvGroupName = (TextView) itemLayout.findViewById(R.id.tvGroupName);
            ivGroupOrofile = (ImageView) itemLayout.findViewById(R.id.ivGroupOrofile);
            llGropuHolder = (LinearLayout) itemLayout.findViewById(R.id.llGropuHolder);
        }
    }

}
