/*
 * Shows the user's recently used foods, fetched from the server, as the Recent page of the search
 * tabs. Each fetch hides the list, sends an authorised GET request and, on reply, shows either a
 * fresh RecentFoodAdapter or the no-data card. A fetch is started when the view is created, on
 * every resume, and whenever the page becomes visible. Every reply replaces the adapter, so the
 * newest response decides what the list shows.
 */
package com.dortavel.Track.Activities.Nutrition;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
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
import com.dortavel.parser.FoodItems;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecentSearchFragmentNew extends Fragment {

    private Context mContext;
    private RecyclerView rlvRecentItem;
    private RecentFoodAdapter recentFoodAdapter;

    private int counter = 0;
    private CardView cardNodata;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // mContext is set here, before onCreateView, and the request callbacks use it to read
        // preferences and show messages.
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_search, container, false);
        initViews(view);
        initilizeList();
        setAdapters();
        setListners();
        callRecentFoodItems();
        return view;
    }

    private void callRecentFoodItems() {
        // The list stays hidden until a reply arrives, so rows from an earlier fetch are not shown
        // while this one is pending.
        rlvRecentItem.setVisibility(View.GONE);
        // The URL ends with the stored userSelected preference, appended directly to the base
        // path.
        String url=RequestURL.RECENT_FOOD_ITEMS+ CommonUtils.getPreferencesString(mContext, "userSelected");
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        List<FoodItems> foodItemses = new ArrayList<>();
                        if (responseParser!=null && responseParser.fooditems!=null && responseParser.fooditems.size()>0){
                            foodItemses.addAll(responseParser.fooditems);
                        }
                        // A parsed reply with no items shows the no-data card; a blank reply
                        // instead goes to the toast and dialog branch below.
                        if (foodItemses.size()>0){
                            rlvRecentItem.setVisibility(View.VISIBLE);
                            cardNodata.setVisibility(View.GONE);
                        }else {
                            cardNodata.setVisibility(View.VISIBLE);
                            rlvRecentItem.setVisibility(View.GONE);
                        }
                        // A new adapter is created on every reply, so favourite changes held by
                        // the previous adapter's list are dropped when the next fetch arrives.
                        RecentFoodAdapter recentFoodAdapter = new RecentFoodAdapter(mContext, foodItemses);
                        rlvRecentItem.setAdapter(recentFoodAdapter);
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                        CommonUtils.noDataDialog(mContext,"recent");

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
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

                Map<String, String> params = new HashMap<String, String>();
                String token = CommonUtils.getPreferencesString(mContext, "tokenAuth");
                // The token comes from the tokenAuth preference and is sent on every attempt,
                // retries included.
                String auth = "Bearer " + token;
                params.put("Authorization", auth);
                return params;


            }

        };

        int socketTimeout = 5000;
        // With Volley's DefaultRetryPolicy, the request is tried at most three times: the first
        // wait is 5000 ms, and with the default backoff multiplier of 1 it grows to 10000 and then
        // 20000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
        AppController.getInstance().addToRequestQueue(request);
    }

    private void setAdapters() {

        rlvRecentItem.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void setListners() {

    }

    private void initilizeList() {
    }

    private void initViews(View view) {
        rlvRecentItem = (RecyclerView) view.findViewById(R.id.rlvRecentItem);
        cardNodata=(CardView) view.findViewById(R.id.cardNodata);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the fetch when visibility changes before onCreateView has found the
        // list view.
        if (isVisibleToUser && rlvRecentItem != null) {
           callRecentFoodItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a fetch can happen together with the one started in
        // onCreateView.
        callRecentFoodItems();

    }


}
