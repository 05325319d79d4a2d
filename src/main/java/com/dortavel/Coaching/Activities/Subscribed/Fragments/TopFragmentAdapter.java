/*
 * Renders a feed of KnowledgePost objects as rows inflated from top_frag_item, and routes taps on
 * those rows to other screens or to server calls. onBindViewHolder fills a row from the post at
 * its position: the media frame, up to three comment previews built as HTML, a hashtag line,
 * author details, like and comment counts, and the edit icon. ViewHolder records several layout
 * heights when it is created, so that bind can collapse views to height 0 and later restore them.
 * All of a row's taps go through one onClick switch to private helpers that start activities, or
 * to CommonUtils callbacks that change the shared post list and call notifyDataSetChanged. A
 * category2 of "Q&A", compared without regard to case, sends the user to QnaInnerScreen; any other
 * post opens the article or comments screen.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.Coach.coachModule.PostContentActivity;
import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.Knowledge.Activity.KnowledgeArticalActivity2;
import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.Knowledge.Activity.ShowCommentsActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list that the caller keeps a reference to. The like and delete callbacks change
 * that same list in place, so the caller sees those changes.
 */
public class TopFragmentAdapter extends RecyclerView.Adapter<TopFragmentAdapter.ViewHolder> {
    private Context context;
    private List<KnowledgePost> knowledgePosts;
    /**
     * Used for the three image loads in onBindViewHolder: the photo cover, the video thumbnail and
     * the author avatar.
     */
    public RequestManager requestManager;
    /**
     * The like and unlike URLs. Each tap on the like control overwrites them for whichever row was
     * tapped, so they hold only the most recent row's URLs and are not per-row state.
     */
    private String Url = "";
    private String urlUnlike = "";
    /**
     * Scratch lists and arrays for building the hashtag line. onBindViewHolder resets all four
     * before using them, so tags from a previously bound row never carry over.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> stringList1 = new ArrayList<>();
    private String[] arrayString = new String[]{};
    private String[] arrayStringNew = new String[]{};

    /**
     * Stores the list reference without copying it. Deleting a post through showEditDialog
     * therefore removes it from the caller's list too.
     */
    public TopFragmentAdapter(Context context, List<KnowledgePost> knowledgePosts, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // still passed so that the layout params from top_frag_item are created; ViewHolder reads
        // those params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_frag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Only the row at adapter position 0 shows the ask-query strip. Both branches set
        // visibility because a recycled holder may still have the other state.
        if (position == 0) {
            holder.llAskQuery.setVisibility(View.VISIBLE);
        } else {
            holder.llAskQuery.setVisibility(View.GONE);
        }

        // Any is_like value other than "0" shows the filled heart, so "1" and "2" look the same.
        if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
        } else {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
        }

        // Covers the whole media block. If any exception is thrown here it is printed and the bind
        // goes on, and the media views keep whatever state the recycled holder had.
        try {

            if (knowledgePosts.get(position).images.size() > 0) {

                // The multi-attachment badge appears for two or more attachments, whether they are
                // photos or videos.
                if (knowledgePosts.get(position).images.size() > 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.gallery_multi);
                    holder.ivMukltiple.setImageDrawable(drawable);
                    holder.ivMukltiple.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMukltiple.setVisibility(View.GONE);
                }
                holder.framLL.setVisibility(View.VISIBLE);
                // Restores the frame height recorded when the ViewHolder was created. This matters
                // because the video-without-thumbnail branch sets the height to 600, and a
                // recycled holder would otherwise keep that value.
                holder.framLL.getLayoutParams().height = holder.framLLHeight;
                holder.framLL.requestLayout();

                List<KnowledgeImages> photos = new ArrayList<KnowledgeImages>();


                // The type of the first attachment alone decides between photo and video layout.
                // When it is a photo, photos gathers only the non-video attachments, so
                // photos.get(0) is that same first attachment. For example, with [photo, video,
                // photo] the list holds 2 photos and the first one becomes the cover.
                if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                    holder.ivCoverImage.setVisibility(View.VISIBLE);
                    holder.ivPlayVV.setVisibility(View.GONE);
                    holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                    for (int j = 0; j < knowledgePosts.get(position).images.size(); j++) {
                        if (knowledgePosts.get(position).images.get(j).is_video.equalsIgnoreCase("0")) {
                            photos.add(knowledgePosts.get(position).images.get(j));
                        }
                    }

                    requestManager.load(context).load(photos.get(0).url).into(holder.ivCoverImage);

                    // The listener uses the position passed to this bind. For that position, a Q&A
                    // post opens the Q&A screen without the comment flag, and any other post opens
                    // the article.
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                                gotoQna(position, "NO");
                            } else {
                                gotoKnowledgeArtical(position);
                            }
                        }
                    });

                } else {
                    // A video with no thumbnail shows the placeholder drawable as the frame
                    // background, sets a fixed frame height of 600 pixels and hides the cover. The
                    // next bind that takes the photo path restores the recorded height.
                    if (TextUtils.isEmpty(knowledgePosts.get(position).thumbnail)) {
                        holder.ivPlayVV.setVisibility(View.GONE);
                        holder.framLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videoplace_n));
                        holder.framLL.getLayoutParams().height = 600;
                        holder.ivCoverImage.setVisibility(View.GONE);

                        holder.framLL.requestLayout();
                    } else {
                        holder.ivPlayVV.setVisibility(View.VISIBLE);
                        // The thumbnail is requested at 800 by 600 through
                        // RequestOptions.override, and the play overlay is shown on top of it.
                        requestManager.load(context).load(knowledgePosts.get(position).thumbnail).apply(new RequestOptions().override(800, 600)).into(holder.ivCoverImage);
                        holder.ivCoverImage.setVisibility(View.VISIBLE);
                    }
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                                gotoQna(position, "NO");
                            } else {
                                gotoKnowledgeArtical(position);
                            }
                        }
                    });
                }
            } else {
                // A post with an empty images list hides the whole media frame.
                holder.framLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the post's comments into a local list. Only the first three are ever shown, in
        // the three fixed slots tvUserName, tvUserName1 and tvUserName2.
        List<KnowledgePostComment> list = new ArrayList<KnowledgePostComment>();
        list.addAll(knowledgePosts.get(position).comments);

        // Restores the recorded heights of the comment slots, because the no-comment branch below
        // sets all three to 0 and holders are reused.
        if (list.size() > 0) {
            holder.tvUserName.getLayoutParams().height = holder.tvUserNameHeight;
            holder.tvUserName.requestLayout();
            holder.tvUserName1.getLayoutParams().height = holder.tvUserName1Height;
            holder.tvUserName1.requestLayout();
            holder.tvUserName2.getLayoutParams().height = holder.tvUserName2Height;
            holder.tvUserName2.requestLayout();
            // Each preview is the author name in bold followed by the comment text. If
            // posted_by_user_status parses to 1 the name stands alone; otherwise a non-empty
            // coach_type is added in green parentheses. For example, name N, coach type Yoga and
            // comment Hi give "<b>N <font color='#33aa33'>(Yoga)</font></b> Hi".
            if (list.size() == 1) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.GONE);
                holder.tvUserName2.setVisibility(View.GONE);

                if (CommonUtils.parseInt(list.get(0).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(text));
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {

                    if (!TextUtils.isEmpty(list.get(0).user.coach_type)) {
                        String coach = "";
                        if (list.get(0).user.coach_type.equalsIgnoreCase("")) {
                            coach = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(coach));
                        } else {
                            coach = "<bold><b>" + list.get(0).user.name + " <font color='#33aa33'>(" + list.get(0).user.coach_type + ")</font></b></bold> " + list.get(0).comment;
                            holder.tvUserName.setText(Html.fromHtml(coach));
                        }
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(coach));
                    }
                }


            } else if (list.size() == 2) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.GONE);

                if (CommonUtils.parseInt(list.get(0).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(list.get(0).user.coach_type)) {
                        String coach = "";
                        coach = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(coach));
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(0).user.name + " <font color='#33aa33'>(" + list.get(0).user.coach_type + ")</font></b></bold> " + list.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(coach));
                    }
                }

                if (CommonUtils.parseInt(list.get(1).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(1).user.name + "</b></bold> " + list.get(1).comment;
                    holder.tvUserName1.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(list.get(1).user.coach_type)) {
                        String coach = "";
                        coach = "<bold><b>" + list.get(1).user.name + "</b></bold> " + list.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(coach));
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(1).user.name + " <font color='#33aa33'>(" + list.get(1).user.coach_type + ")</font></b></bold> " + list.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(coach));
                    }
                }
            } else if (list.size() >= 3) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.VISIBLE);

                if (CommonUtils.parseInt(list.get(0).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(list.get(0).user.coach_type)) {
                        String coach = "";
                        coach = "<bold><b>" + list.get(0).user.name + "</b></bold> " + list.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(coach));
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(0).user.name + " <font color='#33aa33'>(" + list.get(0).user.coach_type + ")</font></b></bold> " + list.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(coach));
                    }
                }

                if (CommonUtils.parseInt(list.get(1).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(1).user.name + "</b></bold> " + list.get(1).comment;
                    holder.tvUserName1.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(list.get(1).user.coach_type)) {
                        String coach = "";
                        coach = "<bold><b>" + list.get(1).user.name + "</b></bold> " + list.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(coach));
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(1).user.name + " <font color='#33aa33'>(" + list.get(1).user.coach_type + ")</font></b></bold> " + list.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(coach));
                    }
                }

                if (CommonUtils.parseInt(list.get(2).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + list.get(2).user.name + "</b></bold> " + list.get(2).comment;
                    holder.tvUserName2.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(list.get(2).user.coach_type)) {
                        String coach = "";
                        coach = "<bold><b>" + list.get(2).user.name + "</b></bold> " + list.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(coach));
                    } else {
                        String coach = "";
                        coach = "<bold><b>" + list.get(2).user.name + " <font color='#33aa33'>(" + list.get(2).user.coach_type + ")</font></b></bold> " + list.get(2).comment;
                        holder.tvUserName2.setText(Html.fromHtml(coach));
                    }
                }
            }
        } else {

            // With no comments, the slots are hidden and also set to height 0. The branch above
            // restores their heights when a later bind has comments.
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

        // The subtitle row appears only when sub_title is neither null nor empty.
        if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(knowledgePosts.get(position).sub_title);
        }

        // An empty title hides the title view, but the text is still set on the next line, so the
        // view never shows a stale title when it becomes visible again.
        if (knowledgePosts.get(position).title.equalsIgnoreCase("")) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(knowledgePosts.get(position).title);

        // The posted_by check below sets the hint again on both of its branches, so the hint the
        // user finally sees comes from that block.
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
            holder.etComment.setHint("Write a comment or answer");
        } else {
            holder.tvTitle.setText(knowledgePosts.get(position).title);
        }

        // An author status of "1" hides and collapses the coach-type label, and the hint does not
        // offer to ask a question. Otherwise the hint offers "ask a question" for posts that are
        // not Q&A, and the label appears at its recorded height only when coach_type is not empty.
        if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
            holder.tvCoachType.setVisibility(View.GONE);
            holder.tvCoachType.getLayoutParams().height = 0;
            holder.tvCoachType.requestLayout();
            holder.etComment.setHint(knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A") ? "Write a comment or answer" : "Write a comment");
        } else {
            holder.etComment.setHint(knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A") ? "Write a comment or answer" : "Write a comment or ask a question");
            if (knowledgePosts.get(position).posted_by.coach_type.equalsIgnoreCase("")) {
                holder.tvCoachType.setVisibility(View.GONE);
                holder.tvCoachType.getLayoutParams().height = 0;
                holder.tvCoachType.requestLayout();
            } else {
                holder.tvCoachType.setVisibility(View.VISIBLE);
                holder.tvCoachType.getLayoutParams().height = holder.tvCoachTypeHeight;
                holder.tvCoachType.requestLayout();
                holder.tvCoachType.setText(knowledgePosts.get(position).posted_by.coach_type);
            }
        }
        // Clears the hashtag scratch state left over from the previous bind before building this
        // row's tags.
        stringList = new ArrayList<>();
        stringList1 = new ArrayList<>();
        arrayString = new String[]{};
        arrayStringNew = new String[]{};
        // When category1 is present, the tag order is: the category2 tag (inserted at index 0),
        // then the category1 parts, then the post_type parts. For example, category1 "Diet,Sleep",
        // post_type "Video" and category2 "knowledge_post" give [#Knowledge Post, #Diet, #Sleep,
        // #Video]. split does not trim, so "Diet, Sleep" yields "# Sleep".
        if (!TextUtils.isEmpty(knowledgePosts.get(position).category1)) {

            if (!knowledgePosts.get(position).category1.equalsIgnoreCase("")) {

                arrayString = knowledgePosts.get(position).category1.split(",");

                for (int i = 0; i < arrayString.length; i++) {
                    stringList.add("#" + arrayString[i]);
                }

                if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                    arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                    for (int j = 0; j < arrayStringNew.length; j++) {
                        stringList1.add("#" + arrayStringNew[j]);
                    }
                    stringList.addAll(stringList1);

                }
                if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                        stringList.add(0, "#Q&A");
                    } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                        stringList.add(0, "#Knowledge Post");
                    } else {
                        stringList.add(0, "#" + knowledgePosts.get(position).category2);
                    }

                    // The tag line is shown at its recorded height only when category2 is not
                    // empty. Otherwise it is hidden and collapsed, although its text is still set
                    // below.
                    holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    holder.tvDateTYpe.getLayoutParams().height = holder.tvDateTYpeHeight;
                    holder.tvDateTYpe.requestLayout();
                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                    holder.tvDateTYpe.getLayoutParams().height = 0;
                    holder.tvDateTYpe.requestLayout();
                }


                // CommonUtils.getCommaSeparated12 turns the tag list into the single string shown
                // on the tag line.
                holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
            }
        } else {


            // Without category1, the category2 tag comes first, followed by the post_type tags.
            // Here an empty category2 only sets GONE and does not zero the height; a GONE view
            // takes no space anyway.
            if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                    stringList.add("#Q&A");
                } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                    stringList.add("#Knowledge Post");
                } else {
                    stringList.add("#" + knowledgePosts.get(position).category2);
                }

                holder.tvDateTYpe.setVisibility(View.VISIBLE);
                holder.tvDateTYpe.getLayoutParams().height = holder.tvDateTYpeHeight;
                holder.tvDateTYpe.requestLayout();
            } else {
                holder.tvDateTYpe.setVisibility(View.GONE);
            }


            if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                arrayStringNew = knowledgePosts.get(position).post_type.split(",");
                for (int j = 0; j < arrayStringNew.length; j++) {
                    stringList1.add("#" + arrayStringNew[j]);
                }
                stringList.addAll(stringList1);

            }


            // The text is set even when the tag line is hidden, so it is correct as soon as a
            // later bind shows the line again.
            holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
        }

        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);


        try {
            // entry_date is parsed with pattern yyyy-MM-dd and shown as dd MMM yyyy. If a
            // ParseException is thrown, it is printed and the date view keeps the recycled
            // holder's text.
            holder.tvDateb.setText(CommonUtils.convertDateFormat3(knowledgePosts.get(position).entry_date, "yyyy-MM-dd", "dd MMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Builds the like label. An empty or null total_likes leaves the label unchanged, "0"
        // shows "Like", "1" shows "1 Like", and anything else shows the number plus " Likes", so
        // "12" becomes "12 Likes". The checks compare strings, so "01" also gets " Likes".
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


        // The comment label follows the same rule as the like label ("Comment", "1 Comment", "N
        // Comments"), but there is no empty-string check first.
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        } else {
            holder.tvTotalComment.setText("Comment");
        }

        try {

            // When is_default_image is "1", a letter badge replaces the avatar.
            // CommonUtils.checkCharacter reports a category string for the first letter of
            // first_name, and that string picks one of five circle backgrounds. Any other value
            // keeps the previous background. An empty first_name leaves both the letter and the
            // background from the recycled holder.
            if (knowledgePosts.get(position).posted_by.is_default_image.equalsIgnoreCase("1")) {

                holder.ivUserAvtar.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);
                if (!knowledgePosts.get(position).posted_by.first_name.equalsIgnoreCase("")) {
                    CommonUtils.checkCharacter(context, knowledgePosts.get(position).posted_by.first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String s) {
                            if (s.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (s.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));
                            } else if (s.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (s.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (s.equalsIgnoreCase("category5")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));
                            }
                        }
                    });

                    holder.userNameFirst.setText(knowledgePosts.get(position).posted_by.first_name.substring(0, 1));
                }
            } else {
                holder.ivUserAvtar.setVisibility(View.VISIBLE);
                holder.llDefaultPicHolder.setVisibility(View.GONE);
                // The avatar is requested at 350 by 350 and circle-cropped.
                requestManager.load(context).load(knowledgePosts.get(position).posted_by.avatar).apply(new RequestOptions().override(350, 350)).apply(RequestOptions.circleCropTransform()).into(holder.ivUserAvtar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The edit icon is shown when the author id equals the value
        // CommonUtils.getPreferencesString returns for key "0", or when the preference under
        // "status" equals "3". Otherwise it is hidden.
        if (knowledgePosts.get(position).posted_by.id.equalsIgnoreCase(CommonUtils.getPreferencesString(context, "0"))) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(context, "status").equalsIgnoreCase("3")) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count is the list size, and row 0 always carries the ask-query strip.
        return knowledgePosts.size();
    }

    /**
     * Looks up every child view once, records the heights they were inflated with before any bind
     * changes them, and registers itself as the click listener for most of them. That single
     * listener is why all taps are routed through the one onClick switch.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTitle, tvDateb, tvDateTYpe, tvTotalComment, tvCoachType, tvNameOfCustomer, tvTotalLike, tvContent, tvUserName, tvUserName1, tvUserName2, llIsShare;
        private LinearLayout llDefaultPicHolder, llSetIsFAv, llOuterLayout, llOuterA, llAskQuery;
        private EditText etComment, etContent;
        private ImageView ivUserAvtar, ivCoverImage, ivPlayVV, ivMukltiple, ivEdit;
        private ProgressBar pbKnow;
        private FrameLayout framLL;
        private LinearLayout commentHolderFL;
        private TextView userNameFirst;
        private int framLLHeight, tvUserNameHeight, tvUserName1Height, tvUserName2Height, tvCoachTypeHeight, tvDateTYpeHeight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            llAskQuery = itemView.findViewById(R.id.llAskQuery);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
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
            etContent = itemView.findViewById(R.id.etContent);
            // These are the layout-param heights from top_frag_item: either a fixed pixel size or
            // a special constant such as wrap content. onBindViewHolder writes them back to undo
            // its 600 and 0 overrides.
            framLLHeight = framLL.getLayoutParams().height;
            tvUserNameHeight = tvUserName.getLayoutParams().height;
            tvUserName1Height = tvUserName1.getLayoutParams().height;
            tvUserName2Height = tvUserName2.getLayoutParams().height;
            tvCoachTypeHeight = tvCoachType.getLayoutParams().height;
            tvDateTYpeHeight = tvDateTYpe.getLayoutParams().height;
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
            ivEdit.setOnClickListener(this);
            llAskQuery.setOnClickListener(this);
            etContent.setOnClickListener(this);

        }

        /**
         * Dispatches on the tapped view id and reads the row through getAdapterPosition when the
         * tap happens. In the branches wrapped in try, any exception from the lookup is caught, so
         * the tap does nothing.
         */
        @Override
        public void onClick(View view) {
            switch (view.getId()) {

                // A tap on the comment box passes "YES" to the Q&A or comments screen. The other
                // comment-area taps below pass "NO".
                case R.id.etComment:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "YES");
                        } else {
                            gotoMainComment(getAdapterPosition(), "YES");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case R.id.ivUserAvtar:
                    gotoProfileScreen(getAdapterPosition());
                    break;
                case R.id.tvNameOfCustomer:
                    gotoProfileScreen(getAdapterPosition());
                    break;
                // The content box and the ask-query strip both open the post composer. The
                // composer does not depend on which row was tapped.
                case R.id.etContent:
                    gotoPostActivity();
                    break;
                case R.id.llIsShare:
                    shareContent(getAdapterPosition());

                    break;
                case R.id.llAskQuery:
                    gotoPostActivity();
                    break;


                // For tvContent, an exception is caught without printing anything.
                case R.id.tvContent:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoKnowledgeArtical(getAdapterPosition());
                        }
                    } catch (Exception e) {
                    }
                    break;

                case R.id.tvTitle1:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoKnowledgeArtical(getAdapterPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // The outer layout, the title and the content text all open the post itself: the
                // Q&A screen for Q&A posts, the article for others.
                case R.id.llOuterLayout:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoKnowledgeArtical(getAdapterPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                // The comment preview area, llOuterA and the comment count open the Q&A screen for
                // Q&A posts and the comments screen for others, always with "NO".
                case R.id.commentHolderFL:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoMainComment(getAdapterPosition(), "NO");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case R.id.llOuterA:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoMainComment(getAdapterPosition(), "NO");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.tvTotalComment:
                    try {
                        if (knowledgePosts.get(getAdapterPosition()).category2.equalsIgnoreCase("Q&A")) {
                            gotoQna(getAdapterPosition(), "NO");
                        } else {
                            gotoMainComment(getAdapterPosition(), "NO");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;
                case R.id.ivEdit:
                    showEditDialog(getAdapterPosition());
                    break;
                case R.id.llDefaultPicHolder:
                    gotoProfileScreen(getAdapterPosition());
                    break;

                // Toggles the like state. The post object is captured before the server call, so
                // the callback updates the right post even if positions shift meanwhile. A
                // progress bar replaces the like label until the callback runs.
                case R.id.llSetIsFAv:
                    final KnowledgePost post = knowledgePosts.get(getAdapterPosition());

                    Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/like";
                    urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/unlike";
                    if (knowledgePosts.get(getAdapterPosition()).is_like.equalsIgnoreCase("0")) {
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String s) {

                                // A result of "1" marks the post liked and adds one to the count,
                                // so "4" becomes "5". notifyDataSetChanged then rebinds every row,
                                // which redraws the heart and the label. Any other result only
                                // hides the progress bar and shows the label again.
                                if (s.equalsIgnoreCase("1")) {
                                    post.setIs_like("1");
                                    int like = CommonUtils.parseInt(post.total_likes);
                                    ++like;
                                    post.setTotal_likes(String.valueOf(like));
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
                            public void commonApiCalled(String s) {

                                // A result of "0" marks the post unliked and decreases the count
                                // without going below 0: "3" becomes "2", and "0" stays at 0. Any
                                // other result sets is_like back to "1".
                                if (s.equalsIgnoreCase("0")) {
                                    int likes = 0;
                                    if (CommonUtils.parseInt(post.total_likes) > 0) {
                                        likes = CommonUtils.parseInt(post.total_likes);
                                        --likes;
                                    }

                                    post.setIs_like("0");
                                    post.setTotal_likes(String.valueOf(likes));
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
     * Opens PostContentActivity with the "fromWhere" extra set to "Fitness Journey".
     */
    private void gotoPostActivity() {
        Intent intent = new Intent(context, PostContentActivity.class);
        intent.putExtra("fromWhere", "Fitness Journey");
        context.startActivity(intent);
    }

    /**
     * Opens ProfileUpdateScreen with "fromWhere" set to "no" and the author id under extra key
     * "0".
     */
    private void gotoProfileScreen(int position) {
        Intent intent = new Intent(context, ProfileUpdateScreen.class);
        intent.putExtra("fromWhere", "no");
        intent.putExtra("0", knowledgePosts.get(position).posted_by.id);
        context.startActivity(intent);
    }

    /**
     * Opens the article screen. The post id goes both into the "know_id" preference and into the
     * intent extras, and the adapter position is passed as a string.
     */
    private void gotoKnowledgeArtical(int position) {
        Intent intent = new Intent(context, KnowledgeArticalActivity2.class);
        intent.putExtra("position", "" + position);
        intent.putExtra("tagg", "Fitness journey");
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
        intent.putExtra("know_id", knowledgePosts.get(position).id);
        context.startActivity(intent);
    }

    /**
     * Opens ShowCommentsActivity with the post id under both "id" and "know_id", also saves it to
     * the "know_id" preference, and forwards the YES or NO flag as "v_u_n".
     */
    private void gotoMainComment(int position, String yes) {
        Intent intent = new Intent(context, ShowCommentsActivity.class);
        intent.putExtra("id", knowledgePosts.get(position).id);
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
        intent.putExtra("know_id", knowledgePosts.get(position).id);
        intent.putExtra("v_u_n", yes);
        context.startActivity(intent);
    }

    /**
     * Shares plain text through a chooser titled "Share Post". The subject is the post title, and
     * the body joins the title, a post link built from the post id, and a fixed promotional
     * paragraph with further links.
     */
    private void shareContent(int position) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
        String shareBody = knowledgePosts.get(position).title + "\n\n" + "https://brightleaf.example/blog/" + knowledgePosts.get(position).id + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Brightleaf's android app, website and facebook page. \n \n" + "https://play.google.com/store/apps/details?id=com.example.app\n" + "https://brightleaf.example\n" + "www.facebook.com/BrightleafApp";
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        context.startActivity(Intent.createChooser(sendIntent, "Share Post"));


    }

    /**
     * Opens QnaInnerScreen with the post id, the title and the author's name, avatar, first name
     * and is_default_image value, plus the YES or NO flag as "v_u_n". It also saves the id to the
     * "know_id" preference.
     */
    private void gotoQna(int position, String yes) {
        Intent intent = new Intent(context, QnaInnerScreen.class);
        intent.putExtra("id", knowledgePosts.get(position).id);
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
        intent.putExtra("know_id", knowledgePosts.get(position).id);
        intent.putExtra("name", knowledgePosts.get(position).posted_by.name);
        intent.putExtra("vid_lst", knowledgePosts.get(position).posted_by.is_default_image);
        intent.putExtra("profile", knowledgePosts.get(position).posted_by.avatar);
        intent.putExtra("first_name", knowledgePosts.get(position).posted_by.first_name);
        intent.putExtra("v_u_n", yes);
        intent.putExtra("about_us", knowledgePosts.get(position).title);
        context.startActivity(intent);
    }

    /**
     * Shows the AppConstants.OPTIONS2 dialog. When onClickOfOk runs, the post at the captured
     * position is fetched and a deletePost request is sent for its id. A result of "0" removes
     * that post object from the shared list and rebinds every row.
     */
    private void showEditDialog(int position) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS2, new DialogClickInterface() {

            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int which) {
                final KnowledgePost post = knowledgePosts.get(position);
                CommonUtils.Remove(context, RequestURL.KNOWLEDGE_LIKE_DISLIKE + "deletePost/" + post.id, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String s) {
                        if (s.equalsIgnoreCase("0")) {
                            knowledgePosts.remove(post);
                            notifyDataSetChanged();
                        }
                    }
                });
            }

        });


    }
}
