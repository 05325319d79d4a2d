/*
 * Shows exercise, lifestyle or nutrition plan templates as rows with a name and a description,
 * each with a copy action and an edit icon that opens an options dialog. The where string picks
 * which family of copy and delete endpoints a row uses. Copying builds a URL from the template id,
 * the userSelected preference and an optional extra segment, then hands it to
 * CommonUtils.copyTemplate together with both dialogs and the fragment. Deleting calls
 * CommonUtils.Remove and, on a result of "0", drops the template from the list and redraws every
 * row.
 */
package com.dortavel.Coaching;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ExercisePlanTemplates;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.List;

public class ExercisePlanTempAdapter extends RecyclerView.Adapter<ExercisePlanTempAdapter.ViewHolder> {
    private Context context;
    private Dialog dialog, dialog1;
    /**
     * Shared by all rows and rewritten on each copy click just before the URL is built, so no row
     * depends on a value left by an earlier click.
     */
    private String url = "";
    private String deleteTempUrl = "";

    /**
     * The list is kept by reference, so removals made by the delete callback also change the
     * caller's list; where selects the endpoint family and newparam an optional trailing URL
     * segment.
     */
    public ExercisePlanTempAdapter(Context context, Dialog dialog, Dialog dialog1, List<ExercisePlanTemplates> exercisePlanTemplates, Fragment exercisePlanFragment2, String where, String newparam) {
        this.context = context;
        this.dialog = dialog;
        this.dialog1 = dialog1;
        this.exercisePlanTemplates = exercisePlanTemplates;
        this.exercisePlanFragment2 = exercisePlanFragment2;
        this.where = where;
        this.newparam = newparam;
    }

    private List<ExercisePlanTemplates> exercisePlanTemplates;
    private Fragment exercisePlanFragment2;
    private String where;
    private String newparam;
    private List<ExercisePlanTemplates> allTemp;


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_plan_adap_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvInfo.setText(exercisePlanTemplates.get(position).template_description);
        holder.tvNameTemp.setText(exercisePlanTemplates.get(position).template_name);
        holder.llcopytemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matching ignores case: "l_plan" picks the lifestyle endpoint, "e_plan" the
                // exercise one, and any other value falls back to the nutrition endpoint.
                if (where.equalsIgnoreCase("l_plan")) {
                    url = RequestURL.COPY_LIFE_TEMP;
                } else if (where.equalsIgnoreCase("e_plan")) {
                    url = RequestURL.COPY_EXER_TEMP;
                } else {
                    url = RequestURL.COPY_NUTRI_TEMP;
                }

                // A non-empty newparam becomes a third path segment: for template id 7,
                // userSelected 42 and newparam 3 the copy base is followed by "7/42/3", and with
                // an empty newparam by "7/42".
                if (!newparam.equalsIgnoreCase("")) {
                    CommonUtils.copyTemplate(context, url + exercisePlanTemplates.get(position).template_id + "/" + CommonUtils.getPreferencesString(context, "userSelected") + "/" + newparam, dialog, dialog1, exercisePlanFragment2, where);
                } else {
                    CommonUtils.copyTemplate(context, url + exercisePlanTemplates.get(position).template_id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), dialog, dialog1, exercisePlanFragment2, where);
                }
            }
        });

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the option at index 0 of the OPTIONS_WATER list acts here, as a delete; any
                // other choice does nothing.
                CommonUtils.showAlertDialog(context, AppConstants.OPTIONS_WATER, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder builder, int position_temp) {
                        if (position_temp == 0) {
                            if (where.equalsIgnoreCase("l_plan")) {
                                deleteTempUrl = RequestURL.DELETE_TEMPLATE_LIFESTYLE;
                            } else if (where.equalsIgnoreCase("e_plan")) {
                                deleteTempUrl = RequestURL.DELETE_TEMPLATE_EXERCISE;
                            } else {
                                deleteTempUrl = RequestURL.DELETE_TEMPLATE_NUTRITION;
                            }
                            // The holder's position is read at click time rather than at bind
                            // time, because earlier deletions shift the rows. NO_POSITION means
                            // the row has left the adapter, so the click is ignored.
                            int currentPosition = holder.getAdapterPosition();
                            if (currentPosition == RecyclerView.NO_POSITION) {
                                return;
                            }
                            final ExercisePlanTemplates template = exercisePlanTemplates.get(currentPosition);
                            // The template object is captured before the request, so the callback
                            // removes that exact object even if the list shifts while the call is
                            // in flight.
                            CommonUtils.Remove(context, deleteTempUrl + template.template_id, new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    // Only a result of "0" counts as success; any other result
                                    // leaves the list and the screen unchanged.
                                    if (result.equalsIgnoreCase("0")) {
                                        exercisePlanTemplates.remove(template);
                                        // A full refresh rebinds every row, which also re-attaches
                                        // copy listeners so their captured positions match the
                                        // shorter list.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                        }

                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the same list the delete callback shrinks, so the count drops by one with each
        // successful delete.
        return exercisePlanTemplates.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNameTemp;
        private ImageView ivEdit;
        private TextView tvInfo;
        private LinearLayout llcopytemplate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            tvNameTemp = itemView.findViewById(R.id.tvNameTemp);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            tvInfo = itemView.findViewById(R.id.tvInfo);
            llcopytemplate = itemView.findViewById(R.id.llcopytemplate);
        }
    }

}
