/*
 * Shows a coach the users subscribed to them, split into an active list and a previously
 * subscribed list, and lets the coach view or post a user's performance status. On creation it
 * builds both lists and starts one GET for all users. When the response arrives it fills the lists
 * in place, dropping repeat user ids. A tap on the label toggles which list is visible, and the
 * label's text is also the mode that later row actions read to decide which list a row position
 * indexes. Row callbacks either fetch a user's performance history into a dialog or open a form
 * whose save sends a POST with two statuses and a weight.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;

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
import com.dortavel.utils.AdapterClickListner10;
import com.dortavel.utils.AdapterClickListner14;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own row-click handler for both adapters, passing itself twice as the two listener
 * types; only onClickvpw does work, and actionPerform is left empty.
 */
public class ViewUserFragment extends BaseFragment2 implements AdapterClickListner10, AdapterClickListner14 {

    /**
     * Captured in onAttach and used by every request, dialog and adapter here, so the view
     * building and network calls assume the fragment is attached.
     */
    private Context mContext;
    private RecyclerView rvUsers, rvInactive;
    private TextView tvActiveuser;
    /**
     * These list objects are created once in initlizeList and given to the adapters. Afterwards
     * they are only refilled with clear and addAll, never reassigned, so the adapters and the
     * position lookups in callApi and getParams see the same contents.
     */
    private List<ActiveUsers> activeUsers;
    private List<InactiveUser> inativeUser;
    /**
     * Holds the history of one user at a time; callApi clears and refills it before each
     * performance dialog.
     */
    private List<PetrformanceTrackUser> petrformanceTrackUsers;
    private UserListDataAdapter userListDataAdapter;
    private UserListDataAdapter1 userListDataAdapter1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.view_coach_frag, container, false);
        // initViews must run before setListeners, which attaches a listener to the tvActiveuser
        // view found there.
        initViews(view);
        setListeners();
        initlizeList();
        // The request is sent before the adapters below are made. This works because Volley
        // delivers the response on the main thread after onCreateView has returned, and by then
        // both adapters exist for notifyDataSetChanged.
        callListCoachUsersApi();
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvInactive.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        userListDataAdapter = new UserListDataAdapter(mContext, activeUsers, this,this);
        userListDataAdapter1 = new UserListDataAdapter1(mContext, inativeUser, this,this);
        rvUsers.setAdapter(userListDataAdapter);
        rvInactive.setAdapter(userListDataAdapter1);
        return view;
    }

    /**
     * Must run before the adapters are built and before any response arrives, since both read
     * these lists.
     */
    private void initlizeList() {
        activeUsers = new ArrayList<>();
        petrformanceTrackUsers = new ArrayList<>();
        inativeUser = new ArrayList<>();
    }

    @Override
    protected void initViews(View mView) {
        rvUsers = (RecyclerView) mView.findViewById(R.id.rvUsers);
        rvInactive = (RecyclerView) mView.findViewById(R.id.rvInactive);
        tvActiveuser = mView.findViewById(R.id.tvActiveuser);


    }

    /**
     * Fetches current and previous subscribers in one GET with a bearer token from preferences. A
     * blocking progress dialog stays up until either listener runs. The response replaces the
     * active list and appends to the inactive one.
     */
    public void callListCoachUsersApi() {
        String url = RequestURL.SEE_ALL_ACTIVE;
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A null parse result skips all updates; a malformed body throws into the
                    // catch below and shows the generic error toast.
                    ResponseParser data = new Gson().fromJson(response, ResponseParser.class);
                    if (data != null) {
                        // Cleared before adding so the active list mirrors only this response.
                        activeUsers.clear();
                        if (data.subscribed_users != null && data.subscribed_users.size() > 0) {
                            activeUsers.addAll(data.subscribed_users);
                        }


                        // Keeps the first entry for each user id by comparing every candidate with
                        // all kept ones, so the cost grows with the square of the list size; for
                        // ids 5, 7, 5 the result is 5, 7 in that order.
                        List<ActiveUsers> noRepeat = new ArrayList<>();
                        for (ActiveUsers event : activeUsers) {
                            boolean isFound = false;
                            // check if the user already exists in noRepeat
                            for (ActiveUsers e : noRepeat) {
                                if (e.getUser_id().equals(event.getUser_id()) || e.equals(event)) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound)
                                noRepeat.add(event);
                        }
                        for (int i = 0; i < noRepeat.size(); i++) {
                            Log.e("no repeat ", noRepeat.get(i).user_id);
                        }
                        // Refilled in place rather than reassigned so the adapter keeps the same
                        // list object.
                        activeUsers.clear();
                        activeUsers.addAll(noRepeat);

                        // Unlike the active list, this one is not cleared first, so entries from
                        // an earlier call stay; the pass below then keeps only the first entry per
                        // user id.
                        if (data.previously_subscribed_users != null && data.previously_subscribed_users.size() > 0) {
                            inativeUser.addAll(data.previously_subscribed_users);
                        }


                        List<InactiveUser> noRepeat1 = new ArrayList<>();
                        for (InactiveUser event : inativeUser) {
                            boolean isFound = false;
                            // check if the user already exists in noRepeat1
                            for (InactiveUser e : noRepeat1) {
                                if (e.getUser_id().equals(event.getUser_id()) || e.equals(event)) {
                                    isFound = true;
                                    break;
                                }
                            }
                            if (!isFound)
                                noRepeat1.add(event);
                        }
                        for (int i = 0; i < noRepeat.size(); i++) {
                            Log.e("no repeat ", noRepeat.get(i).user_id);
                        }
                        inativeUser.clear();
                        inativeUser.addAll(noRepeat1);
                        // Both adapters are notified even though only one list is visible, so
                        // switching with the label shows current data.
                        userListDataAdapter.notifyDataSetChanged();
                        userListDataAdapter1.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> volleyHeaders = new HashMap<>();
                // The token is read from preferences each time the headers are built.
                volleyHeaders.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return volleyHeaders;
            }
        };


        int socketTimeout = 5000;
        // -1 retries makes the first failure go straight to the error listener, so the full user
        // list is fetched once, within the same socket timeout the performance request uses.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void setListeners() {
        // The fragment itself is the click listener, which routes taps to onClick.
        tvActiveuser.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the label id is handled; taps on other ids have no effect.
        switch (v.getId()) {
            case R.id.tvActiveuser:
                setAdapterdata();
                break;
        }
    }

    /**
     * Toggles on the current label text: "Active user" switches to the inactive list and relabels,
     * and any other text switches back. After each tap the label names the list now shown, which
     * callApi and getParams use to map a row position to a user.
     */
    private void setAdapterdata() {
        if (tvActiveuser.getText().toString().equalsIgnoreCase("Active user")) {
            tvActiveuser.setText("Inactive user");
            userListDataAdapter1 = new UserListDataAdapter1(mContext, inativeUser, this,this);
            userListDataAdapter1.notifyDataSetChanged();
            rvUsers .setVisibility(View.GONE);
            rvInactive .setVisibility(View.VISIBLE);
        } else {
            tvActiveuser.setText("Active user");
            userListDataAdapter = new UserListDataAdapter(mContext, activeUsers, this,this);
            userListDataAdapter.notifyDataSetChanged();
            rvUsers .setVisibility(View.VISIBLE);
            rvInactive .setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickvpw(int pos, String type) {
        if (type.equalsIgnoreCase("PV")) {
            callApi(pos);
        } else {
           showPostConversionDialog(pos);
        }
    }

    /**
     * Builds the status form with a shared dialog helper, hiding one table row, showing another
     * and setting its label to Weight. Save posts the spinner choice as the first status and the
     * two text fields as the second status and the weight.
     */
    private void showPostConversionDialog(final int pos) {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.post_conversion, true);
        final TextView tvCancel = dialog.findViewById(R.id.tvCancell);
        final TextView tvSave =  dialog.findViewById(R.id.tvSaveD);

        final Spinner genderSpinner = dialog.findViewById(R.id.chooseGenderSpinner);
        final EditText etGender = dialog.findViewById(R.id.etGender);
        final EditText etFollowup =  dialog.findViewById(R.id.etFollwup);
        final EditText etStatus = (EditText) dialog.findViewById(R.id.etStat);
        final EditText etWeight = (EditText) dialog.findViewById(R.id.etWeightaa);
        TextView tvTextName=  dialog.findViewById(R.id.tvTextNAme);
        TableRow tblRowst=  dialog.findViewById(R.id.tblRow);
        TableRow tblRowstt=  dialog.findViewById(R.id.tblTTRR);


        tblRowstt.setVisibility(View.GONE);
        tblRowst.setVisibility(View.VISIBLE);
        tvTextName .setText("Weight");

        etFollowup.setFocusable(true);
        etGender.setCursorVisible(false);
        setStatusOptions(genderSpinner);
        etGender.setFocusable(true);
        // Tapping the field opens the spinner's picker; after the first tap the field is made
        // unfocusable.
        etGender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderSpinner.performClick();
                etGender.setFocusable(false);

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner offers only the four non-empty labels from setStatusOptions, so this
                // check passes whenever an item is selected.
                if (!genderSpinner.getSelectedItem().toString().equalsIgnoreCase("")) {
                    callPostApi(dialog,genderSpinner.getSelectedItem().toString(),etStatus.getText().toString(),etWeight .getText().toString(),pos);

                }

            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * The form dialog is dismissed only on a successful response, so after a failure it stays open
     * with its entries for another try; the response body itself is not read.
     */
    private void callPostApi(final Dialog dialog, final String statusDaily, final String statusWeekly, final String weight, final int pos) {
        String url = RequestURL.POST_PERFORMANCE;
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                CommonUtils.disMissProgressDialog(mContext);

    }
}, new Response.ErrorListener() {
    @Override
    public void onErrorResponse(VolleyError error) {
        CommonUtils.disMissProgressDialog(mContext);
        CommonUtils.handleResponseFailure(mContext, error);
    }


}) {
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {

        Map<String, String> volleyHeaders = new HashMap<>();
        volleyHeaders.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));


        return volleyHeaders;

    }


    // Volley calls this when it builds the request body, not when the form is saved. The label and
    // lists are therefore read at that moment to choose which list pos indexes.
    @Override
    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();


        params.put("status_1", statusDaily );
        params.put("status_2", statusWeekly);
        params.put("coachs_user_id", CommonUtils.getPreferencesString(mContext,"0"));
        if (tvActiveuser.getText().toString().equalsIgnoreCase("Active user")) {
            params.put("user_id",activeUsers.get(pos).user_id);
        }else{
            params.put("user_id",inativeUser.get(pos).user_id);
        }

        // A year-month-day date with a four-digit year, taken from the device clock at send time.
        params.put("status_date", CommonUtils.getCurrentDate("yyyy-MM-dd"));
        params.put("weight",weight);


        return params;

    }
};
        // This request uses VolleySingleton's queue and Volley's default retry policy, while both
        // GETs here use AppController's queue with explicit policies.
        VolleySingleton.getInstance(mContext).addToRequestQueue(stringRequest);


        }

    @Override
    public void actionPerform(String actio, boolean onClick, String actionType) {

    }

    /**
     * Fills the spinner with four fixed status labels. The overridden getView and getCount only
     * defer to the base adapter, and the selection listener does nothing, so the choice is read
     * with getSelectedItem at save time. If the user never changes it, the first label stays
     * selected.
     */
    private void setStatusOptions(Spinner spinner) {
        final ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(mContext, R.layout.status_d) {


            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int count = getCount();
                return v;
            }

            public int getCount() {
                return super.getCount();
            }

        };
        statusAdapter.add("On track and good performance");
        statusAdapter.add("following but cheating");
        statusAdapter.add("Not following");
        statusAdapter.add("Not responding");
        spinner.setAdapter(statusAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Picks the user id according to the label mode and appends it as a user_id query value to the
     * performance URL.
     */
    private void callApi(int pos) {
        String url = "";
        if (tvActiveuser.getText().toString().equalsIgnoreCase("Active user")) {
            url = RequestURL.VIEW_PERFORMANCE_USER + "user_id=" + activeUsers.get(pos).user_id;
        }else {
            url = RequestURL.VIEW_PERFORMANCE_USER + "user_id=" + inativeUser.get(pos).user_id;
        }
        CommonUtils.printApiLog(mContext, url);
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                CommonUtils.printApiResponse(mContext, response);
                // Cleared before parsing so a failed or empty response never leaves an earlier
                // user's rows in the list.
                petrformanceTrackUsers.clear();
                try {
                    // A blank or whitespace-only body shows the no-data toast and opens no dialog;
                    // a body with no performanceTrack still opens the dialog, with an empty list.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser.performanceTrack != null) {
                            petrformanceTrackUsers.addAll(responseParser.performanceTrack);
                        }
                        callDialogViewConversion();
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> volleyHeaders = new HashMap<>();
                volleyHeaders.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                CommonUtils.disMissProgressDialog(mContext);
                return volleyHeaders;
            }
        };


        int socketTimeout = 5000;
        // Allows three retries after the first try. With the default backoff multiplier of 1, each
        // retry doubles the timeout, so the four attempts wait 5000, 10000, 20000 and 40000 ms.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeout, 3, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        stringRequest.setRetryPolicy(retryPolicy);
        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    /**
     * Shows the performance rows held in petrformanceTrackUsers, so it must run after callApi has
     * refilled that list.
     */
    private void callDialogViewConversion() {
        final Dialog dialog = CommonUtils.getDialog(mContext, R.layout.view_conversion_dia, true);
        try {

            RecyclerView rvPlanWeekNutri = dialog.findViewById(R.id.rvPlanWeekNutri);
            TextView tvCancel = dialog.findViewById(R.id.tvCancell);

            rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext));
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            VIewUserPerformanceAdapter performanceAdapter = new VIewUserPerformanceAdapter(mContext, petrformanceTrackUsers);
            rvPlanWeekNutri.setAdapter(performanceAdapter);
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToastShort(mContext, mContext.getResources().getString(R.string.data_not_available));
        }

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
