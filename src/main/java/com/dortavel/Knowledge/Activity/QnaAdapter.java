/*
 * Binds a list of knowledge-post comments to RecyclerView rows. Each row shows the commenter's
 * name, with a coach type when there is one, the comment text and a converted date. It shows
 * either a Picasso-loaded avatar or a coloured circle holding the first letter of the first name.
 * Tapping the row or the circle opens ProfileUpdateScreen for the commenter, and tapping an @name
 * mention opens it for that tagged user through myClickableSpan. The edit icon opens an options
 * dialog: the first choice hands the comment to the AdapterClickListner3, and any other choice
 * calls the delete endpoint and removes the comment from the list held here.
 */
package com.dortavel.Knowledge.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.dortavel.webservices.AppConstants;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QnaAdapter extends RecyclerView.Adapter<QnaAdapter.ViewHolder> {
    private List<KnowledgePostComment> knowledgePostComments;
    private Context context;
    private AdapterClickListner3 adapterClickListner3;
    /**
     * The field is rebuilt during a bind only when the comment has tags, as "@" plus each tagged
     * name in tag order. It is read only inside that same branch, so leftovers from an earlier row
     * are never used.
     */
    String[] taggedUserNames={};

    /**
     * The QnaInnerScreen argument is stored as an AdapterClickListner3, so that screen must
     * implement the interface for this assignment to compile.
     */
    public QnaAdapter(Context context, List<KnowledgePostComment> knowledgePostComments, QnaInnerScreen adapterClickListner3) {
        this.context = context;
        this.knowledgePostComments = knowledgePostComments;
        this.adapterClickListner3 = adapterClickListner3;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_comment_item, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both holders have their visibility set on every bind because recycled views keep the
        // state of whichever row last used them.
        if (knowledgePostComments.size() > 0) {
            holder.llCommentHolder.setVisibility(View.VISIBLE);
            // The circle and the whole comment row open the same profile: "fromWhere" is "no" and
            // extra "0" carries the commenter's user id.
            holder.llDefaultPicHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0", knowledgePostComments.get(position).user.id);
                    context.startActivity(intent);
                }
            });
            holder.llCommentHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0", knowledgePostComments.get(position).user.id);
                    context.startActivity(intent);
                }
            });
            holder.llNoCommentHolder.setVisibility(View.GONE);
            // A status of "1" shows the plain name. Any other status escapes the name, reads it as
            // HTML and may add the coach type.
            if (knowledgePostComments.get(position).user.posted_by_user_status.equalsIgnoreCase("1")) {
                holder.tvUserName.setText(knowledgePostComments.get(position).user.name);
            } else {


                // An empty coach type shows only the escaped name. Otherwise, name "Ann" with
                // coach type "Yoga" renders as "Ann (Yoga)", with "(Yoga)" in green. Escaping
                // stops markup typed into a name or type from being rendered.
                if (knowledgePostComments.get(position).user.coach_type.equalsIgnoreCase("")) {
                    String username = Html.escapeHtml(knowledgePostComments.get(position).user.name);
                    holder.tvUserName.setText(Html.fromHtml(username));
                } else {
                    String text = Html.escapeHtml(knowledgePostComments.get(position).user.name) + " <font color='#33aa33'>(" + Html.escapeHtml(knowledgePostComments.get(position).user.coach_type) + ")</font>";
                    holder.tvUserName.setText(Html.fromHtml(text));
                }
            }
            // The plain comment is set first. It is replaced by the spanned version below when the
            // comment has tagged users.
            holder.tvUserComment.setText(knowledgePostComments.get(position).comment);
            // created_at is expected as a date and a time split by a space. It is converted from
            // GMT to IST, and only the date part, in yyyy-MM-dd, is reformatted as dd MMM yyyy.
            String[] valueDate = knowledgePostComments.get(position).created_at.split(" ");
            String updated_atDateString = CommonUtils.convertDateFormatZoneWise(knowledgePostComments.get(position).created_at, "yyyy-MM-dd hh:mm:ss", "GMT", "IST");
            // dateTime[0] is the date portion of the converted string, before the first space.
            String[] dateTime = updated_atDateString.split(" ");
            // If parsing fails, the error is only logged, and tvCreatedAt keeps whatever text the
            // recycled view last held.
            try {
                holder.tvCreatedAt.setText(CommonUtils.convertDateFormat3(dateTime[0], "yyyy-MM-dd", "dd MMM yyyy"));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A default-image flag of "1" swaps the avatar for the letter circle; any other value
            // loads the avatar URL.
            if (knowledgePostComments.get(position).user.is_default_image.equalsIgnoreCase("1")) {
                holder.llProfilePicHolder.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);
                // Empty first names are skipped because substring(0, 1) would throw. The circle
                // then keeps its previous background and shows no letter.
                if (!knowledgePostComments.get(position).user.first_name.equalsIgnoreCase("")) {
                    // checkCharacter reports a category for the first letter through the callback.
                    // Each of the five category names picks a circle drawable, and any other
                    // output leaves the background as it was.
                    CommonUtils.checkCharacter(context, knowledgePostComments.get(position).user.first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String output) {
                            if (output.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (output.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));

                            } else if (output.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (output.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (output.equalsIgnoreCase("category5")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fifth));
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
                Picasso.get().load(knowledgePostComments.get(position).user.user_avatar).error(context.getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivUserAvtar);
            }
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured when this row was bound, so it is valid only
                    // until the list changes and rows are rebound.
                    showEditDialog(position);
                }
            });

        } else {
            holder.llCommentHolder.setVisibility(View.GONE);
            holder.llNoCommentHolder.setVisibility(View.VISIBLE);
        }
        // For comments of other users, the edit option shows only when the stored status is "3"
        if (!knowledgePostComments.get(position).user.id.equalsIgnoreCase(CommonUtils.getPreferencesString(context, "0"))) {
            if (CommonUtils.getPreferencesString(context, "status").equalsIgnoreCase("3")) {
                holder.ivEdit.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
                // shift.
                holder.ivEdit.setVisibility(View.INVISIBLE);
            }
        } else {
            // The signed-in user's own comments always show the edit icon.
            holder.ivEdit.setVisibility(View.VISIBLE);
        }

        // Any failure while building mention spans, such as a null tagged_users_data list, is only
        // logged, and the plain comment text set above stays.
        try {
            if (knowledgePostComments.get(position).tagged_users_data.size() > 0) {
                taggedUserNames=new String[knowledgePostComments.get(position).tagged_users_data.size()];
                for (int i = 0; i < knowledgePostComments.get(position).tagged_users_data.size(); i++) {
                    taggedUserNames[i]="@"+knowledgePostComments.get(position).tagged_users_data.get(i).name;
                }

                // Spans are attached to this new SpannableString, which then replaces the plain
                // text in the view.
                SpannableString spanString = new SpannableString(knowledgePostComments.get(position).comment);
                // This is the 1-based link number of the tag being matched, so every mention of a
                // tag links to that tag. With tags [A, B] and the text "@B x @A", @A gets link 1
                // (tag 0) and @B gets link 2 (tag 1).
                int positionLink = 1;
                for (int i = 0; i < taggedUserNames.length; i++) {
                    // Each name is quoted, so metacharacters in a name match literally.
                    Pattern pattern = Pattern.compile(Pattern.quote(taggedUserNames[i]));
                    Matcher matcher = pattern.matcher(spanString);
                    // Each find returns the next non-overlapping occurrence, so repeated mentions
                    // of one name all receive their own span.
                    while (matcher.find()) {
                        positionLink = i + 1;
                        if (positionLink <= taggedUserNames.length) {
                            // The span carries the 1-based tag number and this row's index, so a
                            // click can look up the tagged user later.
                            myClickableSpan clickableSpan = new myClickableSpan(positionLink, position);
                            spanString.setSpan(clickableSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ForegroundColorSpan fcs = new ForegroundColorSpan(context.getResources().getColor(R.color.toolbar_blue));
                            // The colour span covers the same range as the click span, so every
                            // linked mention is drawn in toolbar_blue.
                            spanString.setSpan(fcs, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                    }
                }
                holder.tvUserComment.setText(spanString);
                // Without LinkMovementMethod, taps on the text never reach the ClickableSpan and
                // mentions are not clickable.
                holder.tvUserComment.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog lists AppConstants.OPTIONS. Index 0 starts an edit through the listener, and any
     * other index deletes the comment.
     */
    private void showEditDialog(final int position) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int which) {

                if (which == 0) {

                    adapterClickListner3.onClickEdit(knowledgePostComments.get(position).comment, knowledgePostComments.get(position).id);
                } else {
                    // The delete URL is KNOWLEDGE_LIKE_DISLIKE, then the comment id, then
                    // "/deleteComment". Only a reply of "0" removes the comment locally.
                    CommonUtils.Remove(context, RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePostComments.get(position).id + "/deleteComment", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String str) {
                            if (str.equalsIgnoreCase("0")) {
                                knowledgePostComments.remove(position);
                                // A full refresh rebinds every row, so click listeners capture
                                // positions shifted by the removal. Removing index 2 of 5 makes
                                // the old index 3 bind as 2.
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
        // One row per comment in the list, with no cap.
        return knowledgePostComments.size();
    }

    /**
     * The row's views are looked up once here and reused each time the holder is rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivUserAvtar, ivEdit;
        private TextView tvUserComment, tvUserName, tvCreatedAt, userNameFirst;
        private LinearLayout llCommentHolder, llNoCommentHolder, llProfilePicHolder, llDefaultPicHolder;

        public ViewHolder(View itemView) {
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
    /**
     * position is the 1-based tag number and commentIndex the row index. Together they locate the
     * tagged user as tagged_users_data.get(position - 1) of that comment.
     */
    public class myClickableSpan extends ClickableSpan {

        int position,commentIndex;

        public myClickableSpan(int clickPosition,int commentIndex) {
            super();
            position = clickPosition;
            this.commentIndex=commentIndex;
        }

        @Override
        public void onClick(View view) {
            try {
                // If either index no longer fits the list, the lookup throws before the Toast. The
                // error is logged, and no profile is opened.
                Toast.makeText(context, "Position "+position +" clicked!"+knowledgePostComments.get(commentIndex).tagged_users_data.get(position-1).name, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, ProfileUpdateScreen.class);
                intent.putExtra("fromWhere", "no");
                // The profile screen receives the tagged user's user_id, not the commenter's id.
                intent.putExtra("0", knowledgePostComments.get(commentIndex).tagged_users_data.get(position-1).user_id);
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // remove the underline
            ds.setUnderlineText(false);
        }
    }

}
