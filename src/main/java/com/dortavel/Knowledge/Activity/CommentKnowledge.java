/*
 * Binds each KnowledgePostComment to a knowledge_comment_item row, showing the author's name, the
 * comment text, a converted date, and either a Picasso avatar or a coloured circle with the first
 * letter. Tapping the avatar or the letter circle opens ProfileUpdateScreen for the author. Each
 * @mention of a tagged user becomes a myClickableSpan that opens that tagged user's profile. The
 * edit icon opens an options dialog: the first choice hands the comment to the
 * ShowCommentsActivity listener, and any other choice deletes the comment on the server and then
 * drops it from the list. The adapter and its caller share the same list object, so a removal here
 * also changes the caller's list.
 */
package com.dortavel.Knowledge.Activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.ProfileUpdateScreen;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePostComment;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.utils.mentionsText.SuggestionsListener;
import com.dortavel.webservices.AppConstants;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentKnowledge extends RecyclerView.Adapter<CommentKnowledge.ViewHolder> implements SuggestionsListener {

    private Context context;
    private List<KnowledgePostComment> knowledgePostComments;
    private AdapterClickListner3 adapterClickListner3;
    /**
     * Shared by every bind. It is rebuilt only for comments that have tagged users, as "@" plus
     * each name. During the span loop its length therefore equals that comment's tagged_users_data
     * size.
     */
    String[] taggedNames = new String[0];


    /**
     * The ShowCommentsActivity is kept as the AdapterClickListner3 that receives edit requests
     * from showEditDialog.
     */
    public CommentKnowledge(Context context, List<KnowledgePostComment> knowledgePostComments, ShowCommentsActivity showCommentsActivity) {
        this.context = context;
        this.knowledgePostComments = knowledgePostComments;
        this.adapterClickListner3 = showCommentsActivity;
    }

    /**
     * Required by SuggestionsListener. This adapter does nothing when asked to show or hide
     * suggestions.
     */
    @Override
    public void displaySuggestions(boolean display) {

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // With a non-empty list the comment layout shows and the empty-state layout hides;
        // otherwise the reverse.
        if (knowledgePostComments.size() > 0) {
            holder.llCommentHolder.setVisibility(View.VISIBLE);
            // The letter circle and the avatar both open the author's profile. They pass the user
            // id under extra key "0" and set "fromWhere" to "no". The list is read when the tap
            // happens, at the position this row was bound with.
            holder.llDefaultPicHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0",knowledgePostComments.get(position).user.id);
                    context.startActivity(intent);
                }
            });

            holder.ivUserAvtar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0",knowledgePostComments.get(position).user.id);
                    context.startActivity(intent);
                }
            });

            // Setting a listener makes the row clickable, so a tap on the row itself does nothing.
            holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            holder.llNoCommentHolder.setVisibility(View.GONE);
            // If posted_by_user_status is "1", the raw name is shown. If coach_type is empty, the
            // name is HTML-escaped and shown. Otherwise the coach type is added in green
            // parentheses. Example: name "A<b>" with coach_type "Mentor" becomes "A&lt;b&gt; <font
            // color='#33aa33'>(Mentor)</font>", which renders as "A<b> (Mentor)".
            if (knowledgePostComments.get(position).user.posted_by_user_status.equalsIgnoreCase("1")) {
                holder.tvUserName.setText(knowledgePostComments.get(position).user.name);
            } else if(knowledgePostComments.get(position).user.coach_type.equalsIgnoreCase("")){
                String commenterName = Html.escapeHtml(knowledgePostComments.get(position).user.name);
                holder.tvUserName.setText(Html.fromHtml(commenterName));
            }
            else {
                String commenterName = Html.escapeHtml(knowledgePostComments.get(position).user.name) + " <font color='#33aa33'>" + "(" + Html.escapeHtml(knowledgePostComments.get(position).user.coach_type) + ")" + "</font>";
                holder.tvUserName.setText(Html.fromHtml(commenterName));
            }
            // Plain text is set first. The mention block below replaces it with a spannable when
            // the comment has tagged users.
            holder.tvUserComment.setText(knowledgePostComments.get(position).comment);
          // created_at is converted from GMT to IST, and only the part before the first space is
          // shown, reformatted from "yyyy-MM-dd" to "dd MMM yyyy".
          String[] commentedDate = knowledgePostComments.get(position).created_at.split(" ");
            String createdAt=CommonUtils.convertDateFormatZoneWise(knowledgePostComments.get(position).created_at,"yyyy-MM-dd hh:mm:ss","GMT","IST");
            String[] createAt2=createdAt.split(" ");
            try {
                // If convertDateFormat3 throws, the exception is only printed, and a recycled row
                // keeps its earlier date text.
                holder.tvCreatedAt.setText(CommonUtils.convertDateFormat3(createAt2[0], "yyyy-MM-dd", "dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When is_default_image is "1", the letter circle replaces the Picasso avatar.
            if (knowledgePostComments.get(position).user.is_default_image.equalsIgnoreCase("1")) {
                holder.llProfilePicHolder.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);
                // substring(0, 1) needs a non-empty first name. An empty one clears the letter and
                // leaves the background as it was.
                if (!knowledgePostComments.get(position).user.first_name.equalsIgnoreCase("")) {
                    // checkCharacter sorts the first letter into "category1" to "category5". Each
                    // category picks its own circle drawable, and any other response keeps the
                    // current background. The callback writes to the holder it captured.
                    CommonUtils.checkCharacter(context, knowledgePostComments.get(position).user.first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String response) {

                            if (response.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(CommentKnowledge.this.context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (response.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(CommentKnowledge.this.context.getResources().getDrawable(R.drawable.circle_shape_second));
                            } else if (response.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(CommentKnowledge.this.context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (response.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(CommentKnowledge.this.context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (response.equalsIgnoreCase("category5")) {
                                holder.llDefaultPicHolder.setBackground(CommentKnowledge.this.context.getResources().getDrawable(R.drawable.circle_shape_fifth));
                            }
                        }
                    });
                    holder.userNameFirst.setText(knowledgePostComments.get(position).user.first_name.substring(0, 1));
                } else {
                    holder.userNameFirst.setText("");
                }
            } else {
                holder.llProfilePicHolder.setVisibility(View.VISIBLE);
                holder.llDefaultPicHolder.setVisibility(View.GONE);
                // The avatar is cropped to a circle by CircleTrans, and group_28 is shown if the
                // load fails.
                Picasso.get().load(knowledgePostComments.get(position).user.user_avatar).
                        error(context.getResources().getDrawable(R.mipmap.group_28)).
                        transform(new CircleTrans()).
                        into(holder.ivUserAvtar);
            }

            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showEditDialog(position);
                }
            });
        } else {
            holder.llCommentHolder.setVisibility(View.GONE);
            holder.llNoCommentHolder.setVisibility(View.VISIBLE);
        }
        // The edit icon shows when the comment's user id matches the stored preference "0", or
        // when the stored "status" is "3". INVISIBLE keeps the icon's space in the layout so the
        // row does not shift.
        if (knowledgePostComments.get(position).user.id.equalsIgnoreCase(CommonUtils.getPreferencesString(context, "0"))) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else if (CommonUtils.getPreferencesString(context, "status").equalsIgnoreCase("3")) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.ivEdit.setVisibility(View.INVISIBLE);
        }


        // Each tagged user's "@name" is coloured toolbar_blue and made clickable everywhere it
        // appears. Example: tagged names Ann and Bo in "hi @Ann, @Bo, @Ann" give span 1 on both
        // "@Ann" and span 2 on "@Bo". Any exception, such as calling size() on a null
        // tagged_users_data, is printed and leaves the plain text in place.
        try {
            if(knowledgePostComments.get(position).tagged_users_data.size()>0)
            {
                taggedNames = new String[knowledgePostComments.get(position).tagged_users_data.size()];
                for(int i=0;i<knowledgePostComments.get(position).tagged_users_data.size();i++)
                {
                    taggedNames[i]="@"+knowledgePostComments.get(position).tagged_users_data.get(i).name;
                }

                SpannableString spannable = new SpannableString(knowledgePostComments.get(position).comment);
                // A 1-based number handed to each span, which maps it to tagged_users_data index
                // counter - 1. Every mention of a tagged user gets that user's number.
                int counter=1;
                for (int i = 0; i < taggedNames.length; i++) {
                    counter = i + 1;
                    // To cater to the possibility
                    // of a multiple occurrences
                    // of a string we use pattern matcher
                    Pattern pattern = Pattern.compile(Pattern.quote(taggedNames[i]));
                    Matcher matcher = pattern.matcher(spannable);

                    while (matcher.find()) {
                        if(counter<=taggedNames.length)
                        {
                            (spannable).setSpan(new myClickableSpan(counter,position), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            (spannable).setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.toolbar_blue)), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }

                }
                holder.tvUserComment.setText(spannable);
                // Without LinkMovementMethod, taps would not reach ClickableSpan.onClick.
                holder.tvUserComment.setMovementMethod(LinkMovementMethod.getInstance());

            }
        }
        catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * position is the 1-based tagged-user number and commentPosition is the adapter row. On a tap,
     * the span shows a toast with the number and name, then opens the tagged user's profile with
     * user_id under "0". Exceptions, such as an index out of range after the list changes, are
     * printed and swallowed.
     */
    public class myClickableSpan extends ClickableSpan {

       int position;
       int commentPosition;
        public myClickableSpan(int position, int commentPosition) {
            this.position=position;
            this.commentPosition=commentPosition;
        }

        @Override
        public void onClick(@NonNull View widget) {

               try {
                   Toast.makeText(context,
                           "Position " + position
                                   + " clicked!"+knowledgePostComments.get(commentPosition).tagged_users_data.get(position-1).name,
                           Toast.LENGTH_SHORT)
                           .show();

                   Intent intent = new Intent(context, ProfileUpdateScreen.class);
                   intent.putExtra("fromWhere", "no");
                   intent.putExtra("0",knowledgePostComments.get(commentPosition).tagged_users_data.get(position-1).user_id);
                   context.startActivity(intent);
               }
               catch (Exception e)
               {

                   e.printStackTrace();
               }


        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Removes the link underline. The colour comes from the ForegroundColorSpan set
            // alongside this span.
            ds.setUnderlineText(false);
        }
    }

    /**
     * The dialog lists AppConstants.OPTIONS. whichButton 0 passes the comment text and id to
     * onClickEdit. Any other index sends a delete request to KNOWLEDGE_LIKE_DISLIKE + id +
     * "/deleteComment". A result of "0" removes the item, and notifyDataSetChanged rebinds every
     * row so that the positions captured by listeners match the shortened list.
     */
    private void showEditDialog(final int position) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder alertDialog, int whichButton) {
                if (whichButton == 0) {
                    adapterClickListner3.onClickEdit(knowledgePostComments.get(position).comment, knowledgePostComments.get(position).id);
                } else {
                    String url = RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePostComments.get(position).id + "/deleteComment";
                    CommonUtils.Remove(context, url, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            if (result.equalsIgnoreCase("0")) {
                                knowledgePostComments.remove(position);
                                notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return knowledgePostComments.size();
    }

    /**
     * Looks up each row's views once per inflated row so that rebinding does not search the view
     * tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvUserComment, tvUserName, userNameFirst, tvCreatedAt;
        private ImageView ivUserAvtar, ivEdit;
        private LinearLayout llNoCommentHolder, llCommentHolder, llProfilePicHolder, llDefaultPicHolder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvUserComment = itemView.findViewById(R.id.tvUserComment);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            tvCreatedAt = itemView.findViewById(R.id.tvCreatedAt);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            ivEdit = itemView.findViewById(R.id.ivEdit);

            llNoCommentHolder = itemView.findViewById(R.id.llNoCommentHolder);
            llCommentHolder = itemView.findViewById(R.id.llCommentHolder);
            llProfilePicHolder = itemView.findViewById(R.id.llProfilePicHolder);
            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
        }
    }
}
