/*
 * Shows the users of one coach, split into active and inactive lists loaded from a single list
 * request, with a label that switches which list the shared adapter shows. Row clicks come back
 * through onClickvpw, which either fetches that user's performance history and shows it in a
 * dialog, or opens a form that posts a status, a stat text and a weight for the user. The typeM
 * field is the shared state: it picks the list the adapter renders and the list a row position is
 * looked up in when viewing or posting. onCreate must create the lists before getIntentData starts
 * the load, because the load callback writes into them.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.VolleySingleton;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.InactiveUser;
import com.dortavel.parser.PetrformanceTrackUser;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewCoachActiveUser extends BaseActivity2 implements AdapterClickListner14 {
    private Context mContext;
    private RecyclerView rvUsers;
    private List<ActiveUsers> activeUsers;
    private List<InactiveUser> inactiveUsers;
    private TextView tvActiveInactive;
    /**
     * Starts as "active" so the first load renders active users; compared with equalsIgnoreCase
     * everywhere, so "active" and "Active" mean the same.
     */
    private String typeM = "active";
    private UserListDataAdapter5 userListDataAdapter5;
    /**
     * Filled by both callApi and callViewPer, each clearing it first, so it only ever holds the
     * latest performance response.
     */
    private List<PetrformanceTrackUser> petrformanceTrackUsers;
    private UserListDataAdapter2 userListDataAdapter;
    private TextView tvActiveuser;
    /**
     * Appended unencoded to the list URL, so it must already be a valid path or query fragment.
     */
    private String coachUserId = "";
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_coach_active);
        mContext = this;
        initViews();
        // Must come before getIntentData, since the load callback clears and fills these lists and
        // would throw on null.
        initilizeList();
        setListeners();
        getIntentData();

    }

    /**
     * The launching intent must carry a "fromWhere" extra, or getString returns null and the
     * equalsIgnoreCase call throws. Both branches load the same list; they differ only in where
     * the coach user id comes from, either the intent extra "0" or the stored preference "0".
     */
    private void getIntentData() {
        Bundle extra = getIntent().getExtras();
        if(extra.getString("fromWhere").equalsIgnoreCase("2Phase")){
            coachUserId =extra.getString("0");
            callListCoachUsersApi();
        }else {
            coachUserId = CommonUtils.getPreferencesString(mContext, "0");
            callListCoachUsersApi();
        }
    }

    /**
     * The response is parsed with Gson into ResponseParser, and active_users and inactive_users
     * are copied into the two fields. A null or blank body shows the data-not-available toast; a
     * parse error shows the something-went-wrong toast; onFailed shows the failure object cast to
     * a String.
     */
    public void callListCoachUsersApi() {
        String url = RequestURL.LIST_COACH_USERS + coachUserId;

        new ServiceAsync(mContext, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                String responsee = (String) result;
                try {
                    if (responsee != null && responsee.toString().trim().length() > 0) {

                        ResponseParser responseParser = new Gson().fromJson(responsee, ResponseParser.class);
                        if (responseParser != null) {

                            // Clearing both lists before adding keeps repeated loads from stacking
                            // duplicates, and leaves a list empty when the response omits it.
                            activeUsers.clear();
                            inactiveUsers.clear();
                            if (responseParser.active_users != null && responseParser.active_users.size() > 0) {
                                activeUsers.addAll(responseParser.active_users);
                            }
                            if (responseParser.inactive_users != null && responseParser.inactive_users.size() > 0) {
                                inactiveUsers.addAll(responseParser.inactive_users);
                            }
                            // A new adapter is built with the current typeM, so a reload keeps
                            // whichever list the toggle last selected.
                            userListDataAdapter5 = new UserListDataAdapter5(mContext, activeUsers,inactiveUsers,ViewCoachActiveUser.this,typeM);
                            rvUsers.setAdapter(userListDataAdapter5);
                            userListDataAdapter5.notifyDataSetChanged();

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                }
            }

            @Override
            public void onFailed(Object result) {
                String responsee = (String) result;
                CommonUtils.showToast(mContext, responsee);
            }
        }).execute();
    }


    /**
     * Loads performance entries for the stored coach user and shows them in the main list with
     * UserListDataAdapter2, replacing the active/inactive adapter.
     */
    private void callApi() {
        String url = RequestURL.VIEW_PERFORMANCE_USER + "coachs_user_id=" + CommonUtils.getPreferencesString(mContext, "0");
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, response);
                        // Cleared before the body is checked, so an empty or unparseable response
                        // leaves the list empty rather than showing old entries.
                        petrformanceTrackUsers.clear();
                        try {
                            //parse response ..
                            if (response != null && response.toString().trim().length() > 0) {

                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser.performanceTrack != null) {
                                    petrformanceTrackUsers.addAll(responseParser.performanceTrack);
                                }
                                userListDataAdapter = new UserListDataAdapter2(mContext, petrformanceTrackUsers, ViewCoachActiveUser.this);
                                rvUsers.setAdapter(userListDataAdapter);
                                userListDataAdapter.notifyDataSetChanged();
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Every request in this screen sends the stored "tokenAuth" preference as a bearer
                // token, read when Volley builds the headers rather than when the request is
                // created.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // With Volley's DefaultRetryPolicy and a backoff multiplier of 1, the timeout doubles on
        // each retry, so two retries give attempts of 5000, 10000 and 20000 ms.
        int socketTimeout = 5000;
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void initilizeList() {
        petrformanceTrackUsers = new ArrayList<>();
        activeUsers = new ArrayList<>();
        inactiveUsers = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "View coach user ");
        rvUsers = findViewById(R.id.rvUsers);
        tvActiveInactive = findViewById(R.id.tvActiveInactive);
        // Vertical, non-reversed layout shared by every adapter this screen swaps into rvUsers.
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void setListeners() {
        // The activity itself is the listener, and onClick dispatches on the view id.
        tvActiveInactive.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvActiveInactive:
                checkActiveorInAct();
                break;
        }
    }

    /**
     * The toggle is driven by the label text, not by typeM. If the label reads "Active" in any
     * case, it becomes "Inactive" and typeM becomes "inactive"; any other text switches to
     * "Active". The adapter is rebuilt over the already loaded lists, so switching makes no
     * network call. Example: label "Active", click, label "Inactive", row 0 now maps to
     * inactiveUsers.get(0) in callViewPer and callPostApi.
     */
    private void checkActiveorInAct() {
        if (tvActiveInactive.getText().toString().equalsIgnoreCase("Active")) {
            tvActiveInactive.setText("Inactive");
             typeM = "inactive";

            userListDataAdapter5 = new UserListDataAdapter5(mContext,activeUsers,inactiveUsers, ViewCoachActiveUser.this,typeM);
            rvUsers.setAdapter(userListDataAdapter5);
            userListDataAdapter5.notifyDataSetChanged();
        } else {
            typeM = "Active";
            tvActiveInactive.setText("Active");
            userListDataAdapter5 = new UserListDataAdapter5(mContext,activeUsers,inactiveUsers, ViewCoachActiveUser.this,typeM);
            rvUsers.setAdapter(userListDataAdapter5);
            userListDataAdapter5.notifyDataSetChanged();
        }
    }

    @Override
    public void onClickvpw(int position, String typed) {
        if (typed.equalsIgnoreCase("Pv")) {
            callViewPer(position);
        } else {
            showPostConversionDialog(position);
        }
    }

    /**
     * Reuses the post_conversion layout. It hides the tblTTRR row, shows tblRow and relabels it
     * "Weight", so the form collects a status from the spinner, a stat text and a weight.
     */
    private void showPostConversionDialog(int position) {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        final TextView cancelView = dialog.findViewById(R.id.tvCancell);
        final TextView saveView = dialog.findViewById(R.id.tvSaveD);
        final Spinner statusSpinner = dialog.findViewById(R.id.chooseGenderSpinner);
        final EditText genderEditText = dialog.findViewById(R.id.etGender);
        EditText followUpEditText = dialog.findViewById(R.id.etFollwup);
        final EditText statEditText = dialog.findViewById(R.id.etStat);
        final EditText weightEditText = dialog.findViewById(R.id.etWeightaa);
        TextView nameView = dialog.findViewById(R.id.tvTextNAme);
        final TableRow row = dialog.findViewById(R.id.tblRow);
        final TableRow rowss = dialog.findViewById(R.id.tblTTRR);
        rowss.setVisibility(View.GONE);
        row.setVisibility(View.VISIBLE);
        nameView.setText("Weight");
        followUpEditText.setFocusable(true);
        genderEditText.setCursorVisible(false);
        setStatusOptions(statusSpinner);
        genderEditText.setFocusable(true);
        // Tapping the edit text opens the spinner's dropdown through performClick, then makes the
        // edit text non-focusable. The spinner's selection is not copied back into this field.
        genderEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                statusSpinner.performClick();
                genderEditText.setFocusable(false);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        saveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All four spinner options are non-empty strings, so this check passes whenever an
                // item is selected. The position captured here is resolved against typeM only
                // later, when Volley asks for the body.
                if (!statusSpinner.getSelectedItem().toString().equalsIgnoreCase("")) {
                    callPostApi(dialog,statusSpinner.getSelectedItem().toString(),statEditText.getText().toString(),weightEditText.getText().toString(),position);
                }
            }
        });
        // The form closes on outside touch or cancel without posting anything.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Posts the form values as URL-encoded parameters. The shared progress dialog is shown here
     * and dismissed in both listeners. On success the form closes and the adapter is redrawn over
     * the unchanged lists, since the response body is not read. On error the form stays open so
     * the values can be sent again.
     */
    private void callPostApi(Dialog dialog, String status1, String status2, String weight, int position) {
        String url = RequestURL.POST_PERFORMANCE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        dialog.dismiss();
                        // Only redraws rows from data already held; any change made by the post
                        // shows up after the next list load.
                        userListDataAdapter5.notifyDataSetChanged();
                        CommonUtils.disMissProgressDialog(mContext);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.disMissProgressDialog(mContext);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }

            // Volley calls this when the body is encoded. position must still be a valid index into
            // the list that typeM selects at that moment, or get() throws.
            @Override
            protected Map<String, String> getParams() {
                Map<String,String> params=new HashMap<String,String>();
                params.put("status_1", status1);
                params.put("status_2", status2);
                params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext, "0"));
                if(typeM.equalsIgnoreCase("Active")) {
                    params.put("user_id", activeUsers.get(position).user_id);
                }else{
                    params.put("user_id", inactiveUsers.get(position).user_id);
                }
                // The current date as a four-digit year, then two-digit month and day, separated
                // by hyphens.
                params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
                params.put("weight", weight);
                return params;
            }
        };

        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);
    }

    /**
     * Fills the spinner with four fixed status labels in this order. The getView and getCount
     * overrides only delegate to ArrayAdapter. The empty selection listener means the choice is
     * read only when Save is pressed.
     */
    private void setStatusOptions(Spinner spinner) {
        final ArrayAdapter<String> adapterPlainTypee = new ArrayAdapter<String>(mContext, R.layout.status_d) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                getCount();
                return v;
            }

            @Override
            public int getCount() {
                return super.getCount();
            }
        };
        adapterPlainTypee.add("On track and good performance");
        adapterPlainTypee.add("following but cheating");adapterPlainTypee.add("Not following");
        adapterPlainTypee.add("Not responding");
        spinner.setAdapter(adapterPlainTypee);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Picks the user id from whichever list typeM selects. The position must be valid in that list
     * when this runs, or get() throws before any request is made.
     */
    private void callViewPer(int postition) {
        String url="";
        if(typeM.equalsIgnoreCase("Active")){
           url = RequestURL.VIEW_PERFORMANCE_USER + "user_id=" + activeUsers.get(postition).user_id;
        }else{
            url = RequestURL.VIEW_PERFORMANCE_USER + "user_id=" + inactiveUsers.get(postition).user_id;
        }

        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        progressDialog.dismiss();
                        CommonUtils.printApiResponse(mContext, response);
                        petrformanceTrackUsers.clear();
                        try {
                            //parse response ..
                            if (response != null && response.toString().trim().length() > 0) {

                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser.performanceTrack != null) {
                                    petrformanceTrackUsers.addAll(responseParser.performanceTrack);
                                }
                                // The dialog opens even when performanceTrack is missing, in which
                                // case it shows an empty list because the entries were cleared
                                // above.
                                callDialogViewConversion();
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        int socketTimeout = 5000;
        // Three retries with the same doubling give attempts of 5000, 10000, 20000 and 40000 ms,
        // one more than the coach-level request.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Shows the latest performance entries in a dialog, backed by the same list object that the
     * loaders clear and refill.
     */
    private void callDialogViewConversion() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.view_conversion_dia, true);
        try {
            final RecyclerView rvSchedules = dialog.findViewById(R.id.rvPlanWeekNutri);
            final TextView cancelView = dialog.findViewById(R.id.tvCancell);
            rvSchedules.setLayoutManager(new LinearLayoutManager(mContext));
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The adapter holds petrformanceTrackUsers itself, not a copy made here, so a later
            // clear in callApi or callViewPer changes what an open dialog would show after its
            // next redraw.
            rvSchedules.setAdapter(new VIewUserPerformanceAdapter(mContext, petrformanceTrackUsers));
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
