/*
 * Binds sunlight comments into rows showing the author's name, avatar, role label and comment
 * text. Coach-written comments get an edit icon only when the current user is a coach. The icon
 * opens an options dialog. Choice 0 hands the comment's text and id to the listener for editing.
 * Any other choice deletes the comment on the server and, on a "0" reply, removes it locally and
 * asks the fragment to reload.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.CommentSunlight;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SunlightCommentAdapter  extends RecyclerView.Adapter<SunlightCommentAdapter.ViewHolder> {
    private Context mContext;
    private List<CommentSunlight> commentSunlights;
    private SunLightTrackFragmnet sunLightTrackFragmnet;
    private AdapterClickListner3 adapterClickListner3;

    /**
     * The list is kept by reference, so it is the fragment's own list, which callApi clears and
     * refills. The first fragment argument is used to reload and the second as the edit listener.
     */
    public SunlightCommentAdapter(Context mContext, List<CommentSunlight> commentSunlights, SunLightTrackFragmnet sunLightTrackFragmnet, SunLightTrackFragmnet sunLightTrackFragmnet1) {
        this.mContext = mContext;
        this.commentSunlights = commentSunlights;

        this.sunLightTrackFragmnet = sunLightTrackFragmnet;
        this.adapterClickListner3 = sunLightTrackFragmnet1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.comment_sunlight_adapter_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each comment must carry a non-null user, since the name and avatar are read from it.
        holder.tvUserName.setText(commentSunlights.get(position).user.first_name+" "+commentSunlights.get(position).user.last_name);
        Picasso.get().load(commentSunlights.get(position).user.user_avatar)
                .error(mContext.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans())
                .into(holder.ivUserAvtar);
        // A coachs_user_id of "0" marks a user-written comment: it is labelled User and has no
        // edit icon. Every branch sets visibility explicitly because row views are recycled.
        if (commentSunlights.get(position).coachs_user_id.equalsIgnoreCase("0")){
            holder.tvUserDesg.setText("User");
            holder.ivEdit.setVisibility(View.GONE);
        }else {
            holder.tvUserDesg.setText("Coach");
            if(CommonUtils.getPreferencesBoolean(mContext,"isCoach")){
                holder.ivEdit.setVisibility(View.VISIBLE);

            }else {
                holder.ivEdit.setVisibility(View.GONE);
            }

        }
        holder.tvUserComment.setText(commentSunlights.get(position).comment);
        // The listener is set again on each bind so it captures this row's position.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEditDialog(position);

            }
        });
    }

    private void showEditDialog(final int position) {
        CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int which) {

                switch (which) {
                    case 0:
                        // The fragment puts the text into its input and remembers the id for its
                        // next post.
                        adapterClickListner3.onClickEdit(commentSunlights.get(position).comment,commentSunlights.get(position).id);

                        break;
                    default:
                        CommonUtils.Remove(mContext, RequestURL.DELETE_COMMENT+commentSunlights.get(position).id, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                // Only a "0" reply removes the row. It is removed from the shared
                                // list, and the fragment reload then refills that same list from
                                // the server.
                                if(response.equalsIgnoreCase("0")){
                                    commentSunlights.remove(position);
                                    sunLightTrackFragmnet.callApi();
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return commentSunlights.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName, tvUserDesg, tvUserComment;
        private ImageView ivUserAvtar, ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvUserDesg = (TextView) itemView.findViewById(R.id.tvUserDisig);
            tvUserComment = (TextView) itemView.findViewById(R.id.tvUserComment);
            ivUserAvtar= (ImageView) itemView.findViewById(R.id.ivUserAvtar);
            ivEdit= (ImageView) itemView.findViewById(R.id.ivEdit);

        }
    }
}
