/*
 * Shows weight goal comments as a list, one row per Qualitive item, each with an edit icon.
 * Tapping the icon opens an options dialog. The first option hands the item's comment, id and
 * entry date to CommonUtils.editComment with the "weight" tag and the activity. Any other option
 * sends a delete request and, on a "0" reply, drops the item from the list the adapter shares with
 * its caller. The row count follows the current size of that list.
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
import com.dortavel.parser.Qualitive;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class YourGoalCommentAdapter extends RecyclerView.Adapter<YourGoalCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Stored by reference, not copied, so removals made here change the caller's list too.
     */
    private List<Qualitive> qualitives;
    /**
     * Only passed on to CommonUtils.editComment; this adapter calls nothing on it itself.
     */
    private YourGoalsActivity yourGoalsActivity;

    public YourGoalCommentAdapter(Context context, List<Qualitive> qualitives, YourGoalsActivity yourGoalsActivity) {
        this.context = context;
        this.qualitives = qualitives;
        this.yourGoalsActivity = yourGoalsActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches rows itself; attaching
        // here as well would fail when the row is added a second time.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weight_comment_goal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvWeightComment.setText(qualitives.get(position).comment);

        // The listener captures the position at bind time, and each rebind of a recycled holder
        // replaces the previous listener.
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditDialog(position);
            }
        });
    }

    private void showEditDialog(int position) {
        CommonUtils.showAlertDialog(context, AppConstants.OPTIONS, new DialogClickInterface() {
            @Override
            public void onClickOfOk(AlertDialog.Builder dialog, int which) {
                // Index 0 is the first entry of AppConstants.OPTIONS; every other index, not only
                // 1, leads to the delete branch.
                if (which == 0) {
                    CommonUtils.editComment(context, qualitives.get(position).comment, qualitives.get(position).id, qualitives.get(position).entry_date, "weight", yourGoalsActivity);
                } else {
                    // The id is appended to the base delete URL, so id 42 gives
                    // DELETE_GOAL_COMMENT followed by "42".
                    CommonUtils.Remove(context, RequestURL.DELETE_GOAL_COMMENT + qualitives.get(position).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String successResult) {
                            // The item is removed locally only when the reply equals "0", ignoring
                            // case; any other reply leaves the list and screen unchanged.
                            if (successResult.equalsIgnoreCase("0")) {
                                qualitives.remove(position);
                                // Rebinds every visible row, so the positions captured by other
                                // rows' listeners are refreshed to the shifted indices after the
                                // removal.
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
        return qualitives.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWeightComment;
        private ImageView ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvWeightComment = itemView.findViewById(R.id.tvWeightComment);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }
}
