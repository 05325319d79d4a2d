/*
 * Shows sleep goal comments as a list, one row per QualitiveSleep, with an edit icon whose
 * visibility is fixed by a flag given at construction. The icon opens an options dialog. The first
 * option sends the item's comment, id and entry date to CommonUtils.editComment with the "sleep"
 * tag and the activity. Any other option deletes the item by id and removes it from the shared
 * list once the reply is "0".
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
import com.dortavel.parser.QualitiveSleep;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class YourGoalSleepCommentAdapter extends RecyclerView.Adapter<YourGoalSleepCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Only handed to CommonUtils.editComment; this adapter calls nothing on it.
     */
    private YourGoalsActivity yourGoalsActivity;
    /**
     * The caller's own list is held by reference, so a successful delete here also shortens it.
     */
    private List<QualitiveSleep> qualitiveSleeps;
    /**
     * Set once in the constructor and never changed, so every row of one adapter shows the icon or
     * every row hides it.
     */
    private boolean isEditVisible;

    public YourGoalSleepCommentAdapter(Context context, List<QualitiveSleep> qualitiveSleeps, YourGoalsActivity yourGoalsActivity, boolean isEditVisible) {
        this.context = context;
        this.qualitiveSleeps = qualitiveSleeps;
        this.yourGoalsActivity = yourGoalsActivity;
        this.isEditVisible = isEditVisible;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sleep_goal_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvComment.setText(qualitiveSleeps.get(position).comment);

        // Both branches set visibility explicitly so a bound row never keeps a state from its
        // layout defaults.
        if (isEditVisible) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            // GONE hides the icon and frees its space, and a gone view receives no taps, so the
            // listener below cannot fire.
            holder.ivEdit.setVisibility(View.GONE);
        }

        // Attached even when the icon is hidden; the bound position is captured for the dialog.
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
                // Index 0 of AppConstants.OPTIONS edits; every other index deletes.
                if (which == 0) {
                    CommonUtils.editComment(context, qualitiveSleeps.get(pos).comment, qualitiveSleeps.get(pos).id, qualitiveSleeps.get(pos).entry_date, "sleep", yourGoalsActivity);
                } else {
                    // The delete path is the shared base URL with the item id appended.
                    CommonUtils.Remove(context, RequestURL.DELETE_GOAL_COMMENT + qualitiveSleeps.get(pos).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String successResult) {
                            // Only a "0" reply, ignoring case, removes the item; any other leaves
                            // everything unchanged.
                            if (successResult.equalsIgnoreCase("0")) {
                                qualitiveSleeps.remove(pos);
                                // A full rebind refreshes the positions captured by the remaining
                                // rows' listeners.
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
        return qualitiveSleeps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvComment;
        private ImageView ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The sleep layout must also define tvWeightComment, since that id is what gets looked
            // up.
            tvComment = itemView.findViewById(R.id.tvWeightComment);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }
}
