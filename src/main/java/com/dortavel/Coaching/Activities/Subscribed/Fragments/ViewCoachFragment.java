/*
 * Loads the list of coaches with an authorised GET request and shows them in a vertical
 * RecyclerView through SelectCoachAdapter1, which calls back into this fragment when a coach is
 * picked. On that callback it requests the chosen coach's performance-track entries, keeps one
 * entry per user id, and opens ViewCoachActiveUser with that list and the coach id. Both lists are
 * fields that are created once in onCreateView before callApi runs, and the response handlers
 * clear and refill them in place. mContext, set in onAttach, supplies the context for requests,
 * toasts, the dialog and the intent.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.AllCoaches;
import com.dortavel.parser.PetrformanceTrackUser;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner15;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ViewCoachFragment extends BaseFragment2 implements AdapterClickListner15 {


    /**
     * Set in onAttach, so it is only valid while the fragment is attached.
     */
    private Context mContext;
    private RecyclerView rvPlanWeekNutri;
    private SelectCoachAdapter1 selectCoachAdapter;
    /**
     * Shared with the adapter, which is built on this same list object.
     */
    private List<AllCoaches> allCoaches;
    /**
     * Filled from the per-coach response and then reduced to one entry per user before being sent
     * to the next screen.
     */
    private List<PetrformanceTrackUser> petrformanceTrackUsers;


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        mContext = context;
    }
    public ViewCoachFragment() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The lists must be created before callApi is queued, because its response handler clears
        // allCoaches.
        View rootView = inflater.inflate(R.layout.view_coach_frag_see, container, false);
        initViews(rootView);
        initilizeListner();
        initilizeList();
        setListeners();
        callApi();

        return rootView;
    }

    private void initilizeList() {
        petrformanceTrackUsers = new ArrayList<>();

    }


    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {
    }
    //API call that loads all coaches
    private void callApi() {
        String url = RequestURL.SEE_ALL_COACHES;

        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            // An empty or whitespace body only shows a toast. Any exception while
                            // parsing or filling the list is caught below and shows the generic
                            // error toast instead.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // Cleared before refilling so a repeated call does not keep
                                    // old coaches; when the response has no coaches, the list is
                                    // left empty and no adapter is set.
                                    allCoaches.clear();
                                    if (responseParser.coaches != null && responseParser.coaches.size() > 0) {
                                        allCoaches.addAll(responseParser.coaches);
                                        showCoachdialog(allCoaches);
                                    }
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                String tokenAuth = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", "Bearer " + tokenAuth);
                return params;

            }
        };

        AppController.getInstance().addToRequestQueue(stringRequest);


    }

    private void showCoachdialog(List<AllCoaches> allCoaches) {

        // A new adapter is created on each successful load, backed by the allCoaches field and
        // using this fragment as its click listener.
        selectCoachAdapter = new SelectCoachAdapter1(mContext, allCoaches,ViewCoachFragment.this);
        rvPlanWeekNutri.setAdapter(selectCoachAdapter);
        selectCoachAdapter.notifyDataSetChanged();

    }

    private void initilizeListner() {

        allCoaches = new ArrayList<>();
    }

    @Override
    protected void initViews(View rootView) {
        rvPlanWeekNutri = rootView.findViewById(R.id.rvPlanWeekNutri);
        rvPlanWeekNutri.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));

    }

    @Override
    public void putCoachData(String coachId, boolean singleRelationshipTag, String singleRelationship) {

        callApiNew(coachId);

    }
    private void callApiNew(final String coachId) {
        // The coach id is appended directly after "coachs_user_id=", so
        // RequestURL.VIEW_PERFORMANCE_USER must already end with the query separator.
        String url = RequestURL.VIEW_PERFORMANCE_USER+ "coachs_user_id="+coachId;

        CommonUtils.printApiLog(mContext, url);

        // The dialog is dismissed in both the success and error listeners, so it closes whether
        // the request succeeds or fails.
        final ProgressDialog progressDialog = ProgressDialog.show(mContext, "", "Please wait..");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();

                CommonUtils.printApiResponse(mContext, response);
                // Cleared before parsing so entries from an earlier coach never carry over, even
                // if this response fails to parse.
                petrformanceTrackUsers.clear();
                try {
                    if (response != null) {
                        if (response.toString().trim().length() > 0) {
                            ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                            // A null performanceTrack still leads to the next screen, which then
                            // receives an empty list.
                            if (responseParser.performanceTrack != null) {
                                petrformanceTrackUsers.addAll(responseParser.performanceTrack);
                            }
                            callDialogViewConversion(coachId);
                        } else {
                            CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                    }
                } catch (Exception exp) {
                    exp.printStackTrace();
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
                HashMap<String, String> params = new HashMap<String, String>();
                String tokenAuth = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                params.put("Authorization", "Bearer " + tokenAuth);
                CommonUtils.disMissProgressDialog(mContext);
                return params;
            }
        };
        // Each attempt times out after 5000 ms and Volley retries up to 2 more times, scaling the
        // timeout by the default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000
                , 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void callDialogViewConversion(String coachId) {
        // Keep only one entry per user
        List<PetrformanceTrackUser> petrformanceTrackUsersnew=new ArrayList<>();

        // Keeps the first entry seen for each user id, in the original order: entries for users A,
        // B, A, C become A, B, C. Each entry is checked against every kept entry, so the work
        // grows with the square of the list size.
        for(PetrformanceTrackUser pet : petrformanceTrackUsers){
                boolean chk=false;
                for(PetrformanceTrackUser petnew : petrformanceTrackUsersnew) {
                    if (petnew.user.getId().equals(pet.user.getId())) {
                        chk = true;
                        break;
                    }
                    // Only reached when the ids differ; it also drops an entry that is equal to
                    // one already kept.
                    if (petnew.equals(pet)) {
                        chk = true;
                        break;
                    }
                }
                if(!chk)
                    petrformanceTrackUsersnew.add(pet);

        }

        for(int i=0 ; i<petrformanceTrackUsersnew.size(); i++){
            Log.e("no repeat ",petrformanceTrackUsersnew.get(i).user.id);
        }
        // The field is refilled in place rather than reassigned, so it stays the same list object.
        petrformanceTrackUsers.clear();
        petrformanceTrackUsers.addAll(petrformanceTrackUsersnew);

        Intent intent = new Intent(mContext, ViewCoachActiveUser.class);
        Bundle b = new Bundle();
        // The cast succeeds because the field always holds an ArrayList.
        b.putSerializable("plansDetails",(Serializable) petrformanceTrackUsers);
        b.putString("fromWhere","2Phase");
        // The coach id is passed under the key "0", which the receiving screen has to read by that
        // same key.
        b.putString("0",coachId);
        intent.putExtras(b);
        startActivity(intent);
    }
}
