/*
 * Shows exercise comments in a RecyclerView, one row per CommentExercise with the author's name,
 * avatar, role and text, inflated from comment_track_adapter. Binding shows the edit icon only on
 * coach comments when the current user is a coach. The icon opens an options dialog: the first
 * choice sends the comment to the fragment's onClickEdit, and other choices delete it remotely.
 * After a reported delete, the row leaves the shared list, the fragment reloads and the adapter
 * redraws.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.CommentExercise;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.CircleTrans;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CommentTrackExerciseAdapter extends RecyclerView.Adapter<CommentTrackExerciseAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Held by reference, so deleting here also removes the entry from the caller's list.
     */
    private List<CommentExercise> commentExercises;
    /**
     * Set from the fourth constructor argument.
     */
    private AdapterClickListner3 adapterClickListner3;
    /**
     * Serves as both the edit target and the reload target after a delete.
     */
    ExerciseTrackFragmnet exerciseTrackFragment;

    public CommentTrackExerciseAdapter(Context mContext, List<CommentExercise> itemsData, ExerciseTrackFragmnet exerciseTrackFragment, ExerciseTrackFragmnet resposneClickList) {
        this.mContext = mContext;
        commentExercises = itemsData;
        this.exerciseTrackFragment = exerciseTrackFragment;
        adapterClickListner3 = resposneClickList;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.comment_track_adapter, parent, false);

        ViewHolder viewHolder = new ViewHolder(itemLayoutView);
        return viewHolder;

    }

    /**
     * Binds the comment at position into the row. Each entry needs a user and a coachs_user_id,
     * because both are read without null checks.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // set the data in items
        holder.tvUserName.setText(commentExercises.get(position).user.first_name + " " + commentExercises.get(position).user.last_name);
        // Picasso loads the avatar asynchronously, uses the group_28 mipmap when loading fails,
        // and applies CircleTrans before display.
        Picasso.get()
                .load(commentExercises.get(position).user.user_avatar)
                .error(mContext.getResources().getDrawable(R.mipmap.group_28))
                .transform(new CircleTrans())
                .into(holder.ivUserAvtar);
        // A "0" coachs_user_id means a user's comment with no edit icon. A nonzero id means a
        // coach's comment, editable only when the isCoach preference is true. All three branches
        // set the visibility so recycled rows never keep the previous state.
        if (commentExercises.get(position).coachs_user_id.equalsIgnoreCase("0")) {
            holder.tvUserDesg.setText("User");
            holder.ivEdit.setVisibility(View.GONE);
        } else if (CommonUtils.getPreferencesBoolean(mContext, "isCoach")) {
            holder.tvUserDesg.setText("Coach");
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            holder.tvUserDesg.setText("Coach");
            holder.ivEdit.setVisibility(View.GONE);

        }
        holder.tvUserComment.setText(commentExercises.get(position).comment);
        // A new listener per bind keeps the captured position in step with the row being shown.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(position);
            }
        });
    }


    /**
     * Opens the options dialog for this comment. Index 0 triggers edit; every other index triggers
     * delete.
     */
    private void showEditDialog(final int position) {
        CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder builder, int i) {
                if (i == 0) {
                    // Goes straight to the fragment's onClickEdit with the current text and id.
                    exerciseTrackFragment.onClickEdit(commentExercises.get(position).comment, commentExercises.get(position).id);
                } else {
                    // The delete URL is DELETE_COMMENT followed by the comment id, for example
                    // DELETE_COMMENT + "7" for id 7.
                    CommonUtils.Remove(mContext, RequestURL.DELETE_COMMENT + commentExercises.get(position).id,
                            new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    // Local state changes only when the call reports "0"; any
                                    // other result leaves the row in place.
                                    if (result.equalsIgnoreCase("0")) {
                                        // Removes the entry at the position captured when the
                                        // dialog opened, triggers a reload through callApi, then
                                        // refreshes every row.
                                        commentExercises.remove(position);
                                        exerciseTrackFragment.callApi();
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                }
            }
        });
    }


    // Return the size arraylist
    @Override
    public int getItemCount() {
        // Tracks the list size, so a deleted comment disappears after the next
        // notifyDataSetChanged.
        return commentExercises.size();
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvUserName, tvUserDesg, tvUserComment;
        private ImageView ivUserAvtar, ivEdit;

        /**
         * Resolves the row's views once per holder. tvUserDesg maps to the tvUserDisig id.
         */
        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tvUserName = itemLayoutView.findViewById(R.id.tvUserName);
            tvUserDesg = itemLayoutView.findViewById(R.id.tvUserDisig);
            tvUserComment = itemLayoutView.findViewById(R.id.tvUserComment);
            ivUserAvtar = itemLayoutView.findViewById(R.id.ivUserAvtar);
            ivEdit = itemLayoutView.findViewById(R.id.ivEdit);

        }
    }
}
