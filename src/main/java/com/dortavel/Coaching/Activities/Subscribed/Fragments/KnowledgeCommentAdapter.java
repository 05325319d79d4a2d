/*
 * Renders each knowledge-post comment as one HTML-styled line: the author's name in bold, then the
 * comment text. The author's status and coach type choose the markup. A coach type appears in
 * green parentheses after the name only when the status from CommonUtils.parseInt is not 1 and
 * coach_type is non-empty.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.CommonUtils;

import java.util.List;

public class KnowledgeCommentAdapter extends RecyclerView.Adapter<KnowledgeCommentAdapter.ViewHolder> {
    Context context;
    /**
     * Comments in display order; each one must carry a non-null user, because binding reads its
     * fields directly.
     */
    List<KnowledgePostComment> comments;

    public KnowledgeCommentAdapter(Context context, List<KnowledgePostComment> knowledgeComments) {
        this.context = context;
        this.comments = knowledgeComments;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.comment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Status 1 always gets the plain bold-name form, whatever coach_type holds.
        if(CommonUtils.parseInt(comments.get(position).user.posted_by_user_status)==1){
            String text = "<bold><b>"+comments.get(position).user.name+"</b></bold>"+" "+comments.get(position).comment;
            holder.tvUserName.setText(Html.fromHtml(text));
            holder.tvUserName.setText(Html.fromHtml(text));

        }else {
            // android.text.TextUtils.isEmpty is true for null or empty text, so a missing
            // coach_type also falls through to the plain form.
            if(!TextUtils.isEmpty(comments.get(position).user.coach_type)) {
                if (comments.get(position).user.coach_type.equalsIgnoreCase("")) {
                    String text = "<bold><b>"+comments.get(position).user.name+"</b></bold>"+" "+comments.get(position).comment;
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    // E.g. name N, coach_type Trainer and comment hi render as "N (Trainer) hi",
                    // with "N (Trainer)" in bold and "(Trainer)" in green.
                    String text = "<bold><b>"+comments.get(position).user.name+" <font color='#33aa33'>("+comments.get(position).user.coach_type+")</font></b></bold>"+" "+comments.get(position).comment;
                    holder.tvUserName.setText(Html.fromHtml(text));
                }
            }else{
                String text = "<bold><b>"+comments.get(position).user.name+"</b></bold>"+" "+comments.get(position).comment;
                holder.tvUserName.setText(Html.fromHtml(text));
            }
       }
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserName;
        private LinearLayout llouterHolder;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            llouterHolder = (LinearLayout) itemView.findViewById(R.id.llouterHolder);

        }
    }
}
