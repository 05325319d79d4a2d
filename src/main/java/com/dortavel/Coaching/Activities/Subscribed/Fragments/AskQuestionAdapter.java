/*
 * Turns a list of posts into feed cards, one per row, and sends the user from each card to the
 * matching screen. onBindViewHolder fills a card from the KnowledgePost at that position: the
 * media preview, up to three comment previews, a hashtag line, the author block, the like and
 * comment counts, and whether the edit icon shows. ViewHolder records several views' inflated
 * heights, so binding can collapse a view to height 0 and later restore it on a recycled card. All
 * clicks on a card go through ViewHolder.onClick to the goto* helpers, which open the Q&A screen
 * when category2 is "Q&A" and the article or comments screen otherwise. Liking and deleting call
 * CommonUtils network helpers whose callbacks change the shared post list in place and then call
 * notifyDataSetChanged to redraw every row.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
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

public class AskQuestionAdapter extends RecyclerView.Adapter<AskQuestionAdapter.ViewHolder> {

    /**
     * Used to start activities, resolve resources and read or write preferences in every helper
     * below.
     */
    private Context context;
    /**
     * Held by reference, not copied; showEditDialog removes entries from this same list and the
     * like callbacks change its posts.
     */
    private List<KnowledgePost> knowledgePosts;
    /**
     * Like and unlike endpoints, rebuilt on every like click from
     * RequestURL.KNOWLEDGE_LIKE_DISLIKE plus the post id.
     */
    private String Url = "";
    private String urlUnlike = "";
    /**
     * Scratch lists and arrays for the hashtag line; onBindViewHolder replaces all four before
     * each use, so no tags carry over from the last bound row.
     */
    private List<String> stringList = new ArrayList<>();
    private List<String> stringList1 = new ArrayList<>();
    private String[] arrayString = new String[0];
    private String[] arrayStringNew = new String[0];
    /**
     * Glide request manager from the caller; every image load here goes through it.
     */
    public RequestManager requestManager;

    /**
     * Only stores the three references; nothing is loaded until RecyclerView asks for holders.
     */
    public AskQuestionAdapter(Context context, List<KnowledgePost> knowledgePosts, RequestManager requestManager) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.requestManager = requestManager;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the returned view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_question_frag_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the first row shows the ask-a-question entry. Both branches set visibility because
        // a recycled holder may still carry the state of another row.
        if (position == 0) {
            holder.llAskQuery.setVisibility(View.VISIBLE);
        } else {
            holder.llAskQuery.setVisibility(View.GONE);
        }

        // Any is_like value other than "0" (case ignored) counts as liked. For example "1" gives
        // the filled heart and "0" the empty one.
        if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
        } else {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);

        }

        //media type
        try {
            // Any exception in the media block is printed and binding goes on with the comments
            // below.
            if (knowledgePosts.get(position).images.size() > 0) {
                // The stacked-gallery badge shows only when there is more than one media entry.
                // Its drawable is tinted blue with MULTIPLY mode before it is shown.
                if (knowledgePosts.get(position).images.size() > 1) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.gallery_multi);
                    drawable.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.blueColor), PorterDuff.Mode.MULTIPLY));
                    holder.ivMukltiple.setImageDrawable(drawable);
                    holder.ivMukltiple.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMukltiple.setVisibility(View.GONE);
                }

                // The first media entry's is_video decides the branch: "0" means a picture,
                // anything else means a video.
                holder.framLL.setVisibility(View.VISIBLE);
                // Collects only the picture entries. The branch below runs only when entry 0 is a
                // picture, so gallery always has at least one item and gallery.get(0) is that
                // first entry.
                List<KnowledgeImages> gallery = new ArrayList<>();
                if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                    holder.ivCoverImage.setVisibility(View.VISIBLE);
                    holder.ivPlayVV.setVisibility(View.GONE);
                    holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                    // Restores the height recorded in ViewHolder, because the video branch may
                    // have set this recycled frame to 600.
                    holder.framLL.getLayoutParams().height = holder.framLLHeight;
                    holder.framLL.requestLayout();

                    for (int g = 0; g < knowledgePosts.get(position).images.size(); g++) {
                        if (knowledgePosts.get(position).images.get(g).is_video.equalsIgnoreCase("0")) {
                            gallery.add(knowledgePosts.get(position).images.get(g));
                        }
                    }
                    requestManager.load(context).load(gallery.get(0).url).into(holder.ivCoverImage);
                    // Captures the bind-time position, so a tap on the media opens the Q&A screen
                    // for Q&A posts and the article screen for all others.
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                                gotoQna(position, "NO");
                            } else {
                                gotoKnowledgeArtical(position);
                            }
                        }
                    });
                } else {
                    // A video with no thumbnail gets a placeholder background, a fixed 600-pixel
                    // frame and no cover image. A video with a thumbnail loads it at 800x600 with
                    // a play overlay.
                    if (TextUtils.isEmpty(knowledgePosts.get(position).thumbnail)) {
                        holder.ivPlayVV.setVisibility(View.GONE);
                        holder.framLL.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.videoplace_n));
                        holder.framLL.getLayoutParams().height = 600;
                        holder.ivCoverImage.setVisibility(View.GONE);
                        holder.framLL.requestLayout();
                    } else {
                        holder.ivPlayVV.setVisibility(View.VISIBLE);
                        requestManager.load(context).load(knowledgePosts.get(position).thumbnail).apply(new RequestOptions().override(800, 600)).into(holder.ivCoverImage);

                        holder.ivCoverImage.setVisibility(View.VISIBLE);
                    }
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                                gotoQna(position, "NO");
                            } else {
                                gotoKnowledgeArtical(position);
                            }
                        }
                    });
                }
            } else {
                // Posts with no media collapse the whole preview frame.
                holder.framLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the post's comments into a new list. Only the first three are ever previewed.
        List<KnowledgePostComment> commentedByUserList = new ArrayList<>();
        commentedByUserList.addAll(knowledgePosts.get(position).comments);

        // Restores the three preview heights recorded in ViewHolder, since the empty-comment
        // branch below sets them to 0 on recycled holders.
        if (commentedByUserList.size() > 0) {
            holder.tvUserName.getLayoutParams().height = holder.tvUserNameHeight;
            holder.tvUserName.requestLayout();
            holder.tvUserName1.getLayoutParams().height = holder.tvUserName1Height;
            holder.tvUserName1.requestLayout();
            holder.tvUserName2.getLayoutParams().height = holder.tvUserName2Height;
            holder.tvUserName2.requestLayout();

            // One comment: only the first line shows. Status 1 gives name and comment. Any other
            // status adds the coach type in green parentheses when it is non-empty. For example
            // name "Ana", type "Yoga", comment "Hi" renders bold "Ana (Yoga)" followed by "Hi".
            if (commentedByUserList.size() == 1) {

                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.GONE);
                holder.tvUserName2.setVisibility(View.GONE);

                if (CommonUtils.parseInt(commentedByUserList.get(0).user.posted_by_user_status) == 1) {
                    // Each field goes through escape before it is wrapped in markup. A name or
                    // comment containing < or & then shows as literal text instead of being read
                    // as tags by Html.fromHtml. For example, "A<b>" becomes "A&lt;b&gt;".
                    String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                    holder.tvUserName.setText(Html.fromHtml(text));
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    if (!TextUtils.isEmpty(commentedByUserList.get(0).user.coach_type)) {
                        if (commentedByUserList.get(0).user.coach_type.equalsIgnoreCase("")) {
                            String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                            holder.tvUserName.setText(Html.fromHtml(text));
                        } else {
                            String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(0).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(0).comment);
                            holder.tvUserName.setText(Html.fromHtml(text));
                        }

                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                        holder.tvUserName.setText(Html.fromHtml(text));
                    }

                }


            } else if (commentedByUserList.size() == 2) {

                // Two comments: the first and second preview lines show, and each line is
                // formatted on its own by the status and coach-type rule above.
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.GONE);

                if (CommonUtils.parseInt(commentedByUserList.get(0).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(commentedByUserList.get(0).user.coach_type)) {
                        String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                        holder.tvUserName.setText(Html.fromHtml(text));
                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(0).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(0).comment);
                        holder.tvUserName.setText(Html.fromHtml(text));
                    }
                }


                // The second comment follows the same status and coach-type rule into tvUserName1.
                if (CommonUtils.parseInt(commentedByUserList.get(1).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + "</b></bold> " + escape(commentedByUserList.get(1).comment);
                    holder.tvUserName1.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(commentedByUserList.get(1).user.coach_type)) {
                        String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + "</b></bold> " + escape(commentedByUserList.get(1).comment);
                        holder.tvUserName1.setText(Html.fromHtml(text));
                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(1).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(1).comment);
                        holder.tvUserName1.setText(Html.fromHtml(text));
                    }
                }


            } else if (commentedByUserList.size() >= 3) {

                // Three or more comments: all three lines show, and comments past index 2 are not
                // previewed. For example five comments still give exactly three lines.
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.VISIBLE);

                if (CommonUtils.parseInt(commentedByUserList.get(0).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                    holder.tvUserName.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(commentedByUserList.get(0).user.coach_type)) {
                        String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + "</b></bold> " + escape(commentedByUserList.get(0).comment);
                        holder.tvUserName.setText(Html.fromHtml(text));
                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(0).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(0).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(0).comment);
                        holder.tvUserName.setText(Html.fromHtml(text));
                    }

                }


                if (CommonUtils.parseInt(commentedByUserList.get(1).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + "</b></bold> " + escape(commentedByUserList.get(1).comment);
                    holder.tvUserName1.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(commentedByUserList.get(1).user.coach_type)) {
                        String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + "</b></bold> " + escape(commentedByUserList.get(1).comment);
                        holder.tvUserName1.setText(Html.fromHtml(text));
                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(1).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(1).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(1).comment);
                        holder.tvUserName1.setText(Html.fromHtml(text));
                    }

                }

                // The third comment fills tvUserName2 with the same formatting rule.
                if (CommonUtils.parseInt(commentedByUserList.get(2).user.posted_by_user_status) == 1) {
                    String text = "<bold><b>" + escape(commentedByUserList.get(2).user.name) + "</b></bold> " + escape(commentedByUserList.get(2).comment);
                    holder.tvUserName2.setText(Html.fromHtml(text));
                } else {
                    if (TextUtils.isEmpty(commentedByUserList.get(2).user.coach_type)) {

                        String text = "<bold><b>" + escape(commentedByUserList.get(2).user.name) + "</b></bold> " + escape(commentedByUserList.get(2).comment);
                        holder.tvUserName2.setText(Html.fromHtml(text));
                    } else {
                        String text = "<bold><b>" + escape(commentedByUserList.get(2).user.name) + " <font color='#33aa33'>(" + escape(commentedByUserList.get(2).user.coach_type) + ")</font></b></bold> " + escape(commentedByUserList.get(2).comment);
                        holder.tvUserName2.setText(Html.fromHtml(text));
                    }

                }
            }
        } else {
            // No comments: all three preview lines are hidden and their heights set to 0, so they
            // leave no blank space in the card.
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

        // The subtitle line shows only when sub_title is non-empty.
        if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(knowledgePosts.get(position).sub_title);
        }

        // An empty title hides the title view. The text is still set below, so the view never
        // keeps another row's title.
        if (knowledgePosts.get(position).title.equalsIgnoreCase("")) {
            holder.tvTitle.setVisibility(View.GONE);
        } else {
            holder.tvTitle.setVisibility(View.VISIBLE);
        }

        holder.tvTitle.setText(knowledgePosts.get(position).title);
        // The comment hint is set in several steps and the last one wins. Status "1" gives "Write
        // a comment" and any other status gives "Write a comment or ask a question". The Q&A check
        // after them overrides both, so a Q&A post always ends with "Write a comment or answer".
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
            holder.etComment.setHint("Write a comment or answer");
        } else {
            holder.tvTitle.setText(knowledgePosts.get(position).title);
        }

        // The coach-type label shows the poster's coach_type at its recorded height when the
        // poster's status is not "1" and the type is non-empty. Otherwise it is hidden and
        // collapsed to 0.
        if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
            holder.tvCoachType.setVisibility(View.GONE);
            holder.tvCoachType.getLayoutParams().height = 0;
            holder.tvCoachType.requestLayout();
            holder.etComment.setHint("Write a comment");
        } else {
            holder.etComment.setHint("Write a comment or ask a question");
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
        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
            holder.etComment.setHint("Write a comment or answer");
        }


        // Fresh containers for each bind, because these are adapter fields shared by all rows.
        stringList = new ArrayList<>();
        stringList1 = new ArrayList<>();
        arrayString = new String[]{};
        arrayStringNew = new String[]{};

        // With no category1, the tag line is the mapped category2 tag followed by the post_type
        // tags. For example category2 "knowledge_post" and post_type "Diet,Yoga" give "#Knowledge
        // Post", "#Diet", "#Yoga".
        if (TextUtils.isEmpty(knowledgePosts.get(position).category1)) {
            if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                    // "Q&A" and "knowledge_post" get fixed labels. Any other category2 is used as
                    // it stands after a "#".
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
                // post_type is a comma-separated list, and each piece becomes one tag after the
                // category tag.
                arrayStringNew = knowledgePosts.get(position).post_type.split(",");

                for (int i = 0; i < arrayStringNew.length; i++) {
                    stringList1.add("#" + arrayStringNew[i]);
                }
                stringList.addAll(stringList1);
            }
            // The assembled tags are joined into one string by CommonUtils.getCommaSeparated12.
            holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
        } else {

            if (!knowledgePosts.get(position).category1.equalsIgnoreCase("")) {
                // With category1 present, its comma-separated values come first, then the
                // post_type tags, then category2 is inserted at index 0. For example category1
                // "Fitness", post_type "Tips" and category2 "Q&A" give "#Q&A", "#Fitness",
                // "#Tips".
                arrayString = knowledgePosts.get(position).category1.split(",");
                for (int i = 0; i < arrayString.length; i++) {
                    stringList.add("#" + arrayString[i]);
                }

                if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                    arrayStringNew = knowledgePosts.get(position).post_type.split(",");

                    for (int i = 0; i < arrayStringNew.length; i++) {
                        stringList1.add("#" + arrayStringNew[i]);
                    }
                    stringList.addAll(stringList1);
                }


                // Here the tag line shows only when category2 is non-empty. Without it, the line
                // is hidden and collapsed to 0 even if category1 tags were built.
                if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {
                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                        stringList.add(0, "#Q&A");
                    } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                        stringList.add(0, "#Knowledge Post");
                    } else {
                        stringList.add(0, "#" + knowledgePosts.get(position).category2);
                    }

                    holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    holder.tvDateTYpe.getLayoutParams().height = holder.tvDateTYpeHeight;
                    holder.tvDateTYpe.requestLayout();
                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                    holder.tvDateTYpe.getLayoutParams().height = 0;
                    holder.tvDateTYpe.requestLayout();
                }

                holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
            }
        }

        // Author name is the poster's name, not the first commenter's.
        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);
        try {
            // Reformats entry_date from "yyyy-MM-dd" into "dd MMM yyyy". On ParseException the
            // stack trace is printed and the date text is not set.
            holder.tvDateb.setText(CommonUtils.convertDateFormat3(knowledgePosts.get(position).entry_date, "yyyy-MM-dd", "dd MMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Like label: "0" gives "Like", "1" gives "1 Like", and "12" gives "12 Likes". An empty or
        // null total_likes leaves the text as it was.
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

        // Comment label follows the same rule. For example "1" gives "1 Comment" and "3" gives "3
        // Comments".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " Comments");
            }
        } else {
            holder.tvTotalComment.setText("Comment");
        }

        /**code for show default pic*/
        try {
            // is_default_image "1" swaps the avatar for a circle showing the first letter of
            // first_name. Any other value loads the avatar image.
            if (knowledgePosts.get(position).posted_by.is_default_image.equalsIgnoreCase("1")) {
                holder.ivUserAvtar.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);

                if (!knowledgePosts.get(position).posted_by.first_name.equalsIgnoreCase("")) {
                    // CommonUtils.checkCharacter reports a bucket for the first letter through the
                    // callback. "category1" to "category5" each pick one circle drawable, and any
                    // other value leaves the background unchanged.
                    CommonUtils.checkCharacter(context, knowledgePosts.get(position).posted_by.first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String value) {
                            if (value.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (value.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));
                            } else if (value.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (value.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (value.equalsIgnoreCase("category5")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));
                            }

                        }
                    });
                    // Skipped when first_name is empty, since substring(0, 1) on an empty string
                    // would throw.
                    holder.userNameFirst.setText(knowledgePosts.get(position).posted_by.first_name.substring(0, 1));
                }

            } else {
                holder.ivUserAvtar.setVisibility(View.VISIBLE);
                holder.llDefaultPicHolder.setVisibility(View.GONE);
                // The avatar is loaded at 400x400 and circle-cropped.
                requestManager.load(context).load(knowledgePosts.get(position).posted_by.avatar).apply(new RequestOptions().override(400, 400)).apply(RequestOptions.circleCropTransform()).into(holder.ivUserAvtar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The edit icon shows when the poster's id equals the stored preference under key "0", or
        // when the stored "status" preference is "3"; otherwise it is hidden.
        if (knowledgePosts.get(position).posted_by.id.equalsIgnoreCase(CommonUtils.getPreferencesString(context, "0"))) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            if (CommonUtils.getPreferencesString(context, "status").equalsIgnoreCase("3")) {
                holder.ivEdit.setVisibility(View.VISIBLE);
            } else {
                holder.ivEdit.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    /**
     * String.valueOf turns a null field into the text "null" before htmlEncode, so a missing name
     * or comment shows as that word and does not throw.
     */
    private static String escape(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    /**
     * One listener serves every clickable view in the card and dispatches on the view id.
     * Positions are read with getAdapterPosition at click time, not at bind time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvTotalLike, tvDateb, tvNameOfCustomer, tvTitle, tvTotalComment, tvContent, tvDateTYpe, tvUserName, tvUserName1, tvUserName2, tvCoachType, userNameFirst;
        private ImageView ivUserAvtar, ivCoverImage, ivPlayVV, ivMukltiple, ivEdit;
        private LinearLayout llSetIsFAv, llAskQuery, llDefaultPicHolder;
        private TextView llIsShare;
        private LinearLayout commentHolderFL, llOuterA, llOuterLayout;
        private ProgressBar pbKnow;
        private FrameLayout framLL;
        private EditText etComment, etContent;
        /**
         * Heights from the inflated layout, read once in the constructor before any bind changes
         * them. They are the restore values used after a view was collapsed to 0.
         */
        private int framLLHeight, tvUserNameHeight, tvUserName1Height, tvUserName2Height, tvCoachTypeHeight, tvDateTYpeHeight;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
            llAskQuery = itemView.findViewById(R.id.llAskQuery);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            etContent = itemView.findViewById(R.id.etContent);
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

            // Must run before any binding, since onBindViewHolder sets some of these heights to 0
            // or 600.
            framLLHeight = framLL.getLayoutParams().height;
            tvUserNameHeight = tvUserName.getLayoutParams().height;
            tvUserName1Height = tvUserName1.getLayoutParams().height;
            tvUserName2Height = tvUserName2.getLayoutParams().height;
            tvCoachTypeHeight = tvCoachType.getLayoutParams().height;
            tvDateTYpeHeight = tvDateTYpe.getLayoutParams().height;

            // tvUserName, tvUserName1, tvUserName2 and tvDateTYpe get no listener here, so taps on
            // them fall through to their parents.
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
            ivEdit.setOnClickListener(this);
            llDefaultPicHolder.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Card areas map to four actions: open the post (Q&A or article), open its comments
            // (Q&A or comments screen), open the poster's profile, or open the composer.
            switch (v.getId()) {
                // The comment area, the comment count and llOuterA open the Q&A screen for Q&A
                // posts and the comments screen otherwise, passing "NO".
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
                // Tapping the comment box opens the same screens as the comment area but passes
                // "YES" as the extra.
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
                // The content box and the ask-query row both open the post composer.
                case R.id.etContent:
                    gotoPostActivity();
                    break;
                // The edit icon asks for confirmation and may delete the post; it is visible only
                // under the rule set in onBindViewHolder.
                case R.id.ivEdit:
                    showEditDialog(getAdapterPosition());
                    break;
                case R.id.ivUserAvtar:
                    gotoProfileScreen(getAdapterPosition());
                    break;
                case R.id.llAskQuery:
                    gotoPostActivity();
                    break;
                case R.id.llDefaultPicHolder:
                    gotoProfileScreen(getAdapterPosition());
                    break;
                case R.id.llIsShare:
                    shareContent(getAdapterPosition());
                    break;
                // Avatar, default-letter circle and author name all open the poster's profile.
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
                // The outer card, title and subtitle open the Q&A screen or the article screen.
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
                // Both endpoints are built as base + post id + "/like" or "/unlike"; the current
                // is_like picks which one is called.
                case R.id.llSetIsFAv:
                    Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/like";
                    urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/unlike";
                    // The post object is captured now, so the async callback updates this same
                    // post even if the list changes before the reply arrives.
                    final KnowledgePost post = knowledgePosts.get(getAdapterPosition());
                    if (knowledgePosts.get(getAdapterPosition()).is_like.equalsIgnoreCase("0")) {
                        // A progress bar replaces the like label while the request runs, and each
                        // callback path restores the label.
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String results) {
                                // The like succeeds only on result "1". The count is then raised
                                // by one, for example "4" becomes "5", and notifyDataSetChanged
                                // rebinds so the heart and label are recomputed from the post.
                                if (results.equalsIgnoreCase("1")) {
                                    post.setIs_like("1");
                                    int count = CommonUtils.parseInt(post.total_likes) + 1;
                                    post.setTotal_likes(String.valueOf(count));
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
                                // The unlike succeeds only on result "0". The count drops by one
                                // but never below 0, so "3" becomes "2" and "0" stays "0".
                                if (s.equalsIgnoreCase("0")) {
                                    int count = CommonUtils.parseInt(post.total_likes) > 0 ? CommonUtils.parseInt(post.total_likes) - 1 : 0;
                                    post.setIs_like("0");
                                    post.setTotal_likes(String.valueOf(count));
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                } else {
                                    // Any other unlike result keeps the post marked as liked and
                                    // leaves the count unchanged.
                                    post.setIs_like("1");
                                    notifyDataSetChanged();
                                    pbKnow.setVisibility(View.GONE);
                                    tvTotalLike.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    }
                    break;
                // Same routing as the title; here an exception is caught and dropped without being
                // printed.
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
                case R.id.tvNameOfCustomer:
                    gotoProfileScreen(getAdapterPosition());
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
            }
        }
    }

    /**
     * Opens the composer with fromWhere "Q&A"; no post data is passed.
     */
    private void gotoPostActivity() {
        Intent intent = new Intent(context, PostContentActivity.class);
        intent.putExtra("fromWhere", "Q&A");
        context.startActivity(intent);
    }

    /**
     * Passes the poster's id under extra key "0" with fromWhere "no".
     */
    private void gotoProfileScreen(int position) {
        Intent intent = new Intent(context, ProfileUpdateScreen.class);
        intent.putExtra("fromWhere", "no");
        intent.putExtra("0", knowledgePosts.get(position).posted_by.id);
        context.startActivity(intent);
    }

    /**
     * The position goes as a string, and know_id is both saved to preferences and put on the
     * intent.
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
     * Opens the comments screen with the post id under both "id" and "know_id". s is forwarded as
     * "v_u_n", "YES" from the comment box and "NO" elsewhere.
     */
    private void gotoMainComment(int position, String s) {
        Intent intent = new Intent(context, ShowCommentsActivity.class);
        intent.putExtra("id", knowledgePosts.get(position).id);
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
        intent.putExtra("know_id", knowledgePosts.get(position).id);
        intent.putExtra("v_u_n", s);
        context.startActivity(intent);
    }

    /**
     * Shares plain text through the system chooser: the title as subject, and a body of the title,
     * a link built from the post id, and fixed promotional text.
     */
    private void shareContent(int position) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(position).title);
        sendIntent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(position).title + "\n\nhttps://healthhub.example/blog/" + knowledgePosts.get(position).id + "\n\n " +
                "View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Healthhub's android app, website and facebook page. \n" +
                " \n" +
                "https://play.google.com/store/apps/details?id=com.example.healthhub\n" +
                "https://healthhub.example\n" +
                "www.facebook.com/HealthhubPage");
        context.startActivity(Intent.createChooser(sendIntent, "Share Post"));
    }

    /**
     * Opens the Q&A screen with the post id, the title as "about_us" and the poster's name, image
     * flag, avatar and first name, so the screen can draw the header from these extras. know_id
     * also goes to preferences.
     */
    private void gotoQna(int position, String s) {
        Intent intent = new Intent(context, QnaInnerScreen.class);
        intent.putExtra("id", knowledgePosts.get(position).id);
        CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
        intent.putExtra("know_id", knowledgePosts.get(position).id);
        intent.putExtra("name", knowledgePosts.get(position).posted_by.name);
        intent.putExtra("vid_lst", knowledgePosts.get(position).posted_by.is_default_image);
        intent.putExtra("profile", knowledgePosts.get(position).posted_by.avatar);
        intent.putExtra("first_name", knowledgePosts.get(position).posted_by.first_name);
        intent.putExtra("v_u_n", s);
        intent.putExtra("about_us", knowledgePosts.get(position).title);
        context.startActivity(intent);
    }

    private void showEditDialog(int position) {
        // The post is captured before the dialog, so the later removal targets this object rather
        // than whatever sits at the position by then.
        final KnowledgePost post = knowledgePosts.get(position);
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS2, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int value) {
                // Confirming calls the delete endpoint at the like/dislike base + "deletePost/" +
                // id.
                CommonUtils.Remove(context, RequestURL.KNOWLEDGE_LIKE_DISLIKE + "deletePost/" + post.id, new CommonApiCalled() {
                    @Override
                    public void commonApiCalled(String success) {
                        // Only result "0" removes the post from the shared list, and
                        // notifyDataSetChanged then redraws every row; any other result leaves the
                        // list unchanged.
                        if (success.equalsIgnoreCase("0")) {
                            knowledgePosts.remove(post);
                            notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }

}
