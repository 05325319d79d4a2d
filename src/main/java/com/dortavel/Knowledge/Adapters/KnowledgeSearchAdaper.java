/*
 * Binds knowledge posts into cards for the search screen. Each card shows the type, title,
 * categories (through a nested ShowItemDetailsAdapter with a one-per-line flow layout), time since
 * posting, author and avatar, like and comment counts, HTML content and a cover image. Tapping the
 * comment area, the content or the article area starts another activity through knowledgeHome with
 * request code 2, so results return to that screen. The like button calls the like or unlike
 * endpoint through CommonUtils, updates the row and the post, and then asks knowledgeHome to
 * reload with callApi. Every listener captures the position from the bind that created it.
 */
package com.dortavel.Knowledge.Adapters;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.KnowledgeSearch;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.Knowledge.Activity.ShowItemDetailsAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.utils.CircleTransform;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeSearchAdaper extends RecyclerView.Adapter<KnowledgeSearchAdaper.ViewHolder> {

    private Context mContext;
    private List<KnowledgePost> knowledgePosts;
    /**
     * Reassigned on every bind, so this field holds only the nested adapter of the most recent
     * row. Each row's RecyclerView keeps its own adapter.
     */
    private ShowItemDetailsAdapter showItemAdapter;
    private List<String> dataString;
    private KnowledgeSearch knowledgeHome;
    /**
     * Replaced by each new ViewHolder; a layout manager cannot be shared between RecyclerViews, so
     * every row gets its own.
     */
    private FlowLayoutManager flowLayoutManager;

    public KnowledgeSearchAdaper(Context mContext, List<KnowledgePost> knowledgePosts, KnowledgeSearch knowledgeHome) {
        this.knowledgePosts = knowledgePosts;
        this.mContext = mContext;
        this.knowledgeHome = knowledgeHome;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_home_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.tvPostType.setText(knowledgePosts.get(position).post_type);
        holder.tvTitle.setText(knowledgePosts.get(position).title);
        // The customer-type label is always the fixed text "Coach".
        holder.tvTypeOfCustomer.setText("Coach");

        dataString = new ArrayList<String>();
        // category1 is split on commas, so "Diet,Fitness" becomes two entries. No trimming is
        // applied, so "Diet, Fitness" keeps the leading space on the second entry.
        String itemList[] = knowledgePosts.get(position).category1.split(",");
        dataString.addAll(Arrays.asList(itemList));
        showItemAdapter = new ShowItemDetailsAdapter(mContext, dataString, 1);
        holder.rlvItem.setAdapter(showItemAdapter);
        showItemAdapter.notifyDataSetChanged();

        String createdAt = knowledgePosts.get(position).created_at;
        // created_at must contain a space; the part before it is passed as the date and the part
        // after it as the time.
        String[] dateAndTime = createdAt.split(" ");
        holder.tvShowTimeDiff.setText(CommonUtils.getTimeDiff(dateAndTime[0],dateAndTime[1]));

        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.first_name + " " + knowledgePosts.get(position).posted_by.last_name);

        // The heart follows total_likes, not is_like. "0" gives "Like" with an empty heart, "1"
        // gives "1 Like", and any other value, such as "4", gives "4 Likes" with a filled heart.
        if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")){
            if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
            }else{
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
            }

            holder.ivIsFav.setImageResource(R.mipmap.heart_sel);

        }else{
            holder.tvTotalLike.setText("Like");
            holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }

        // Same rule as likes: "0" shows plain "Comment" with the empty icon, "1" gives "1
        // Comment", and other counts get "Comments".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")){

            holder.ivIsComment.setImageResource(R.mipmap.havecomment);

            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")){
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            }else{
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }

        }else{
            holder.ivIsComment.setImageResource(R.mipmap.comment);
            holder.tvTotalComment.setText("Comment");
        }

        // HTML content is bound for every row.
        setContent(position, holder.tvContent);


        holder.llshowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the post id is passed; ShowCommentsActivity is started through
                // knowledgeHome so its result reaches that activity.
                Intent goShowComments = new Intent(mContext, ShowCommentsActivity.class);
                goShowComments.putExtra("id", knowledgePosts.get(position).id);
                knowledgeHome.startActivityForResult(goShowComments, 2);
            }
        });

        final List<KnowledgeImages> listImageUrl;
        listImageUrl = knowledgePosts.get(position).images;

        if (listImageUrl != null && listImageUrl.size() > 0) {

            // first non-video image, or the first image if all are videos
            int imageIndex = 0;

            for (int i = 0; i < listImageUrl.size(); i++) {
                String isVideo = listImageUrl.get(i).is_video;
                // Only the exact value "0", ignoring case, marks an entry as a still image; any
                // other value counts as a video.
                if (isVideo.equalsIgnoreCase("0")){
                    imageIndex = i;
                    break;
                }
            }

            holder.ivCoverImage.setVisibility(View.VISIBLE);

            // If the image fails to load, Picasso shows the group_28 drawable instead.
            Picasso.get().load(listImageUrl.get(imageIndex).url).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivCoverImage);
        } else {

            // Rows without images hide the cover view, so a recycled row does not keep a previous
            // post's picture.
            holder.ivCoverImage.setVisibility(View.GONE);
        }

        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToArticals = new Intent(mContext, KnowledgeArticalActivity2.class);
                // Before this launch the "searchCheck" preference is set to "search". Only the
                // position is passed, without the know_id extra used by the article-area listener.
                CommonUtils.savePreferencesString(mContext, "searchCheck", "search");
                goToArticals.putExtra("position", "" + position);
                knowledgeHome.startActivityForResult(goToArticals, 2);
            }
        });


        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // is_like "0" sends the like request; any other value sends the unlike request.
                // Each URL is the base, the post id and then "/like" or "/unlike".
                if (knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {

                    String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(position).id + "/like";

                    CommonUtils.favoritePost(mContext, url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String isLike) {

                            // After a like, the returned value is stored in the post and passed to
                            // setImageForFavorite before the list reloads. The count text is left
                            // for callApi to refresh.
                            knowledgePosts.get(position).setIs_like(isLike);
                            CommonUtils.setImageForFavorite(isLike, holder.ivIsFav);
                            knowledgeHome.callApi();
                        }
                    });

                } else {

                    String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(position).id + "/unlike";

                    CommonUtils.unFavoritePost(mContext, url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String isLike) {

                            // When unlike returns "0", the count is lowered locally before callApi
                            // refreshes. "3" becomes "2 Likes", and "1" becomes "Like". Any other
                            // result keeps the filled heart.
                            if (isLike.equalsIgnoreCase("0")) {
                                knowledgePosts.get(position).setIs_like(isLike);
                                holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                int likes = CommonUtils.parseInt(knowledgePosts.get(position).total_likes) - 1;
                                if (likes == 0) {
                                    holder.tvTotalLike.setText("Like");
                                }else{
                                    holder.tvTotalLike.setText(likes + (likes == 1 ? " Like" : " Likes"));
                                }
                                knowledgeHome.callApi();

                            } else {
                                // Here the reload is requested before the post and heart are
                                // updated from the returned value.
                                knowledgeHome.callApi();
                                knowledgePosts.get(position).setIs_like(isLike);
                                holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                            }
                        }
                    });
                }
            }
        });



        holder.llGotoArticals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent goToArticals = new Intent(mContext, KnowledgeArticalActivity2.class);
                // Unlike the content tap, this launch passes both the position and know_id, and
                // also saves know_id as a preference.
                goToArticals.putExtra("position", "" + position);
                goToArticals.putExtra("know_id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(mContext, "know_id", knowledgePosts.get(position).id);
                knowledgeHome.startActivityForResult(goToArticals, 2);

            }
        });

        holder.ivUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        // The avatar is drawn through CircleTransform, with group_28 shown if loading fails.
        Picasso.get()
                .load(knowledgePosts.get(position).posted_by.avatar)
                .transform(new CircleTransform(50, 4))
                .error(mContext.getResources().getDrawable(R.mipmap.group_28))

                .into(holder.ivUserProfilePic);
    }

    private void setContent(int pos, TextView view) {

        // Html.fromHtml turns tags in the content into styled text, so markup is rendered rather
        // than shown as literal text.
        Spanned data = Html.fromHtml(knowledgePosts.get(pos).content);
        view.setText(data);
    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPostType, tvTitle, tvTypeOfCustomer, tvNameOfCustomer, tvTotalComment, tvTotalLike, tvContent, tvShowTimeDiff;
        private ImageView ivCoverImage, ivIsComment, ivIsShare, ivIsFav, ivUserProfilePic;
        private LinearLayout llshowComment, llGotoArticals, llSetIsFAv;
        private RecyclerView rlvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPostType = (TextView) itemView.findViewById(R.id.tvPostType);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvTypeOfCustomer = (TextView) itemView.findViewById(R.id.tvTypeOfCustomer);
            tvNameOfCustomer = (TextView) itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = (TextView) itemView.findViewById(R.id.tvTotalComment);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            tvShowTimeDiff = (TextView) itemView.findViewById(R.id.tvShowTimeDiff);
            llGotoArticals = (LinearLayout) itemView.findViewById(R.id.tvGotoArticals);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            rlvItem = (RecyclerView) itemView.findViewById(R.id.rlvItem);
            ivCoverImage = (ImageView) itemView.findViewById(R.id.ivCoverImage);
            ivIsComment = (ImageView) itemView.findViewById(R.id.ivIsComment);
            ivIsFav = (ImageView) itemView.findViewById(R.id.ivIsFav);
            ivUserProfilePic = (ImageView) itemView.findViewById(R.id.ivUserAvtar);
            llshowComment = (LinearLayout) itemView.findViewById(R.id.llshowComment);
            llSetIsFAv = (LinearLayout) itemView.findViewById(R.id.llSetIsFAv);

            // singleItemPerLine puts each category on its own line. Auto-measure lets the nested
            // list size itself to its content inside the card.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true); // lets the RecyclerView use 'wrap_content'
            rlvItem.setLayoutManager(flowLayoutManager);
        }


    }
}
