/*
 * Shows knowledge posts as cards in a RecyclerView whose host is KnowledgeHome. onBindViewHolder
 * fills one card from the shared knowledgePosts list: title, author, tag chips, relative time,
 * like and comment counts, HTML body, cover image and avatar. It also wires the card's click
 * targets. Comment, body and read-more taps store the post id in preferences and start an activity
 * through the host with request code 2. Like taps call a like or unlike endpoint, write the new
 * is_like and total_likes back into the list, then call notifyDataSetChanged so every card rebinds
 * from the updated data.
 */
package com.dortavel.Knowledge.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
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

public class KnowledgeHomeAdaper extends RecyclerView.Adapter<KnowledgeHomeAdaper.ViewHolder> {
    /**
     * Backing list shared with the caller; like callbacks change its entries in place, so the
     * caller sees the new like state and counts.
     */
    private List<KnowledgePost> knowledgePosts;
    private Context mContext;

    /**
     * Host screen used to start child activities for a result, so it receives their results under
     * request code 2.
     */
    private KnowledgeHome knowledgeHome;

    private YouTubePlayer player;
    private int counter = 0;

    private FlowLayoutManager flowLayoutManager;

    /**
     * Endpoints rebuilt from the tapped post's id on every like tap; they are adapter-wide, so
     * each tap overwrites the previous row's values.
     */
    private String Url = "";
    private String urlUnlike = "";


    /**
     * Keeps a reference to the caller's list and does not copy it, so changes the caller makes to
     * the list show up on the next bind.
     */
    public KnowledgeHomeAdaper(Context mContext, List<KnowledgePost> knowledgePosts, KnowledgeHome knowledgeHome) {
        this.knowledgePosts = knowledgePosts;
        this.mContext = mContext;
        this.knowledgeHome = knowledgeHome;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.knowledge_home_item, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        viewHolder.tvTitle.setText(knowledgePosts.get(i).title);
        viewHolder.tvTypeOfCustomer.setText("Coach");
        // Tags arrive as one comma-separated string, for example "diet,cardio", which becomes two
        // chips; an empty string is skipped so no blank chip is shown.
        List<String> strings = new ArrayList<>();
        String tag = knowledgePosts.get(i).category1;
        if (tag.length() > 0) {
            strings.addAll(Arrays.asList(tag.split(",")));
        }
        // A new inner adapter is built on every bind, so the chips always match the current post.
        ShowItemDetailsAdapter showItemDetailsAdapter = new ShowItemDetailsAdapter(mContext, strings, 1);
        viewHolder.rlvItem.setAdapter(showItemDetailsAdapter);
        showItemDetailsAdapter.notifyDataSetChanged();
        // created_at is expected to hold a date and a time separated by a space; s[0] and s[1] go
        // to the time-difference helper, and a value with no space makes s[1] throw.
        String[] s = knowledgePosts.get(i).created_at.split(" ");
        viewHolder.tvShowTimeDiff.setText(CommonUtils.getTimeDiff(s[0], s[1]));
        viewHolder.tvNameOfCustomer.setText(knowledgePosts.get(i).posted_by.first_name + " " + knowledgePosts.get(i).posted_by.last_name);

        // Label follows the count: "0" shows "Like", "1" shows "1 Like", "7" shows "7 Likes". When
        // total_likes is empty, both the label and the heart icon are left as they were.
        if (!TextUtils.isEmpty(knowledgePosts.get(i).total_likes)) {
            if (!knowledgePosts.get(i).total_likes.equalsIgnoreCase("0")) {
                if (knowledgePosts.get(i).total_likes.equalsIgnoreCase("1")) {
                    viewHolder.tvTotalLike.setText(knowledgePosts.get(i).total_likes + " Like");

                } else {
                    viewHolder.tvTotalLike.setText(knowledgePosts.get(i).total_likes + " Likes");
                }
            } else {
                viewHolder.tvTotalLike.setText("Like");
            }
            // Any is_like value other than "0" counts as liked and shows the filled heart.
            if (!knowledgePosts.get(i).is_like.equalsIgnoreCase("0")) {
                viewHolder.ivIsFav.setImageResource(R.mipmap.heart_sel);
            } else {
                viewHolder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
            }
        }


        // Same pattern for comments: a non-zero count switches to the has-comment icon and uses
        // the singular label only for exactly "1".
        if (!knowledgePosts.get(i).total_comments.equalsIgnoreCase("0")) {
            viewHolder.ivIsComment.setImageResource(R.mipmap.havecomment);
            if (knowledgePosts.get(i).total_comments.equalsIgnoreCase("1")) {
                viewHolder.tvTotalComment.setText(knowledgePosts.get(i).total_comments + " Comment");
            } else {
                viewHolder.tvTotalComment.setText(knowledgePosts.get(i).total_comments + " Comments");
            }
        } else {
            viewHolder.ivIsComment.setImageResource(R.mipmap.comment);
            viewHolder.tvTotalComment.setText("Comment");
        }
        // Renders the post body as HTML; see setContent.
        setContent(i, viewHolder.tvContent);

        // Listeners capture i, the position at bind time; like updates call notifyDataSetChanged,
        // which rebinds every row and keeps i current.
        viewHolder.llshowComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(i).id);
                // The id is stored in preferences as well as passed as an extra, so later screens
                // can read it without the intent.
                CommonUtils.savePreferencesString(mContext, "know_id", knowledgePosts.get(i).id);
                intent.putExtra("know_id", knowledgePosts.get(i).id);
                intent.putExtra("v_u_n", "NO");
                knowledgeHome.startActivityForResult(intent, 2);
            }
        });

        List<KnowledgeImages> items = knowledgePosts.get(i).images;

        if (items != null && items.size() > 0) {
            // cover shows the first non-video image, or the first item if all are videos
            int index = 0;
            for (int j = 0; j < items.size(); j++) {
                if (items.get(j).is_video.equalsIgnoreCase("0")) {
                    viewHolder.ivCoverImage.setVisibility(View.VISIBLE);
                    index = j;
                    break;
                } else {
                    viewHolder.ivCoverImage.setVisibility(View.GONE);
                }
            }
            // Forces the cover visible whenever there is at least one item, whatever the loop set.
            viewHolder.ivCoverImage.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(items.get(index).url).into(viewHolder.ivCoverImage);
        } else {
            viewHolder.ivCoverImage.setVisibility(View.GONE);
        }

        // Tapping the body opens the full article; the position is sent as a string extra.
        viewHolder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                intent.putExtra("position", "" + i);
                CommonUtils.savePreferencesString(mContext, "know_id", knowledgePosts.get(i).id);
                intent.putExtra("know_id", knowledgePosts.get(i).id);
                knowledgeHome.startActivityForResult(intent, 2);
            }
        });

        viewHolder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without write-storage permission the tap only asks for it and does not share;
                // the user has to tap again once it is granted.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    CommonUtils.permissionCheck(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    String title = knowledgePosts.get(i).title;

                    // Html.fromHtml removes the body's markup, so the shared text is plain.
                    String message = String.valueOf(Html.fromHtml(knowledgePosts.get(i).content));
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // A wildcard text type lets the chooser list any app that accepts text.
                    sendIntent.setType("text/*");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(i).title);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + " " + "\n" + message + "Read more such informative posts on nutrition, exercise and fitness from our facebook page  www.social.example/fitnesspage1 " + "\n" + " " + "\n" + "You can also download our android app from https://apps.example/details?id=com.example.fitness or directly message +15550100123 to receive guidance from your own nutritionist and exercise coach through our fat loss, muscle gain and fitness programs!");
                    mContext.startActivity(Intent.createChooser(sendIntent, "Share Deal"));
                }
            }
        });

        viewHolder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both endpoints are built before the branch, but only the one that matches the
                // current like state is called.
                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(i).id + "/like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(i).id + "/unlike";
                // While a request is in flight the heart and count are hidden and the progress bar
                // is shown. Every callback branch restores them, so the row never stays in loading
                // state.
                if (knowledgePosts.get(i).is_like.equalsIgnoreCase("0")) {
                    viewHolder.pbKnow.setVisibility(View.VISIBLE);
                    viewHolder.tvTotalLike.setVisibility(View.GONE);
                    viewHolder.ivIsFav.setVisibility(View.GONE);
                    CommonUtils.favoritePost(mContext, Url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String res) {
                            // The server answers "1" for a successful like. The stored count goes
                            // up by one, for example "4" becomes "5", and the rebind redraws the
                            // label from it.
                            if (res.equalsIgnoreCase("1")) {
                                knowledgePosts.get(i).setIs_like("1");
                                int totalLike = CommonUtils.parseInt(knowledgePosts.get(i).total_likes);
                                knowledgePosts.get(i).setTotal_likes(String.valueOf(totalLike + 1));
                                CommonUtils.setImageForFavorite(res, viewHolder.ivIsFav);
                                notifyDataSetChanged();
                                viewHolder.pbKnow.setVisibility(View.GONE);
                                viewHolder.tvTotalLike.setVisibility(View.VISIBLE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                            } else {
                                viewHolder.pbKnow.setVisibility(View.GONE);
                                viewHolder.tvTotalLike.setVisibility(View.VISIBLE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    viewHolder.pbKnow.setVisibility(View.VISIBLE);
                    viewHolder.tvTotalLike.setVisibility(View.GONE);
                    viewHolder.ivIsFav.setVisibility(View.GONE);
                    CommonUtils.unFavoritePost(mContext, urlUnlike, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String res) {
                            // "0" means the unlike succeeded. The count drops by one but never
                            // below zero, so "0" stays "0". Any other reply marks the post as
                            // liked again and leaves the count unchanged.
                            if (res.equalsIgnoreCase("0")) {
                                viewHolder.ivIsFav.setImageResource(R.mipmap.heart_unsel);
                                int totalLike = CommonUtils.parseInt(knowledgePosts.get(i).total_likes) > 0 ? CommonUtils.parseInt(knowledgePosts.get(i).total_likes) - 1 : 0;
                                knowledgePosts.get(i).setIs_like("0");
                                knowledgePosts.get(i).setTotal_likes(String.valueOf(totalLike));
                                notifyDataSetChanged();
                                viewHolder.pbKnow.setVisibility(View.GONE);
                                viewHolder.tvTotalLike.setVisibility(View.VISIBLE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                            } else {
                                knowledgePosts.get(i).setIs_like("1");
                                viewHolder.ivIsFav.setImageResource(R.mipmap.heart_sel);
                                notifyDataSetChanged();
                                viewHolder.pbKnow.setVisibility(View.GONE);
                                viewHolder.tvTotalLike.setVisibility(View.VISIBLE);
                                viewHolder.ivIsFav.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        viewHolder.llGotoArticals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, KnowledgeArticalActivity2.class);
                intent.putExtra("position", "" + i);
                CommonUtils.savePreferencesString(mContext, "know_id", knowledgePosts.get(i).id);
                intent.putExtra("know_id", knowledgePosts.get(i).id);
                knowledgeHome.startActivityForResult(intent, 2);
            }
        });

        // The avatar tap is handled but does nothing.
        viewHolder.ivUserProfilePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Picasso crops the avatar to a circle with CircleTrans and shows the group_28 placeholder
        // if loading fails.
        Picasso.get().load(knowledgePosts.get(i).posted_by.avatar).transform(new CircleTrans()).error(mContext.getResources().getDrawable(R.mipmap.group_28)).into(viewHolder.ivUserProfilePic);
    }

    /**
     * Reads the post's HTML content and sets it as styled text on the given view.
     */
    private void setContent(int i, TextView tvContent) {
        String htmlString = knowledgePosts.get(i).content;

        // The flag form of fromHtml exists only from API 24 (N); older devices use the
        // one-argument form, whose output is the same as legacy mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(htmlString, Html.FROM_HTML_MODE_LEGACY));
        } else {
            tvContent.setText(Html.fromHtml(htmlString));
        }
    }

    @Override
    public int getItemCount() {
        // One card per post; the count comes straight from the shared list, so the list must not
        // change size without a notify call.
        return knowledgePosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the same
        // position and never rebinds it with another post's data.
        return position;
    }

    /**
     * Looks up each card's views once, when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvPostType;
        private TextView tvTitle;
        private TextView tvTypeOfCustomer;
        private TextView tvNameOfCustomer;
        private TextView tvTotalComment;
        private TextView tvTotalLike;
        private TextView tvShowTimeDiff;
        private TextView tvContent;
        private ImageView ivUserProfilePic;
        private RecyclerView rlvItem;
        private ImageView ivCoverImage;
        private ImageView ivIsComment;
        private ImageView ivIsFav;
        private ImageView ivIsShare;
        private LinearLayout llshowComment;
        private LinearLayout llSetIsFAv;
        private LinearLayout llGotoArticals;
        private ProgressBar pbKnow;
        private ProgressBar pbCir;
        private YouTubePlayerView ypPlayer;
        private LinearLayout llIsShare;

        public ViewHolder(View convertView) {
            super(convertView);
            tvPostType = (TextView) convertView.findViewById(R.id.tvPostType);
            tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            tvTypeOfCustomer = (TextView) convertView.findViewById(R.id.tvTypeOfCustomer);
            tvNameOfCustomer = (TextView) convertView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = (TextView) convertView.findViewById(R.id.tvTotalComment);
            tvTotalLike = (TextView) convertView.findViewById(R.id.tvTotalLike);
            tvShowTimeDiff = (TextView) convertView.findViewById(R.id.tvShowTimeDiff);
            // The read-more target is a LinearLayout even though its id starts with tv; the cast
            // has to match the layout's real view class.
            llGotoArticals = (LinearLayout) convertView.findViewById(R.id.tvGotoArticals);
            tvContent = (TextView) convertView.findViewById(R.id.tvContent);
            rlvItem = (RecyclerView) convertView.findViewById(R.id.rlvItem);
            ivCoverImage = (ImageView) convertView.findViewById(R.id.ivCoverImage);
            ivIsComment = (ImageView) convertView.findViewById(R.id.ivIsComment);
            ivIsFav = (ImageView) convertView.findViewById(R.id.ivIsFav);
            // The avatar view's layout id is ivUserAvtar.
            ivUserProfilePic = (ImageView) convertView.findViewById(R.id.ivUserAvtar);
            llshowComment = (LinearLayout) convertView.findViewById(R.id.llshowComment);
            llSetIsFAv = (LinearLayout) convertView.findViewById(R.id.llSetIsFAv);
            llIsShare = (LinearLayout) convertView.findViewById(R.id.llIsShare);

            pbKnow = (ProgressBar) convertView.findViewById(R.id.pbKnow);
            pbCir = (ProgressBar) convertView.findViewById(R.id.pbCir);

            // Each holder gets a new flow layout with one chip per line. Only the adapter field is
            // overwritten; each inner list keeps the manager it was given.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            // Nested scrolling is off so the inner tag list does not scroll on its own and the
            // outer feed handles all scrolling.
            rlvItem.setNestedScrollingEnabled(false);

            rlvItem.setLayoutManager(flowLayoutManager);
        }
    }


}
