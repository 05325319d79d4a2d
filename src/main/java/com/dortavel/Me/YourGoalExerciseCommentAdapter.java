/*
 * Shows exercise goal comments as a list, one row per QualitiveExercise, each with an edit icon.
 * Tapping the icon opens an options dialog. The first option passes the item's comment, id and
 * entry date to CommonUtils.editComment tagged "exercise" together with the activity. Any other
 * option sends a delete request for that id and removes the item from the shared list only after a
 * "0" reply.
 */
package com.dortavel.Me;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.QualitiveExercise;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class YourGoalExerciseCommentAdapter extends RecyclerView.Adapter<YourGoalExerciseCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference, so the removal in the delete callback also shortens the list the caller
     * passed in.
     */
    private List<QualitiveExercise> qualitiveExercises;
    /**
     * Only forwarded to CommonUtils.editComment and never called here.
     */
    private YourGoalsActivity yourGoalsActivity;

    public YourGoalExerciseCommentAdapter(Context context, List<QualitiveExercise> qualitiveExercises, YourGoalsActivity yourGoalsActivity) {
        this.context = context;
        this.qualitiveExercises = qualitiveExercises;
        this.yourGoalsActivity = yourGoalsActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row layout must contain views with ids tvWeightComment and ivEdit, because the
        // ViewHolder looks up both.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_goal_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvComment.setText(qualitiveExercises.get(position).comment);

        // The bound position is captured here; a recycled holder gets a fresh listener with its
        // new position on every bind.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(position);
            }
        });
    }

    private void showEditDialog(int pos) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder dialog, int which) {
                // Only index 0 of AppConstants.OPTIONS edits; any other selected index deletes.
                if (which == 0) {
                    CommonUtils.editComment(context, qualitiveExercises.get(pos).comment, qualitiveExercises.get(pos).id, qualitiveExercises.get(pos).entry_date, "exercise", yourGoalsActivity);
                } else {
                    // Uses the same delete URL as the other goal types, with only the item id
                    // appended.
                    CommonUtils.Remove(context, RequestURL.DELETE_GOAL_COMMENT + qualitiveExercises.get(pos).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String successResult) {
                            // Only a "0" reply, compared ignoring case, removes the row; on any
                            // other reply the row stays in place.
                            if (successResult.equalsIgnoreCase("0")) {
                                qualitiveExercises.remove(pos);
                                // A full refresh rebinds all rows so that listeners further down
                                // capture their positions after the shift.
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
        return qualitiveExercises.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvComment;
        private ImageView ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The exercise layout reuses the tvWeightComment id, so the lookup depends on that id
            // being present there.
            tvComment = itemView.findViewById(R.id.tvWeightComment);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }
}
