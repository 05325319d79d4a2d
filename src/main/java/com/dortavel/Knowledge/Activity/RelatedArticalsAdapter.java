/*
 * Lists at most five related posts, each row showing the post title and a circular image, and
 * opens KnowledgeArticalActivity2 for the tapped post. The image is the post's first image URL
 * loaded through Picasso, or the default_profile drawable when the post has no images or the load
 * fails. Before the activity starts, a tap also saves the post id in preferences under "know_id".
 */
package com.dortavel.Knowledge.Activity;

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
import com.dortavel.parser.RelatedPost;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class RelatedArticalsAdapter extends RecyclerView.Adapter<RelatedArticalsAdapter.ViewHolder> {
    private List<RelatedPost> relatedPosts;
    private Context mContext;


    public RelatedArticalsAdapter(Context mContext, List<RelatedPost> relatedPosts) {
        this.mContext = mContext;
        this.relatedPosts = relatedPosts;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.related_artical_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvComment.setText(relatedPosts.get(position).title);
        if(relatedPosts.get(position).images.size()>0){
            holder.ivArticalPic.setVisibility(View.VISIBLE);
            String selectedImageUrl = "";
            // Every pass assigns images.get(0), so after the loop the URL is always the first
            // image, whatever the list size.
            for (int i = 0; i < relatedPosts.get(position).images.size(); i++) {
                selectedImageUrl = relatedPosts.get(position).images.get(0);
            }
            Picasso.get()
                    .load(selectedImageUrl)
                    .transform(new CircleTrans())
                    .error(mContext.getResources().getDrawable(R.drawable.default_profile))
                    .into(holder.ivArticalPic);
        }
        else{
            // With no images, the default drawable still goes through Picasso with the same circle
            // transform, so both cases look alike.
            Picasso.get()
                    .load(R.drawable.default_profile)
                    .transform(new CircleTrans())
                    .error(mContext.getResources().getDrawable(R.drawable.default_profile))
                    .into(holder.ivArticalPic);
        }
        holder.llArticalHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                // The row position travels as a string, so row 2 sends "2".
                intent.putExtra("position", ""+position);
                intent.putExtra("know_id", relatedPosts.get(position).id);
                // The post id goes both into the intent extra and into preferences under
                // "know_id", and it is saved before the activity starts.
                CommonUtils.savePreferencesString(mContext, "know_id", relatedPosts.get(position).id);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is capped at five, so only the first five posts are ever bound. A list of 8
        // gives 5 rows, and a list of 3 gives 3.
        if (relatedPosts.size() >= 5) {
            return 5;
        } else {
            return relatedPosts.size();
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvComment, tvCommentType;
        private ImageView ivArticalPic;
        private LinearLayout llArticalHolder;


        public ViewHolder(View itemView) {
            super(itemView);
            tvComment = itemView.findViewById(R.id.tvComment);
            tvCommentType = itemView.findViewById(R.id.tvCommentType);
            ivArticalPic = itemView.findViewById(R.id.ivArticalPic);
            llArticalHolder = itemView.findViewById(R.id.llArticalHolder);

        }
    }
}
