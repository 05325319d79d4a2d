/*
 * Builds the grid once in initViews, then fills it from a single authorised GET made in onCreate.
 * The reply is parsed with Gson into ResponseParser, and its groups and offers are copied into the
 * two lists given to the adapter. The adapter is then told to redraw, and the empty-state text is
 * toggled.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.UnSubscribed.ShowPlanAdapterGroupNew;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.drawer.activity.BaseActivityNew;
import com.dortavel.parser.PlanGroup;
import com.dortavel.parser.ResponseParser;
import com.dortavel.parser.ShowOffer;
import com.dortavel.utils.AppController;
import com.dortavel.utils.CommonUtils;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Coaching tab of a user without a subscription: the coaching plan groups from
 * SHOW_PLANS_TO_NEW_GROUP_NEW in a grid (ShowPlanAdapterGroupNew); a group opens
 * PlanDescriptionActivity2, from where the plan is bought.
 */
public class NewLandingPageActivity extends BaseActivityNew {

    private Context mContext;
    private RecyclerView rlvPlans;
    private TextView tvNoPlans;
    private List<PlanGroup> planGroups;
    private List<ShowOffer> showOffers;
    private ShowPlanAdapterGroupNew showPlanAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the base screen's frameLayout, not into setContentView.
        getLayoutInflater().inflate(R.layout.activity_new_landing_page, frameLayout);
        mContext = this;
        // Both lists must exist before initViews, which passes them to the adapter. Later the
        // response fills these same lists.
        planGroups = new ArrayList<>();
        showOffers = new ArrayList<>();
        initViews();
        callPlansApi();
    }

    private void initViews() {
        allUnSelected(2);
        CommonUtils.setToolbar(this, getString(R.string.screens_coaching_plans));
        rlvPlans = findViewById(R.id.rlvPlans);
        tvNoPlans = findViewById(R.id.tvNoPlans);
        // Two columns per row.
        rlvPlans.setLayoutManager(new GridLayoutManager(mContext, 2));
        showPlanAdapter = new ShowPlanAdapterGroupNew(mContext, planGroups, showOffers,
                FirebaseAnalytics.getInstance(mContext), AppEventsLogger.newLogger(mContext));
        rlvPlans.setAdapter(showPlanAdapter);
    }

    /**
     * GET SHOW_PLANS_TO_NEW_GROUP_NEW; reads plan_groups and offers.
     */
    private void callPlansApi() {
        String url = RequestURL.SHOW_PLANS_TO_NEW_GROUP_NEW;
        CommonUtils.printApiLog(mContext, url);
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiResponse(mContext, response);
                try {
                    // A null or blank body shows data_not_available and leaves the grid as it was.
                    if (response != null && response.trim().length() > 0) {
                        // A malformed body throws here and is caught below. Gson returning null
                        // leaves the lists unchanged with no message.
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // Both lists are cleared before refilling, so a repeated call replaces
                            // the rows rather than appending to them.
                            planGroups.clear();
                            showOffers.clear();
                            if (responseParser.plan_groups != null) {
                                planGroups.addAll(responseParser.plan_groups);
                            }
                            if (responseParser.offers != null) {
                                showOffers.addAll(responseParser.offers);
                            }
                            showPlanAdapter.notifyDataSetChanged();
                            // The empty-state text depends only on plan groups; offers alone do
                            // not hide it.
                            tvNoPlans.setVisibility(planGroups.isEmpty() ? View.VISIBLE : View.GONE);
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
                Map<String, String> headers = new HashMap<>();
                // The bearer token is read from preferences key "tokenAuth" each time the request
                // is sent.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Timeout 5000 ms with 2 retries, so up to three attempts. With Volley's default
        // multiplier of 1, each timeout doubles: 5000, 10000, then 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
}
