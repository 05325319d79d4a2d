/*
 * Binds post comments into rows inflated from one comment layout, where each row holds both a
 * comment block and a no-comment block and binding makes exactly one of them visible. The item
 * count and the bind step agree on an empty list: the count is raised to one, and the bind step,
 * seeing the list empty, shows only the no-comment block. Each bound comment row gets a click
 * listener that writes the comment's post id to preferences and passes it as extras to the
 * comments screen.
 */
package com.dortavel.Track.Activities;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.CommonUtils;

import java.util.List;

/**
 * Shows one row per post comment, or one no-comment row when there are none; tapping a comment
 * row opens the comment screen for that comment's post.
 */
public class MainPageInnerAdapter extends RecyclerView.Adapter<MainPageInnerAdapter.ViewHolder> {



    /**
     * Used to start the comments screen and to write the "know_id" preference when a row is
     * tapped.
     */
    private Context context;
    /**
     * The constructor stores the caller's list directly, so later changes to it appear after the
     * adapter is notified.
     */
    private List<KnowledgePostComment> knowledgePostComments;

    public MainPageInnerAdapter(Context context, List<KnowledgePostComment> knowledgePostComments) {
        this.context = context;
        this.knowledgePostComments = knowledgePostComments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.mainpage_comment_item, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same view type, so any recycled holder can be rebound to either a
        // comment or the no-comment state.
        return 1;
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set both blocks' visibility because holders are recycled: a holder last
        // used for the no-comment state must have its comment block shown again, and the reverse.
        if (knowledgePostComments.size()>0) {
            holder.llCommentHolder.setVisibility(View.VISIBLE);
            holder.llNoCommentHolder.setVisibility(View.GONE);
            holder.tvUserName.setText(knowledgePostComments.get(position).user.name);
            holder.tvUserComment.setText(knowledgePostComments.get(position).comment);
            String getFrom = knowledgePostComments.get(position).created_at;
            // created_at is read with the pattern "yyyy-MM-dd HH:mm:ss" and converted from GMT to
            // IST before the relative time is built.
            String dateFull = CommonUtils.convertDateFormatZoneWise(getFrom, "yyyy-MM-dd HH:mm:ss", "GMT", "IST");
            // Expects the converted value to have a space between its date and time parts; the
            // first part is passed to getTimeDiff as the date and the second as the time.
            String[] splitVal = dateFull.split(" ");
            holder.tvCreatedAt.setText(CommonUtils.getTimeDiff(splitVal[0], splitVal[1]));
            // The listener keeps the position from this bind call and reads the post id from the
            // list only when the row is tapped.
            holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePostComments.get(position).post_id);
                    // The post id goes out three ways: as the extra "id", saved to the "know_id"
                    // preference, and as the extra "know_id".
                    CommonUtils.savePreferencesString(context,"know_id",knowledgePostComments.get(position).post_id);
                    intent.putExtra("know_id", knowledgePostComments.get(position).post_id);
                    intent.putExtra("v_u_n", "NO");
                    context.startActivity(intent);
                }
            });
        }else {
            holder.llCommentHolder.setVisibility(View.GONE);
            holder.llNoCommentHolder.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        // Never less than one: an empty list gives a count of 1 (position 0), which
        // onBindViewHolder renders as the no-comment row, while three comments give 3.
        return Math.max(knowledgePostComments.size(), 1);
    }

    /**
     * Looks up the row's views once per inflated layout; the timestamp and edit icon are hidden
     * here, and binding does not change their visibility.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUserComment,tvUserName,tvCreatedAt, userNameFirst;
        private ImageView ivUserAvtar,ivEdit;
        private LinearLayout llCommentHolder;
        private LinearLayout llNoCommentHolder;
        private LinearLayout llUserPro, llUserDefa;
        public ViewHolder(View itemView) {
            super(itemView);
            tvUserComment=itemView.findViewById(R.id.tvUserComment);
            tvUserName=itemView.findViewById(R.id.tvUserName);
            tvCreatedAt=itemView.findViewById(R.id.tvCreatedAt);
            userNameFirst=itemView.findViewById(R.id.userNameFirst);
            tvCreatedAt.setVisibility(View.GONE);
            ivUserAvtar=itemView.findViewById(R.id.ivUserAvtar);
            ivEdit=itemView.findViewById(R.id.ivEdit);
            ivEdit.setVisibility(View.GONE);
            llNoCommentHolder=itemView.findViewById(R.id.llNoCommentHolder);
            llCommentHolder=itemView.findViewById(R.id.llCommentHolder);
            llUserPro=itemView.findViewById(R.id.llUserPro);
            llUserDefa=itemView.findViewById(R.id.llUserDefa);

        }
    }
}
