/*
 * Shows every active user returned by one authenticated GET in a vertical RecyclerView. onCreate
 * binds the views, wires the back button and search box, creates the empty user list and the
 * layout manager, and only then queues the request, so the response handler finds the list and
 * RecyclerView ready. A good response replaces the list's contents and attaches a fresh
 * UsersListAdapter. The search callbacks only report whether the event was handled and leave the
 * list as it is.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProxyLogin extends BaseActivity2 implements SearchView.OnQueryTextListener {

    private Context mContext;
    private SearchView sv_search;
    private ImageView iv_backpressed, ivSearchResult;
    private RecyclerView rlvShowAllCoachAndUser;
    private UsersListAdapter usersListAdapter;
    /**
     * Rows shown by the adapter. Created in initlizeList, then cleared and refilled in place on
     * each successful response.
     */
    private List<ActiveUsers> activeUsers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_proxy);
        mContext = ProxyLogin.this;
        initViews();
        setListeners();
        initlizeList();
        setAdapter();
        // Runs last because the response handler uses activeUsers and the RecyclerView, which the
        // calls above set up.
        callListCoachUsersApi();
    }

    private void setAdapter() {
        rlvShowAllCoachAndUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initlizeList() {
        activeUsers = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvShowAllCoachAndUser = findViewById(R.id.rlvShowAllCoachAndUser);
        ivSearchResult = findViewById(R.id.ivSearchResult);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        sv_search = findViewById(R.id.et_search);
        sv_search.setQueryHint("Search user");
    }

    @Override
    protected void setListeners() {
        iv_backpressed.setOnClickListener(this);
        sv_search.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_backpressed:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public void callListCoachUsersApi() {
        String url = RequestURL.SEE_ALL_COACH_USER;
        CommonUtils.printApiLog(mContext, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // A null or whitespace-only body skips parsing and shows the
                    // data-not-available toast instead.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        // If Gson returns null, the current list and adapter stay as they were.
                        if (responseParser != null) {
                            activeUsers.clear();
                            // An absent or empty active_users array still clears the list, so the
                            // screen then shows no rows.
                            if (responseParser.active_users != null && responseParser.active_users.size()>0) {
                                activeUsers.addAll(responseParser.active_users);
                            }
                            // A new adapter is attached on each response rather than notifying the
                            // previous one.
                            usersListAdapter = new UsersListAdapter(mContext, activeUsers, true);
                            rlvShowAllCoachAndUser.setAdapter(usersListAdapter);
                        }
                    }
                    else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    // Any exception from parsing or binding is caught here, so a malformed body
                    // shows the generic error toast instead of ending the activity.
                    ex.printStackTrace();
                    CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses go to the shared failure
                // handler.
                CommonUtils.handleResponseFailure(mContext, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from preferences when Volley builds the headers for the
                // request, not when the request object is created.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Sets a 5000 ms first timeout and up to 2 retries. With the default backoff multiplier of
        // 1, each retry doubles the timeout, so the three attempts get 5000, 10000 and 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit handling to the SearchView's default behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning true marks each text change as handled, and the list is not filtered.
        return true;
    }
}
