/*
 * Shows nutrition goal comments as a list of rows, one per QualitiveNutrition, each with an edit
 * icon. The icon opens an options dialog. Choosing the first option calls CommonUtils.editComment
 * with the item's comment, id and entry date, the "nutrition" tag and the activity. Choosing any
 * other option issues a delete request for the item's id, and the callback removes the item from
 * the caller's list when the reply is "0".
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
import com.dortavel.parser.QualitiveNutrition;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class YourGoalNutritionCommentAdapter extends RecyclerView.Adapter<YourGoalNutritionCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Shared with the caller, not copied; getItemCount reads its size on each call, so removals
     * are reflected at once.
     */
    private List<QualitiveNutrition> qualitiveNutritions;
    /**
     * Only forwarded to the edit flow and not used otherwise.
     */
    private YourGoalsActivity yourGoalsActivity;

    public YourGoalNutritionCommentAdapter(Context context, List<QualitiveNutrition> qualitiveNutritions, YourGoalsActivity yourGoalsActivity) {
        this.context = context;
        this.qualitiveNutritions = qualitiveNutritions;
        this.yourGoalsActivity = yourGoalsActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed for layout parameters, but attachToRoot is false because
        // RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.nutrition_goal_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvWeightComment.setText(qualitiveNutritions.get(position).comment);

        // The click handler closes over the position from this bind, which is later used to index
        // the list when an option is picked.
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
                // The choice index comes from the AppConstants.OPTIONS list; 0 edits, and every
                // other value falls through to delete.
                if (which == 0) {
                    CommonUtils.editComment(context, qualitiveNutritions.get(position).comment, qualitiveNutritions.get(position).id, qualitiveNutritions.get(position).entry_date, "nutrition", yourGoalsActivity);
                } else {
                    // The request path is the shared delete URL plus the item id, for example id 7
                    // gives DELETE_GOAL_COMMENT followed by "7".
                    CommonUtils.Remove(context, RequestURL.DELETE_GOAL_COMMENT + qualitiveNutritions.get(position).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String successResult) {
                            // The reply is compared to "0" ignoring case; other replies keep the
                            // item both in the list and on screen.
                            if (successResult.equalsIgnoreCase("0")) {
                                qualitiveNutritions.remove(position);
                                // Every row is rebound, not just the removed one, so later rows
                                // pick up their new positions.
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
        return qualitiveNutritions.size();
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
