/*
 * Shows sunlight goal comments as a list, one row per QualitiveSunlight, with an edit icon that is
 * shown or hidden for the whole list by a constructor flag. The icon opens an options dialog. The
 * first option forwards the item's comment, id and entry date to CommonUtils.editComment with the
 * "sunlight" tag and the activity. Any other option requests deletion by id, and the callback
 * removes the item from the caller's list when the reply equals "0".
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
import com.dortavel.parser.QualitiveSunlight;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class YourGoalSunLightCommentAdapter extends RecyclerView.Adapter<YourGoalSunLightCommentAdapter.ViewHolder> {

    private Context context;
    /**
     * Held by reference; the delete callback removes from this same list the caller passed in.
     */
    private List<QualitiveSunlight> qualitiveSunlights;
    /**
     * Only passed on to CommonUtils.editComment.
     */
    private YourGoalsActivity yourGoalsActivity;
    /**
     * Fixed at construction; it decides the icon visibility of every row alike.
     */
    private boolean isEditVisible;

    public YourGoalSunLightCommentAdapter(Context context, List<QualitiveSunlight> qualitiveSunlights, YourGoalsActivity yourGoalsActivity, boolean isEditVisible) {
        this.context = context;
        this.qualitiveSunlights = qualitiveSunlights;
        this.yourGoalsActivity = yourGoalsActivity;
        this.isEditVisible = isEditVisible;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sunlight_goal_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tvWeightComment.setText(qualitiveSunlights.get(position).comment);

        // Visibility is set in both branches on every bind, so each row matches the flag.
        if (isEditVisible) {
            holder.ivEdit.setVisibility(View.VISIBLE);
        } else {
            // A GONE icon takes no space and cannot be tapped, so the listener set below never
            // runs in that case.
            holder.ivEdit.setVisibility(View.GONE);
        }

        // The closure keeps the position from this bind and uses it to index the list once an
        // option is chosen.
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
                // Only index 0 of AppConstants.OPTIONS edits; all other indices go to delete.
                if (which == 0) {
                    CommonUtils.editComment(context, qualitiveSunlights.get(pos).comment, qualitiveSunlights.get(pos).id, qualitiveSunlights.get(pos).entry_date, "sunlight", yourGoalsActivity);
                } else {
                    // The item id is appended to the shared delete URL, for example id 3 gives
                    // DELETE_GOAL_COMMENT followed by "3".
                    CommonUtils.Remove(context, RequestURL.DELETE_GOAL_COMMENT + qualitiveSunlights.get(pos).id, new CommonApiCalled() {
                        @Override
                        public void commonApiCalled(String successResult) {
                            // The list changes only when the reply is "0", ignoring case; other
                            // replies leave the row as it was.
                            if (successResult.equalsIgnoreCase("0")) {
                                qualitiveSunlights.remove(pos);
                                // Rebinding every row lets the remaining listeners capture their
                                // shifted positions.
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
        return qualitiveSunlights.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvWeightComment;
        private ImageView ivEdit;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The sunlight layout supplies its text view under the tvWeightComment id, which this
            // lookup relies on.
            tvWeightComment = itemView.findViewById(R.id.tvWeightComment);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }
    }
}
