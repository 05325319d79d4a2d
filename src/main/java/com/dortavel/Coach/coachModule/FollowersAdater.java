/*
 * Binds follower records into row_item_users rows, and each row opens that follower's profile when
 * tapped. When is_default_image is "1", a row shows a coloured circle with the first letter of the
 * first name. The colour comes from the category that CommonUtils.checkCharacter reports for that
 * letter. Any other value loads the avatar URL into the image with Picasso. Every field read here
 * must be non-null, because the code calls methods on them directly.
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

import com.dortavel.R;
import com.dortavel.parser.Followers;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FollowersAdater extends RecyclerView.Adapter<FollowersAdater.ViewHolder> {
    private Context context;
    private List<Followers> followers;
    public FollowersAdater(Context context, List<Followers> followers){
        this.context = context;
        this.followers = followers;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_users,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Name fields are joined with one space, so "Ana" and "Silva" show as "Ana Silva".
        holder.tvUserName.setText(followers.get(position).first_name+" "+followers.get(position).last_name);
        if (followers.get(position).is_default_image.equalsIgnoreCase("1")){
                holder.ivUserAvtar.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);
                // Cleared first so a recycled row does not keep an earlier follower's letter when
                // this first name is empty.
                holder.userNameFirst.setText("");
            // The empty check protects substring(0, 1), which would throw on an empty first name.
            if (!followers.get(position).first_name.equalsIgnoreCase("")) {
                CommonUtils.checkCharacter(context, followers.get(position).first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String apiType) {
                            if (apiType.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (apiType.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));
                            } else if (apiType.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (apiType.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (apiType.equalsIgnoreCase("category5")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));
                            }
                        }
                    });

                // Only the first character is shown, so "Maria" gives "M".
                holder.userNameFirst.setText(followers.get(position).first_name.substring(0,1));
            }
        } else {
            holder.ivUserAvtar.setVisibility(View.VISIBLE);
            holder.llDefaultPicHolder.setVisibility(View.GONE);
            // An empty avatar string is passed to Picasso as null, which shows the group_28
            // placeholder instead of making a request.
            Picasso.get()
                    .load(followers.get(position).avatar.isEmpty() ? null : followers.get(position).avatar)
                    .placeholder(context.getResources().getDrawable(R.mipmap.group_28))
                    .error(context.getResources().getDrawable(R.mipmap.group_28))
                    .transform(new CircleTrans())
                    .into(holder.ivUserAvtar);
            if (!followers.get(position).avatar.isEmpty()) {
                Picasso.get()
                        .load(followers.get(position).avatar)
                        .error(context.getResources().getDrawable(R.mipmap.group_11))
                        .error(context.getResources().getDrawable(R.mipmap.group_28))
                        .transform(new CircleTrans())
                        .into(holder.ivUserAvtar);
            }
        }

        holder.llGotoProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // ProfileUpdateScreen reads the "fromWhere" flag and the follower's user_id
                    // under the key "0". The position is the one captured at bind time.
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0", followers.get(position).user_id);
                    context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // One row per follower, so an empty list draws nothing.
        return followers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName,userNameFirst;
        private ImageView ivUserAvtar;
      private LinearLayout llGotoProfile, llDefaultPicHolder;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);

            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
            llGotoProfile = itemView.findViewById(R.id.llGotoProfile);
        }
    }
}
