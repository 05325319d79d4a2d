/*
 * Binds a list of KnowledgePost objects into feed rows of a RecyclerView and turns taps on a row
 * into navigation, sharing or like/unlike requests. onBindViewHolder reads one post per position
 * and fills the cover media, up to three comment previews, the hashtag line, the poster details,
 * the counts and the avatar. Sections that are emptied get zero height, and each ViewHolder
 * records its inflated heights so a later bind can restore them. Taps go through one onClick that
 * switches on the view id, and a like request refreshes the whole list once its callback returns.
 */
package com.dortavel.Coach.coachModule;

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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.Knowledge.Activity.QnaInnerScreen;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the caller's post list rather than a copy, so changes the caller makes to that list, and
 * like updates written onto its posts, show up on the next bind.
 */
public class QNAADApter extends RecyclerView.Adapter<QNAADApter.ViewHolder> {

    /**
     * Glide request manager used for every image load in the rows: cover images, video thumbnails
     * and poster avatars.
     */
    public RequestManager requestManager;
    private List<KnowledgePost> knowledgePosts;

    private Context context;
    /**
     * Like and unlike endpoints are rebuilt from RequestURL.KNOWLEDGE_LIKE_DISLIKE and the post id
     * on each like tap. The fields are shared by all holders and hold the URLs from the last tap.
     */
    private String Url = "";
    private String urlUnlike = "";

    /**
     * Scratch arrays and lists for the hashtag line. They live on the adapter but are replaced
     * with fresh empty ones at the start of each hashtag build, so no tags carry over from one row
     * to the next.
     */
    private String[] arrayString = new String[]{};
    private String[] arrayStringNew = new String[]{};
    private List<String> stringList = new ArrayList<>();
    private List<String> stringList1 = new ArrayList<>();

    /**
     * Needs a Context that can start activities, because the row clicks call context.startActivity
     * directly with the intents they build.
     */
    public QNAADApter(Context context, List<KnowledgePost> knowledgePosts, RequestManager glideInstance) {
        this.context = context;
        this.knowledgePosts = knowledgePosts;
        this.requestManager = glideInstance;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the same inflated layout. The differences between rows come only from
        // onBindViewHolder showing, hiding and resizing parts of it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_page_iem_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // Any is_like value other than "0" shows the filled heart. The like tap in onClick writes
        // "1" or "0" here and then rebinds, which is how the icon follows the server's answer.
        if (!knowledgePosts.get(position).is_like.equalsIgnoreCase("0")) {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_sel, 0, 0, 0);
        } else {
            holder.tvTotalLike.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.heart_unsel, 0, 0, 0);
        }

        // Errors in the media section, such as a null images list or a null thumbnail, are caught
        // and printed below. The rest of the row still binds, but the media views may keep
        // whatever state they already had.
        try {
            if (knowledgePosts.get(position).images.size() > 0) {

                // The multi-image badge, a gallery drawable tinted with blueColor in MULTIPLY
                // mode, shows only when the post has two or more media items. With exactly one
                // item it is hidden.
                if (knowledgePosts.get(position).images.size() > 1) {
                    Drawable end = context.getResources().getDrawable(R.drawable.gallery_multi);
                    end.setColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.blueColor),
                            PorterDuff.Mode.MULTIPLY));

                    holder.ivMukltiple.setImageDrawable(end);
                    holder.ivMukltiple.setVisibility(View.VISIBLE);
                } else {
                    holder.ivMukltiple.setVisibility(View.GONE);
                }

                holder.framLL.setVisibility(View.VISIBLE);
                // Restores the frame height recorded at inflation. The video branch below can set
                // it to 600 px, and without this reset a reused holder would keep that size.
                holder.framLL.getLayoutParams().height = holder.framLLHeight;
                holder.framLL.requestLayout();
                List<KnowledgeImages> list = new ArrayList<>();

                // Only the first media item decides between image and video mode. In image mode,
                // every non-video item is gathered into list and the first one becomes the cover.
                // That list is never empty here, because item 0 itself passed the is_video "0"
                // test.
                if (knowledgePosts.get(position).images.get(0).is_video.equalsIgnoreCase("0")) {
                    holder.ivCoverImage.setVisibility(View.VISIBLE);
                    holder.ivPlayVV.setVisibility(View.GONE);
                    holder.framLL.setBackgroundColor(context.getResources().getColor(R.color.white));
                    for (int i = 0; i < knowledgePosts.get(position).images.size(); i++) {
                        if (knowledgePosts.get(position).images.get(i).is_video.equalsIgnoreCase("0")) {
                            list.add(knowledgePosts.get(position).images.get(i));
                        }
                    }

                    requestManager.load(context).load(list.get(0).url).into(holder.ivCoverImage);


                    // Opens the detail screen for this row. The listener captures the bind's
                    // position argument, not the holder's current position. It stores the post id
                    // in preferences under know_id before starting QnaInnerScreen, and passes the
                    // id, know_id, v_u_n "NO" and the title as about_us.
                    holder.framLL.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(context, QnaInnerScreen.class);
                            intent.putExtra("id", knowledgePosts.get(position).id);

                            CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                            intent.putExtra("know_id", knowledgePosts.get(position).id);

                            intent.putExtra("v_u_n", "NO");
                            intent.putExtra("about_us", knowledgePosts.get(position).title);
                            intent.putExtra("know_id", knowledgePosts.get(position).id);

                            context.startActivity(intent);
                        }
                    });
                } else {
                    // A video post with an empty thumbnail gets a placeholder background, a fixed
                    // 600 px frame and no cover image or play icon. A non-empty thumbnail is
                    // loaded at 800x600 with the play icon shown over it.
                    if (knowledgePosts.get(position).thumbnail.equalsIgnoreCase("")) {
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

                            Intent intent = new Intent(context, QnaInnerScreen.class);
                            intent.putExtra("id", knowledgePosts.get(position).id);

                            CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(position).id);
                            intent.putExtra("know_id", knowledgePosts.get(position).id);

                            intent.putExtra("v_u_n", "NO");
                            intent.putExtra("about_us", knowledgePosts.get(position).title);
                            intent.putExtra("know_id", knowledgePosts.get(position).id);

                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // A post with no media items collapses the whole media frame.
                holder.framLL.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies the post's comments into a new list. Only the first three are shown, one per
        // tvUserName view. Each line is HTML: the commenter's name in bold, then a space, then the
        // comment text.
        List<KnowledgePostComment> lists = new ArrayList<>();
        lists.addAll(knowledgePosts.get(position).comments);
        if (lists.size() > 0) {
            // Puts back the inflated heights, because the no-comment branch below sets all three
            // views to height 0.
            holder.tvUserName.getLayoutParams().height = holder.tvUserNameHeight;
            holder.tvUserName1.getLayoutParams().height = holder.tvUserName1Height;
            holder.tvUserName2.getLayoutParams().height = holder.tvUserName2Height;
            if (lists.size() == 1) {
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.GONE);
                holder.tvUserName2.setVisibility(View.GONE);

                // The status is parsed through CommonUtils.parseInt, and a value of 1 shows the
                // bare bold name. Otherwise a non-empty coach_type is added inside the bold part
                // in green parentheses. For example, name "N", coach_type "Trainer" and comment
                // "Good" render as a bold "N (Trainer)", with "(Trainer)" in green, followed by "
                // Good".
                if(CommonUtils.parseInt(lists.get(0).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }
                else if(!TextUtils.isEmpty(lists.get(0).user.coach_type)){
                    if (lists.get(0).user.coach_type.equalsIgnoreCase("")) {
                        String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(myS));
                    } else {
                        String myS = "<bold><b>" + lists.get(0).user.name + " " + "<font color='#33aa33'>(" + lists.get(0).user.coach_type + ")</font></b></bold>" + " " + lists.get(0).comment;
                        holder.tvUserName.setText(Html.fromHtml(myS));
                    }
                }
                else{
                String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }
            } else if (lists.size() == 2) {
                // With two comments the third line is hidden. In this branch coach_type is
                // compared with equalsIgnoreCase directly, without the TextUtils.isEmpty check
                // used when there is only one comment.
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.GONE);


                if(CommonUtils.parseInt(lists.get(0).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }else{
                if (lists.get(0).user.coach_type.equalsIgnoreCase("")) {
                    String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                } else {
                    String myS = "<bold><b>" + lists.get(0).user.name + " " + "<font color='#33aa33'>(" + lists.get(0).user.coach_type + ")</font></b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }
                }

                if(CommonUtils.parseInt(lists.get(1).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(1).user.name + "</b></bold>" + " " + lists.get(1).comment;
                    holder.tvUserName1.setText(Html.fromHtml(myS));
                } else {
                    if (lists.get(1).user.coach_type.equalsIgnoreCase("")) {
                        String myS = "<bold><b>" + lists.get(1).user.name + "</b></bold>" + " " + lists.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(myS));
                    } else {
                        String myS = "<bold><b>" + lists.get(1).user.name + " " + "<font color='#33aa33'>(" + lists.get(1).user.coach_type + ")</font></b></bold>" + " " + lists.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(myS));
                    }
                }
            } else if (lists.size() >= 3) {
                // Three or more comments fill all three lines from comments 0, 1 and 2. Any
                // comments after the third are not shown in the row.
                holder.tvUserName.setVisibility(View.VISIBLE);
                holder.tvUserName1.setVisibility(View.VISIBLE);
                holder.tvUserName2.setVisibility(View.VISIBLE);

                if(CommonUtils.parseInt(lists.get(0).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }else{
                if (lists.get(0).user.coach_type.equalsIgnoreCase("")) {
                    String myS = "<bold><b>" + lists.get(0).user.name + "</b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                } else {
                    String myS = "<bold><b>" + lists.get(0).user.name + " " + "<font color='#33aa33'>(" + lists.get(0).user.coach_type + ")</font></b></bold>" + " " + lists.get(0).comment;
                    holder.tvUserName.setText(Html.fromHtml(myS));
                }
                }
                if(CommonUtils.parseInt(lists.get(1).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(1).user.name + "</b></bold>" + " " + lists.get(1).comment;
                    holder.tvUserName1.setText(Html.fromHtml(myS));
                }
                else {
                    if (lists.get(1).user.coach_type.equalsIgnoreCase("")) {
                        String myS = "<bold><b>" + lists.get(1).user.name + "</b></bold>" + " " + lists.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(myS));
                    } else {
                        String myS = "<bold><b>" + lists.get(1).user.name + " " + "<font color='#33aa33'>(" + lists.get(1).user.coach_type + ")</font></b></bold>" + " " + lists.get(1).comment;
                        holder.tvUserName1.setText(Html.fromHtml(myS));
                    }
                }

                if(CommonUtils.parseInt(lists.get(2).user.posted_by_user_status)==1){
                    String myS = "<bold><b>" + lists.get(2).user.name + "</b></bold>" + " " + lists.get(2).comment;
                    holder.tvUserName2.setText(Html.fromHtml(myS));
                }else{
                if (lists.get(2).user.coach_type.equalsIgnoreCase("")) {
                    String myS = "<bold><b>" + lists.get(2).user.name + "</b></bold>" + " " + lists.get(2).comment;
                    holder.tvUserName2.setText(Html.fromHtml(myS));
                } else {
                    String myS = "<bold><b>" + lists.get(2).user.name + " " + "<font color='#33aa33'>(" + lists.get(2).user.coach_type + ")</font></b></bold>" + " " + lists.get(2).comment;
                    holder.tvUserName2.setText(Html.fromHtml(myS));
                }
                }
            }
        } else {
            holder.tvUserName.setVisibility(View.GONE);
            holder.tvUserName1.setVisibility(View.GONE);
            holder.tvUserName2.setVisibility(View.GONE);

            // Hidden and set to zero height so the row leaves no gap where comments would be. The
            // inflated heights are set back when a later bind has comments.
            holder.tvUserName.getLayoutParams().height = 0;
            holder.tvUserName.requestLayout();

            holder.tvUserName1.getLayoutParams().height = 0;
            holder.tvUserName1.requestLayout();

            holder.tvUserName2.getLayoutParams().height = 0;
            holder.tvUserName2.requestLayout();
        }

        // The subtitle view is hidden for a null or empty sub_title and shown otherwise.
        if (TextUtils.isEmpty(knowledgePosts.get(position).sub_title)) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.tvContent.setText(knowledgePosts.get(position).sub_title);
        }


        // Both branches of the category2 check below leave the title visible with the same text
        // set here. Q&A and other posts look the same in this view.
        holder.tvTitle.setText(knowledgePosts.get(position).title);
        holder.tvTitle.setVisibility(View.VISIBLE);

        if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setText(knowledgePosts.get(position).title);
            holder.tvTitle.setVisibility(View.VISIBLE);
        }

        // The coach type label is hidden and set to height 0 when the poster's status string is
        // "1" or their coach_type is empty. Otherwise the inflated height is restored and the
        // coach type is shown. Both strings are compared with equalsIgnoreCase, so a null value
        // would throw here.
        if (knowledgePosts.get(position).posted_by.posted_by_user_status.equalsIgnoreCase("1")) {
            holder.tvCoachType.setVisibility(View.GONE);
            holder.tvCoachType.getLayoutParams().height = 0;
            holder.tvCoachType.requestLayout();
        } else if (knowledgePosts.get(position).posted_by.coach_type.equalsIgnoreCase("")) {
            holder.tvCoachType.setVisibility(View.GONE);
            holder.tvCoachType.getLayoutParams().height = 0;
            holder.tvCoachType.requestLayout();
        } else {
            holder.tvCoachType.getLayoutParams().height = holder.tvCoachTypeHeight;
            holder.tvCoachType.setVisibility(View.VISIBLE);
            holder.tvCoachType.setText(knowledgePosts.get(position).posted_by.coach_type);
        }

        // Builds the hashtag line from the post's categories and post types
        stringList = new ArrayList<String>();
        stringList1 = new ArrayList<>();
        arrayString = new String[]{};
        arrayStringNew = new String[]{};
        if (!TextUtils.isEmpty(knowledgePosts.get(position).category1)) {

            // This check only passes when category1 is non-empty, which the outer
            // TextUtils.isEmpty test has already ensured.
            if (!knowledgePosts.get(position).category1.equalsIgnoreCase("")) {
                arrayString = knowledgePosts.get(position).category1.split(",");

                for (int i = 0; i < arrayString.length; i++) {
                    stringList.add("#" + arrayString[i]);
                }

                // Post type tags are appended after the category1 tags. Only then is the category2
                // tag inserted at index 0, ahead of all of them.
                if (!knowledgePosts.get(position).post_type.equalsIgnoreCase("")) {
                    arrayStringNew = knowledgePosts.get(position).post_type.split(",");

                    for (int i = 0; i < arrayStringNew.length; i++) {
                        stringList1.add("#" + arrayStringNew[i]);
                    }

                    stringList.addAll(stringList1);
                }

                if (!knowledgePosts.get(position).category2.equalsIgnoreCase("")) {

                    // Two category2 values have fixed labels: "Q&A" becomes "#Q&A" and
                    // "knowledge_post" becomes "#Knowledge Post". Any other value is used as it
                    // is, after a "#".
                    if (knowledgePosts.get(position).category2.equalsIgnoreCase("Q&A")) {
                        stringList.add(0, "#Q&A");
                    } else if (knowledgePosts.get(position).category2.equalsIgnoreCase("knowledge_post")) {
                        stringList.add(0, "#Knowledge Post");
                    } else {
                        stringList.add(0, "#" + knowledgePosts.get(position).category2);
                    }

                    // When category1 is present, the tag line is shown only if category2 is
                    // non-empty. Otherwise it is hidden and set to height 0, even though the text
                    // below is still set.
                    holder.tvDateTYpe.setVisibility(View.VISIBLE);
                    holder.tvDateTYpe.getLayoutParams().height = holder.tvDateTYpeHeight;
                    holder.tvDateTYpe.requestLayout();

                } else {
                    holder.tvDateTYpe.setVisibility(View.GONE);
                    holder.tvDateTYpe.getLayoutParams().height = 0;
                    holder.tvDateTYpe.requestLayout();
                }
                // CommonUtils.getCommaSeparated12 turns the ordered tag list into the single line
                // of text shown.
                holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
            }
        } else {

            // If category1 is null or empty, the category2 tag comes first and the post type tags
            // follow. When category2 is empty the line is hidden, but its height is not set to 0
            // in this branch.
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

                for (int i = 0; i < arrayStringNew.length; i++) {
                    stringList1.add("#" + arrayStringNew[i]);
                }
                stringList.addAll(stringList1);
            }

            holder.tvDateTYpe.setText(CommonUtils.getCommaSeparated12(stringList));
        }

        holder.tvNameOfCustomer.setText(knowledgePosts.get(position).posted_by.name);
        try {
            // Reformats entry_date from yyyy-MM-dd into day, short month name and year. If parsing
            // fails, the exception is printed and tvDateb keeps the text from its last bind.
            holder.tvDateb.setText(CommonUtils.convertDateFormat3(knowledgePosts.get(position).entry_date, "yyyy-MM-dd", "dd MMM yyyy"));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        // Builds the like label: "1" gives "1 Like", "5" gives "5 Likes", and "0" gives just
        // "Like". A null or empty total_likes leaves the label's current text unchanged.
        if (!TextUtils.isEmpty(knowledgePosts.get(position).total_likes)) {
            if (!knowledgePosts.get(position).total_likes.equalsIgnoreCase("0")) {
                if (knowledgePosts.get(position).total_likes.equalsIgnoreCase("1")) {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " " + "Like");
                } else {
                    holder.tvTotalLike.setText(knowledgePosts.get(position).total_likes + " " + "Likes");
                }
            } else {
                holder.tvTotalLike.setText("Like");
            }
        }

        // The comment label follows the same pattern as likes, but its value is compared without
        // an emptiness check first: "0" gives "Comment", "1" gives "1 Comment" and "3" gives "3
        // Comments".
        if (!knowledgePosts.get(position).total_comments.equalsIgnoreCase("0")) {
            if (knowledgePosts.get(position).total_comments.equalsIgnoreCase("1")) {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " " + "Comment");
            } else {
                holder.tvTotalComment.setText(knowledgePosts.get(position).total_comments + " " + "Comments");
            }
        } else {
            holder.tvTotalComment.setText("Comment");
        }

        // A poster with is_default_image "1" gets a circle showing the first letter of first_name
        // instead of a photo. If first_name is empty, neither the letter nor the background is set
        // on this bind.
        if (knowledgePosts.get(position).posted_by.is_default_image.equalsIgnoreCase("1")) {
            holder.ivUserAvtar.setVisibility(View.GONE);
            holder.llDefaultPicHolder.setVisibility(View.VISIBLE);

            if (!knowledgePosts.get(position).posted_by.first_name.equalsIgnoreCase("")) {
                // CommonUtils.checkCharacter reports a category for the letter. Category1 to
                // category5 select circle_shape_first, second, fourth, red and fifth in that
                // order, and any other value leaves the background as it was.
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
                holder.userNameFirst.setText(knowledgePosts.get(position).posted_by.first_name.substring(0, 1));
            }
        } else {
            holder.ivUserAvtar.setVisibility(View.VISIBLE);
            holder.llDefaultPicHolder.setVisibility(View.GONE);
            // Loads the poster's avatar at 400x400 with a circle crop into the photo view, which
            // is shown while the letter circle is hidden.
            requestManager.load(context).load(knowledgePosts.get(position).posted_by.avatar).apply(new RequestOptions().override(400, 400)).apply(RequestOptions.circleCropTransform()).into(holder.ivUserAvtar);
        }
    }

    /**
     * Returning the position gives every row its own view type. RecyclerView only reuses a holder
     * for a row with the same view type, so each holder is only reused for the position it was
     * first created for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return knowledgePosts.size();
    }

    /**
     * Looks up the row's views once and records their inflated heights. It also sets itself as the
     * click listener for the tappable views, so all row taps go through the single onClick below.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tvUserName, tvUserName1, tvUserName2;
        private TextView tvNameOfCustomer, tvAllSelectt, tvTotalLike, tvDateb;
        private TextView tvDateTYpe, tvHealthtipsss;
        private TextView tvTitle, tvContent, tvTotalComment, tvCoachType;
        private ProgressBar pbKnow;
        private LinearLayout llSetIsFAv;
        private LinearLayout llOuterLayout, llOuterA;
        private TextView llIsShare;
        private LinearLayout commentHolderFL, llDefaultPicHolder;
        private TextView userNameFirst;
        private EditText etComment;
        private HorizontalScrollView llHol;
        private FrameLayout framLL;
        private ImageView ivCoverImage, ivPlayVV, ivMukltiple, ivUserAvtar;
        /**
         * Inflated layout heights, read once in the constructor. onBindViewHolder writes them back
         * after it has set a section's height to 0 for a post that lacks that content.
         */
        private int tvUserNameHeight, tvUserName1Height, tvUserName2Height, tvCoachTypeHeight, framLLHeight, tvDateTYpeHeight;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDateTYpe = itemView.findViewById(R.id.tvDateTYpe);
            tvCoachType = itemView.findViewById(R.id.tvCoachType);
            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            tvTotalLike = itemView.findViewById(R.id.tvTotalLike);
            tvContent = itemView.findViewById(R.id.tvContent);
            // The title field is bound to R.id.tvTitle1, the same id that onClick's tvTitle1 case
            // handles.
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
            // These reads must come after the findViewById calls and before any bind, since binds
            // can set these heights to 0. Reading them later could store 0 as the value to
            // restore.
            tvUserNameHeight = tvUserName.getLayoutParams().height;
            tvUserName1Height = tvUserName1.getLayoutParams().height;
            tvUserName2Height = tvUserName2.getLayoutParams().height;
            tvCoachTypeHeight = tvCoachType.getLayoutParams().height;
            framLLHeight = framLL.getLayoutParams().height;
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
            llDefaultPicHolder.setOnClickListener(this);
        }


        /**
         * Shares the post as plain text through the system chooser. The subject is the title, and
         * the body is the title, a blog address ending in the post id, and a fixed promotional
         * paragraph.
         */
        private void shareContent(int pos) {
            Log.e("intent hit ", "hit" + pos);
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, knowledgePosts.get(pos).title);
            sendIntent.putExtra(Intent.EXTRA_TEXT, knowledgePosts.get(pos).title + "\n\n" + "https://healthhub.example/blog/" + knowledgePosts.get(pos).id
                    + "\n\n View more such content on how to stay naturally fit and healthy, and prevent lifestyle diseases using simple Indian food, exercises that can be performed anywhere and lifestyle changes from Healthhub's android app, website and facebook page. \n \nhttps://play.google.com/store/apps/details?id=com.example.healthhub\nhttps://healthhub.example\nwww.facebook.com/Healthhub1");
            context.startActivity(Intent.createChooser(sendIntent, "Share Deal"));
        }

        /**
         * Writes the bitmap as a PNG to the app's external Pictures directory, under a name made
         * unique by the current time in milliseconds, and returns a file Uri. If writing fails
         * with an IOException, it returns null. PNG is lossless, so the quality value 90 has no
         * effect on the output.
         */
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

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.commentHolderFL:

                    Intent intent = new Intent(context, QnaInnerScreen.class);
                    intent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    // The know_id preference is saved before the activity starts, so the detail
                    // screen can read it from preferences as well as from the extras.
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intent.putExtra("v_u_n", "NO");
                    intent.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    intent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(intent);


                    break;
                case R.id.etComment:
                    Intent intentInner = new Intent(context, QnaInnerScreen.class);
                    intentInner.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intentInner.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intentInner.putExtra("v_u_n", "NO");
                    intentInner.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    intentInner.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(intentInner);
                    break;
                case R.id.ivUserAvtar:
                    Intent inte = new Intent(context, ProfileUpdateScreen.class);
                    inte.putExtra("fromWhere", "no");
                    inte.putExtra("0", knowledgePosts.get(getAdapterPosition()).posted_by.id);
                    context.startActivity(inte);
                    break;
                case R.id.llDefaultPicHolder:
                    Intent inten = new Intent(context, ProfileUpdateScreen.class);
                    inten.putExtra("fromWhere", "no");
                    inten.putExtra("0", knowledgePosts.get(getAdapterPosition()).posted_by.id);
                    context.startActivity(inten);
                    break;
                // Sharing needs no network call. It only hands a text intent to the system
                // chooser.
                case R.id.llIsShare:
                    shareContent(getAdapterPosition());
                    break;
                case R.id.llOuterA:
                    Intent inteOA = new Intent(context, QnaInnerScreen.class);
                    inteOA.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    inteOA.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    inteOA.putExtra("v_u_n", "NO");
                    inteOA.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    inteOA.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(inteOA);
                    break;
                case R.id.llOuterLayout:
                    Intent inteOuter = new Intent(context, QnaInnerScreen.class);
                    inteOuter.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    inteOuter.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    inteOuter.putExtra("v_u_n", "NO");
                    inteOuter.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    inteOuter.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);
                    context.startActivity(inteOuter);
                    break;
                case R.id.llSetIsFAv:

                    // Both URLs are built before the current state is known, and only one of them
                    // is used. The post object is captured as final so the callback updates that
                    // same post, even if the list changes before the request returns.
                    Url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/like";
                    urlUnlike = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePosts.get(getAdapterPosition()).id + "/unlike";
                    final KnowledgePost post = knowledgePosts.get(getAdapterPosition());

                    // An is_like of "0" sends a like request. The progress bar replaces the like
                    // label until the callback runs, and every callback path puts the label back.
                    if (knowledgePosts.get(getAdapterPosition()).is_like.equalsIgnoreCase("0")) {
                        pbKnow.setVisibility(View.VISIBLE);
                        tvTotalLike.setVisibility(View.GONE);
                        CommonUtils.favoritePost(context, Url, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String isLiked) {
                                // Only a "1" from the callback counts as a successful like. It
                                // sets is_like and adds one to the parsed count, so "4" becomes
                                // "5". notifyDataSetChanged then rebinds every row, which redraws
                                // the heart and the label.
                                if (isLiked.equalsIgnoreCase("1")) {
                                    post.setIs_like("1");
                                    int likes = CommonUtils.parseInt(post.total_likes);
                                    likes = likes + 1;
                                    post.setTotal_likes(String.valueOf(likes));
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
                        // Any other is_like value sends an unlike request to the urlUnlike
                        // endpoint.
                        CommonUtils.unFavoritePost(context, urlUnlike, new CommonApiCalled() {
                            @Override
                            public void commonApiCalled(String isLiked) {
                                // A "0" from the callback clears the like and lowers the count,
                                // stopping at zero: "3" becomes "2" and "0" stays "0". Any other
                                // answer keeps is_like at "1" and leaves the count as it is.
                                if (isLiked.equalsIgnoreCase("0")) {
                                    int likes = CommonUtils.parseInt(post.total_likes);
                                    likes = likes > 0 ? likes - 1 : 0;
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
                case R.id.tvContent:
                    Intent inteContent = new Intent(context, QnaInnerScreen.class);
                    inteContent.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    inteContent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    inteContent.putExtra("v_u_n", "NO");
                    inteContent.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    inteContent.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(inteContent);
                    break;
                // Tapping the poster's name opens the same profile screen as tapping the avatar or
                // the letter circle, with fromWhere "no".
                case R.id.tvNameOfCustomer:
                    Intent intente = new Intent(context, ProfileUpdateScreen.class);
                    intente.putExtra("fromWhere", "no");
                    intente.putExtra("0", knowledgePosts.get(getAdapterPosition()).posted_by.id);
                    context.startActivity(intente);
                    break;
                // The title, the comment count and the other detail-screen cases all send the same
                // extras. know_id is put twice, and the second put overwrites the first with the
                // same id.
                case R.id.tvTitle1:
                    Intent intentTitle = new Intent(context, QnaInnerScreen.class);
                    intentTitle.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intentTitle.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intentTitle.putExtra("v_u_n", "NO");
                    intentTitle.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    intentTitle.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(intentTitle);
                    break;
                case R.id.tvTotalComment:
                    Intent intentComment = new Intent(context, QnaInnerScreen.class);
                    intentComment.putExtra("id", knowledgePosts.get(getAdapterPosition()).id);

                    CommonUtils.savePreferencesString(context, "know_id", knowledgePosts.get(getAdapterPosition()).id);
                    intentComment.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    intentComment.putExtra("v_u_n", "NO");
                    intentComment.putExtra("about_us", knowledgePosts.get(getAdapterPosition()).title);
                    intentComment.putExtra("know_id", knowledgePosts.get(getAdapterPosition()).id);

                    context.startActivity(intentComment);
                    break;
            }
        }
    }
}
