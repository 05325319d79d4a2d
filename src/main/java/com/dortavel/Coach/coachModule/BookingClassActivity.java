/*
 * Shows the user's subscriptions and their booked sessions, grouped by day into live, upcoming and
 * previous lists. onCreate creates empty lists and passes them to four adapters, then sends two
 * independent Volley GET requests. The subscription response adds to userSubsList. The session
 * response fills the three session lists and gives each session a dateNew key, then updateData
 * groups the sessions by that key into SessionModal rows and key lists. The adapters are then
 * refreshed in place. A shimmer placeholder runs from onResume until the first session response or
 * error arrives.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.SessionModal;
import com.dortavel.parser.Sessions;
import com.dortavel.parser.UserSubs;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BookingClassActivity extends BaseActivity2 {
    private Context mContext;
    private RecyclerView rlvLiveNow, rlvUSerSubs, rlvUpcoming, rlvPrevious;
    private FrameLayout ll_footer;
    private List<UserSubs> userSubsList;
    private List<Sessions> previousSession, upcomingSession,liveSession;
    /**
     * map, map1 and map2 hold the live, upcoming and previous sessions grouped by dateNew, and
     * updateData replaces each one wholesale.
     */
    private HashMap<String, LinkedList<Sessions>> map = new HashMap<>();
    private HashMap<String, LinkedList<Sessions>> map1 = new HashMap<>();
    private HashMap<String, LinkedList<Sessions>> map2 = new HashMap<>();
    private SubscriptionAdapter subscriptionAdapter;
    private PreviousClassApater previousClassApate;
    private UpcomingClassApater upcomingClassApater;
    /**
     * keysListU and keysListP hold the date keys of the upcoming and previous groupings.
     * updateData clears and refills them in place, so the adapters that hold them see the change.
     */
    private List<String> keysListU,keysListP;
    /**
     * Each list gets one SessionModal per date: sessionModals for live, sessionModals1 for
     * upcoming, sessionModals2 for previous. This class only ever adds to them.
     */
    private List<SessionModal> sessionModals,sessionModals1,sessionModals2;
    private LiveNowAdapter liveNowAdapter;
    private TextView tvSessionUnlimited;
    private ShimmerFrameLayout shimmerViewContainer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_activity);
        mContext = this;
        initViews();
        // The lists must exist before the adapters below are built, or each adapter would get
        // null. initViews runs first so the RecyclerViews are found and have layout managers.
        initilizeList();
        setListeners();
        // The adapters get the list objects while they are still empty. The responses fill those
        // same objects and call notifyDataSetChanged instead of building new adapters.
        liveNowAdapter=new LiveNowAdapter(mContext,sessionModals);
        subscriptionAdapter = new SubscriptionAdapter(mContext, userSubsList);
        upcomingClassApater=new UpcomingClassApater(mContext,sessionModals1,keysListU,upcomingSession);
        previousClassApate=new PreviousClassApater(mContext,sessionModals2,keysListP,previousSession);
        rlvLiveNow.setAdapter(liveNowAdapter);
        rlvUSerSubs.setAdapter(subscriptionAdapter);
        rlvUpcoming.setAdapter(upcomingClassApater);
        rlvPrevious.setAdapter(previousClassApate);
        callGetSubscribeApi();
        callApi();

    }

    @Override
    protected void onResume() {
        super.onResume();
        shimmerViewContainer.startShimmerAnimation();
    }
    @Override
    protected void onPause() {
        // The animation stops before super.onPause, mirroring the start in onResume, so it never
        // runs while the screen is paused.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }

    private void callApi() {
        // The two fixed segments are joined literally, so the request path ends in "1/40".
        String url = RequestURL.SESSION_BOOK_ALL + "1" + "/" + "40";
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The placeholder is hidden before parsing, so a malformed body or an exception
                // still removes it.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A null or blank body only shows a toast; no session list changes.
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        // Gson returns null for a body that is the JSON literal null and throws on
                        // malformed JSON; the catch below turns that exception into a toast.
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {

                            if(responseParser.upcomingSessions!=null && responseParser.upcomingSessions.size()>0){
                                upcomingSession.addAll(responseParser.upcomingSessions);
                            }
                            // The loop stamps every element, including any added earlier, with the
                            // grouping key that getDataFilteredByOptions uses.
                            for(int k=0;k<upcomingSession.size();k++){
                                upcomingSession.get(k).dateNew=CommonUtils.timeDateNew(upcomingSession.get(k).start_time);
                            }
                            if(responseParser.liveSessions!=null && responseParser.liveSessions.size()>0){
                                liveSession.addAll(responseParser.liveSessions);
                            }
                            for(int k=0;k<liveSession.size();k++){
                                liveSession.get(k).dateNew=CommonUtils.timeDateNew(liveSession.get(k).start_time);
                            }
                            if(responseParser.previousSessions!=null && responseParser.previousSessions.size()>0){
                                previousSession.addAll(responseParser.previousSessions);
                            }
                            for(int j=0;j<previousSession.size();j++){
                                previousSession.get(j).dateNew= CommonUtils.timeDateNew(previousSession.get(j).start_time);
                            }

                            // The list is reversed after stamping, so within each date group the
                            // previous sessions keep the reversed server order. The order of the
                            // date rows themselves follows HashMap iteration.
                            Collections.reverse(previousSession);
                                updateData();
                            Log.e("previous size",previousSession.size()+"");

                        }

                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));

                    }
                } catch (Exception e) {
                    // Any exception from parsing, stamping or updateData ends up here and shows a
                    // generic toast.
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the placeholder is also removed, and CommonUtils handles reporting
                // the error.
                shimmerViewContainer.stopShimmerAnimation();
                shimmerViewContainer.setVisibility(View.GONE);
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                // The token is read from preferences when Volley asks for headers, not when the
                // request object is built.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }
        };
        // With a 5000 ms timeout, 2 retries and the default backoff multiplier of 1, the timeouts
        // grow 5000, then 10000, then 20000 ms, so there are up to three attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * updateData turns the three session lists into per-date rows, refreshes the adapters, and
     * hides any RecyclerView whose row list is empty.
     */
    private void updateData() {
        map=getDataFilteredByOptions(liveSession);
        map1=getDataFilteredByOptions(upcomingSession);
        map2=getDataFilteredByOptions(previousSession);
        // Rows come out in HashMap key order. Each SessionModal pairs a date with the LinkedList
        // of sessions for that date.
        for (String key : map.keySet()) {
            System.out.println(key);
            SessionModal pp=new SessionModal();
            pp.setEntryDate(key);
            pp.setSessions(map.get(key));
            sessionModals.add(pp);
        }
        Log.e("val is",sessionModals.size()+"");
        for (String key : map1.keySet()) {
            System.out.println(key);
            SessionModal pp=new SessionModal();
            pp.setEntryDate(key);
            pp.setSessions(map1.get(key));
            sessionModals1.add(pp);
        }

        for (String key : map2.keySet()) {
            System.out.println(key);
            SessionModal pp=new SessionModal();
            pp.setEntryDate(key);
            pp.setSessions(map2.get(key));
            sessionModals2.add(pp);
        }

        // The key list is cleared before refilling, so a second call does not duplicate the
        // upcoming keys.
        keysListU.clear();

        keysListU.addAll(CommonUtils.getKeysFromMap(map1));

        for(int l=0;l<keysListU.size();l++){
            Log.e("key value upcoming",keysListU.get(l));
        }

        keysListP.clear();

        keysListP.addAll(CommonUtils.getKeysFromMap(map2));

        for(int l=0;l<keysListP.size();l++){
            Log.e("key value",keysListP.get(l));
        }

        // The adapters are refreshed before the visibility changes, so a list that becomes visible
        // already shows its new rows.
        previousClassApate.notifyDataSetChanged();
        upcomingClassApater.notifyDataSetChanged();
        liveNowAdapter.notifyDataSetChanged();

        // An empty row list hides its RecyclerView entirely instead of showing an empty area.
        if(sessionModals.size()>0){
            rlvLiveNow.setVisibility(View.VISIBLE);
        }else {
            rlvLiveNow.setVisibility(View.GONE);
        }
        if(sessionModals2.size()>0){
            rlvPrevious.setVisibility(View.VISIBLE);
        }else {
            rlvPrevious.setVisibility(View.GONE);
        }
        if(sessionModals1.size()>0){
            rlvUpcoming.setVisibility(View.VISIBLE);
        }else {
            rlvUpcoming.setVisibility(View.GONE);
        }

    }

    /**
     * Groups sessions by dateNew while keeping list order inside each group. For example, A(d1),
     * B(d2), C(d1) becomes {d1:[A,C], d2:[B]}. Sessions with a null dateNew share the null key,
     * and an empty input gives an empty map.
     */
    private HashMap<String, LinkedList<Sessions>> getDataFilteredByOptions(List<Sessions> listModal) {
        HashMap<String, LinkedList<Sessions>> multiValueMap = new HashMap<>();
        for (int i = 0; i < listModal.size(); i++) {
            String entryDate = listModal.get(i).dateNew;
            if (multiValueMap.containsKey(entryDate)) {
                multiValueMap.get(entryDate).add(listModal.get(i));
            } else {
                LinkedList<Sessions> list1 = new LinkedList<>();
                list1.add(listModal.get(i));
                multiValueMap.put(entryDate, list1);
            }
        }
        return multiValueMap;
    }


    private void initilizeList(){
        userSubsList = new ArrayList<>();
        previousSession=new ArrayList<>();
        liveSession=new ArrayList<>();
        sessionModals=new ArrayList<>();
        sessionModals1=new ArrayList<>();
        sessionModals2=new ArrayList<>();
        upcomingSession = new ArrayList<>();
        keysListP=new ArrayList<>();
        keysListU=new ArrayList<>();

    }

    /**
     * The user id comes from the stored "userSelected" preference. This request does not touch the
     * shimmer, and it may finish before or after the session request, because the two requests
     * update separate lists.
     */
    private void callGetSubscribeApi() {
        String url = RequestURL.GET_USER_SUBS + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                CommonUtils.printApiResponse(mContext, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                        if (responseParser != null) {

                            if(responseParser.userSubscriptions!=null &&  responseParser.userSubscriptions.size()>0){
                                userSubsList.addAll(responseParser.userSubscriptions);
                            }
                            // notifyDataSetChanged runs even when the response had no
                            // subscriptions, which keeps the adapter consistent with the list.
                            subscriptionAdapter.notifyDataSetChanged();
                        }

                    } else {
                        CommonUtils.showToast(mContext, getString(R.string.data_not_available));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, getString(R.string.something_went_wrong));

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(this, "Manage booking");
        rlvLiveNow = findViewById(R.id.rlvLiveNow);
        rlvUSerSubs = findViewById(R.id.rlvUSerSubs);
        tvSessionUnlimited = findViewById(R.id.tvSessionUnlimited);
        rlvUpcoming = findViewById(R.id.rlvUpcoming);
        rlvPrevious = findViewById(R.id.rlvPrevious);
        ll_footer = findViewById(R.id.ll_footer);
        shimmerViewContainer = findViewById(R.id.shimmerViewContainer);

        // Each RecyclerView needs a layout manager or it lays out no items; all four stack their
        // rows vertically.
        rlvLiveNow.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvPrevious.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvUSerSubs.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        rlvUpcoming.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));


    }

    @Override
    protected void setListeners() {
        ll_footer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the footer is handled; it opens WorkoutTabActivity.
        if (view.getId() == R.id.ll_footer) {
            startActivity(new Intent(mContext, WorkoutTabActivity.class));
        }
    }
}
