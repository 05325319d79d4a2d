/*
 * Live-workout booking screen whose tabs come from the server. onCreate sets up the views, then
 * requests upcoming workout types with a bearer token. Volley delivers the JSON reply on the main
 * thread, and each string in its workoutTypes array is appended to tabs. updateUI then puts "All"
 * first, adds one tab per entry and attaches a PlansPagerAdapter over that list. Until the reply
 * arrives the tab bar and pager are empty. A parse failure shows a toast, and a network failure
 * goes to CommonUtils.handleResponseFailure.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.Coaching.Activities.WorkoutTabAdapter;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WorkoutTabActivity extends BaseActivity2 {

    private TabLayout tabLayout;
    private LinearLayout llTsm;
    private ViewPager viewPager;
    /**
     * Filled by the API reply, then given "All" at index 0. PlansPagerAdapter receives this same
     * list.
     */
    private List<String> tabs;
    private Context mContext;
    int tabIndex = 0;
    private WorkoutTabAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.workout_tab_act);

        mContext = this;

        initViews();
        setListeners();

        // Created before the request is queued, so the response listener always finds it non-null.
        tabs = new ArrayList<>();

        callWorkoutTypeApi();

        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#226180"));
        // 2dp converted to pixels, so a density of 3.0 gives 6 px.
        tabLayout.setSelectedTabIndicatorHeight((int) (2 * getResources().getDisplayMetrics().density));
        tabLayout.setTabTextColors(Color.parseColor("#727272"),Color.parseColor("#226180"));

    }

    private void callWorkoutTypeApi() {

        // The query string is appended by hand, so the base URL must not already contain a "?".
        String url = RequestURL.GET_WORKOUT_TYPE + "?when_session=upcoming";

        CommonUtils.printApiLog(mContext, url);

        StringRequest updateExerciseRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {

                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray jsonArray = jsonObject.getJSONArray("workoutTypes");
                            // A reply {"workoutTypes":["Yoga","HIIT"]} adds two entries. A missing
                            // key throws, which ends in the toast with no tabs built.
                            for (int i=0;i<jsonArray.length();i++)
                            {
                                String value = jsonArray.getString(i);
                                Log.e("value is" , value);
                                tabs.add(value);
                            }
                            // Runs only after every entry is added, so the tabs are built in one
                            // pass.
                            updateUI();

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
                Map<String, String> params = new HashMap<>();
                // The token is read from preferences each time Volley asks for headers, not once
                // when the request is built.
                params.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return params;
            }
        };
        // The first attempt times out after 5000 ms, and up to 2 retries follow. Each retry's
        // timeout grows by itself times the default backoff multiplier (1.0), giving 5000, 10000
        // and then 20000 ms.
        updateExerciseRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                2,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(updateExerciseRequest);
    }

    private void updateUI() {

        // Inserted after the server entries, so ["Yoga","HIIT"] becomes ["All","Yoga","HIIT"],
        // which gives three tabs.
        tabs.add(0,"All");
        for (int i=0;i<tabs.size();i++)
        {
            tabLayout.addTab(tabLayout.newTab().setText(""+tabs.get(i)));
        }

        // The tab count is read after the loop, so it equals tabs.size().
        PlansPagerAdapter adapter = new PlansPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount(),tabs);
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        // Swiping the pager moves the tab selection, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // "All" is always present, so there is at least one tab. One or two tabs use fixed mode,
        // and three or more become scrollable.
        if (tabLayout.getTabCount() == 1)
        {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else if(tabLayout.getTabCount() == 2)
        {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        }else
            {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }


    }

    @Override
    protected void initViews() {

        CommonUtils.setToolbar(WorkoutTabActivity.this, "Book a live workout");
        tabLayout = (TabLayout)findViewById(R.id.tabs);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        llTsm = findViewById(R.id.llTsm);
        llTsm.setVisibility(View.VISIBLE);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    public void onClick(View view) {

    }
}
