/*
 * Lists plan templates with a search filter, showing a copy action on each row and, unless typee
 * is "all", an edit icon whose options dialog can delete the template. Two lists are kept:
 * exercisePlanTemplates is the full set and userListsNew is what the rows show. They start as the
 * same object, and the filter swaps userListsNew for a matching subset or back to the full list.
 * Copying goes through CommonUtils.copyTemplate1 with the where value and the
 * ShowTemplateActivity, and deleting goes through CommonUtils.Remove, after which the template
 * leaves both lists when they differ.
 */
package com.dortavel.Coaching;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.Coaching.Activities.Subscribed.Fragments.ShowTemplateActivity;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ExercisePlanTemplates;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class ExercisePlanTempAdapter2 extends RecyclerView.Adapter<ExercisePlanTempAdapter2.ViewHolder> implements Filterable {
    private Context context;
    private Dialog dialog, dialog1;
    private String url = "";
    private String deleteTempUrl = "";
    /**
     * Optional trailing URL segment for copy requests; it is also written to the error log on each
     * bind.
     */
    private String data;

    /**
     * The list is kept by reference, so deletions also change the caller's list; typee controls
     * the edit icon and data the last segment of the copy URL.
     */
    public ExercisePlanTempAdapter2(Context context, List<ExercisePlanTemplates> exercisePlanTemplates, ShowTemplateActivity exercisePlanFragment2, String where, String newparam, String typee, String data) {
        this.context = context;
        this.exercisePlanTemplates = exercisePlanTemplates;
        userListsNew = new ArrayList<>();
        // userListsNew ends up as the very same object as exercisePlanTemplates, and the identity
        // check in the delete callback depends on this.
        userListsNew = exercisePlanTemplates;
        this.exercisePlanFragment2 = exercisePlanFragment2;
        this.where = where;
        this.newparam = newparam;
        this.typee = typee;
        this.data = data;
    }

    private List<ExercisePlanTemplates> exercisePlanTemplates;
    private List<ExercisePlanTemplates> userListsNew;
    private ShowTemplateActivity exercisePlanFragment2;
    private String where;
    private String newparam;
    private String typee;
    private List<ExercisePlanTemplates> allTemp;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_plan_adap_item2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Rows read from the shown list, not the full one, so positions refer to the filtered
        // view.
        holder.tvInfo.setText(userListsNew.get(position).template_description);
        holder.tvNameTemp.setText(userListsNew.get(position).template_name);
        // The bound template is captured once, so the delete callback removes that object
        // regardless of later filtering or removals.
        final ExercisePlanTemplates template = userListsNew.get(position);
        Log.e("data is", data);
        holder.llcopytemplate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Case-insensitive: "l_plan" and "e_plan" choose the lifestyle and exercise copy
                // endpoints, and anything else chooses the nutrition one.
                if (where.equalsIgnoreCase("l_plan")) {
                    url = RequestURL.COPY_LIFE_TEMP;
                } else if (where.equalsIgnoreCase("e_plan")) {
                    url = RequestURL.COPY_EXER_TEMP;
                } else {
                    url = RequestURL.COPY_NUTRI_TEMP;
                }

                // TextUtils.isEmpty treats null and empty alike: for template id 7, userSelected
                // 42 and data 5 the URL ends in "7/42/5", and without data it ends in "7/42".
                if (!TextUtils.isEmpty(data)) {
                    CommonUtils.copyTemplate1(context, url + userListsNew.get(position).template_id + "/" + CommonUtils.getPreferencesString(context, "userSelected") + "/" + data, where, exercisePlanFragment2);
                } else {
                    CommonUtils.copyTemplate1(context, url + userListsNew.get(position).template_id + "/" + CommonUtils.getPreferencesString(context, "userSelected"), where, exercisePlanFragment2);
                }


            }
        });
        // Both branches set visibility because recycled holders keep the state of the row they
        // last showed.
        if (typee.equalsIgnoreCase("all")) {
            holder.ivEdit.setVisibility(View.GONE);
        } else {
            holder.ivEdit.setVisibility(View.VISIBLE);
        }
        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only option index 0 acts, as a delete; any other choice does nothing.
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
                            CommonUtils.Remove(context, deleteTempUrl + template.template_id, new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    // Any result other than "0" leaves both lists and the screen
                                    // unchanged.
                                    if (result.equalsIgnoreCase("0")) {
                                        // the bound item is removed from the shown (possibly filtered) list
                                        userListsNew.remove(template);
                                        // While a filter is active the shown list is a separate
                                        // object, so the template must also leave the full list,
                                        // or clearing the query would bring it back. When both
                                        // names point to one list, the single remove above has
                                        // already covered it.
                                        if (userListsNew != exercisePlanTemplates) {
                                            exercisePlanTemplates.remove(template);
                                        }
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

    /**
     * Counts the shown list, so the row count follows the current filter.
     */
    @Override
    public int getItemCount() {
        return userListsNew.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();

                List<ExercisePlanTemplates> result;
                // An empty query returns the full list object itself, so after the search is
                // cleared userListsNew and exercisePlanTemplates are again one object.
                if (charString.isEmpty()) {
                    result = exercisePlanTemplates;
                } else {
                    List<ExercisePlanTemplates> filteredList = new ArrayList<>();
                    // The full list is always the search base, so each query starts afresh rather
                    // than narrowing the last result; the query "leg" keeps "Leg Day" and "LEGS"
                    // but drops "Arms".
                    for (ExercisePlanTemplates row : exercisePlanTemplates) {

                        // case-insensitive match on the template name
                        if (row.getTemplate_name().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                Log.e("filter result", "" + filterResults.count);
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces only the shown list; filtering never alters the full list.
                userListsNew = (ArrayList<ExercisePlanTemplates>) filterResults.values;

                // refresh the list with filtered data
                notifyDataSetChanged();
            }
        };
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
