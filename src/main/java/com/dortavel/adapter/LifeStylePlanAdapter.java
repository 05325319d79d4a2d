/*
 * Shows lifestyle plan instructions one per row and lets a coach edit or delete them. The edit
 * icon is shown only when the "isCoach" preference is true; tapping it opens an options dialog
 * where choice 0 opens an edit dialog and any other choice deletes. A delete removes the entry
 * from the shared list once the server returns "0". An edit POSTs the new text and then asks
 * NutritionExerciseFragment to reload the plan, instead of updating the row here.
 */
package com.dortavel.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.Subscribed.Fragments.NutritionExerciseFragment;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.LifestylePlan;
import com.dortavel.utils.CommonApiCalled;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.DialogClickInterface;
import com.dortavel.webservices.AppConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeStylePlanAdapter extends RecyclerView.Adapter<LifeStylePlanAdapter.ViewHolder>
{

    private String TAG = LifeStylePlanAdapter.class.getSimpleName();
    /**
     * Held by reference from the caller; deletions here remove entries from the caller's list.
     */
    private List<LifestylePlan> alData;
    private final Context mContext;
    /**
     * Used only to reload the plan after a successful edit.
     */
    private final NutritionExerciseFragment fragment;

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        public TextView tvInstruction;
        public ImageView ivEdit;

        public ViewHolder(View view)
        {
            super(view);
            tvInstruction = (TextView) view.findViewById(R.id.tvInstruction);
            ivEdit = (ImageView) view.findViewById(R.id.ivEdit);
        }
    }

    public LifeStylePlanAdapter(Context mContext, List<LifestylePlan> alData, NutritionExerciseFragment fragment)
    {
        this.mContext = mContext;
        this.alData = alData;
        this.fragment = fragment;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_life_style_plan, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The preference is read on every bind, and both visibilities are set because recycled
        // holders keep the last state.
        if (CommonUtils.getPreferencesBoolean(mContext, "isCoach"))
            holder.ivEdit.setVisibility(View.VISIBLE);
        else
            holder.ivEdit.setVisibility(View.GONE);

        // Captured as final so the click listeners act on this entry object rather than on a
        // position.
        final LifestylePlan lifestylePlan = alData.get(position);

        holder.tvInstruction.setText(lifestylePlan.instruction);

        holder.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.showAlertDialog(mContext, AppConstants.OPTIONS, new DialogClickInterface() {
                    @Override
                    public void onClickOfOk(AlertDialog.Builder dialog, int which) {
                        // Choice 0 edits and every other index deletes, so this depends on the
                        // order of AppConstants.OPTIONS.
                        if (which == 0) {
                            editComment(mContext, lifestylePlan.instruction, lifestylePlan.id, R.layout.add_comment_lifestyle);
                        } else {
                            // Uses the entry captured at bind, not its position at bind.
                            CommonUtils.Remove(mContext, RequestURL.DELETE_LIFESTYLE_COMMENT + lifestylePlan.id, new CommonApiCalled() {
                                @Override
                                public void commonApiCalled(String result) {
                                    // Only "0" is taken as a successful delete; any other result
                                    // leaves the row.
                                    if (result.equalsIgnoreCase("0")) {
                                        alData.remove(lifestylePlan);
                                        // The whole list is redrawn because the entry is removed
                                        // by object and its index is not known here.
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
    public int getItemCount()
    {
        return alData.size();
    }


    /**
     * Builds the dialog from dialogID, which must contain etCommentGoal, tvOkLife and
     * tvCancelLife; with another layout the lookups return null and the first use of one fails.
     */
    public void editComment(final Context context, final String instruction,final String id, int dialogID) {
        final Dialog dialog = CommonUtils.getDialog(context, dialogID, true);

        final EditText editText = (EditText) dialog.findViewById(R.id.etCommentGoal);
        final TextView tvOk = (TextView) dialog.findViewById(R.id.tvOkLife);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tvCancelLife);


        editText.setText(instruction);
        // Puts the cursor after the existing text so the coach can keep typing at its end.
        editText.setSelection(editText.getText().length());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog stays open while the POST runs and is closed only in the success callback.
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postComment();
            }

            private void postComment() {
                // The cast needs context to be an Activity; any other Context throws
                // ClassCastException here.
                CommonUtils.hideKeyboard((Activity) context);
                String URL = RequestURL.EDIT_LIFESTYLE_COMMENT;
                StringRequest request = new StringRequest(Request.Method.POST, URL,
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {

                                // After a success the field is cleared, the fragment reloads the
                                // plan from the server, and the dialog is closed.
                                editText.setText("");
                                fragment.callViewLifeStylePlan();
                                editText.setInputType(InputType.TYPE_NULL);
                                editText.setFocusableInTouchMode(true);
                                editText.requestFocus();
                                dialog.dismiss();

                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // On failure the dialog stays open with the typed text, so OK can
                                // be pressed again.
                                CommonUtils.handleResponseFailure(context, error);
                            }
                        }) {

                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {

                        HashMap<String, String> params = new HashMap<>();
                        // The token is read from preferences when Volley sends the request.
                        params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));

                        return params;
                    }

                    @Override
                    protected Map<String, String> getParams() {
                        // Volley calls this when it sends the request, so the text in the field at
                        // that moment is posted; for example id "12" and "Walk daily" become the
                        // form body id=12&instruction=Walk+daily.
                        Map<String, String> params = new HashMap<>();
                        params.put("id", id);
                        params.put("instruction", editText.getText().toString());
                        return params;
                    }
                };

                // Queued on VolleySingleton, using Volley's default retry policy.
                VolleySingleton.getInstance(context).addToRequestQueue(request);
            }
        });

        dialog.show();


    }

}
