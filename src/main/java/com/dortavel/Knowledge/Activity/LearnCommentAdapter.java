/*
 * Renders a post's comments in a RecyclerView, each with the author's name, comment text, a date,
 * an avatar or coloured initial, and an edit icon. Tapping the author picture opens their profile,
 * tapping the row opens the post's full comment thread, and the edit icon opens an options dialog.
 * The first option hands the comment's text and id to the hosting LearnActivity or LearnFragment
 * through AdapterClickListner3 for editing; any other option deletes the comment on the server and
 * removes it from the list. Click handlers capture the bound position, so a change to the list is
 * followed by a full notifyDataSetChanged.
 */
package com.dortavel.Knowledge.Activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coach.coachModule.LearnActivity;
import com.dortavel.Coach.coachModule.LearnFragment;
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

public class LearnCommentAdapter extends RecyclerView.Adapter<LearnCommentAdapter.ViewHolder> {

    private Context context;
    private List<KnowledgePostComment> knowledgePostComments;
    private AdapterClickListner3 adapterClickListner3;


    /**
     * There are two constructors, one for each host. Both keep the list by reference and use the
     * host as the edit callback.
     */
    public LearnCommentAdapter(Context context, List<KnowledgePostComment> knowledgePostComments, LearnActivity learnActivity) {
        this.context = context;
        this.knowledgePostComments = knowledgePostComments;
        adapterClickListner3 = learnActivity;

    }

    public LearnCommentAdapter(Context context, List<KnowledgePostComment> knowledgePostComments, LearnFragment learnFragment) {
        this.context = context;
        this.knowledgePostComments = knowledgePostComments;
        adapterClickListner3 = learnFragment;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        // The list's size, not the row, picks the layout: a non-empty list shows the comment
        // views, an empty one shows the no-comment holder.
        if (knowledgePostComments.size() > 0) {
            holder.llCommentHolder.setVisibility(View.VISIBLE);

            // Both avatar holders open the same profile screen, passing the comment author's id
            // under the extra key "0" and "no" as fromWhere.
            holder.llDefaultPicHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ProfileUpdateScreen.class);
                    intent.putExtra("fromWhere", "no");
                    intent.putExtra("0", knowledgePostComments.get(position).user.id);
                    context.startActivity(intent);
                }
            });
            holder.llProfilePicHolder.setOnClickListener(new View.OnClickListener() {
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
                    // The post id goes into the intent twice, as "id" and "know_id", and is also
                    // saved to the preference "know_id" before ShowCommentsActivity starts;
                    // "v_u_n" is sent as "NO".
                    Intent intent = new Intent(context, ShowCommentsActivity.class);
                    intent.putExtra("id", knowledgePostComments.get(position).post_id);
                    CommonUtils.savePreferencesString(context, "know_id", knowledgePostComments.get(position).post_id);
                    intent.putExtra("know_id", knowledgePostComments.get(position).post_id);
                    intent.putExtra("v_u_n", "NO");
                    context.startActivity(intent);
                }
            });
            holder.llNoCommentHolder.setVisibility(View.GONE);
            // Name display: status "1" shows the plain name. No coach type shows the name escaped
            // and read as HTML. Otherwise the coach type follows the name in green.
            if (knowledgePostComments.get(position).user.posted_by_user_status.equalsIgnoreCase("1")) {
                holder.tvUserName.setText(knowledgePostComments.get(position).user.name);
            } else if (TextUtils.isEmpty(knowledgePostComments.get(position).user.coach_type)) {
                // Escaping before fromHtml makes any markup in the name show as literal text
                // instead of being rendered.
                String name = Html.escapeHtml(knowledgePostComments.get(position).user.name);
                holder.tvUserName.setText(Html.fromHtml(name));
            } else {
                // Example: name "Sam" with coach type "Yoga" shows "Sam (Yoga)", with the
                // bracketed part in green #33aa33. Both parts are escaped, so only the font tag is
                // read as markup.
                String s = Html.escapeHtml(knowledgePostComments.get(position).user.name) + " <font color='#33aa33'>(" + Html.escapeHtml(knowledgePostComments.get(position).user.coach_type) + ")</font>";
                holder.tvUserName.setText(Html.fromHtml(s));
            }
            holder.tvUserComment.setText(knowledgePostComments.get(position).comment);

            try {
                String s1 = knowledgePostComments.get(position).created_at;

                // The shown date is only the part of created_at before the first space, after
                // conversion from GMT to IST, turned from "yyyy-MM-dd" into "dd MMM yyyy".
                String[] date2 = s1.split(" ");
                String s = CommonUtils.convertDateFormatZoneWise(knowledgePostComments.get(position).created_at,
                        "yyyy-MM-dd hh:mm:ss",
                        "GMT", "IST");
                String[] a = s.split(" ");
                holder.tvCreatedAt.setText(CommonUtils.convertDateFormat3(a[0], "yyyy-MM-dd", "dd MMM yyyy"));
            } catch (ParseException e) {
                // On a parse failure the date view keeps whatever text it already had.
                e.printStackTrace();
            }

            // When is_default_image is "1", a coloured initial replaces the photo. The two holders
            // are switched together, so a recycled row shows only one of them.
            if (knowledgePostComments.get(position).is_default_image.equalsIgnoreCase("1")) {
                holder.llProfilePicHolder.setVisibility(View.GONE);
                holder.llDefaultPicHolder.setVisibility(View.VISIBLE);

                // substring(0, 1) needs a non-empty first_name. For an empty one the initial is
                // cleared and the background is left as it was.
                if (!knowledgePostComments.get(position).user.first_name.equalsIgnoreCase("")) {
                    CommonUtils.checkCharacter(context, knowledgePostComments.get(position).user.first_name.substring(0, 1), new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            // The category returned by checkCharacter picks the circle drawable. A
                            // result outside category1 to category5 leaves the background
                            // unchanged.
                            if (result.equalsIgnoreCase("category1")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_first));
                            } else if (result.equalsIgnoreCase("category2")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_second));
                            } else if (result.equalsIgnoreCase("category3")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_fourth));
                            } else if (result.equalsIgnoreCase("category4")) {
                                holder.llDefaultPicHolder.setBackground(context.getResources().getDrawable(R.drawable.circle_shape_red));
                            } else if (result.equalsIgnoreCase("category5")) {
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
                // Picasso shows group_28 if the avatar fails to load and crops the picture with
                // CircleTrans.
                Picasso.get().load(knowledgePostComments.get(position).user.user_avatar).error(context.
                        getResources().getDrawable(R.mipmap.group_28)).transform(new CircleTrans()).into(holder.ivUserAvtar);
            }
            // The edit handler is attached only for a non-empty list; whether the icon is visible
            // is decided below for every row.
            holder.ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showEditDialog(position);
                }
            });
        } else {
            holder.llCommentHolder.setVisibility(View.GONE);
            holder.llNoCommentHolder.setVisibility(View.VISIBLE);
        }

        // For other users' comments the edit icon shows only to coaches. INVISIBLE keeps its
        // space. The current user id is read from preference "0". For own comments the icon is
        // always shown.
        if (!knowledgePostComments.get(position).user.id.equalsIgnoreCase(CommonUtils.getPreferencesString(
                context, "0"))) {
            if (CommonUtils.getPreferencesBoolean(context, "isCoach")) {
                holder.ivEdit.setVisibility(View.VISIBLE);
            } else {
                holder.ivEdit.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.ivEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the AppConstants.OPTIONS choices in an alert. Index 0 means edit and any other index
     * means delete, both acting on the comment at the captured position.
     */
    private void showEditDialog(final int position) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder alert, int which) {
                if (which == 0) {
                    adapterClickListner3.onClickEdit(knowledgePostComments.get(position).comment, knowledgePostComments.get(position).id);
                } else {
                    // The delete URL is the like/dislike base URL followed by the comment id and
                    // "/deleteComment"; for example, id "42" ends the URL in "42/deleteComment".
                    CommonUtils.Remove(context, RequestURL.KNOWLEDGE_LIKE_DISLIKE + knowledgePostComments.get(position).id +
                            "/deleteComment", new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String result) {
                            // Only a result of "0" removes the item. Example: deleting position 1
                            // of three shifts the old third comment to position 1;
                            // notifyDataSetChanged rebinds every row, so its handlers capture the
                            // new position.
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
     * Looks up each row view once per holder, so binding only sets values and listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUserComment, tvUserName, userNameFirst, tvCreatedAt;
        private LinearLayout llNoCommentHolder, llCommentHolder, llProfilePicHolder, llDefaultPicHolder;
        private ImageView ivUserAvtar, ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvUserComment = itemView.findViewById(R.id.tvUserComment);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvCreatedAt = itemView.findViewById(R.id.tvCreatedAt);
            ivUserAvtar = itemView.findViewById(R.id.ivUserAvtar);
            userNameFirst = itemView.findViewById(R.id.userNameFirst);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            llNoCommentHolder = itemView.findViewById(R.id.llNoCommentHolder);
            llCommentHolder = itemView.findViewById(R.id.llCommentHolder);
            llProfilePicHolder = itemView.findViewById(R.id.llProfilePicHolder);
            llDefaultPicHolder = itemView.findViewById(R.id.llDefaultPicHolder);
        }
    }
}
