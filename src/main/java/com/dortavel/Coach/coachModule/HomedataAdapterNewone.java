/*
 * Binds a list of KnowledgePost objects to feed cards in a RecyclerView, one card per post.
 * onBindViewHolder fills each card from the post at its position with author, HTML content,
 * hashtags, like and comment counts, a coach grid, and either an image carousel or a video
 * thumbnail. It also wires click handlers that open the comments screen, toggle likes through
 * CommonUtils network helpers, and share the post. A like toggle changes the post inside
 * knowledgePosts and then calls notifyDataSetChanged, so every visible card rebinds from the
 * updated list. shareContent picks image, link or text sharing from the post's fields, and image
 * sharing writes the bitmap to a file exposed through a FileProvider.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.CoachViewAdapter;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.MarketingData;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ScrollingPagerIndicator;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class HomedataAdapterNewone extends RecyclerView.Adapter<HomedataAdapterNewone.HomeAdapterViewHolder> {
    /**
     * Held by reference, not copied: the like handlers' setters change the same list the caller
     * passed in, and getItemCount reads its size directly.
     */
    private List<KnowledgePost> knowledgePosts;
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;
    private Activity activity;
    /**
     * Url and urlUnlike are rebuilt from the tapped post's id on every like tap, so they hold the
     * values for whichever row was tapped last.
     */
    private String Url = "", urlUnlike = "", showChat = "", showPlan = "";
    /**
     * Reassigned by every HomeAdapterViewHolder constructor, so it refers to the manager of the
     * most recently created holder.
     */
    private FlowLayoutManager flowLayoutManager;
    private String[] name = new String[0];
    /**
     * Scratch array for the split category1 value; it is reset at the start of each bind's tag
     * step.
     */
    private String[] arrayString = {}, arrayStringNew = {};
    /**
     * Tag list rebuilt on each bind before it is joined into the tag line.
     */
    private List<String> stringList = new ArrayList<>();
    private Context context;
    /**
     * Picasso keeps only a weak reference to a Target, so this field holds the anonymous share
     * target strongly until its bitmap arrives; only the latest share's target is held.
     */
    private Target shareTarget;

    /**
     * The HomeCategoryActivity is stored as the activity; requestManager is handed on to each view
     * holder and to the horizontal image adapters created during binding.
     */
    public HomedataAdapterNewone(Context context, List<KnowledgePost> knowledgePosts, HomeCategoryActivity fragment, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.activity = fragment;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new HomeAdapterViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_data_main_new, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final HomeAdapterViewHolder holder, final int position) {
        // Each row shows one KnowledgePost: author, title, HTML content, tags, like and comment
        // counts, media, coaches and a share action. The author name is cleared when empty, so
        // the view does not keep text from an earlier row.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).posted_by.name)) {
            holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);
        } else {
            holder.tvNameOfCustomer.setText("");
        }


        // The title is set unconditionally, so a null title clears any text left from a recycled
        // row.
        holder.tvTitle.setText(knowledgePosts.get(position).title);

        // content must not be null, since equalsIgnoreCase is called on it; an empty string hides
        // the content view entirely.
        if (knowledgePosts.get(position).content.equalsIgnoreCase("")) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            // On API 24 and later the flagged fromHtml overload is used, and older versions use
            // the single-argument form; both turn the HTML into styled text.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (!TextUtils.isEmpty(knowledgePosts.get(position).content))
                {
                    Spanned result = Html.fromHtml(knowledgePosts.get(position).content, Html.FROM_HTML_MODE_LEGACY);
                    holder.tvContent.setText(result);
                }
            } else {
                if (!TextUtils.isEmpty(knowledgePosts.get(position).content))
                {
                    Spanned result = Html.fromHtml(knowledgePosts.get(position).content);
                    holder.tvContent.setText(result);
                }
            }
        }


        // Coaches fill a two-column grid set up in the holder; a null adapter clears a recycled
        // row's coach list when this post has none.
        if (knowledgePosts.get(position).coachs.size() > 0) {
            CoachViewAdapter coachViewAdapter = new CoachViewAdapter(context, knowledgePosts.get(position).coachs);

            holder.rlvCoaches.setAdapter(coachViewAdapter);

        } else {
            holder.rlvCoaches.setAdapter(null);
        }


        // category1 is comma-separated, each piece gets a "#" prefix, and category2 is inserted at
        // the front. For example, category1 "yoga,diet" and category2 "health_tip" give
        // ["#health_tip", "#yoga", "#diet"], which CommonUtils.getCommaSeparated12 joins into one
        // line.
        stringList = new ArrayList<>();
        arrayString = new String[]{};
        if (!TextUtils.isEmpty(knowledgePosts.get(position).category1))
        {
            if (!knowledgePosts.get(position).category1.equalsIgnoreCase(""))
            {
                arrayString = knowledgePosts.get(position).category1.split(",");
                for (int j = 0; j < arrayString.length; j++) {
                    stringList.add("#" + arrayString[j]);
                }
                // The tag line is shown only when category1 and category2 are both non-empty.
                if (!knowledgePosts.get(position).category2.equalsIgnoreCase(""))
                {
                    holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    stringList.add(0, "#" + knowledgePosts.get(position).category2);

                    holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                }
            }
        } else {
            holder.tvDateTYpe.setVisibility(View.GONE);
        }


        // The avatar is loaded by Picasso, cropped to a circle by CircleTrans at 300 by 300, with
        // a placeholder mipmap shown if loading fails.
        Picasso.get().load(knowledgePosts.get(position).posted_by.avatar).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).resize(300, 300).into(holder.ivUserAvtar);

        name = new String[]{};
        // Counts arrive as strings: "1" shows "1 Like", "0" shows just "Like", and "5" shows "5
        // Likes". An empty or null value leaves the text as it was.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).total_likes))
        {
            if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0"))
            {

                if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
                } else {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
                }
            } else {
                holder.tvTotalLike.setText("Like");
            }
        }

        // total_comments must not be null. A non-zero count also swaps in a different comment icon
        // than the zero case.
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            holder.tvTotalComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.comment_ico, 0, 0, 0);
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        } else {
            holder.tvTotalComment.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.comment, 0, 0, 0);
            holder.tvTotalComment.setText("Comment");
        }


        // The listener captures the position from this bind and shares the post found there when
        // tapped.
        holder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(position);
            }
        });


        // Any is_like value other than "0" counts as liked and shows the filled heart.
        if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel,0,0,0);
        } else {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel,0,0,0);
        }


        try {
            // Clears any pending Glide load tied to this recycled holder, so a thumbnail requested
            // for an earlier post cannot land on this card's background later.
            Glide.with(context).clear(holder.thumbTarget);
            if (knowledgePosts.get(position).images.size() > 0) {
                holder.framLL.setVisibility(View.VISIBLE);

                List<KnowledgeImages> knowledgeImages = new ArrayList<>();

                // The first item's is_video flag decides the mode. In image mode only non-video
                // items go into the carousel; for example, [image, video, image] yields a carousel
                // of two images with a page indicator.
                if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                    holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Restores the height captured when the holder was created, because video mode
                    // sets a fixed height and this holder may be reused from a video row.
                    holder.framLL.getLayoutParams().height = holder.framDefaultHeight;
                    holder.framLL.requestLayout();
                    for (int k = 0; k < knowledgePosts.get(position).images.size(); k++) {
                        if (knowledgePosts.get(position).images.get(k).is_video.equalsIgnoreCase("0")) {
                            knowledgeImages.add(knowledgePosts.get(position).images.get(k));
                        }
                    }

                    holder.rlvExoHorizontal.setVisibility(View.VISIBLE);
                    // A fresh adapter is created on each bind with stable ids, using the shared
                    // Glide RequestManager.
                    HomedataAdapterHorizontal homedataAdapterHorizontal = new HomedataAdapterHorizontal(context, knowledgeImages, requestManager);
                    homedataAdapterHorizontal.setHasStableIds(true);
                    holder.rlvExoHorizontal.setAdapter(homedataAdapterHorizontal);
                    holder.rlvExoHorizontal.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

                    holder.rlvExoHorizontal.setNestedScrollingEnabled(false);
                    holder.rlvExoHorizontal.setHasFixedSize(true);
                    holder.rlvExoHorizontal.setItemViewCacheSize(20);
                    holder.rlvExoHorizontal.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

                    SnapHelper snapHelper = new PagerSnapHelper();
                    // attachToRecyclerView throws IllegalStateException if the RecyclerView
                    // already has an OnFlingListener, which a recycled holder keeps from its
                    // previous PagerSnapHelper, so the listener is cleared first.
                    holder.rlvExoHorizontal.setOnFlingListener(null);
                    snapHelper.attachToRecyclerView(holder.rlvExoHorizontal);
                    // The page indicator decoration is added only when there is more than one
                    // image to swipe through.
                    if (knowledgeImages.size() > 1) {
                        holder.rlvExoHorizontal.addItemDecoration(new LinePagerIndicatorDecoration());
                    }
                } else {
                    // Video mode hides the carousel and shows a play placeholder as the frame
                    // background until Glide delivers the first item's image, which then replaces
                    // it.
                    holder.framLL.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.play_vid));
                    holder.rlvExoHorizontal.setVisibility(View.GONE);
                    // The target is kept on the holder so the next bind of this holder can clear
                    // it, as done at the top of the media step.
                    holder.thumbTarget = Glide.with(context)
                            .load(knowledgePosts.get(position).images.get(0).url)
                            .into(
                                    new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(
                                                @NonNull Drawable resource,
                                                Transition<? super Drawable> transition) {
                                            // View.setBackground exists only from API 16, hence
                                            // the guard; below that the placeholder stays.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                holder.framLL.setBackground(resource);
                                            }
                                        }
                                    });
                    // Layout params are in pixels, so video frames get a fixed 900-pixel height
                    // regardless of screen density.
                    holder.framLL.getLayoutParams().height = 900;
                    holder.framLL.requestLayout();
                }
            } else {
                holder.framLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        holder.rlvItem.setVisibility(View.VISIBLE);

        List<String> stringListNew = new ArrayList<>();

        // post_type must not be null; a non-empty value is split on commas into stringListNew.
        String postType = knowledgePosts.get(position).post_type;
        if (postType.length() > 0) {
            stringListNew.addAll(Arrays.asList(postType.split(",")));
        }
        stringListNew.size();


        // Tapping the comment count opens ShowCommentsActivity with v_u_n "NO", while the comment
        // icon below passes "YES". Both also store the post id in preferences under "know_id".
        holder.tvTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ShowCommentsActivity.class);
                i.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                i.putExtra("know_id", knowledgePosts.get(position).id);
                i.putExtra("v_u_n", "NO");
                context.startActivity(i);
            }
        });

        holder.ivPostComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(context, ShowCommentsActivity.class);
                i.putExtra("id", knowledgePosts.get(position).id);
                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                i.putExtra("know_id", knowledgePosts.get(position).id);
                i.putExtra("v_u_n", "YES");
                context.startActivity(i);
            }
        });



        // The heart toggles by the post's current is_like. While the request runs, a progress bar
        // replaces the like text, and each callback branch restores it.
        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE+ knowledgePosts.get(position).id + "/like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE+ knowledgePosts.get(position).id + "/unlike";
                if (knowledgePosts.get(position).is_like.equalsIgnoreCase("0"))
                {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String resultData) {

                            // A result of "1" confirms the like. The post is marked liked and its
                            // count is parsed, raised by one and stored back as a string.
                            if (resultData.equalsIgnoreCase("1"))
                            {
                                knowledgePosts.get(position).setIs_like("1");
                                int totalLike = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                totalLike = totalLike + 1;
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(totalLike));

                                // Rebinding all rows redraws both the count text and the heart
                                // icon from the changed post.
                                notifyDataSetChanged();

                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                            } else {
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } else {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    CommonUtils.unFavoritePost(context, urlUnlike, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String resultData) {
                            // A result of "0" confirms the unlike. The count drops by one but
                            // never below zero, so "3" becomes "2" and "0" stays "0".
                            if (resultData.equalsIgnoreCase("0"))
                            {
                                int totalLike = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                totalLike = totalLike > 0 ? totalLike - 1 : 0;

                                knowledgePosts.get(position).setIs_like("0");
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(totalLike));

                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                            } else {
                                // Any other result keeps the post marked as liked.
                                knowledgePosts.get(position).setIs_like("1");
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        });

        List<Object> knowledgePostCommentsData = new ArrayList<>();
        knowledgePostCommentsData.addAll(knowledgePosts.get(position).comments);
        knowledgePostCommentsData.size();


    }

    /**
     * Chooses a share mode by priority: category2 "health_tip" shares the first image as a file,
     * otherwise video_type "1" shares the video link as text, otherwise the title and the
     * plain-text content are shared. The image branch needs at least one image, since it reads
     * images.get(0).
     */
    private void shareContent(int position) {


        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(final Bitmap bitmap1, Picasso.LoadedFrom from) {

                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        // Read permission lets the receiving app open the FileProvider content
                        // URI.
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);


                        // getLocalBitmapUri returns null if writing the file fails, and the stream
                        // extra is then null.
                        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap1));
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "View more such content on how to stay naturally fit and healthy, and" +
                                " prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle" +
                                " changes from Wellnest's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.wellnest" + "\n" + "https://wellnest.example" + "\n" + "www.facebook.com/WellnestApp");


                        context.startActivity(Intent.createChooser(shareIntent, "Share Image"));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            shareTarget = target;
            // Loading is asynchronous: the chooser opens only from onBitmapLoaded, and a failed
            // load does nothing because onBitmapFailed is empty.
            Picasso.get().load(knowledgePosts.get(position).images.get(0).url).into(target);

        } else if (knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String sAux = knowledgePosts.get(position).title;
            share.putExtra(Intent.EXTRA_SUBJECT, "Wellnest video");
            // The video link comes first, followed by the fixed promotional text.
            share.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).videolink + "\n" + "\n" + "View more such content on how to" +
                    " stay naturally fit and healthy, and prevent" +
                    " lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Wellnest's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.wellnest" + "\n" + "https://wellnest.example" + "\n" + "www.facebook.com/WellnestApp");
            context.startActivity(Intent.createChooser(share, "Share link!"));

        } else {
            String sAux = knowledgePosts.get(position).title;

            // Converting the Spanned from fromHtml to a String drops the markup, so "<b>Eat</b>
            // well" becomes "Eat well".
            String test = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));


            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/*");
            share.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
            share.putExtra(Intent.EXTRA_TEXT, sAux + "\n" + test + "\n" + "\n" + "View more such content on how to" +
                    " stay naturally fit and healthy, and prevent" +
                    " lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Wellnest's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.wellnest" + "\n" + "https://wellnest.example" + "\n" + "www.facebook.com/WellnestApp");
            context.startActivity(Intent.createChooser(share, "Share Deal"));
        }

    }


    /**
     * Writes the bitmap as a PNG in the app's external Pictures directory with a timestamped name,
     * so each share creates a new file. PNG is lossless, so the quality argument has no effect.
     * The authority must match a FileProvider declared with a path covering that directory,
     * otherwise getUriForFile throws IllegalArgumentException, which this catch does not handle.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = FileProvider.getUriForFile(context, "com.app.provider_camera.camera", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }


    @Override
    public int getItemCount() {
        // Because the list is shared by reference, changes made by the caller need a notify call
        // before the RecyclerView sees them.
        return knowledgePosts.size();
    }

    /**
     * Assigned in the constructor and read by every holder and by each horizontal image adapter.
     */
    public RequestManager requestManager;

    /**
     * Non-static inner class, so it can read the adapter's context and requestManager and assign
     * its flowLayoutManager. The field initializers run after super(itemView), so itemView is
     * already set.
     */
    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {
        public TextView tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);

        private TextView tvTotalComment = itemView.findViewById(R.id.tvTotalComment);
        private TextView llIsShare = itemView.findViewById(R.id.llIsShare);
        private ImageView ivUserAvtar;
        private RecyclerView rlvcomment;
        private LinearLayout llSetIsFAv, llHolderHeader;
        private LinearLayout llMMM;
        private TextView tvQNA, tvArticals, tvShowExer, tvShowItemF, tvShowSleep, tvAllSelect, tvnut, tvHealthtips, tvFitnessJourney;
        private RecyclerView rlvClientResult;
        private ScrollingPagerIndicator indicator;
        private RecyclerView rlvItem;
        private ImageView ivPostComment;
        private ProgressBar pbKnow;
        private CardView cardChat, cardBottomHolder, cardUpperHolder;
        private RecyclerView rlvCoaches;
        private TextView tvTitle, tvContent, tvTotalLike, tvDateTYpe;
        public ImageView ivCoverImage;
        public FrameLayout framLL;
        /**
         * Captured from the inflated layout before any bind changes it, so image rows can restore
         * it after a video row.
         */
        private int framDefaultHeight;
        /**
         * Pending Glide thumbnail load for a video row; it is cleared at the next bind.
         */
        private SimpleTarget<Drawable> thumbTarget;
        public RequestManager requestManagerNew;
        public RecyclerView rlvExoHorizontal;
        public ImageView ivVolumeControl;
        public ProgressBar pbCir;

        public HomeAdapterViewHolder(View itemView) {
            super(itemView);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            rlvcomment = itemView.findViewById(R.id.rlvcomment);
            rlvcomment.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rlvItem = itemView.findViewById(R.id.rlvItem);
            tvTitle = itemView.findViewById(R.id.tvTitle1);
            tvContent = itemView.findViewById(R.id.tvContent);
            llSetIsFAv = itemView.findViewById(R.id.llSetIsFAv);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            ivPostComment = itemView.findViewById(R.id.ivPostComment);
            pbKnow = itemView.findViewById(R.id.pbKnow);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            framLL = itemView.findViewById(R.id.framLL);
            framDefaultHeight = framLL.getLayoutParams().height;
            rlvExoHorizontal = itemView.findViewById(R.id.rlvExoHorizontal);
            pbCir = itemView.findViewById(R.id.pbCir);
            ivVolumeControl = itemView.findViewById(R.id.ivVolumeControl);
            // Each holder gets its own FlowLayoutManager with one item per line, because a
            // LayoutManager can serve only one RecyclerView at a time.
            flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
            flowLayoutManager.setAutoMeasureEnabled(true);
            rlvItem.setNestedScrollingEnabled(false);
            rlvItem.setLayoutManager(flowLayoutManager);
            // Lets code that holds only the item view recover this holder through getTag.
            itemView.setTag(this);
            rlvCoaches = itemView.findViewById(R.id.rlvCoaches);
            rlvCoaches.setLayoutManager(new GridLayoutManager(context, 2));
            // Copies the adapter's RequestManager as it is when the holder is created.
            requestManagerNew = requestManager;
        }
    }

}
