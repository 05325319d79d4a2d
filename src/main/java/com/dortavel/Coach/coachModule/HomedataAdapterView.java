/*
 * Binds a mixed home feed in a RecyclerView. Each element of knowledgePosts is either a header
 * card, when its Is_Header parses to 0, or a post row, when it parses to 1. The header has a
 * rotating banner pager and shortcut cards; a post row has media, hashtags, up to three comments,
 * and like, share and edit controls. getItemViewType returns the position, so onCreateViewHolder
 * reads the post at that index to pick a layout, and onBindViewHolder restyles the row from the
 * post and from whichSelect. Taps reach each holder's onClick, which either reports a tab choice
 * through AdapterClickListner14 or calls the goto helpers that start screens with the post id.
 * Like, unlike and delete callbacks change knowledgePosts in place and call notifyDataSetChanged,
 * and the header banner advances on a Timer that runs only while its row is attached.
 */
package com.dortavel.Coach.coachModule;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.clevertap.android.sdk.CleverTapAPI;
import com.facebook.appevents.AppEventsLogger;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NewLearnTab;
import com.dortavel.Coaching.Activities.UnSubscribed.CoachingNewScreenTwo;
import com.dortavel.Coaching.Adapter.BannerPageAdapter;
import com.dortavel.Coaching.Adapter.TestimonialActivity;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.NewModulesData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;
import com.freshchat.consumer.sdk.Freshchat;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class HomedataAdapterView extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values of a post's Is_Header field, after CommonUtils.parseInt, that choose the header card
     * layout (0) or the post row layout (1) in both onCreateViewHolder and onBindViewHolder.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    /**
     * Like and unlike endpoints of the post most recently tapped; both are rebuilt from
     * RequestURL.KNOWLEDGE_LIKE_DISLIKE and the post id on every tap of the like area.
     */
    private String Url = "", urlUnlike = "";
    private Context context;
    private Activity activity;
    /**
     * Glide request manager used for the cover image, the video thumbnail and the circular author
     * avatar.
     */
    public RequestManager requestManager;
    /**
     * Rows of the feed, header included; its size is the item count and each index doubles as the
     * view type. Like, unlike and delete callbacks modify it in place.
     */
    private List<KnowledgePost> knowledgePosts;
    private List<MarketingData> marketingData;
    private List<UserImages> userImages;
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;
    /**
     * Receives filter tab taps as the tapped row's adapter position plus a label such as "All",
     * "Q&A", "Fitness journey" or "knowledge post".
     */
    private AdapterClickListner14 adapterClickListner14;
    /**
     * Static, so every instance shares one value and each constructor call overwrites it; the
     * header chat card opens its conversations.
     */
    static Freshchat freshchatSdk;
    /**
     * Filter label fixed at construction and compared ignoring case. It picks the highlighted tab,
     * the composer and comment hints, the mode passed to the post screen, and the tag that
     * getWhich derives.
     */
    private String whichSelect ="";
    /**
     * Banner items for the header pager; an empty list hides the banner card. The same list is
     * handed to BannerPageAdapter.
     */
    private List<NewModulesData> newModuleBanner;
    /**
     * Scratch arrays for splitting category1 and post_type on commas; both are reset to empty
     * arrays at the start of each post's tag step.
     */
    private String[] arrayString = new String[]{};
    private String[] arrayStringNew = new String[]{};
    /**
     * Hashtag lists built while binding a post row. Both are replaced with new lists before a
     * post's tags are built, so tags of the previously bound post do not carry over into the line.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> stringList1 = new ArrayList<>();
    private int index = 0;
    /**
     * Last value computed by getWhich.
     */
    private String whichTag = "";
    /**
     * These three analytics clients are passed together to CommonUtils.logDortavelEvent by the
     * shortcut card taps, and appEventsLogger and firebaseAnalytics are also used directly for the
     * Q&A and chat events.
     */
    AppEventsLogger appEventsLogger;
    FirebaseAnalytics firebaseAnalytics;
    CleverTapAPI cleverTapApi;
    /**
     * All lists are kept by reference, so changes the host makes to them show after its next
     * notify call. The click listener is the host's AdapterClickListner14.
     */
    public HomedataAdapterView(Context context, List<KnowledgePost> knowledgePosts, Activity activity,
                               List<MarketingData> marketingData, List<UserImages> userImages,
                               HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap, RequestManager requestManager,
                               AdapterClickListner14 adapterClickListner14, String fromActivity, Freshchat freshchatSdk, String whichSelect,
                               List<NewModulesData> newModuleBanner, AppEventsLogger appEventsLogger, FirebaseAnalytics firebaseAnalytics,
                               CleverTapAPI cleverTapApi) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.marketingData = marketingData;
        this.userImages = userImages;
        this.activity = activity;
        this.stringArrayListHashMap = stringArrayListHashMap;
        this.requestManager = requestManager;
        this.adapterClickListner14 = adapterClickListner14;
        // Writes the static field, so the Freshchat instance handed to the most recently built
        // adapter is the one every header chat tap uses.
        this.freshchatSdk = freshchatSdk;
        this.whichSelect = whichSelect;
        this.newModuleBanner = newModuleBanner;
        this.appEventsLogger = appEventsLogger;
        this.firebaseAnalytics = firebaseAnalytics;
        this.cleverTapApi = cleverTapApi;
    }

    /**
     * Because getItemViewType returns the position, viewType is an index into knowledgePosts, and
     * that post's Is_Header decides the layout. Each position is therefore its own view type, so a
     * holder made for index 3 is only ever reused for index 3. Example: Is_Header "0" at index 0
     * inflates main_header_item; "1" at index 1 inflates main_page_iem.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view;
        // CommonUtils.parseInt turns the Is_Header string into the TYPE_HEADER or TYPE_ITEM value
        // compared by the cases.
        switch (CommonUtils.parseInt(knowledgePosts.get(viewType).getIs_Header())) {
            case TYPE_ITEM:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_iem, parent, false);
                return new ImageTypeViewHolder(view);
            case TYPE_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_header_item, parent, false);
                return new TextTypeViewHolder(view);

        }
        return null;
    }

    /**
     * Rebinds a row entirely from knowledgePosts.get(position). A holder keeps whatever the
     * previous bind set, so each visibility, height, text and background that one branch changes
     * has to be set again in the other branches. Listeners created here capture position as a
     * final value; after a change, notifyDataSetChanged binds again and replaces them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Same Is_Header test as onCreateViewHolder, so the cast in each case matches the holder
        // type that was created for this index.
        switch (CommonUtils.parseInt(knowledgePosts.get(position).getIs_Header())) {
            case TYPE_ITEM:
                ((ImageTypeViewHolder) holder).llAskQuery.setVisibility(View.VISIBLE);
                // Only the row at index 1, the first post when the header sits at index 0, shows
                // the filter strip and the ask-query bar. Other rows hide the strip and set its
                // height to 0 so the invisible view takes no space in the layout.
                if (position == 1) {
                    ((ImageTypeViewHolder) holder).llHol.setVisibility(View.VISIBLE);
                    ((ImageTypeViewHolder) holder).llAskQuery.setVisibility(View.VISIBLE);
                } else {
                    ((ImageTypeViewHolder) holder).llAskQuery.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).llHol.setVisibility(View.INVISIBLE);
                    ((ImageTypeViewHolder) holder).llHol.getLayoutParams().height = 0;
                    ((ImageTypeViewHolder) holder).llHol.requestLayout();
                }

                // Composer hint depends only on the filter: Q&A asks for questions, every other
                // label invites a fitness journey post.
                if (whichSelect.equalsIgnoreCase("Q&A")) {
                    ((ImageTypeViewHolder) holder).etContent.setHint("Ask your questions, doubts and queries here.");

                } else {
                    ((ImageTypeViewHolder) holder).etContent.setHint("Share your fitness journey - with photos and video posts on nutrition, exercise, sleep, sunlight, motivation!");
                }

                ((ImageTypeViewHolder) holder).tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
                // Highlights the active filter tab with white text on grad_blue and greys the rest
                // with blackLightText on grad_gray. "All" also hides the ask-query bar again, even
                // on row 1. For "knowledge post", the tab's parent is asked to give it focus so a
                // scrolling parent can bring it into view. "No" only whitens the All tab text, and
                // an unmatched label leaves the tab styles as they were.
                if (whichSelect.equalsIgnoreCase("All")) {
                    ((ImageTypeViewHolder) holder).llAskQuery.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setTextColor(context.getResources().getColor(R.color.white));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setBackground(context.getResources().getDrawable(R.drawable.grad_blue));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvTiphealth.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvTiphealth.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment");
                }  else if (whichSelect.equalsIgnoreCase("No")) {
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setTextColor(context.getResources().getColor(R.color.white));

                }  else if (whichSelect.equalsIgnoreCase("Q&A")){
                    ((ImageTypeViewHolder) holder).tvTiphealth.setTextColor(context.getResources().getColor(R.color.white));
                    ((ImageTypeViewHolder) holder).tvTiphealth.setBackground(context.getResources().getDrawable(R.drawable.grad_blue));

                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment or answer");
                } else if (whichSelect.equalsIgnoreCase("Fitness journey")){
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setTextColor(context.getResources().getColor(R.color.white));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setBackground(context.getResources().getDrawable(R.drawable.grad_blue));

                    ((ImageTypeViewHolder) holder).tvTiphealth.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvTiphealth.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment");
                } else  if (whichSelect.equalsIgnoreCase("knowledge post")){
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.getParent().requestChildFocus(((ImageTypeViewHolder) holder).tvPostKnowledge, ((ImageTypeViewHolder) holder).tvPostKnowledge);
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setTextColor(context.getResources().getColor(R.color.white));
                    ((ImageTypeViewHolder) holder).tvPostKnowledge.setBackground(context.getResources().getDrawable(R.drawable.grad_blue));

                    ((ImageTypeViewHolder) holder).tvTiphealth.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setTextColor(context.getResources().getColor(R.color.blackLightText));
                    ((ImageTypeViewHolder) holder).tvTiphealth.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvHealthtipsss.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).tvAllSelectt.setBackground(context.getResources().getDrawable(R.drawable.grad_gray));
                    ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment");
                }

               // Any is_like value other than "0", including "1", shows the filled heart; the like
               // tap handler treats "0" the same way, as not yet liked.
               if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
                    ((ImageTypeViewHolder) holder).tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
                } else {
                    ((ImageTypeViewHolder) holder).tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
                }

                // Guards the whole media block. An exception here, for example from a post without
                // an images list, is printed and the rest of the row still binds, leaving the
                // frame as the holder last had it.
                try {
                    // The media frame is shown, at the height saved from the layout, only when the
                    // post has at least one image entry; with none it is hidden.
                    if (knowledgePosts.get(position).images.size() > 0) {
                        // Two or more entries add the gallery badge over the media; a single entry
                        // hides it.
                        if (knowledgePosts.get(position).images.size() > 1) {
                            Drawable mDrawable1 = context.getResources().getDrawable(R.drawable.gallery_multi);
                            // MULTIPLY scales each pixel of the badge by blueColor, which tints
                            // the icon blue.
                            mDrawable1.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.blueColor), PorterDuff.Mode.MULTIPLY));
                            ((ImageTypeViewHolder) holder).ivMukltiple.setImageDrawable(mDrawable1);
                            ((ImageTypeViewHolder) holder).ivMukltiple.setVisibility(View.VISIBLE);
                        } else {
                            ((ImageTypeViewHolder) holder).ivMukltiple.setVisibility(View.GONE);

                        }

                        ((ImageTypeViewHolder) holder).framLL.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).framLL.getLayoutParams().height = ((ImageTypeViewHolder) holder).framLLHeight;
                        ((ImageTypeViewHolder) holder).framLL.requestLayout();
                        // Collects the picture entries of this post for the cover image.
                        List<KnowledgeImages> images = new ArrayList<>();
                        // The first entry decides the mode: is_video "0" shows a picture cover;
                        // any other value is treated as a video.
                        if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                            ((ImageTypeViewHolder) holder).ivCoverImage.setVisibility(View.VISIBLE);
                            ((ImageTypeViewHolder) holder).ivPlayVV.setVisibility(View.GONE);
                            ((ImageTypeViewHolder) holder).framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                            // Keeps only non-video entries, so images.get(0) is the first picture
                            // even in a mixed list. Entry 0 passed the same check just above, so
                            // the list holds at least one item here.
                            for (int i = 0; i < knowledgePosts.get(position).images.size(); i++) {

                                if (knowledgePosts.get(position).images.get(i).is_video.equalsIgnoreCase("0")) {
                                    images.add(knowledgePosts.get(position).images.get(i));
                                }

                            }
                            // The second load call replaces the model of the first, so only the
                            // picture URL is fetched; no size override is applied, unlike the
                            // thumbnail and avatar loads.
                            requestManager
                                    .load(context)
                                    .load(images.get(0).url)
                                    .into(((ImageTypeViewHolder) holder).ivCoverImage);

                            ((ImageTypeViewHolder) holder).framLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    // Q&A posts open the question screen and every other category
                                    // opens the article screen; the title, content and outer
                                    // layout taps follow the same rule.
                                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")){
                                        gotoQna(position, "NO");
                                    }else{
                                        gotoKnowledgeArtical(position);
                                    }


                                }
                            });

                        } else {
                            // Video without a thumbnail: placeholder background, a fixed 600 pixel
                            // frame height, and neither cover nor play icon. A later bind of an
                            // image post restores the frame height from framLLHeight.
                            if (TextUtils.isEmpty(knowledgePosts.get(position).thumbnail)) {
                                ((ImageTypeViewHolder) holder).ivPlayVV.setVisibility(View.GONE);
                                ((ImageTypeViewHolder) holder).framLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videoplace_n));
                                ((ImageTypeViewHolder) holder).framLL.getLayoutParams().height = 600;
                                ((ImageTypeViewHolder) holder).ivCoverImage.setVisibility(View.GONE);
                                ((ImageTypeViewHolder) holder).framLL.requestLayout();
                            } else {
                                ((ImageTypeViewHolder) holder).ivPlayVV.setVisibility(View.VISIBLE);
                                // Requests the thumbnail at an 800 by 600 target size, and the
                                // play icon made visible above marks the cover as a video.
                                requestManager
                                        .load(context)
                                        .load(knowledgePosts.get(position).thumbnail).apply(new RequestOptions().override(800, 600))
                                        .into(((ImageTypeViewHolder) holder).ivCoverImage);
                                ((ImageTypeViewHolder) holder).ivCoverImage.setVisibility(View.VISIBLE);
                            }
                            ((ImageTypeViewHolder) holder).framLL.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")){
                                        gotoQna(position, "NO");
                                    }else{
                                        gotoKnowledgeArtical(position);
                                    }

                                }
                            });
                        }


                    } else {
                        ((ImageTypeViewHolder) holder).framLL.setVisibility(View.GONE);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the first three comments of the post are rendered; the comment count text
                // below shows the full total from total_comments.
                List<KnowledgePostComment> knowledgePostComment = new ArrayList<>();
                knowledgePostComment.addAll(knowledgePosts.get(position).comments);

                // Restores the heights captured when the holder was created, since the no-comment
                // branch sets all three lines to 0 and this holder may be bound again.
                if (knowledgePostComment.size() > 0) {
                    ((ImageTypeViewHolder) holder).tvUserName.getLayoutParams().height = ((ImageTypeViewHolder) holder).userNameHeight;
                    ((ImageTypeViewHolder) holder).tvUserName1.getLayoutParams().height = ((ImageTypeViewHolder) holder).userName1Height;
                    ((ImageTypeViewHolder) holder).tvUserName2.getLayoutParams().height = ((ImageTypeViewHolder) holder).userName2Height;

                    // One comment fills tvUserName and hides the other two lines.
                    if (knowledgePostComment.size() == 1) {
                        ((ImageTypeViewHolder) holder).tvUserName.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvUserName1.setVisibility(View.GONE);
                        ((ImageTypeViewHolder) holder).tvUserName2.setVisibility(View.GONE);

                        // posted_by_user_status 1 renders the bold name followed by the comment;
                        // for other authors a non-empty coach_type is added in green brackets
                        // after the name.
                        if (CommonUtils.parseInt(knowledgePostComment.get(0).user.posted_by_user_status) == 1) {
                            // Each user string passes through encodeHtml before Html.fromHtml, so
                            // tags typed into a name or comment appear as text and cannot restyle
                            // the line.
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                            ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                        } else {
                            if (!TextUtils.isEmpty(knowledgePostComment.get(0).user.coach_type)) {
                                if (knowledgePostComment.get(0).user.coach_type.equalsIgnoreCase("")) {
                                    String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                    ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                                } else {
                                    // Example: name N, coach_type T and comment C render as a bold
                                    // "N (T)" with "(T)" in green, followed by a plain "C".
                                    String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(0).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                    ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                                }
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            }

                        }
                    } else if (knowledgePostComment.size() == 2) {
                        ((ImageTypeViewHolder) holder).tvUserName.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvUserName1.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvUserName2.setVisibility(View.GONE);
                        // Two comments: entries 0 and 1 fill the first two lines with the same
                        // formatting rules, and the third line is hidden.
                        if (CommonUtils.parseInt(knowledgePostComment.get(0).user.posted_by_user_status) == 1) {
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                            ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                        } else {
                            // A null or empty coach_type falls back to the plain bold name.
                            if (TextUtils.isEmpty(knowledgePostComment.get(0).user.coach_type)) {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(0).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            }
                        }

                        // Second comment goes to tvUserName1, formatted the same way as the first.
                        if (CommonUtils.parseInt(knowledgePostComment.get(1).user.posted_by_user_status) == 1) {
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                            ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                        } else {
                            if (TextUtils.isEmpty(knowledgePostComment.get(1).user.coach_type)) {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                                ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(1).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                                ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                            }
                        }
                    } else if (knowledgePostComment.size() >= 3) {
                        ((ImageTypeViewHolder) holder).tvUserName.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvUserName1.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvUserName2.setVisibility(View.VISIBLE);
                        // Three or more comments: entries 0, 1 and 2 fill the three lines, and any
                        // later comments are left out.
                        if (CommonUtils.parseInt(knowledgePostComment.get(0).user.posted_by_user_status) == 1) {
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                            ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                        } else {
                            if (TextUtils.isEmpty(knowledgePostComment.get(0).user.coach_type)) {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(0).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(0).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(0).comment);
                                ((ImageTypeViewHolder) holder).tvUserName.setText(Html.fromHtml(custmername));
                            }
                        }
                        // Entry 1 fills tvUserName1.
                        if (CommonUtils.parseInt(knowledgePostComment.get(1).user.posted_by_user_status) == 1) {
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                            ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                        } else {
                            if (TextUtils.isEmpty(knowledgePostComment.get(1).user.coach_type)) {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                                ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(1).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(1).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(1).comment);
                                ((ImageTypeViewHolder) holder).tvUserName1.setText(Html.fromHtml(custmername));
                            }
                        }

                        // Entry 2 fills tvUserName2.
                        if (CommonUtils.parseInt(knowledgePostComment.get(2).user.posted_by_user_status) == 1) {
                            String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(2).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(2).comment);
                            ((ImageTypeViewHolder) holder).tvUserName2.setText(Html.fromHtml(custmername));
                        } else {
                            if (TextUtils.isEmpty(knowledgePostComment.get(2).user.coach_type)) {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(2).user.name) + "</b></bold> " + encodeHtml(knowledgePostComment.get(2).comment);
                                ((ImageTypeViewHolder) holder).tvUserName2.setText(Html.fromHtml(custmername));
                            } else {
                                String custmername = "<bold><b>" + encodeHtml(knowledgePostComment.get(2).user.name) + " <font color='#33aa33'>(" + encodeHtml(knowledgePostComment.get(2).user.coach_type) + ")</font></b></bold> " + encodeHtml(knowledgePostComment.get(2).comment);
                                ((ImageTypeViewHolder) holder).tvUserName2.setText(Html.fromHtml(custmername));
                            }
                        }
                    }

                } else {
                    ((ImageTypeViewHolder) holder).tvUserName.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).tvUserName1.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).tvUserName2.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).tvUserName.getLayoutParams().height = 0;
                    ((ImageTypeViewHolder) holder).tvUserName.requestLayout();

                    ((ImageTypeViewHolder) holder).tvUserName1.getLayoutParams().height = 0;
                    ((ImageTypeViewHolder) holder).tvUserName1.requestLayout();


                    ((ImageTypeViewHolder) holder).tvUserName2.getLayoutParams().height = 0;
                    ((ImageTypeViewHolder) holder).tvUserName2.requestLayout();
                }

                // A null or empty sub_title hides the content line; otherwise it is shown as plain
                // text, not through Html.fromHtml.
                if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
                    ((ImageTypeViewHolder) holder).tvContent.setVisibility(View.GONE);
                } else {
                    ((ImageTypeViewHolder) holder).tvContent.setVisibility(View.VISIBLE);
                    ((ImageTypeViewHolder) holder).tvContent.setText(knowledgePosts.get(position).sub_title);
                }

                // title is dereferenced here, so it must be non-null. An empty title hides the
                // view, and its text is still set.
                if (knowledgePosts.get(position).title.equalsIgnoreCase("")) {
                    ((ImageTypeViewHolder) holder).tvTitle.setVisibility(View.GONE);
                } else {
                    ((ImageTypeViewHolder) holder).tvTitle.setVisibility(View.VISIBLE);
                }
                ((ImageTypeViewHolder) holder).tvTitle.setText(knowledgePosts.get(position).title);

                if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")){
                    ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment or answer");
                }else{
                    ((ImageTypeViewHolder) holder).tvTitle.setText(knowledgePosts.get(position).title);
                }

                // Author status "1" collapses the coach badge to height 0. For other authors the
                // badge shows only with a non-empty coach_type. Both paths set etComment's hint,
                // so the hint chosen here replaces any set earlier in this bind: Q&A filter asks
                // for a comment or answer, others for a comment, or a comment or question when the
                // author is not status 1.
                if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")){
                    ((ImageTypeViewHolder) holder).tvCoachType.setVisibility(View.GONE);
                    ((ImageTypeViewHolder) holder).tvCoachType.getLayoutParams().height = 0;
                    ((ImageTypeViewHolder) holder).tvCoachType.requestLayout();
                    if (whichSelect.equalsIgnoreCase("Q&A")) {
                        ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment  or answer");
                    } else {
                        ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment");
                    }
                }else{
                    if (whichSelect.equalsIgnoreCase("Q&A")) {
                        ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment  or answer");
                    } else {
                        ((ImageTypeViewHolder) holder).etComment.setHint("Write a comment or ask a question");
                    }
                    // coach_type must be non-null here. An empty value collapses the badge;
                    // otherwise its saved height is restored and the coach type shown.
                    if (knowledgePosts.get(position).posted_by.coach_type.equalsIgnoreCase("")){
                        ((ImageTypeViewHolder) holder).tvCoachType.setVisibility(View.GONE);
                        ((ImageTypeViewHolder) holder).tvCoachType.getLayoutParams().height = 0;
                        ((ImageTypeViewHolder) holder).tvCoachType.requestLayout();
                    }else{
                        ((ImageTypeViewHolder) holder).tvCoachType.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvCoachType.getLayoutParams().height = ((ImageTypeViewHolder) holder).coachTypeHeight;
                        ((ImageTypeViewHolder) holder).tvCoachType.requestLayout();
                        ((ImageTypeViewHolder) holder).tvCoachType.setText(knowledgePosts.get(position).posted_by.coach_type);
                    }

                }

                 // Fresh lists and arrays for this post's tag line.
                 stringList = new ArrayList<>();
                 stringList1 = new ArrayList<>();
                 arrayString = new String[]{};
                 arrayStringNew = new String[]{};

                // Two orders exist. With category1 present, category2's tag is inserted at the
                // front, then category1 tags, then post_type tags. Example: category1 "yoga,diet",
                // post_type "video" and category2 "Q&A" give "#Q&A", "#yoga", "#diet", "#video".
                if (!TextUtils.isEmpty(knowledgePosts.get(position).category1)) {
                    if (!knowledgePosts.get(position).category1.equalsIgnoreCase("")) {
                        // split keeps surrounding spaces and drops trailing empty parts: "a, b,"
                        // gives "#a" and "# b".
                        arrayString = knowledgePosts.get(position).category1.split(",");
                        for (int t = 0; t < arrayString.length; t++) {
                            stringList.add("#" + arrayString[t]);
                        }
                    }
                    // post_type is dereferenced here and in the other branch, so it must be
                    // non-null; an empty value adds no tags.
                    if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                        arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                        for (int t = 0; t < arrayStringNew.length; t++) {
                            stringList1.add("#" + arrayStringNew[t]);
                        }
                        // post_type tags are appended after the category1 tags.
                        stringList.addAll(stringList1);

                    }
                    // category2 controls the tag line: "Q&A" becomes "#Q&A", "knowledge_post"
                    // becomes "#Knowledge Post", and any other value is prefixed with "#". With an
                    // empty category2 the line is hidden at height 0, though its text is still
                    // set.
                    if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                            stringList.add(0, "#Q&A");
                        } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                            stringList.add(0, "#Knowledge Post");
                        } else {
                            stringList.add(0, "#" + knowledgePosts.get(position).category2);
                        }
                        ((ImageTypeViewHolder) holder).tvDateTYpe.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvDateTYpe.getLayoutParams().height = ((ImageTypeViewHolder) holder).dateTypeHeight;
                        ((ImageTypeViewHolder) holder).tvDateTYpe.requestLayout();
                    } else {
                        ((ImageTypeViewHolder) holder).tvDateTYpe.setVisibility(View.GONE);
                        ((ImageTypeViewHolder) holder).tvDateTYpe.getLayoutParams().height = 0;
                        ((ImageTypeViewHolder) holder).tvDateTYpe.requestLayout();
                    }


                    ((ImageTypeViewHolder) holder).tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));

                } else {
                    // Without category1, category2's tag goes into the still empty list first, and
                    // post_type tags follow it.
                    if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                            stringList.add("#Q&A");

                        } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                            stringList.add("#Knowledge Post");
                        } else {
                            stringList.add("#" + knowledgePosts.get(position).category2);
                        }
                        ((ImageTypeViewHolder) holder).tvDateTYpe.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).tvDateTYpe.getLayoutParams().height = ((ImageTypeViewHolder) holder).dateTypeHeight;
                        ((ImageTypeViewHolder) holder).tvDateTYpe.requestLayout();

                    } else {
                        ((ImageTypeViewHolder) holder).tvDateTYpe.setVisibility(View.GONE);
                    }

                    // post_type tags are appended after the category2 tag, if there is one.
                    if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                        arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                        for (int t = 0; t < arrayStringNew.length; t++) {
                            stringList1.add("#" + arrayStringNew[t]);

                        }
                        stringList.addAll(stringList1);

                    }
                    ((ImageTypeViewHolder) holder).tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
                }

                ((ImageTypeViewHolder) holder).tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);

                // entry_date is expected as yyyy-MM-dd and shown as dd MMM yyyy. A ParseException
                // is printed and leaves the date text from the holder's previous bind.
                try {
                    ((ImageTypeViewHolder) holder).tvDateb.setText(CommonUtils.convertDateFormat3(knowledgePosts.get(position).entry_date, "yyyy-MM-dd", "dd MMM yyyy"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // A null or empty total_likes leaves the like label unchanged. "0" shows "Like",
                // "1" shows "1 Like" and "12" shows "12 Likes". The test is on the string, so "01"
                // shows "01 Likes".
                if (!TextUtils.isEmpty(knowledgePosts.get(position).total_likes)) {

                    if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")) {
                        if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                            ((ImageTypeViewHolder) holder).tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
                        } else {
                            ((ImageTypeViewHolder) holder).tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
                        }
                    } else {
                        ((ImageTypeViewHolder) holder).tvTotalLike.setText("Like");
                    }

                }

                // Same wording rules for comments, with no empty check, so total_comments must be
                // non-null: "0" shows "Comment", "1" shows "1 Comment", "5" shows "5 Comments".
                if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
                    if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                        ((ImageTypeViewHolder) holder).tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
                    } else {
                        ((ImageTypeViewHolder) holder).tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
                    }
                } else {
                    ((ImageTypeViewHolder) holder).tvTotalComment.setText("Comment");
                }

                // Guards the avatar block; an exception, for example from a missing posted_by
                // field, is printed and binding continues.
                try {
                    // is_default_image "1" replaces the photo with the author's first initial in a
                    // coloured circle; other values load the avatar URL.
                    if (knowledgePosts.get(position).posted_by.is_default_image.equalsIgnoreCase("1")) {
                        ((ImageTypeViewHolder) holder).ivUserAvtar.setVisibility(View.GONE);
                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setVisibility(View.VISIBLE);
                        // The non-empty check lets substring(0, 1) take the first character
                        // without going out of range.
                        if (!knowledgePosts.get(position).posted_by.first_name.equalsIgnoreCase("")) {
                            // checkCharacter receives the initial and reports a category name
                            // through the callback; category1 to category5 each select a circle
                            // drawable, and any other name leaves the background as it was.
                            CommonUtils.checkCharacter(context, knowledgePosts.get(position).posted_by.first_name.substring(0, 1), new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String category) {
                                    if (category.equalsIgnoreCase("category1")) {
                                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                                    } else if (category.equalsIgnoreCase("category2")) {
                                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));
                                    } else if (category.equalsIgnoreCase("category3")) {
                                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                                    } else if (category.equalsIgnoreCase("category4")) {
                                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                                    } else if (category.equalsIgnoreCase("category5")) {
                                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));
                                    }
                                }
                            });
                            ((ImageTypeViewHolder) holder).userNameFirst.setText(knowledgePosts.get(position).posted_by.first_name.substring(0, 1));
                        }

                    } else {
                        ((ImageTypeViewHolder) holder).ivUserAvtar.setVisibility(View.VISIBLE);
                        ((ImageTypeViewHolder) holder).llDefaultPicHolder.setVisibility(View.GONE);
                        // Avatar is requested at 400 by 400 and circle-cropped to fit the round
                        // avatar view.
                        requestManager
                                .load(context)
                                .load(knowledgePosts.get(position).posted_by.avatar).apply(new RequestOptions().override(400, 400))
                                .apply(RequestOptions.circleCropTransform())
                                .into(((ImageTypeViewHolder) holder).ivUserAvtar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The edit icon shows for the author's own posts, matching the author id against
                // the preference stored under key "0", which is also logged as userId. It also
                // shows whenever the preference "status" is "3".
                if (knowledgePosts.get(position).posted_by.id.equalsIgnoreCase(CommonUtils.getPreferencesString(context, "0"))) {
                    ((ImageTypeViewHolder) holder).ivEdit.setVisibility(View.VISIBLE);
                } else if ((CommonUtils.getPreferencesString(context, "status")).equalsIgnoreCase("3")) {
                    ((ImageTypeViewHolder) holder).ivEdit.setVisibility(View.VISIBLE);
                } else {
                    ((ImageTypeViewHolder) holder).ivEdit.setVisibility(View.GONE);
                }


                break;
            // Header card binding: banner visibility plus click listeners for the chat, plan,
            // article, free plan and consultation cards.
            case TYPE_HEADER:
                try {
                    // The banner card shows only with at least one banner; the catch also covers a
                    // null banner list.
                    if (newModuleBanner.size() > 0) {
                        ((TextTypeViewHolder) holder).cardBAnner.setVisibility(View.VISIBLE);
                    } else {
                        ((TextTypeViewHolder) holder).cardBAnner.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ((TextTypeViewHolder) holder).llchat.setOnClickListener(new View.OnClickListener() {
                    // This listener replaces the one the header holder constructor set on llchat,
                    // so a tap runs this block and opens the conversations.
                    @Override
                    public void onClick(View view) {
                        freshchatSdk.showConversations(context);
                    }
                });

                ((TextTypeViewHolder) holder).llShowArtical.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each shortcut card logs a named event through all three analytics
                        // clients before starting its screen.
                        CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_how_to_get_fit", cleverTapApi);
                        context.startActivity(new Intent(context, CoachingNewScreenTwo.class));

                    }
                });

                ((TextTypeViewHolder) holder).llGotoPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_plan_screen", cleverTapApi);
                        // Same target screen as the llNewCoachingScreen card, under a different
                        // event name.
                        context.startActivity(new Intent(context, NewLandingPageActivity.class));

                    }
                });

                ((TextTypeViewHolder) holder).llYourFreePlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_free_plan", cleverTapApi);
                        context.startActivity(new Intent(context, FreeplanActivity.class));

                    }
                });

                ((TextTypeViewHolder) holder).llYourConsul.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_book_consultation", cleverTapApi);
                        // Stores is_from_plan as false before opening the consultation screen.
                        CommonUtils.savePreferencesBoolean(context, "is_from_plan", false);
                        context.startActivity(new Intent(context, FreeConsaltationActivity.class));

                    }
                });


                break;
        }

    }


    @Override
    public int getItemViewType(int position) {
        // Returns the index itself, so each position is its own view type and onCreateViewHolder
        // can look up that post's Is_Header. Example: a header at 0 and posts at 1 and 2 give view
        // types 0, 1 and 2.
        return position;
    }

    @Override
    public int getItemCount() {
        // Counts the header too, since the header is itself an element of knowledgePosts with
        // Is_Header "0".
        return knowledgePosts.size();
    }

    /**
     * "All" maps to "Fitness journey" and "qna" to "Questions & Answers", compared ignoring case.
     * Any other selection passes through unchanged. The result is also kept in whichTag.
     */
    private String getWhich() {
        if (whichSelect.equalsIgnoreCase("All")) {
            whichTag = "Fitness journey";
        } else if (whichSelect.equalsIgnoreCase("qna")) {
            whichTag = "Questions & Answers";
        } else {
            whichTag = whichSelect;
        }
        return whichTag;
    }

    /**
     * String.valueOf turns null into "null", so a missing field renders as that word instead of
     * throwing. htmlEncode escapes <, >, &, ' and ", so "a<b" becomes "a&lt;b".
     */
    private static String encodeHtml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }


    /**
     * Post row holder: finds its views once, saves the layout heights that bind code collapses and
     * restores, and sends every tap on the row to one onClick keyed by view id.
     */
    private class ImageTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private EditText etContent, etComment;
        private TextView tvTitle, tvNameOfCustomer, tvHealthtipsss, tvTiphealth, tvPostKnowledge, tvAllSelectt, tvCoachType, tvTotalComment;
        private TextView tvContent, tvUserName, tvUserName1, tvUserName2, llIsShare;
        private ImageView ivUserAvtar, ivCoverImage, ivPlayVV, ivMukltiple,ivEdit;
        private LinearLayout commentHolderFL, llOuterLayout, llSetIsFAv;
        private ProgressBar pbKnow;
        private FrameLayout framLL;
        private TextView tvTotalLike, tvDateb, tvDateTYpe, userNameFirst, tvQNAaaa;
        private LinearLayout llOuterA, llDefaultPicHolder,llAskQuery;
        private View viewAll, viewHealthp;
        private HorizontalScrollView llHol;
        /**
         * Heights from the inflated layout, read before any bind; restoring them undoes a collapse
         * to 0. They may be the MATCH_PARENT or WRAP_CONTENT constants rather than pixel sizes,
         * and restoring those works the same way.
         */
        private int userNameHeight, userName1Height, userName2Height, coachTypeHeight, framLLHeight, dateTypeHeight;

        private ImageTypeViewHolder(View itemView) {
            super(itemView);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            llDefaultPicHolder = (LinearLayout) itemView.findViewById(R.id.llDefaultPicHolder);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvQNAaaa = (TextView) itemView.findViewById(R.id.tvQNAaaa);
            tvTiphealth = (TextView) itemView.findViewById(R.id.tvTiphealth);
            tvPostKnowledge = (TextView) itemView.findViewById(R.id.tvPostKnowledge);
            tvAllSelectt = (TextView) itemView.findViewById(R.id.tvAllSelectt);
            etContent = (EditText) itemView.findViewById(R.id.etContent);
            tvHealthtipsss = (TextView) itemView.findViewById(R.id.tvHealthtipsss);
            tvCoachType = (TextView) itemView.findViewById(R.id.tvCoachType);
            tvContent = (TextView) itemView.findViewById(R.id.tvContent);
            // Field tvTitle is bound to id tvTitle1, which is the id the click switch matches for
            // title taps.
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle1);
            ivPlayVV = (ImageView) itemView.findViewById(R.id.ivPlayVV);
            llIsShare = (TextView) itemView.findViewById(R.id.llIsShare);
            tvNameOfCustomer = (TextView) itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = (TextView) itemView.findViewById(R.id.tvTotalComment);
            tvUserName = (TextView) itemView.findViewById(R.id.tvUserName);
            tvUserName1 = (TextView) itemView.findViewById(R.id.tvUserName1);
            tvUserName2 = (TextView) itemView.findViewById(R.id.tvUserName2);
            llSetIsFAv = (LinearLayout) itemView.findViewById(R.id.llSetIsFAv);
            pbKnow = (ProgressBar) itemView.findViewById(R.id.pbKnow);
            ivUserAvtar = (ImageView) itemView.findViewById(R.id.ivUserAvtar);
            llOuterLayout = (LinearLayout) itemView.findViewById(R.id.llOuterLayout);
            etComment = (EditText) itemView.findViewById(R.id.etComment);
            commentHolderFL = (LinearLayout) itemView.findViewById(R.id.commentHolderFL);
            llOuterA = (LinearLayout) itemView.findViewById(R.id.llOuterA);
            tvTotalLike = (TextView) itemView.findViewById(R.id.tvTotalLike);
            framLL = (FrameLayout) itemView.findViewById(R.id.framLL);
            ivCoverImage = (ImageView) itemView.findViewById(R.id.ivCoverImage);
            ivMukltiple = (ImageView) itemView.findViewById(R.id.ivMukltiple);
            tvDateb = (TextView) itemView.findViewById(R.id.tvDateb);
            llHol = itemView.findViewById(R.id.llHol);
            llAskQuery = itemView.findViewById(R.id.llAskQuery);
            // Must run before the first bind, while the heights are still the layout's own values.
            userNameHeight = tvUserName.getLayoutParams().height;
            userName1Height = tvUserName1.getLayoutParams().height;
            userName2Height = tvUserName2.getLayoutParams().height;
            coachTypeHeight = tvCoachType.getLayoutParams().height;
            framLLHeight = framLL.getLayoutParams().height;
            dateTypeHeight = tvDateTYpe.getLayoutParams().height;

            // Each view listed here sends its taps to this holder's onClick, which looks up the
            // row with getAdapterPosition at tap time instead of the position seen at bind.
            tvAllSelectt.setOnClickListener(this);
            tvHealthtipsss.setOnClickListener(this);
            tvTiphealth.setOnClickListener(this);
            tvPostKnowledge.setOnClickListener(this);
            tvNameOfCustomer.setOnClickListener(this);
            ivUserAvtar.setOnClickListener(this);
            tvTotalComment.setOnClickListener(this);
            llIsShare.setOnClickListener(this);
            llOuterA.setOnClickListener(this);
            llOuterLayout.setOnClickListener(this);
            llSetIsFAv.setOnClickListener(this);
            tvTitle.setOnClickListener(this);
            tvContent.setOnClickListener(this);
            commentHolderFL.setOnClickListener(this);
            etComment.setOnClickListener(this);
            etContent.setOnClickListener(this);
            tvQNAaaa.setOnClickListener(this);
            llDefaultPicHolder.setOnClickListener(this);
            ivEdit.setOnClickListener(this);
            llAskQuery.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Dispatches on the tapped view's id; ids not listed here do nothing.
            switch (view.getId()) {
                // The outer layout opens the post; the catch covers a failed lookup of the row.
                case R.id.llOuterLayout:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")){
                            gotoQna(getAdapterPosition(), "NO");
                        }else{
                            gotoKnowledgeArtical(getAdapterPosition());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                // Shares the post's title and link through the system chooser.
                case R.id.llIsShare:
                    shareContent(getAdapterPosition());
                    break;
                // Edit icon opens the delete confirmation for this row.
                case R.id.ivEdit:
                    showEditDialog(getAdapterPosition());
                    break;
                // Both the ask-query bar and the composer open the post screen in the mode chosen
                // by whichSelect.
                case R.id.llAskQuery:
                case R.id.etContent:
                    gotoPostActivity(whichSelect);
                    break;
                case R.id.llSetIsFAv:

                    // Both endpoints are built on each tap, though only the one matching the
                    // current like state is called.
                    Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/like";
                    urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/unlike";
                    final KnowledgePost likedPost = knowledgePosts.get(getAdapterPosition());
                    // is_like "0" means not yet liked, so the tap likes the post; any other value
                    // unlikes it.
                    if (knowledgePosts.get(getAdapterPosition()).is_like.equalsIgnoreCase("0")) {
                        // The progress bar replaces the like label until the callback runs, and
                        // both outcomes restore the label.
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String status) {
                                // For a like, status "1" is success; any other status only
                                // restores the label, leaving the post unchanged.
                                if (status.equalsIgnoreCase("1")) {
                                    likedPost.setIs_like("1");
                                    // The post captured at tap time is updated when the response
                                    // arrives. Example: total_likes "4" becomes
                                    // "5".
                                    int total = CommonUtils.parseInt(likedPost.total_likes) + 1;
                                    likedPost.setTotal_likes(String.valueOf(total));
                                    // Rebinds every row, so the heart icon and like count text
                                    // refresh from the updated post.
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);

                                } else {
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                }
                            }
                        });


                    } else {
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);

                        CommonUtils.unFavoritePost(context, urlUnlike, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String status) {
                                // For an unlike, status "0" is success and the count is lowered
                                // but never below 0: "1" becomes "0", and "0" stays "0". Any other
                                // status keeps is_like at "1", so the heart stays filled.
                                if (status.equalsIgnoreCase("0")) {

                                    int total = CommonUtils.parseInt(likedPost.total_likes) > 0 ? (CommonUtils.parseInt(likedPost.total_likes) - 1) : 0;
                                    likedPost.setIs_like("0");
                                    likedPost.setTotal_likes(String.valueOf(total));
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                } else {
                                    likedPost.setIs_like("1");
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);

                                }

                            }
                        });
                    }


                    break;
                // The author's name, photo and initial circle all open the author's profile.
                case R.id.tvNameOfCustomer:
                case R.id.ivUserAvtar:
                case R.id.llDefaultPicHolder:
                    gotoProfileScreen(getAdapterPosition());
                    break;
                // Tab labels passed to the host; except "Health Tip", they are the strings
                // onBindViewHolder compares whichSelect against, ignoring case.
                case R.id.tvAllSelectt:
                    adapterClickListner14.onClickvpw(getAdapterPosition(),"All");
                    break;
                case R.id.tvQNAaaa:
                    adapterClickListner14.onClickvpw(getAdapterPosition(),"Health Tip");
                    break;
                case R.id.tvTiphealth:

                    // The host is notified first; the analytics calls that follow are inside a
                    // try, so a logging failure is printed and does not undo the tab change.
                    adapterClickListner14.onClickvpw(getAdapterPosition(), "Q&A");

                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", CommonUtils.getPreferencesString(context, "0"));
                        appEventsLogger.logEvent("Q&A", bundle);
                        Bundle params = new Bundle();
                        params.putString("userId", CommonUtils.getPreferencesString(context, "0"));
                        params.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " "+CommonUtils.getPreferencesString(context, "last_name"));
                        // Firebase gets the user id and full name from preferences under event
                        // name "QNA", while the Facebook logger uses "Q&A" with the id only.
                        firebaseAnalytics.logEvent("QNA", params);
                        Log.e("val is", "" + params);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }
                    // Runs outside the try, so this event is tracked even if the calls above
                    // failed.
                    AppController.getInstance().trackEvent("Q&A", " User id" + CommonUtils.getPreferencesString(context, "0"), "Q&A");

                    break;
                case R.id.tvHealthtipsss:
                    adapterClickListner14.onClickvpw(getAdapterPosition(),"Fitness journey");
                    break;
                case R.id.tvPostKnowledge:
                    adapterClickListner14.onClickvpw(getAdapterPosition(),"knowledge post");
                    break;
                // Title and content taps follow the same Q&A or article rule as the outer layout.
                case R.id.tvContent:
                case R.id.tvTitle1:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")){
                            gotoQna(getAdapterPosition(), "NO");
                        }else{
                            gotoKnowledgeArtical(getAdapterPosition());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The comment count and comment area open the Q&A screen or the comments screen,
                // both with "NO" as the v_u_n extra.
                case R.id.tvTotalComment:
                case R.id.commentHolderFL:

                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")){
                            gotoQna(getAdapterPosition(), "NO");
                        }else{
                            gotoMainComment(getAdapterPosition(), "NO");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The comment box opens the same screens, but passes "YES" as the v_u_n extra
                // instead of "NO".
                case R.id.etComment:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")){
                            gotoQna(getAdapterPosition(), "YES");
                        }else{
                            gotoMainComment(getAdapterPosition(), "YES");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Same targets and extra as the comment count.
                case R.id.llOuterA:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")){
                            gotoQna(getAdapterPosition(), "NO");
                        }else{
                            gotoMainComment(getAdapterPosition(), "NO");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

            }

        }
    }



    /**
     * Header card holder: binds the shortcut cards to its onClick, attaches the banner pager to
     * its indicator and auto-advances it while the row is attached.
     */
    private class TextTypeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_natural, ivRightarr,ivChartb;
        private CardView llYourConsul,llLearnAZ;
        private LinearLayout llNewCoachingScreen,llBooklive;
        private CardView cardBAnner;
        private ViewPager vpPagerVPI;
        private CirclePageIndicator mIndicator;
        private PagerAdapter adapter1;

        private CardView llchat,llGotoSuccess;
        private CardView llYourFreePlan,llexerciseVide;
        private CardView llShowArtical,llReadHealthTip;
        private CardView llGotoPlan,llNutrim,llReadKnowwledgePost,llTrack;

        /**
         * Non-null only between attach and detach; the attach listener creates it and the detach
         * listener cancels and clears it.
         */
        private Timer timer;

        /**
         * Index of the page the next timer tick will show.
         */
        private int currentPage = 0;
        /**
         * Delay before the first tick and interval between ticks, in milliseconds.
         */
        private long DELAY_MS = 500;
        private long PERIOD_MS = 3200;

        private TextTypeViewHolder(View itemView) {
            super(itemView);
            iv_natural = (ImageView) itemView.findViewById(R.id.iv_natural);
            llYourConsul = (CardView) itemView.findViewById(R.id.llYourConsul);
            cardBAnner = itemView.findViewById(R.id.cardBAnner);
            mIndicator = (CirclePageIndicator) itemView.findViewById(R.id.indicator);
            vpPagerVPI = (ViewPager) itemView.findViewById(R.id.vpPagerVPI);
            ivRightarr = itemView.findViewById(R.id.ivRightarr);
            llNewCoachingScreen = itemView.findViewById(R.id.llNewCoachingScreen);
            ivChartb = itemView.findViewById(R.id.ivChartb);

            llLearnAZ = itemView.findViewById(R.id.llLearnAZ);
            llexerciseVide = itemView.findViewById(R.id.llexerciseVide);
            llReadHealthTip = itemView.findViewById(R.id.llReadHealthTip);
            llReadKnowwledgePost = itemView.findViewById(R.id.llReadKnowwledgePost);
            llTrack = itemView.findViewById(R.id.llTrack);
            llNutrim = itemView.findViewById(R.id.llNutrim);

            llBooklive = itemView.findViewById(R.id.llBooklive);
            llchat = itemView.findViewById(R.id.llchat);
            llYourFreePlan = itemView.findViewById(R.id.llYourFreePlan);
            llShowArtical = itemView.findViewById(R.id.llShowArtical);
            llGotoPlan = itemView.findViewById(R.id.llGotoPlan);
            llGotoSuccess = itemView.findViewById(R.id.llGotoSuccess);

            llchat.setOnClickListener(this);
            llGotoSuccess.setOnClickListener(this);
            llexerciseVide.setOnClickListener(this);
            llLearnAZ.setOnClickListener(this);
            llReadHealthTip.setOnClickListener(this);
            llReadKnowwledgePost.setOnClickListener(this);
            llTrack.setOnClickListener(this);
            llNutrim.setOnClickListener(this);
            llNewCoachingScreen.setOnClickListener(this);
            llBooklive.setOnClickListener(this);
            // The banner adapter gets the adapter's own banner list, and the indicator follows
            // this pager.
            adapter1 = new BannerPageAdapter(context, newModuleBanner);
            vpPagerVPI.setAdapter(adapter1);
            mIndicator.setViewPager(vpPagerVPI);
            // Auto-advance the banner pager, wrapping back to the first page
            try {
                // The Handler binds to the thread running the constructor, the main thread for
                // RecyclerView holders, so Update can move the ViewPager; the Timer's own thread
                // only posts to it.
                final Handler handler = new Handler();
                final Runnable Update = new Runnable() {
                    @Override
                    public void run() {

                        // Wraps past the last banner. Example with 3 banners: ticks show 0, 1, 2,
                        // then currentPage reaches 3, is reset and the next tick shows 0. With no
                        // banners it resets on every tick and requests page 0.
                        if (currentPage == newModuleBanner.size()) {
                            currentPage = 0;
                        }
                        // Post-increment shows currentPage, then moves the counter to the
                        // following page for the next tick.
                        vpPagerVPI.setCurrentItem(currentPage++, true);


                    }
                };

                // The timer runs while the row is on screen: the first tick comes 500 ms after
                // it is attached, then one every 3200 ms.
                itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {
                        // The null check stops a second timer from starting if attach is reported
                        // again without a detach in between.
                        if (timer == null) {
                            timer = new Timer();
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Each tick only hands Update to the main thread through the
                                    // handler.
                                    handler.post(Update);
                                }
                            }, DELAY_MS, PERIOD_MS);
                        }
                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        if (timer != null) {
                            // Cancelling stops future ticks, and removeCallbacks below drops a
                            // tick that was already posted but has not run yet.
                            timer.cancel();
                            timer = null;
                        }
                        handler.removeCallbacks(Update);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }

            vpPagerVPI.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {


                }

                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {


                    // Points the counter at the page after the one on screen, including manual
                    // swipes, so the next tick moves on from there.
                    currentPage = vpPagerVPI.getCurrentItem() + 1;
                    DELAY_MS = 500;
                    PERIOD_MS = 3200;
                }
            });

        }

        /**
         * Each card logs its named event, then starts its screen. Several cards open NewLearnTab
         * and differ only by the fromWhere extra: "exercisevideo", "health", "kno", "track", or
         * none.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()){

                case R.id.llGotoSuccess:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_client_results", cleverTapApi);
                    context.startActivity(new Intent(context, TestimonialActivity.class));
                    break;
                case R.id.llexerciseVide:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_exercise_video", cleverTapApi);
                    Intent intent3 = new Intent(context, NewLearnTab.class);
                    intent3.putExtra("fromWhere", "exercisevideo");
                    context.startActivity(intent3);
                    break;
                case R.id.llchat:
                    // Opens Freshchat conversations before logging, so the chat opens even if
                    // logging fails.
                    freshchatSdk.showConversations(context);
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", CommonUtils.getPreferencesString(context, "0"));
                        bundle.putString("phone_no", CommonUtils.getPreferencesString(context, "phone"));
                        // The value stored under preference "ll_height" is sent as the location
                        // field of both chat events.
                        bundle.putString("location", CommonUtils.getPreferencesString(context, "ll_height"));
                        appEventsLogger.logEvent("Freshchat", bundle);
                        Bundle params = new Bundle();
                        params.putString("userId", CommonUtils.getPreferencesString(context, "0"));
                        params.putString("phone_no", CommonUtils.getPreferencesString(context, "phone"));
                        params.putString("location", CommonUtils.getPreferencesString(context, "ll_height"));
                        params.putString("User_name", CommonUtils.getPreferencesString(context, "first_name") + " "+CommonUtils.getPreferencesString(context, "last_name"));
                        firebaseAnalytics.logEvent("Freshchat", params);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();

                    }

                    // Tracked outside the try, as with the Q&A tab event.
                    AppController.getInstance().trackEvent("Freshchat", " User id" + CommonUtils.getPreferencesString(context, "0"), "Freshchat");
                    break;

                case R.id.llBooklive:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card1_studio", cleverTapApi);
                    context.startActivity(new Intent(context, NewModuleActivity.class));
                    break;

                case R.id.llNewCoachingScreen:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card1_plans", cleverTapApi);
                    context.startActivity(new Intent(context, NewLandingPageActivity.class));
                    break;

                case R.id.llLearnAZ:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_learn_main", cleverTapApi);
                    context.startActivity(new Intent(context, NewLearnTab.class));
                    break;
                case R.id.llReadHealthTip:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_health_tip", cleverTapApi);
                    Intent intent = new Intent(context, NewLearnTab.class);
                    intent.putExtra("fromWhere", "health");
                    context.startActivity(intent);
                    break;
                case R.id.llReadKnowwledgePost:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_knowledge_post", cleverTapApi);
                    Intent intent1 = new Intent(context, NewLearnTab.class);
                    intent1.putExtra("fromWhere", "kno");
                    context.startActivity(intent1);
                    break;

                case R.id.llTrack:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_track_key", cleverTapApi);
                    // Starts NewLearnTab with no fromWhere extra, like the llLearnAZ card, under
                    // its own event name.
                    Intent intent2 = new Intent(context, NewLearnTab.class);
                    context.startActivity(intent2);
                    break;
                case R.id.llNutrim:
                    CommonUtils.logDortavelEvent(firebaseAnalytics, appEventsLogger, context, "Home_screen_card2_track_nutri", cleverTapApi);
                    Intent intent4 = new Intent(context, NewLearnTab.class);
                    intent4.putExtra("fromWhere", "track");
                    context.startActivity(intent4);
                    break;
            }
        }
    }


    /**
     * Opens the comments screen for a post, passing its id as both "id" and "know_id" and the
     * caller's YES or NO flag as v_u_n.
     */
    private void gotoMainComment(final int actPosition,String fromWhere){
        Intent intent=new Intent(context, ShowCommentsActivity.class);
        intent.putExtra("id",knowledgePosts.get(actPosition).id);
        // Preference know_id is also written by gotoQna and gotoKnowledgeArtical, so it holds the
        // id of the post opened last.
        CommonUtils.savePreferencesString(context, "know_id" , knowledgePosts.get(actPosition).id);
        intent.putExtra("know_id" , knowledgePosts.get(actPosition).id);
        intent.putExtra("v_u_n",(fromWhere));
        context.startActivity(intent);

    }

    /**
     * Opens the question screen with the post id plus the author's name, avatar, default image
     * flag and first name, so the screen can show the author alongside the question.
     */
    private void gotoQna(final int actPosition, String fromWhere){
        Intent intent=new Intent(context, QnaInnerScreen.class);
        intent.putExtra("id",knowledgePosts.get(actPosition).id);
        CommonUtils.savePreferencesString(context, "know_id" , knowledgePosts.get(actPosition).id);
        intent.putExtra("know_id" , knowledgePosts.get(actPosition).id);
        intent.putExtra("name" , knowledgePosts.get(actPosition).posted_by.name);
        // The vid_lst extra carries is_default_image, and about_us carries the title.
        intent.putExtra("vid_lst",knowledgePosts.get(actPosition).posted_by.is_default_image);
        intent.putExtra("profile",knowledgePosts.get(actPosition).posted_by.avatar);
        intent.putExtra("first_name",knowledgePosts.get(actPosition).posted_by.first_name);
        intent.putExtra("v_u_n",(fromWhere));
        intent.putExtra("about_us",knowledgePosts.get(actPosition).title);
        context.startActivity(intent);

    }

    /**
     * Opens the author's profile; the author id travels under extra key "0" with fromWhere set to
     * "no".
     */
    private void gotoProfileScreen(final int actPosition) {
        Intent intent = new Intent(context, ProfileUpdateScreen.class);
        intent.putExtra("fromWhere", "no");
        intent.putExtra("0", knowledgePosts.get(actPosition).posted_by.id);
        context.startActivity(intent);
    }


    /**
     * Opens the article screen with the row index as a string, for example "3", the tag from
     * getWhich and the post id.
     */
    private void gotoKnowledgeArtical(final int actPosition) {
        Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
        intent.putExtra("position", "" + actPosition);
        intent.putExtra("tagg", getWhich());
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(actPosition).id);
        intent.putExtra("know_id", knowledgePosts.get(actPosition).id);
        context.startActivity(intent);
    }

    /**
     * "Q&A", compared ignoring case, opens the post screen in Q&A mode; any other filter value
     * opens it in "Fitness Journey" mode.
     */
    private void gotoPostActivity(String value) {
        Intent intent = new Intent(context, PostContentActivity.class);
        if (value.equalsIgnoreCase("Q&A")){
            intent.putExtra("fromWhere", "Q&A");
        }else{
            intent.putExtra("fromWhere", "Fitness Journey");
        }

        context.startActivity(intent);

    }

    /**
     * Builds a plain text share with the title as subject; the body joins the title, a blog link
     * ending in the post id, promotional text and store links, then the system chooser lets the
     * user pick an app.
     */
    private void shareContent(final int actPosition) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(actPosition).title);
        String shareBodyText = knowledgePosts.get(actPosition).title + "\n\n" + "https://wellnest.example/blog/" + knowledgePosts.get(actPosition).id + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Wellnest's android app, website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.wellnest.app" + "\n" + "https://wellnest.example" + "\n" + "www.facebook.com/WellnestApp";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
        context.startActivity(Intent.createChooser(sendIntent, "Share Post"));
    }

    private Uri getLocalBitmapUri(Bitmap bitmap) {
        Uri bmpUri;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            bmpUri = null;
        }
        return bmpUri;
    }

    private void getFrag(View view) {
    }

    private void getFragNew(View view) {
    }

    /**
     * On confirmation, asks the server to delete the post and removes it locally only when the
     * response is "0". The post at actPosition is captured when the delete is confirmed, and that
     * post is the one removed when the response arrives.
     */
    private void showEditDialog(final int actPosition) {
        // Shows the OPTIONS2 dialog; onClickOfOk starts the delete request for the row at
        // actPosition.
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS2,
                new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder builder, int which) {
                        final KnowledgePost deletedPost = knowledgePosts.get(actPosition);
                        // Delete endpoint is the like base URL followed by "deletePost/" and the
                        // post id.
                        CommonUtils.Remove(context, RequestURL.KNOWLEDGE_LIKE_DISLIKE+"deletePost/" + knowledgePosts.get(actPosition).id, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String status) {
                                if (status.equalsIgnoreCase("0")) {
                                    knowledgePosts.remove(deletedPost);
                                    // Rebinds every row so positions after the removed post move
                                    // up.
                                    notifyDataSetChanged();

                                }


                            }
                        });


                    }
                });

    }




}
