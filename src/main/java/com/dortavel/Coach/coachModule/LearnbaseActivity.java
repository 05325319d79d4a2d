/*
 * Lists the learn modules for the user stored under the userSelected preference. onCreate creates
 * an empty list and gives that same list to LearnModulAdapter. Each onResume sends a Volley GET,
 * and its response clears and refills the list in place, then notifies the adapter. The adapter
 * keeps this exact list object, so the list must be refilled rather than replaced. The request
 * sends the saved tokenAuth value as a Bearer Authorization header.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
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
import com.dortavel.parser.LearnModules;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LearnbaseActivity extends BaseActivity2 {

    private Context mContext;
    private RecyclerView rlvLearnOutScreen;
    private List<LearnModules> learnModulesList;
    private LearnModulAdapter learnModulAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_learn_activity);
        mContext = this;
        initViews();
        // The list must exist before the adapter is built below, because the adapter keeps this
        // reference.
        initilizeList();
        setListeners();
        learnModulAdapter = new LearnModulAdapter(mContext,learnModulesList);
        rlvLearnOutScreen.setAdapter(learnModulAdapter);
    }

    private void initilizeList() {
        learnModulesList = new ArrayList<>();
    }

    private void callApi() {

        // The selected user id is appended straight onto the base URL, with no separator added
        // here.
        String url = RequestURL.LEARN_BASE_URL + CommonUtils.getPreferencesString(mContext, "userSelected");
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);

                        try {
                            // A null or whitespace-only body shows a no-data toast and leaves the
                            // current rows untouched.
                            if (response != null && response.trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    // The list is cleared before the size check, so an empty or
                                    // missing all_learn_modules empties the screen instead of
                                    // keeping the old rows.
                                    learnModulesList.clear();
                                    if (responseParser.all_learn_modules != null && responseParser.all_learn_modules.size() > 0) {
                                        learnModulesList.addAll(responseParser.all_learn_modules);
                                    }
                                    learnModulAdapter.notifyDataSetChanged();
                                }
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
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // The first attempt times out after 5000 ms, with up to 2 retries. With the default
        // backoff multiplier of 1, each timeout doubles: 5000, then 10000, then 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {
        rlvLearnOutScreen = (RecyclerView) findViewById(R.id.rlvLearnOutScreen);
        // Vertical and not reversed, so modules appear top to bottom in list order.
        rlvLearnOutScreen.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
    }

    private void setData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The request runs on every resume, not just in onCreate, so progress changed in
        // LearnActivity appears on return.
        callApi();
    }
}
