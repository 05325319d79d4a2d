/*
 * Binds a list of knowledge posts to feed rows, each showing title, author, category tags,
 * relative post time, HTML content, a cover image and like and comment counts. The constructor
 * takes the post list and a WorkoutsFragment; the fragment launches the comment and article
 * screens with request code 2, so their results return to it. Like and unlike taps call the server
 * through CommonUtils, update the post's is_like and total_likes in the shared list, then call
 * notifyDataSetChanged so every visible row is rebound from the model. Content is rendered from
 * HTML both on screen and in the share text.
 */
package com.dortavel.Knowledge.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.WorkoutsFragment;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeHomeAdaper2 extends RecyclerView.Adapter<KnowledgeHomeAdaper2.ViewHolder> {

    /**
     * Holds the caller's list by reference, so changes the caller makes to it show up after the
     * next notify or rebind.
     */
    private List<KnowledgePost> knowledgePosts;
    private Context mContext;
    private int counter=0;
    /**
     * Shared by all holders and replaced each time a ViewHolder is built; each holder's inner list
     * keeps the instance it was given at construction.
     */
    private FlowLayoutManager flowLayoutManager;
    private WorkoutsFragment knowledgeHome;



    /**
     * Like and unlike endpoints of the most recent heart tap, overwritten on every tap in any row.
     */
    private String Url="";
    private String urlUnlike="";
    private YouTubePlayer player;


    /**
     * Caches the row's views once per inflated item so binding avoids repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPostType,tvTitle,tvTypeOfCustomer,tvNameOfCustomer,tvTotalComment,tvTotalLike,tvShowTimeDiff,tvContent;
        private RecyclerView rlvItem;
        private ImageView ivCoverImage,ivIsComment,ivIsFav,ivUserProfilePic,ivIsShare;
        private LinearLayout llshowComment,llSetIsFAv,llIsShare,llGotoArticals;
        private ProgressBar pbKnow,pbCir;
        private YouTubePlayerView ypPlayer;


        public ViewHolder(View v) {
            super(v);

            tvPostType = v.findViewById(R.id.tvPostType);
            tvTitle = v.findViewById(R.id.tvTitle);
            tvTypeOfCustomer = v.findViewById(R.id.tvTypeOfCustomer);
            tvNameOfCustomer = v.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = v.findViewById(R.id.tvTotalComment);
            tvTotalLike = v.findViewById(R.id.tvTotalLike);
            tvShowTimeDiff = v.findViewById(R.id.tvShowTimeDiff);
            llGotoArticals = v.findViewById(R.id.tvGotoArticals);
            tvContent = v.findViewById(R.id.tvContent);
            rlvItem = v.findViewById(R.id.rlvItem);
            ivCoverImage = v.findViewById(R.id.ivCoverImage);
            ivIsComment = v.findViewById(R.id.ivIsComment);
            ivIsFav = v.findViewById(R.id.ivIsFav);
            ivUserProfilePic = v.findViewById(R.id.ivUserAvtar);
            llshowComment = v.findViewById(R.id.llshowComment);
            llSetIsFAv = v.findViewById(R.id.llSetIsFAv);
            llIsShare = v.findViewById(R.id.llIsShare);
            pbKnow = v.findViewById(R.id.pbKnow);
            pbCir = v.findViewById(R.id.pbCir);


            // Each row's category list gets its own layout manager built with singleItemPerLine;
            // auto-measure lets the inner list size itself to its items.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            // Keeps the inner category list from taking part in nested scrolling, so drags scroll
            // the outer feed.
            rlvItem.setNestedScrollingEnabled(false);
            rlvItem.setLayoutManager(flowLayoutManager);

        }

    }

    public KnowledgeHomeAdaper2(Context mContext, List<KnowledgePost> knowledgePosts, WorkoutsFragment knowledgeHome) {
        this.knowledgePosts = knowledgePosts;
        this.mContext = mContext;
        this.knowledgeHome = knowledgeHome;
    }

    @Override
    public KnowledgeHomeAdaper2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_home_item, parent, false);
        return new KnowledgeHomeAdaper2.ViewHolder(view);
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView never reuses a
     * holder bound at one position for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(final KnowledgeHomeAdaper2.ViewHolder holder, final int position) {

        holder.tvTitle.setText(knowledgePosts.get(position).title);
        holder.tvTypeOfCustomer.setText("Coach");

        // category1 is a comma-separated string, for example "a,b" becomes two tags; an empty
        // string leaves the list empty so no tags are shown.
        List<String> list = new ArrayList<>();
        String category = knowledgePosts.get(position).category1;
        if (category.length() > 0) list.addAll(Arrays.asList(category.split(",")));
        ShowItemDetailsAdapter showItemDetailsAdapter = new ShowItemDetailsAdapter(mContext, list,1);
        holder.rlvItem.setAdapter(showItemDetailsAdapter);
        showItemDetailsAdapter.notifyDataSetChanged();

        // created_at must hold a date part and a time part separated by a space; without a space
        // s[1] throws ArrayIndexOutOfBoundsException.
        String date = knowledgePosts.get(position).created_at;
        String[] s = date.split(" ");
        String captureDate = s[0];
        String time = s[1];

        holder.tvShowTimeDiff.setText(CommonUtils.getTimeDiff(captureDate,time));
        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.first_name+" "+knowledgePosts.get(position).posted_by.last_name);

        // Count strings are compared as text: "0" shows the bare label "Like", "1" gives "1 Like",
        // and "5" gives "5 Likes".
        if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")){
            if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")){
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes+" Like");
            }else {
                holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes+" Likes");
            }
        }
        else {
            holder.tvTotalLike.setText("Like");
        }

        // Any is_like value other than "0" counts as liked.
        if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")){
            holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
        }else {
            holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
        }

        // Comments follow the same scheme as likes, and also swap the icon to havecomment when the
        // count is not "0".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")){
            holder.ivIsComment.setImageResource(R.mipmap.havecomment);

            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")){
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments+" Comment");
            }else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments+" Comments");
            }
        }
        else {
            holder.ivIsComment.setImageResource(R.mipmap.comment);
            holder.tvTotalComment.setText("Comment");
        }

        setContent(position, holder.tvContent);

        holder.llshowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The post id is both saved in preferences under "know_id" and passed as extras,
                // and v_u_n is set to "NO" for ShowCommentsActivity.
                Intent i=new Intent(mContext, ShowCommentsActivity.class);
                i.putExtra("id",knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(mContext,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                i.putExtra("v_u_n","NO");

                // Started through the fragment rather than the context so the result with request
                // code 2 is delivered to the fragment.
                knowledgeHome.startActivityForResult(i,2);
            }
        });

        if (knowledgePosts.get(position).images!=null && knowledgePosts.get(position).images.size()>0){

            List<KnowledgeImages> images = knowledgePosts.get(position).images;

            // Cover shows the first non-video image, or the first entry if all are videos
            int coverIndex = 0;
            // Stops at the first entry whose is_video is "0"; if every entry is a video,
            // coverIndex stays 0 and the first entry's url is loaded.
            for (int i = 0; i < images.size(); i++) {

                if (images.get(i).is_video.equalsIgnoreCase("0")){
                    holder.ivCoverImage.setVisibility(View.VISIBLE);
                    coverIndex = i;
                    break;
                }else {
                    holder.ivCoverImage.setVisibility(View.GONE);
                }

            }
            // Whatever the loop set, the cover is made visible whenever the post has at least one
            // image entry.
            holder.ivCoverImage.setVisibility(View.VISIBLE);

            Glide
                    .with(mContext)
                    .load(images.get(coverIndex).url)
                    .into(holder.ivCoverImage);
        }else {
            // Hides the cover when images is null or empty so a recycled view cannot keep an old
            // picture.
            holder.ivCoverImage.setVisibility(View.GONE);
        }

        // Tapping the content opens the full article with the same extras and request code as the
        // article link below.
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mContext, com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2.class);
                i.putExtra("position",""+position);
                CommonUtils.savePreferencesString(mContext,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                knowledgeHome.startActivityForResult(i,2);
            }
        });

        holder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the storage permission the tap only asks for it and returns, so the user
                // has to tap share again once it is granted.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.permissionCheck(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    return;
                }
                String shareTitle="";
                shareTitle=knowledgePosts.get(position).title;

                // Html.fromHtml turns the HTML body into styled text and String.valueOf flattens
                // it to plain text for the share message.
                String content = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/*");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
                // The message is the title, a blank line, the plain content, then a fixed
                // promotional trailer; the title is also sent as the subject.
                shareIntent.putExtra(Intent.EXTRA_TEXT, ""+shareTitle+"\n \n"+content
                        +"Read more such informative posts on nutrition, exercise and fitness from our facebook page  www.social.example/examplepage \n \nYou can also download our android app from https://store.example/apps/details?id=app.example or directly message +15550100000 to receive guidance from your own nutritionist and exercise coach through our fat loss, muscle gain and fitness programs!");
                mContext.startActivity(Intent.createChooser(shareIntent, "Share Deal"));
            }
        });

        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both endpoints are built from KNOWLEDGE_LIKE_DISLIKE plus the post id; which one
                // is called depends on the post's current is_like.
                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE+knowledgePosts.get(position).id+"/like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE+knowledgePosts.get(position).id+"/unlike";

                if (knowledgePosts.get(position).is_like.equalsIgnoreCase("0")){

                    // The spinner replaces the heart and count while the request runs; every
                    // callback branch restores them.
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);

                    CommonUtils.favoritePost(mContext, Url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            // Only a result of "1" counts as a successful like: is_like becomes
                            // "1" and the count is raised by one, for example "4" becomes "5". Any
                            // other result leaves the model unchanged.
                            if (result.equalsIgnoreCase("1")){
                                knowledgePosts.get(position).setIs_like("1");
                                int totalLike=CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                totalLike=totalLike+1;
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(totalLike));

                                CommonUtils.setImageForFavorite(result,holder.ivIsFav);
                                // Rebinds all rows, so this row's label is rebuilt from the
                                // updated total_likes.
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }else {
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                }
                else {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    holder.ivIsFav.setVisibility(View.GONE);

                    CommonUtils.unFavoritePost(mContext, urlUnlike, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {

                            // A result of "0" means the unlike succeeded; the count drops by one
                            // but never below zero, so "3" becomes "2" and "0" stays "0".
                            if (result.equalsIgnoreCase("0")){
                                holder.ivIsFav.setImageResource(R.mipmap.heart_unsel);

                                int totalLike = 0;
                                if (CommonUtils.parseInt(knowledgePosts.get(position).total_likes)>0){
                                    totalLike=CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                    totalLike=totalLike-1;
                                }
                                knowledgePosts.get(position).setIs_like("0");
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(totalLike));

                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }else {

                                // Any other result keeps the post marked as liked and leaves the
                                // count unchanged.
                                knowledgePosts.get(position).setIs_like("1");
                                holder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                                holder.ivIsFav.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }

            }
        });

        // Opens KnowledgeArticalActivity2 with the position as a string and the post id, after
        // saving the id under "know_id".
        holder.llGotoArticals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(mContext, com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2.class);
                i.putExtra("position",""+position);
                CommonUtils.savePreferencesString(mContext,"know_id",knowledgePosts.get(position).id);
                i.putExtra("know_id",knowledgePosts.get(position).id);
                knowledgeHome.startActivityForResult(i,2);
            }
        });

        holder.ivUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Loads the author's avatar cropped by CircleTrans, falling back to the group_28 image if
        // loading fails.
        Picasso.get().load(knowledgePosts.get(position).posted_by.avatar).transform(new CircleTrans()).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(holder.ivUserProfilePic);
    }

    /**
     * Renders the post's HTML into the given TextView, using FROM_HTML_MODE_LEGACY on API 24 and
     * later and the single-argument fromHtml on older versions where the mode flag is not
     * available.
     */
    private void setContent(int position, TextView content) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            content.setText(Html.fromHtml(knowledgePosts.get(position).content,Html.FROM_HTML_MODE_LEGACY));
        } else {

            content.setText(Html.fromHtml(knowledgePosts.get(position).content));
        }
    }


    @Override
    public int getItemCount() {
        // The row count is read from the shared list on each call, so it reflects any likes or
        // changes made to that list.
        return knowledgePosts.size();
    }


}
