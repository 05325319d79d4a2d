/*
 * Binds a list of KnowledgePost feed items into RecyclerView rows inflated from health_tips_item.
 * Each row shows the author, date, hashtag line, title and summary, a media preview, up to three
 * comments, and like and comment counters. onBindViewHolder reads everything from the shared
 * knowledgePosts list. The ViewHolder routes taps on its views to the article, comments, profile,
 * post-composer or share screens, passing the post id both as an intent extra and as the saved
 * "know_id" preference. Liking goes through CommonUtils.favoritePost or unFavoritePost, whose
 * callbacks change the KnowledgePost in the list and call notifyDataSetChanged, so the next bind
 * redraws the heart and counter from the updated model.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.Coach.coachModule.PostContentActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.parser.MarketingData;
import com.dortavel.parser.UserImages;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter over a list supplied by the caller; its methods index knowledgePosts directly, so the
 * caller must use the adapter's notify methods after changing that list, or getItemCount and the
 * bound rows disagree.
 */
public class HealthtipsAdapter extends RecyclerView.Adapter<HealthtipsAdapter.ViewHolder> {
    /**
     * Each adapter instance keeps its own Context, used by its click handlers.
     */
    private Context context;
    private Activity activity;
    /**
     * The posts shown, one per row; the like callbacks change these objects in place through
     * setIs_like and setTotal_likes.
     */
    private List<KnowledgePost> knowledgePosts;
    /**
     * Glide request manager supplied by the caller; the cover picture, video thumbnail and avatar
     * of every row are loaded through it.
     */
    public RequestManager requestManager;
    /**
     * Like and unlike endpoints of the most recently tapped post, rebuilt on every tap of
     * llSetIsFAv from RequestURL.KNOWLEDGE_LIKE_DISLIKE, the post id and "/like" or "/unlike";
     * they carry nothing from one tap to the next.
     */
    private String Url = "";
    private String urlUnlike = "";
    /**
     * Scratch arrays and lists used to build a row's hashtag line; they are fields shared by all
     * rows, so onBindViewHolder resets them before each use.
     */
    private String[] arrayString = new String[]{};
    private String[] arrayStringNew = new String[]{};
    private List<String> stringList = new ArrayList();
    private List<String> stringList1 = new ArrayList();
    private AdapterClickListner3 adapterClickListner3;
    /**
     * A non-empty value turns on the ask-query bar for the first row; an empty string keeps it
     * hidden on every row.
     */
    private String value = "";
    private HashMap<String, ArrayList<MarketingData>> stringArrayListHashMap;
    private List<UserImages> userImages;

    private int index = 0;

    /**
     * Keeps the list reference as given, so later changes to that list are what getItemCount and
     * onBindViewHolder see.
     */
    public HealthtipsAdapter(Context context, List<KnowledgePost> knowledgePosts, RequestManager requestManager, String value) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.requestManager = requestManager;
        this.value = value;
    }

    @NonNull
    @Override
    public HealthtipsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.health_tips_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HealthtipsAdapter.ViewHolder holder, final int position) {
        if (position == 0) {
            holder.llAskQuery.setVisibility(View.VISIBLE);
        } else {
            holder.llAskQuery.setVisibility(View.GONE);
        }
        // This check replaces the visibility set just above, so llAskQuery ends up visible only at
        // position 0 and only when value is non-empty.
        if (position == 0 && !(value.equalsIgnoreCase(""))) {
            holder.llAskQuery.setVisibility(View.VISIBLE);
        } else {
            holder.llAskQuery.setVisibility(View.GONE);
        }
        // Any exception while binding, such as a null field on the post, jumps to the catch at the
        // end and leaves the rest of this row's views as they were. The media section has its own
        // inner try, so a failure there does not stop the comments and counters from binding.
        try {
            // Any is_like other than "0" counts as liked and shows the filled heart; the
            // llSetIsFAv handler uses the same test to choose between like and unlike.
            if (!(knowledgePosts.get(position).is_like.equalsIgnoreCase("0"))) {
                holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
            } else {
                holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
            }
            try {

                // The post's first media entry decides between the picture path and the video
                // path; posts with no entries hide the whole frame.
                if (knowledgePosts.get(position).images.size() > 0) {
                    // A gallery icon, tinted by multiplying with blueColor, marks posts with two
                    // or more media entries, counting pictures and videos together.
                    if (knowledgePosts.get(position).images.size() > 1) {
                        Drawable wrappedDrawable = context.getResources().getDrawable(R.drawable.gallery_multi);
                        wrappedDrawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.blueColor), PorterDuff.Mode.MULTIPLY));
                        holder.ivMukltiple.setImageDrawable(wrappedDrawable);
                        holder.ivMukltiple.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivMukltiple.setVisibility(View.GONE);
                    }
                    holder.framLL.setVisibility(View.VISIBLE);
                    // Collects only the entries whose is_video is "0". The first entry already
                    // passed that test to reach this branch, so the list is never empty and get(0)
                    // below is that first picture.
                    List<KnowledgeImages> knowledgeImages = new ArrayList<>();
                    if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                        holder.ivCoverImage.setVisibility(View.VISIBLE);
                        holder.ivPlayVV.setVisibility(View.GONE);
                        // Picture rows get a white frame background; the video path may instead
                        // set a placeholder drawable.
                        holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                        for (int ii = 0; ii < knowledgePosts.get(position).images.size(); ii++) {
                            if (knowledgePosts.get(position).images.get(ii).is_video.equalsIgnoreCase("0")) {
                                knowledgeImages.add(knowledgePosts.get(position).images.get(ii));
                            }
                        }

                        // Shows a copy at a quarter of the full size while the first picture
                        // loads.
                        requestManager.load(context).load(knowledgeImages.get(0).url).thumbnail(0.25f).into(holder.ivCoverImage);
                        // position is captured from this bind, so the tap opens the article for
                        // the index the row had when it was bound; the ViewHolder handlers below
                        // read getAdapterPosition at tap time instead.
                        holder.framLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
                                intent.putExtra("position", String.valueOf(position));
                                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                                intent.putExtra("know_id", knowledgePosts.get(position).id);
                                context.startActivity(intent);
                            }
                        });

                    } else {
                        // Without a thumbnail, a placeholder background is shown in a frame forced
                        // to 600 pixels high, with the cover and play icon hidden; requestLayout
                        // applies the new height.
                        if (knowledgePosts.get(position).thumbnail.equalsIgnoreCase("")) {
                            holder.ivPlayVV.setVisibility(View.GONE);
                            holder.framLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videoplace_n));
                            holder.framLL.getLayoutParams().height = 600;
                            holder.ivCoverImage.setVisibility(View.GONE);
                            holder.framLL.requestLayout();
                        } else {
                            holder.ivPlayVV.setVisibility(View.VISIBLE);
                            // The thumbnail is resized to 800 by 600, and the play icon is made
                            // visible.
                            requestManager.load(context).load(knowledgePosts.get(position).thumbnail).apply(new RequestOptions().override(800, 600)).into(holder.ivCoverImage);
                            holder.ivCoverImage.setVisibility(View.VISIBLE);

                        }
                        // Video rows open the same article screen as picture rows, with the same
                        // extras and saved preference.
                        holder.framLL.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
                                intent.putExtra("position", String.valueOf(position));
                                CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                                intent.putExtra("know_id", knowledgePosts.get(position).id);
                                context.startActivity(intent);
                            }
                        });


                    }

                } else {
                    holder.framLL.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Copies the post's comments into a local list; at most the first three are displayed.
            List<KnowledgePostComment> knowledgePostComments = new ArrayList<>();
            for (int i = 0; i < knowledgePosts.get(position).comments.size(); i++) {
                KnowledgePostComment knowledgePostComment = knowledgePosts.get(position).comments.get(i);
                knowledgePostComments.add(knowledgePostComment);
            }

            // One, two or three comment lines are shown depending on the count, each built the
            // same way: the author's name in bold, then a space and the comment text.
            if (knowledgePostComments.size() > 0) {
                if (knowledgePostComments.size() == 1) {
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.GONE);
                    holder.tvUserName2.setVisibility(View.GONE);

                    // A commenter whose posted_by_user_status parses to 1 gets a plain bold name.
                    // Otherwise a non-empty coach_type is added in green parentheses: for name N,
                    // coach_type "Dietitian" and comment "Nice", the line reads N (Dietitian) in
                    // bold, with the bracketed part in green, followed by " Nice".
                    if (CommonUtils.parseInt(knowledgePostComments.get(0).user.posted_by_user_status) == 1) {
                        String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(htmlString));
                        holder.tvUserName.setText(Html.fromHtml(htmlString));
                    } else {
                        if (!TextUtils.isEmpty(knowledgePostComments.get(0).user.coach_type)) {
                            if (knowledgePostComments.get(0).user.coach_type.equalsIgnoreCase("")) {
                                String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                                holder.tvUserName.setText(Html.fromHtml(htmlString));
                            } else {
                                String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(0).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(0).comment;
                                holder.tvUserName.setText(Html.fromHtml(htmlString));
                            }
                        } else {
                            String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(htmlString));
                        }


                    }
                } else if (knowledgePostComments.size() == 2) {
                    // Two comments: the third line is hidden, and the first two lines follow the
                    // same name and coach-type rule.
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.VISIBLE);
                    holder.tvUserName2.setVisibility(View.GONE);
                    if (CommonUtils.parseInt(knowledgePostComments.get(0).user.posted_by_user_status) == 1) {
                        String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(htmlString));
                    } else {
                        if (TextUtils.isEmpty(knowledgePostComments.get(0).user.coach_type)) {
                            String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(htmlString));
                        } else {
                            String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(0).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(htmlString));
                        }
                    }

                    if (CommonUtils.parseInt(knowledgePostComments.get(1).user.posted_by_user_status) == 1) {
                        String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + "</b></bold>" + " " + knowledgePostComments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                    } else {

                        if (TextUtils.isEmpty(knowledgePostComments.get(1).user.coach_type)) {
                            String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + "</b></bold>" + " " + knowledgePostComments.get(1).comment;
                            holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                        } else {
                            String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(1).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(1).comment;
                            holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                        }
                    }
                } else if (knowledgePostComments.size() >= 3) {
                    // Three or more comments: all three lines are visible, and comments past the
                    // third are not shown in the row.
                    holder.tvUserName.setVisibility(View.VISIBLE);
                    holder.tvUserName1.setVisibility(View.VISIBLE);
                    holder.tvUserName2.setVisibility(View.VISIBLE);
                    if (CommonUtils.parseInt(knowledgePostComments.get(0).user.posted_by_user_status) == 1) {
                        String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(htmlString));
                    } else {
                        if (TextUtils.isEmpty(knowledgePostComments.get(0).user.coach_type)) {
                            String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + "</b></bold>" + " " + knowledgePostComments.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(htmlString));
                        } else {
                            String htmlString = "<bold><b>" + knowledgePostComments.get(0).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(0).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(htmlString));
                        }
                    }

                    if (CommonUtils.parseInt(knowledgePostComments.get(1).user.posted_by_user_status) == 1) {
                        String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + "</b></bold>" + " " + knowledgePostComments.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                    } else {

                        if (TextUtils.isEmpty(knowledgePostComments.get(1).user.coach_type)) {
                            String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + "</b></bold>" + " " + knowledgePostComments.get(1).comment;
                            holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                        } else {
                            String htmlString1 = "<bold><b>" + knowledgePostComments.get(1).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(1).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(1).comment;
                            holder.tvUserName1.setText(Html.fromHtml(htmlString1));
                        }
                    }

                    if (CommonUtils.parseInt(knowledgePostComments.get(2).user.posted_by_user_status) == 1) {
                        String htmlString2 = "<bold><b>" + knowledgePostComments.get(2).user.name + "</b></bold>" + " " + knowledgePostComments.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(htmlString2));
                    } else {
                        if (TextUtils.isEmpty(knowledgePostComments.get(2).user.coach_type)) {
                            String htmlString2 = "<bold><b>" + knowledgePostComments.get(2).user.name + "</b></bold>" + " " + knowledgePostComments.get(2).comment;
                            holder.tvUserName2.setText(Html.fromHtml(htmlString2));
                        } else {
                            String htmlString2 = "<bold><b>" + knowledgePostComments.get(2).user.name + " <font color='#33aa33'>" + "(" + knowledgePostComments.get(2).user.coach_type + ")" + "</font></b></bold>" + " " + knowledgePostComments.get(2).comment;
                            holder.tvUserName2.setText(Html.fromHtml(htmlString2));
                        }
                    }
                }
            } else {
                // With no comments, all three lines are hidden and their heights forced to 0 so
                // they take no space.
                holder.tvUserName.setVisibility(View.GONE);
                holder.tvUserName1.setVisibility(View.GONE);
                holder.tvUserName2.setVisibility(View.GONE);
                holder.tvUserName.getLayoutParams().height = 0;
                holder.tvUserName.requestLayout();
                holder.tvUserName1.getLayoutParams().height = 0;
                holder.tvUserName1.requestLayout();
                holder.tvUserName2.getLayoutParams().height = 0;
                holder.tvUserName2.requestLayout();

            }


            // An empty sub_title hides the summary text.
            if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
                holder.tvContent.setVisibility(View.GONE);
            } else {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.tvContent.setText(knowledgePosts.get(position).sub_title);
            }

            // The title is set and shown first; the category2 check below may then hide it.
            holder.tvTitle.setText(knowledgePosts.get(position).title);
            holder.tvTitle.setVisibility(View.VISIBLE);

            // Health tips show no title row, and the view is collapsed to zero height so it leaves
            // no gap.
            if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvTitle.getLayoutParams().height = 0;
                holder.tvTitle.requestLayout();
            } else {
                holder.tvTitle.setText(knowledgePosts.get(position).title);
                holder.tvTitle.setVisibility(View.VISIBLE);
            }

            // The coach-type label under the author is hidden and collapsed for authors with
            // status "1" or with an empty coach_type; otherwise it shows the coach_type text.
            if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
                holder.tvCoachType.setVisibility(View.GONE);
                holder.tvCoachType.getLayoutParams().height = 0;
                holder.tvCoachType.requestLayout();
            } else {

                if (knowledgePosts.get(position).posted_by.coach_type.equalsIgnoreCase("")) {
                    holder.tvCoachType.setVisibility(View.GONE);
                    holder.tvCoachType.getLayoutParams().height = 0;
                    holder.tvCoachType.requestLayout();
                } else {
                    holder.tvCoachType.setVisibility(View.VISIBLE);
                    holder.tvCoachType.setText(knowledgePosts.get(position).posted_by.coach_type);
                }
            }

            // Fresh lists for each bind, so tags from a previously bound row never leak into this
            // one.
            stringList = new ArrayList<>();
            stringList1 = new ArrayList<>();
            arrayString = new String[]{};
            arrayStringNew = new String[]{};


            // category1 and post_type are comma-separated lists, and each item gets a "#" prefix.
            // A category2 tag goes first, with "health_tip" and "knowledge_post" mapped to
            // readable labels. Example: category1 "yoga,diet", post_type "video" and category2
            // "health_tip" give "#Health Tip", "#yoga", "#diet", "#video", which
            // CommonUtils.getCommaSeparated12 turns into the shown text.
            if (!(TextUtils.isEmpty(knowledgePosts.get(position).category1))) {


                if (!(knowledgePosts.get(position).category1.equalsIgnoreCase(""))) {
                    // split does not trim spaces, so "yoga, diet" yields "#yoga" and "# diet".
                    arrayString = knowledgePosts.get(position).category1.split(",");

                    for (int j = 0; j < arrayString.length; j++) {
                        stringList.add("#" + arrayString[j]);
                    }


                    // append the post_type tags after the category1 tags
                    if (!(knowledgePosts.get(position).post_type.equalsIgnoreCase(""))) {
                        arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                        for (int j = 0; j < arrayStringNew.length; j++) {
                            stringList1.add("#" + arrayStringNew[j]);
                        }

                        stringList.addAll(stringList1);
                    }
                    if (!(knowledgePosts.get(position).category2.equalsIgnoreCase(""))) {

                        if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
                            // Inserting at index 0 puts the category2 tag ahead of the category1
                            // and post_type tags already in the list.
                            stringList.add(0, "#Health Tip");
                        } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                            stringList.add(0, "#Knowledge Post");
                        } else {
                            stringList.add(0, "#" + knowledgePosts.get(position).category2);
                        }
                        holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    } else {
                        // Without a category2, this branch hides and collapses the tag line,
                        // though the joined category tags are still set as its text below.
                        holder.tvDateTYpe.setVisibility(View.GONE);
                        holder.tvDateTYpe.getLayoutParams().height = 0;
                        holder.tvDateTYpe.requestLayout();
                    }
                    // The joined tags are set as text whether or not the line is visible.
                    String dateNew = CommonUtils.getCommaSeparated12(stringList);
                    holder.tvDateTYpe.setText(dateNew);
                }
            } else {
                // No category1: the category2 tag is added first so it still leads, followed by
                // the post_type tags. An empty category2 hides the line here without collapsing
                // its height.
                if (!(knowledgePosts.get(position).category2.equalsIgnoreCase(""))) {
                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("health_tip")) {
                        stringList.add("#Health Tip");
                    } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                        stringList.add("#Knowledge Post");
                    } else {
                        stringList.add("#" + knowledgePosts.get(position).category2);
                    }
                    holder.tvDateTYpe.setVisibility(View.VISIBLE);

                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                }

                if (!(knowledgePosts.get(position).post_type.equalsIgnoreCase(""))) {
                    arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                    for (int j = 0; j < arrayStringNew.length; j++) {
                        stringList1.add("#" + arrayStringNew[j]);
                    }

                    stringList.addAll(stringList1);
                }
                String dateNew = CommonUtils.getCommaSeparated12(stringList);
                holder.tvDateTYpe.setText(dateNew);

            }


            // Tapping this name opens the author's profile only when their status is not "1".
            holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);
            try {
                // entry_date is reformatted from "yyyy-MM-dd" to "dd MMM yyyy"; on a
                // ParseException the date view keeps its previous text.
                holder.tvDateb.setText(CommonUtils.convertDateFormat3(knowledgePosts.get(position).entry_date, "yyyy-MM-dd", "dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Like label: "0" shows just "Like", "1" shows "1 Like", and any other count such as
            // "5" shows "5 Likes". An empty total_likes leaves the label untouched.
            if (!(TextUtils.isEmpty(knowledgePosts.get(position).total_likes))) {
                if (!(knowledgePosts.get(position).total_likes.equalsIgnoreCase("0"))) {
                    if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                        holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Like");
                    } else {

                        holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " Likes");
                    }

                } else {
                    holder.tvTotalLike.setText("Like");
                }
            }

            // Same singular and plural rule for comments, using "Comment" and "Comments".
            if (!(knowledgePosts.get(position).total_comments.equalsIgnoreCase("0"))) {
                if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                    holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
                } else {
                    holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
                }

            } else {
                holder.tvTotalComment.setText("Comment");
            }
            // The avatar is loaded at 400 by 400 and cropped to a circle.
            requestManager.load(context).load(knowledgePosts.get(position).posted_by.avatar).apply(new RequestOptions()

                    .override(400, 400)).apply(RequestOptions.circleCropTransform()).into(holder.ivUserAvtar);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }


    @Override
    public int getItemCount() {
        // One row per post.
        return knowledgePosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one row's views and handles taps on them; the holder itself is the listener, and
     * onClick dispatches on the tapped view's id.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView tvDateTYpe, tvTotalLike, tvTotalComment, tvTitle, tvUserName, tvUserName1, tvUserName2, tvHealthtipsss, tvAllSelectt, tvDateb, tvCoachType;
        public ImageView ivPlayVV, ivUserAvtar, ivCoverImage, ivMukltiple;
        public EditText etComment;
        private EditText etContent;
        public LinearLayout llSetIsFAv, llOuterLayout, commentHolderFL, llAskQuery, llOuterA;
        public TextView tvNameOfCustomer, tvContent, llIsShare;
        public ProgressBar pbKnow;
        public HorizontalScrollView llHol;
        public FrameLayout framLL;
        private ShimmerFrameLayout shimmerViewContainer1;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            // tvTitle is bound to the layout id tvTitle1, which is the id the click switch tests.
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            llAskQuery = itemView.findViewById(R.id.llAskQuery);
            tvContent = itemView.findViewById(R.id.tvContent);
            tvTitle = itemView.findViewById(R.id.tvTitle1);
            ivPlayVV = itemView.findViewById(R.id.ivPlayVV);
            llIsShare = itemView.findViewById(R.id.llIsShare);
            tvNameOfCustomer = itemView.findViewById(R.id.tvNameOfCustomer);
            tvTotalComment = itemView.findViewById(R.id.tvTotalComment);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvUserName1 = itemView.findViewById(R.id.tvUserName1);
            tvUserName2 = itemView.findViewById(R.id.tvUserName2);
            llSetIsFAv = itemView.findViewById(R.id.llSetIsFAv);
            pbKnow = itemView.findViewById(R.id.pbKnow);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            llOuterLayout = itemView.findViewById(R.id.llOuterLayout);
            etComment = itemView.findViewById(R.id.etComment);
            commentHolderFL = itemView.findViewById(R.id.commentHolderFL);
            llOuterA = itemView.findViewById(R.id.llOuterA);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            framLL = itemView.findViewById(R.id.framLL);
            ivCoverImage = itemView.findViewById(R.id.ivCoverImage);
            ivMukltiple = itemView.findViewById(R.id.ivMukltiple);
            tvDateb = itemView.findViewById(R.id.tvDateb);
            llHol = itemView.findViewById(R.id.llHol);
            shimmerViewContainer1 = itemView.findViewById(R.id.shimmerViewContainer1);

            etContent = itemView.findViewById(R.id.etContent);
            // The thirteen views below share this holder as their listener; a view not registered
            // here never reaches onClick, and framLL gets its own listener during binding.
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
            llAskQuery.setOnClickListener(this);
            etContent.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // Each case looks up its post with getAdapterPosition, the row's index at the moment
            // of the tap.
            switch (view.getId()) {

                // Both the content field and the ask-query bar open the post composer.
                case R.id.etContent:
                    gotoPostActivity();
                    break;

                case R.id.llAskQuery:
                    gotoPostActivity();
                    break;
                // Opens the comments screen with v_u_n "NO"; the etComment case is the only one
                // that sends "YES".
                case R.id.commentHolderFL:
                    Intent intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);
                    // The post id travels three ways: as the "id" and "know_id" extras and as the
                    // saved "know_id" preference.
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("v_u_n", "NO");
                    context.startActivity(intent);
                    break;

                case R.id.etComment:
                    intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intent.putExtra("v_u_n", "YES");
                    context.startActivity(intent);
                    break;

                case R.id.tvNameOfCustomer:
                    // Authors with status "1" get no profile link from their name, whereas tapping
                    // the avatar below opens the profile for any status.
                    if (knowledgePosts.get(getAdapterPosition()).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {

                    } else {
                        // The profile screen receives the author's id under the key "0", with
                        // fromWhere "no".
                        intent = new Intent(context, ProfileUpdateScreen.class);
                        intent.putExtra("fromWhere", "no");
                        intent.putExtra("0", knowledgePosts.get(getAdapterPosition()).posted_by.id);
                        context.startActivity(intent);

                    }
                    break;
                // The summary, the title and the outer layout all open the article screen, with
                // the current position as a string and the post id.
                case R.id.tvContent:
                    intent = new Intent(context, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", String.valueOf(getAdapterPosition()));
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    context.startActivity(intent);
                    break;
                case R.id.tvTitle1:
                    intent = new Intent(context, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", String.valueOf(getAdapterPosition()));
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    context.startActivity(intent);
                    break;
                case R.id.ivUserAvtar:

                    intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0", knowledgePosts.get(getAdapterPosition()).posted_by.id);
                    context.startActivity(intent);

                    break;

                case R.id.llOuterA:
                    intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("v_u_n", "NO");
                    context.startActivity(intent);
                    break;

                case R.id.llOuterLayout:
                    intent = new Intent(context, KnowledgeArticalActivity2.class);
                    intent.putExtra("position", String.valueOf(getAdapterPosition()));
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    context.startActivity(intent);
                    break;

                case R.id.llIsShare:

                    shareContent(getAdapterPosition());
                    break;

                case R.id.tvTotalComment:
                    intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intent.putExtra("v_u_n", "NO");
                    context.startActivity(intent);
                    break;

                case R.id.llSetIsFAv:
                    // The post object is captured before the network call, so the callback updates
                    // this same object whatever the list positions are when it returns.
                    final KnowledgePost post = knowledgePosts.get(getAdapterPosition());
                    Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/like";
                    urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/unlike";
                    // Same test as the heart icon in onBindViewHolder: "0" means not yet liked, so
                    // this tap likes; any other value unlikes.
                    if (knowledgePosts.get(getAdapterPosition()).is_like.equalsIgnoreCase("0")) {

                        // The spinner replaces the like label until the callback runs, whether the
                        // call succeeds or not.
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String response) {
                                // Only a response of "1" counts as a successful like: the post
                                // becomes liked and its count goes up by one, so "3" becomes "4".
                                // notifyDataSetChanged then redraws the heart and label from the
                                // model.
                                if (response.equalsIgnoreCase("1")) {

                                    post.setIs_like("1");
                                    int value = CommonUtils.parseInt(post.total_likes) + 1;
                                    post.setTotal_likes(String.valueOf(value));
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
                            public void commonApiCalled(String response) {
                                // A response of "0" means unliked: the count drops by one but
                                // never below 0, so "1" becomes "0" and "0" stays "0". Any other
                                // response sets is_like back to "1", keeping the post shown as
                                // liked.
                                if (response.equalsIgnoreCase("0")) {
                                    int value;
                                    if (CommonUtils.parseInt(post.total_likes) > 0) {
                                        value = CommonUtils.parseInt(post.total_likes) - 1;

                                    } else {
                                        value = 0;
                                    }
                                    post.setIs_like("0");
                                    post.setTotal_likes(String.valueOf(value));
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                } else {
                                    post.setIs_like("1");
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                }


                            }
                        });
                    }

                    break;
            }
        }

    }


    /**
     * Opens the post composer, passing fromWhere "Fitness Journey".
     */
    private void gotoPostActivity() {
        Intent intent = new Intent(context, PostContentActivity.class);
        intent.putExtra("fromWhere", "Fitness Journey");
        context.startActivity(intent);
    }

    private void shareContent(int position) {
        // ACTION_SEND with type text/plain offers the share to any app that accepts plain text.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // EXTRA_SUBJECT carries only the title. EXTRA_TEXT carries the full message.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
        // The body is the post title, a link built from the post id, a promotional paragraph, and
        // store and website links, separated by blank lines.
        shareIntent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).title + "\n\n" + "https://vitalia.example/blog/" + knowledgePosts.get(position).id + "\n\n" + " View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Vitalia's android app, website and facebook page." + " \n \n" + "https://play.google.com/store/apps/details?id=com.example.vitalia" + "\nhttps://vitalia.example" + "\nwww.facebook.com/VitaliaPage");

        // createChooser shows the system app picker, titled "Share Deal", on every share.
        context.startActivity(Intent.createChooser(shareIntent, "Share Deal"));
    }

    private Uri getLocalBitmapUri(Bitmap bmp) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }
}
