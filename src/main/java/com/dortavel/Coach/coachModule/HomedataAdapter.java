/*
 * Binds a vertical list of knowledge posts. Row 0 is a header with a testimonial image carousel, a
 * marketing message and chat and trial cards, and every other row is a post card with cover media,
 * up to three comment previews, hashtags and like, comment and share actions. All rows inflate one
 * layout, and onBindViewHolder picks the header or post sections by toggling visibility. Like taps
 * call the shared like or unlike helpers, write the result into the KnowledgePost in place and
 * redraw with notifyDataSetChanged. Filter tab taps go out through adapterClickListner14 as string
 * keys, and share taps go through shareContent and, for image posts, getLocalBitmapUri. Row 0
 * still reads its poster, like and comment counts from knowledgePosts.get(0), so the list needs an
 * entry at index 0 for the header.
 */
package com.dortavel.Coach.coachModule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ScrollingPagerIndicator;
import com.freshchat.consumer.sdk.Freshchat;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomedataAdapter extends RecyclerView.Adapter<HomedataAdapter.HomeAdapterViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Used for every Glide load in this adapter (cover images and avatars), and copied into each
     * view holder as requestManagerNew when the holder is created.
     */
    public  RequestManager requestManager;
    private Context context;

    private AdapterClickListner3 adapterClickListner3;
    private List<KnowledgePost> knowledgePosts;
    private List<MarketingData> marketingData;
    private List<UserImages> userImages ;

    private Activity activity;

    /**
     * Passed unchanged to ClientTestimonialAdapter together with marketingData and userImages;
     * this adapter itself only reads userImages.size() from the three.
     */
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;

    /**
     * Url and urlUnlike are rebuilt on every like tap from the tapped post's id, so their values
     * only matter inside the click that sets them.
     */
    private String Url = "";
    private String urlUnlike = "";
    /**
     * arrayString and stringList are scratch buffers for the hashtag line, reset to empty at the
     * start of each post-row bind before being filled.
     */
    private String arrayString[] = new String[0];
    private List<String> stringList = new ArrayList<>();
    /**
     * Carousel position for the header arrows. It is one adapter field, so it keeps its value
     * across rebinds of row 0 and is not reset when a new testimonial adapter is attached.
     */
    private int index = 0;
    private String whichSelect = "";
    private AdapterClickListner14 adapterClickListner14;
    private Freshchat freshchat;
    /**
     * Kept in a field because Picasso holds Target objects by weak reference; a Target held only
     * by a local variable could be collected before the bitmap arrives, and the share would then
     * never start.
     */
    private Target shareTarget;

    /**
     * adapterClickListner14 receives the filter tab clicks. whichSelect selects which tab is
     * highlighted when post rows are bound.
     */
    public HomedataAdapter(Context context, List<KnowledgePost> knowledgePosts, Activity a, List<MarketingData> marketingData,
                           List<UserImages> userImages, HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap,
                           RequestManager mRequest, AdapterClickListner14 adapterClickListner14, String s, Freshchat freshchat, String whichSelect) {
        // The lists are stored by reference, not copied, so the setIs_like and setTotal_likes
        // calls made in the like handler change the caller's KnowledgePost objects.
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.marketingData = marketingData;
        this.userImages = userImages;
        activity = a;
        this.stringArrayListHashMap = stringArrayListHashMap;
        requestManager = mRequest;
        this.adapterClickListner14 = adapterClickListner14;
        this.freshchat = freshchat;
        this.whichSelect = whichSelect;
    }

    @NonNull
    @Override
    public HomeAdapterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every position inflates the same layout; both the header and post sections exist in
            // it, and onBindViewHolder decides which are visible.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.home_data_main, parent, false);
        return new HomeAdapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final HomeAdapterViewHolder holder, final int position) {
        // Row 0 shows the header sections and hides the post block llMMM. The code after this
        // if/else still runs for row 0 and fills the poster name, like and comment labels and all
        // click handlers from knowledgePosts.get(0).
        if (position == 0) {
            holder.rlvClientResult.setVisibility(View.VISIBLE);
            holder.cardUpperHolder.setVisibility(View.VISIBLE);
            holder.cardChat.setVisibility(View.VISIBLE);
            holder.cardBottomHolder.setVisibility(View.VISIBLE);
            holder.llMMM.setVisibility(View.GONE);
            // The message is read from the preference "marketing_data" on every bind of row 0, so
            // it reflects whatever was last saved under that key.
            holder.tvMsg.setText(CommonUtils.getPreferencesString(context, "marketing_data"));
            holder.llHolderHeader.setVisibility(View.GONE);
            // The left arrow steps back one image and stops at 0 instead of wrapping, while the
            // right arrow wraps to 0 past the end.
            holder.ivLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (index > 0) {
                        index--;
                        holder.rlvClientResult.smoothScrollToPosition(index);
                    }
                }
            });
            holder.ivRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The index is an adapter field, shared by both arrows. It wraps back to 0
                    // once it passes the last image. With 3 images, successive presses
                    // scroll to 1, 2 and then back to 0.
                    index++;
                    if (index < userImages.size()) {
                        holder.rlvClientResult.smoothScrollToPosition(index);
                    } else {
                        index = 0;
                        holder.rlvClientResult.smoothScrollToPosition(index);
                    }
                }
            });
            // With no user images the carousel gets no adapter and the indicator is not attached,
            // so the carousel stays empty.
            if (userImages.size() > 0) {
                // A new ClientTestimonialAdapter is built and attached each time row 0 is bound.
                ClientTestimonialAdapter adapter = new ClientTestimonialAdapter(context, marketingData, userImages, stringArrayListHashMap, requestManager);
                holder.rlvClientResult.setAdapter(adapter);
                holder.indicator.attachToRecyclerView(holder.rlvClientResult);
            }
        } else {
            holder.rlvClientResult.setVisibility(View.GONE);
            holder.cardUpperHolder.setVisibility(View.GONE);
            holder.cardChat.setVisibility(View.GONE);
            holder.cardBottomHolder.setVisibility(View.VISIBLE);
            holder.llMMM.setVisibility(View.VISIBLE);
            // The whichSelect keys are the same strings the tab click listeners below send out,
            // and "All" and "No" both highlight tvAllSelect. Only the matching tab is recolored
            // here; a value matching none of the five keys colors no tab.
            if (whichSelect.equalsIgnoreCase("All")) {
                holder.tvAllSelect.setTextColor(context.getResources().getColor(R.color.toolbarColor));
            } else if (whichSelect.equalsIgnoreCase("No")) {
                holder.tvAllSelect.setTextColor(context.getResources().getColor(R.color.toolbarColor));
            } else if (whichSelect.equalsIgnoreCase("Airticals")) {
                holder.tvArticals.setTextColor(context.getResources().getColor(R.color.toolbarColor));
            } else if (whichSelect.equalsIgnoreCase("healthtips")) {
                holder.tvHealthtips.setTextColor(context.getResources().getColor(R.color.toolbarColor));
            } else if (whichSelect.equalsIgnoreCase("fitness")) {
                holder.tvFitnessJourney.setTextColor(context.getResources().getColor(R.color.toolbarColor));
            }
            // Any is_like value other than "0" shows the filled heart; the like handler below only
            // ever writes "1" or "0".
            if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
                holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
            } else {
                holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
            }
            // Opens the article screen; know_id is both saved to preferences and sent as an extra,
            // and the row position is sent as a string.
            holder.llOuterLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", position + "");
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                    intent.putExtra("know_id", knowledgePosts.get(position).id);
                    context.startActivity(intent);
                }
            });
            try {
            // The cover is chosen from the first attachment. If it is an image, every non-video
            // attachment is collected and only the first of them is loaded; if it is a video, the
            // frame shows a play background instead. Any exception in this block, such as one from
            // a null images list, is printed and binding continues with the comments.
            if (knowledgePosts.get(position).images.size() > 0) {
                holder.framLL.setVisibility(View.VISIBLE);
                List<KnowledgeImages> knowledgeImages = new ArrayList<>();
                if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                    holder.ivCoverImage.setVisibility(View.VISIBLE);
                    holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Because images.get(0) is already known to be non-video, knowledgeImages
                    // always has at least one entry, so the get(0) below does not fail.
                    for (int j = 0; j < knowledgePosts.get(position).images.size(); j++) {
                        if (knowledgePosts.get(position).images.get(j).is_video.equalsIgnoreCase("0")) {
                            knowledgeImages.add(knowledgePosts.get(position).images.get(j));
                        }
                    }
                    // The override makes Glide decode the image at 800 by 600 pixels rather than
                    // at the full source size.
                    requestManager
                            .load(context)
                            .load(knowledgeImages.get(0).url)
                            .apply(new RequestOptions().override(800, 600))
                            .into(holder.ivCoverImage);
                } else {
                    holder.framLL.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.play_vid));
                    // The height is set in raw pixels, not dp, so the video frame is 900 px tall
                    // whatever the screen density; requestLayout makes the new height take effect.
                    holder.framLL.getLayoutParams().height = 900;
                    holder.framLL.requestLayout();

                    // The video frame sends the same article intent as llOuterLayout's handler,
                    // with the same position and know_id.
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
                            intent.putExtra("position", position + "");
                            CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                            intent.putExtra("know_id", knowledgePosts.get(position).id);
                            context.startActivity(intent);
                        }
                    });
                }
            } else {

                holder.framLL.setVisibility(View.GONE);
            }
            }catch (Exception e){
                e.printStackTrace();
            }


            // Up to three comment previews are shown in order, one per TextView, and further
            // comments are ignored. Each line is HTML with the name in bold, then the comment
            // text. A commenter whose posted_by_user_status parses to 1, or whose coach_type is
            // empty, gets the plain form; otherwise coach_type is added in green parentheses, so
            // name N with coach type T renders as bold "N (T)" followed by the comment.
            List<KnowledgePostComment> comments = new ArrayList<>();
            comments.addAll(knowledgePosts.get(position).comments);
            if (comments.size() > 0) {
                if (comments.size() == 1) {
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.GONE);
                    holder.tvUserName2.setVisibility(View.GONE);
                    // The commenter status goes through CommonUtils.parseInt here, while the post
                    // author's status further down is compared as the string "1".
                    if (CommonUtils.parseInt(comments.get(0).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else if (comments.get(0).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(0).user.name + " <font color='#33aa33'>(" + comments.get(0).user.coach_type + ")</font>" + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    }
                } else if (comments.size() == 2) {
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.VISIBLE);
                    holder.tvUserName2.setVisibility(View.GONE);
                    if (CommonUtils.parseInt(comments.get(0).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else if (comments.get(0).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(0).user.name + " <font color='#33aa33'>(" + comments.get(0).user.coach_type + ")</font>" + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    }

                    if (CommonUtils.parseInt(comments.get(1).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(1).user.name + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    } else if (comments.get(1).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(1).user.name + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(1).user.name + " <font color='#33aa33'>(" + comments.get(1).user.coach_type + ")</font>" + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    }
                } else if (comments.size() >= 3) {
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.VISIBLE);
                    holder.tvUserName2.setVisibility(View.VISIBLE);
                    if (CommonUtils.parseInt(comments.get(0).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else if (comments.get(0).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(0).user.name + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(0).user.name + " <font color='#33aa33'>(" + comments.get(0).user.coach_type + ")</font>" + "</b></bold> " + comments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(be));
                    }
                    if (CommonUtils.parseInt(comments.get(1).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(1).user.name + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    } else if (comments.get(1).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(1).user.name + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(1).user.name + " <font color='#33aa33'>(" + comments.get(1).user.coach_type + ")</font>" + "</b></bold> " + comments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(be));
                    }
                    if (CommonUtils.parseInt(comments.get(2).user.posted_by_user_status) == 1) {
                        String be = "<bold><b>" + comments.get(2).user.name + "</b></bold> " + comments.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(be));
                    } else if (comments.get(2).user.coach_type.equalsIgnoreCase("")) {
                        String be = "<bold><b>" + comments.get(2).user.name + "</b></bold> " + comments.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(be));
                    } else {
                        String be = "<bold><b>" + comments.get(2).user.name + " <font color='#33aa33'>(" + comments.get(2).user.coach_type + ")</font>" + "</b></bold> " + comments.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(be));
                    }
                }
            } else {
                // With no comments all three preview lines are hidden.
                holder.tvUserName.setVisibility(View.GONE);
                holder.tvUserName1.setVisibility(View.GONE);
                holder.tvUserName2.setVisibility(View.GONE);
            }
            // An empty or null sub_title hides tvContent.
            if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(knowledgePosts.get(position).sub_title);
            }
            holder.tvTitle.setText(knowledgePosts.get(position).title);
            holder.tvTitle.setVisibility(View.VISIBLE);
            // Health tips hide the title and all other categories show it; the title text is set
            // before this check either way.
            if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
                holder.tvTitle.setVisibility(View.GONE);
            } else {
                holder.tvTitle.setText(knowledgePosts.get(position).title);
                holder.tvTitle.setVisibility(View.VISIBLE);
            }
            // A post author with status "1" gets no coach-type label; any other value shows
            // posted_by.coach_type.
            if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
                holder.tvCoachType.setVisibility(View.GONE);
            } else {
                holder.tvCoachType.setVisibility(View.VISIBLE);
                holder.tvCoachType.setText(knowledgePosts.get(position).posted_by.coach_type);
            }

            // Builds the hashtag line. When category1 is set it is split on commas and each part
            // gets "#", then a non-empty category2 is put first with "#": category1 "a,b" and
            // category2 "c" give "#c", "#a", "#b". When category1 is empty only category2 is
            // added, without "#". In both branches the line is visible only when category2 is
            // non-empty, even if category1 has tags.
            stringList = new ArrayList<>();
            arrayString = new String[0];
            if (!TextUtils.isEmpty(knowledgePosts.get(position).category1)) {
                if (!knowledgePosts.get(position).category1.equalsIgnoreCase("")) {
                    arrayString = knowledgePosts.get(position).category1.split(",");
                    for (int i = 0; i < arrayString.length; i++) {
                        stringList.add("#" + arrayString[i]);
                    }
                    if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                        stringList.add(0, "#" + knowledgePosts.get(position).category2);
                        holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvDateTYpe.setVisibility(View.GONE);
                    }
                    holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
                }
            } else {
                if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                    stringList.add(knowledgePosts.get(position).category2);
                    holder.tvDateTYpe.setVisibility(View.VISIBLE);
                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                }
                holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
            }
        }
        // This applies to every row: only position 1, the first post after the header, shows
        // llHolderHeader, and row 0 keeps it hidden.
        if (position == 1) {
            holder.llHolderHeader.setVisibility(View.VISIBLE);
        } else {
            holder.llHolderHeader.setVisibility(View.GONE);
        }
        // An empty poster name leaves tvNameOfCustomer with whatever text it already had.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).posted_by.name)) {
            holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);
        }
        // Like label: "0" gives "Like", "1" gives "1 Like", and any other value such as "12" gives
        // "12 Likes". An empty total_likes leaves the label unchanged.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).total_likes)) {
            if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")) {
                if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
                } else {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
                }
            } else {
                holder.tvTotalLike.setText("Like");
            }
        }
        // Same labeling for comments, but total_comments is not checked for empty first: "0" gives
        // "Comment", "1" gives "1 Comment", "5" gives "5 Comments".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        } else {
            holder.tvTotalComment.setText("Comment");
        }

        // The first load starts a Glide request and the second replaces its model with the avatar
        // URL, which is then cropped to a circle.
        requestManager.load(context).load(knowledgePosts.get(position).posted_by.avatar).apply(RequestOptions.circleCropTransform()).into(holder.ivUserAvtar);
        // Logs an analytics event holding the value under preference key "0" and today's date as
        // dd-MM-yyyy, then opens the Freshchat conversation list.
        holder.llchat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppController.getInstance().
                        trackEvent("Open free chat  "," User id"+ CommonUtils.getPreferencesString(context,"0")
                                +" date "+ CommonUtils.getCurrentDate("dd-MM-yyyy"),"User starting chat");
                final Freshchat instanceFreshchat = freshchat;
                Freshchat.showConversations(context);
            }
        });
        // Each filter tab sends the row position and its key to onClickvpw; the keys are the same
        // strings matched against whichSelect above.
        holder.tvFitnessJourney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner14.onClickvpw(position, "fitness");
            }
        });
        holder.tvAllSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner14.onClickvpw(position, "All");
            }
        });
        holder.tvArticals.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner14.onClickvpw(position, "Airticals");
            }
        });
        holder.tvHealthtips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner14.onClickvpw(position, "healthtips");
            }
        });
        // Like toggle. The progress bar replaces the like label while the request runs. A liked
        // post calls the unlike URL and any other post the like URL, both built from
        // KNOWLEDGE_LIKE_DISLIKE plus the post id.
        holder.llSetIsFAv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(position).id + "/like";
                urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(position).id + "/unlike";
                if (knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
                    holder.pbKnow.setVisibility(View.VISIBLE);
                    holder.tvTotalLike.setVisibility(View.GONE);
                    CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String status) {
                            // For like, success is status "1": is_like becomes "1" and the count
                            // goes up by one, so "4" becomes "5", and notifyDataSetChanged rebinds
                            // every row to show it. Any other status only restores the label.
                            if (status.equalsIgnoreCase("1")) {
                                knowledgePosts.get(position).setIs_like("1");
                                int k = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                k = k + 1;
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(k));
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
                        public void commonApiCalled(String status) {
                            // For unlike, success is status "0": is_like becomes "0" and the count
                            // drops by one but not below zero, because j starts at 0 and is only
                            // set when the parsed count is positive, so "3" becomes "2" and "0"
                            // stays "0". Any other status keeps the post marked as liked.
                            if (status.equalsIgnoreCase("0")) {
                                int k, j = 0;
                                if (CommonUtils.parseInt(knowledgePosts.get(position).total_likes) > 0) {
                                    k = CommonUtils.parseInt(knowledgePosts.get(position).total_likes);
                                    j = k - 1;
                                }
                                knowledgePosts.get(position).setIs_like("0");
                                knowledgePosts.get(position).setTotal_likes(String.valueOf(j));
                                notifyDataSetChanged();
                                holder.pbKnow.setVisibility(View.GONE);
                                holder.tvTotalLike.setVisibility(View.VISIBLE);
                            } else {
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
        // Opens the comments screen with v_u_n "NO", while llOuterA, commentHolderFL and etComment
        // below open it with "YES"; each saves know_id to preferences before starting the
        // activity.
        holder.tvTotalComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);

                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);

                intent.putExtra("v_u_n", "NO");
                context.startActivity(intent);
            }
        });

        holder.llIsShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(position);
            }
        });
        // When the preference is_f_t_valid is "1", its value is copied to t_vld and getTemplateId
        // is called; otherwise an analytics event is logged and showGetStarted is called.
        holder.llYourFreePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonUtils.getPreferencesString(context, "is_f_t_valid").equalsIgnoreCase("1")) {
                    CommonUtils.savePreferencesString(context, "t_vld", CommonUtils.getPreferencesString(context, "is_f_t_valid"));
                    CommonUtils.getTemplateId(context);

                } else {
                    AppController.getInstance().
                            trackEvent("Start free trial  ", " User id" +
                                    CommonUtils.getPreferencesString(context, "0")
                                    + " date " + CommonUtils.getCurrentDate("dd-MM-yyyy"), "User starting chat");

                    CommonUtils.showGetStarted(context);
                }
            }
        });
        // Sends the key "No" through the tab listener, one of the two keys that highlight
        // tvAllSelect.
        holder.llShowArtical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterClickListner14.onClickvpw(position, "No");
            }
        });

        holder.llOuterA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);

                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);

                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);
            }
        });
        holder.commentHolderFL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);

                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);

                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);
            }
        });
        // Tapping the comment box opens the comments screen with v_u_n "YES", the same as the two
        // handlers above.
        holder.etComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShowCommentsActivity.class);
                intent.putExtra("id", knowledgePosts.get(position).id);

                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                intent.putExtra("know_id", knowledgePosts.get(position).id);

                intent.putExtra("v_u_n", "YES");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shares a post in one of three ways. Health tips are shared as an image, posts with
     * video_type "1" as their video link, and all others as text built from the title and content.
     */
    private void shareContent(final int position) {

        // A health tip shares the image at images.get(0).url, whatever its is_video flag.
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
            shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // Picasso delivers the bitmap on the main thread. A PNG copy is written and
                    // shared with a read grant, so the receiving app can open the content Uri,
                    // along with fixed promotional text. Any exception, including one thrown while
                    // getLocalBitmapUri makes the Uri, is printed and no chooser opens.
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);

                        shareIntent.setType("image/*");
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        shareIntent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(bitmap));

                        String text = "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Healthhub's android app, website and facebook page. \n \n" +
                                "https://play.google.com/store/apps/details?id=com.example.app" + "\n" +
                                "https://app.example" + "\n" +
                                "www.facebook.com/examplepage";

                        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

                        String title = "Share Image";

                        context.startActivity(Intent.createChooser(shareIntent, title));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // If the image cannot be loaded, nothing is shown and no share happens.
                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }
                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };
            Picasso.get().load(knowledgePosts.get(position).images.get(0).url).into(shareTarget);
        } else if (knowledgePosts.get(position).video_type.equalsIgnoreCase("1")) {
            // Posts with video_type "1" share their videolink, followed by the promotional text,
            // as plain text.
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            String sharingBody = knowledgePosts.get(position).title;
            share.putExtra(Intent.EXTRA_SUBJECT, "Healthhub video");
            String text = knowledgePosts.get(position).videolink + "\n\n" +
                    "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Healthhub's android app, website and facebook page. \n \n" +
                    "https://play.google.com/store/apps/details?id=com.example.app" + "\n" +
                    "https://app.example" + "\n" +
                    "www.facebook.com/examplepage";
            share.putExtra(Intent.EXTRA_TEXT, text);
            context.startActivity(Intent.createChooser(share, "Share link!"));
        } else {
            String sharingBody = knowledgePosts.get(position).title;
            // Html.fromHtml removes the markup from the content, so the shared body is the title,
            // a newline, the content as plain text and then the promotional text.
            String textContent = String.valueOf(Html.fromHtml(knowledgePosts.get(position).content));
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/*");
            share.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
            share.putExtra(Intent.EXTRA_TEXT, sharingBody + "\n" + textContent + "\n\n" +
                    "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Healthhub's android app, website and facebook page. \n \n" +
                    "https://play.google.com/store/apps/details?id=com.example.app" + "\n" +
                    "https://app.example" + "\n" +
                    "www.facebook.com/examplepage");
            context.startActivity(Intent.createChooser(share, "Share Deal"));
        }
    }

    /**
     * Writes the bitmap as a PNG into the app's external Pictures folder and returns a content Uri
     * to it from the app's FileProvider. On an IOException it returns null.
     */
    private Uri getLocalBitmapUri(Bitmap bmp) {
        // Each call writes a new file named with the current time in milliseconds, so earlier
        // shares are not overwritten. The quality value 90 is ignored for PNG, which is lossless.
        // The authority string must match a FileProvider declared in the manifest with a path
        // covering the external Pictures folder, or getUriForFile throws IllegalArgumentException,
        // which this catch does not handle.
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(
                    Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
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
        // The count includes row 0, which is drawn as the header from the first list entry.
        return knowledgePosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the position itself, so every position has its own view type and RecyclerView
        // only reuses a holder for the same position.
        return position;
    }
    /**
     * An inner, non-static class, so its constructor can read the adapter's context and
     * requestManager.
     */
    public class HomeAdapterViewHolder extends RecyclerView.ViewHolder {

        public RecyclerView rlvExoHorizontal;
        private CardView cardBottomHolder;
        private CardView cardUpperHolder;
        private TextView tvFitnessJourney;
        private TextView tvAllSelect;
        private TextView tvArticals;
        private TextView tvHealthtips;
        private LinearLayout llMMM;
        private LinearLayout llHolderHeader;
        private ScrollingPagerIndicator indicator;
        public RecyclerView rlvClientResult;
        public CardView cardChat;
        private TextView tvTitle, tvUserName1, tvUserName2, tvUserName, tvDateTYpe, tvNameOfCustomer
                , tvCoachType, tvTotalLike, tvTotalComment, llIsShare, tvContent, tvMsg;
        private LinearLayout llOuterLayout, llSetIsFAv, llchat, llYourFreePlan, llOuterA, commentHolderFL, llShowArtical;
        private ImageView ivLeft, ivRight;
        private ProgressBar pbKnow;
        private EditText etComment;
        private ImageView ivUserAvtar;
        public FrameLayout framLL;
        public ProgressBar pbCir;
        public ImageView ivCoverImage, ivIsFav;
        public RequestManager requestManagerNew;

        @SuppressLint("NewApi")
        public HomeAdapterViewHolder(View itemView) {
            super(itemView);

            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvTitle = itemView.findViewById(R.id.tvTitle1);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            cardChat = itemView.findViewById(R.id.cardChat);
            llOuterLayout = itemView.findViewById(R.id.llOuterLayout);
            ivIsFav = itemView.findViewById(R.id.ivIsFav);
            etComment = itemView.findViewById(R.id.etComment);
            llOuterA = itemView.findViewById(R.id.llOuterA);
            commentHolderFL = itemView.findViewById(R.id.commentHolderFL);
            llchat = itemView.findViewById(R.id.llchat);
            llYourFreePlan = itemView.findViewById(R.id.llYourFreePlan);
            llShowArtical = itemView.findViewById(R.id.llShowArtical);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvUserName2 = itemView.findViewById(R.id.tvUserName2);
            tvUserName1 = itemView.findViewById(R.id.tvUserName1);
            tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = itemView.findViewById(R.id.tvTotalComment);
            llIsShare = itemView.findViewById(R.id.llIsShare);
            tvTitle = itemView.findViewById(R.id.tvTitle1);
            ivLeft = itemView.findViewById(R.id.ivLeft);
            ivRight = itemView.findViewById(R.id.ivRight);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            llSetIsFAv = itemView.findViewById(R.id.llSetIsFAv);
            pbKnow = itemView.findViewById(R.id.pbKnow);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            framLL = itemView.findViewById(R.id.framLL);
            pbCir = itemView.findViewById(R.id.pbCir);
            rlvClientResult = itemView.findViewById(R.id.rlvClientResult);
            cardChat = itemView.findViewById(R.id.cardChat);
            cardUpperHolder = itemView.findViewById(R.id.cardUpperHolder);
            cardBottomHolder = itemView.findViewById(R.id.cardBottomHolder);
            indicator = itemView.findViewById(R.id.indicator);
            llMMM = itemView.findViewById(R.id.llMMM);
            tvAllSelect = itemView.findViewById(R.id.tvAllSelect);
            tvArticals = itemView.findViewById(R.id.tvArticals);
            tvFitnessJourney = itemView.findViewById(R.id.tvFitnessJourney);
            tvHealthtips = itemView.findViewById(R.id.tvHealthtips);
            tvMsg = itemView.findViewById(R.id.tvMsggg);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            llHolderHeader = itemView.findViewById(R.id.llHolderHeader);
            // The carousel scrolls horizontally inside the row with nested scrolling off, and
            // PagerSnapHelper settles on one item per fling, so the arrow index lines up with one
            // page.
            rlvClientResult.setNestedScrollingEnabled(false);
            rlvClientResult.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
            // The holder is stored as the item view's tag, so code holding only the view can reach
            // it.
            itemView.setTag(this);
            // requestManagerNew takes the adapter's manager as it is when the holder is created.
            requestManagerNew = requestManager;
            PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(rlvClientResult);
        }
    }

}
