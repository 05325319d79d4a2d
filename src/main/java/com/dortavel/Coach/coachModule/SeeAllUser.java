/*
 * Shows a vertical list of users fetched over HTTP with Volley, either the paged list of all users
 * or the results for a search term. onCreate finds the views, creates the backing list and sets
 * the layout manager, then loads the main list. Submitting a query or tapping the search icon runs
 * a search with the last non-empty text, and clearing the text reloads the main list. Each
 * successful response replaces the list contents and puts a new UsersListAdapter on the
 * RecyclerView. Every request carries the stored bearer token.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.net.Uri;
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

public class SeeAllUser extends BaseActivity2 implements androidx.appcompat.widget.SearchView.OnQueryTextListener {

    private RecyclerView rlvSeeAllUser;
    /**
     * Nothing here changes pageNo or itemInPage, so the main-list URL always ends in "/1/100".
     */
    private int pageNo = 1;
    private String itemInPage = "100";
    private UsersListAdapter usersListAdapter;
    private List<ActiveUsers> activeUsers;


    private ImageView ivSearchResult;
    private ImageView iv_backpressed;
    private SearchView sv_search;
    /**
     * Holds the last non-empty search text. While it is still empty, tapping the search icon sends
     * SEARCH_LIST_USER with an empty encoded term.
     */
    private String quer = "";
    private Context mContext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.seeuser_activity);
        mContext = this;
        // This order matters: setListeners and setAdapter use views that initViews finds, and the
        // list must exist before any response callback fills it.
        initViews();
        setListeners();
        initilizeList();
        setAdapter();
        callListCoachUsersApi("main");
    }

    public void callListCoachUsersApi(String query) {
        // Any casing of "main" selects the paged list here. onQueryTextSubmit calls the
        // two-argument form directly, so a typed search for "main" is still sent as a search.
        callListCoachUsersApi(query, query.equalsIgnoreCase("main"));
    }

    private void callListCoachUsersApi(String query, boolean mainList) {
        String url;
        // The main list is the paged list: pageNo 1 and itemInPage "100" give
        // SEE_ALL_USER + "/1/100". Otherwise the text is a percent-encoded search term, so
        // "ab cd" is sent as "ab%20cd".
        if (mainList) {
            url = RequestURL.SEE_ALL_USER + "/" + pageNo + "/" + itemInPage;
        } else {
            url = RequestURL.SEARCH_LIST_USER + Uri.encode(query);
        }

        CommonUtils.printApiLog(mContext, url);

        // The dialog is shown before the request is queued, and onResponse dismisses it before
        // parsing.
        CommonUtils.showProgressDialog(mContext);

        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.disMissProgressDialog(mContext);

                try {
                    // A blank body shows the data-not-available toast and leaves the current rows
                    // as they are.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // The list is cleared before new rows are added. A parsed response
                            // with a null or empty active_users therefore empties the list instead
                            // of keeping the old rows.
                            activeUsers.clear();

                            if (responseParser.active_users != null && responseParser.active_users.size() > 0) {
                                activeUsers.addAll(responseParser.active_users);
                            }

                            // A new adapter is built over the same list on every response and set
                            // on the RecyclerView, so all rows are redrawn.
                            usersListAdapter = new UsersListAdapter(mContext, activeUsers, false);
                            rlvSeeAllUser.setAdapter(usersListAdapter);

                        }
                    } else {
                        CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    // Any exception from Gson parsing or from setting up the adapter ends here and
                    // shows the generic error toast.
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
                Map<String, String> headers = new HashMap<String, String>();
                // The value is "Bearer " followed by the saved tokenAuth preference. It is read
                // when Volley asks for the headers.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // Each try has a 5000 ms timeout, with up to 2 retries. Volley's default backoff
        // multiplier grows the timeout on each retry.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(strReq);
    }

    private void setAdapter() {
        rlvSeeAllUser.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    private void initilizeList() {
        activeUsers = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvSeeAllUser = findViewById(R.id.rlvSeeAllUser);
        ivSearchResult = findViewById(R.id.ivSearchResult);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        sv_search = findViewById(R.id.et_search);
        sv_search.setQueryHint("Search user");
    }

    @Override
    protected void setListeners() {
        iv_backpressed.setOnClickListener(this);
        ivSearchResult.setOnClickListener(this);
        sv_search.setOnQueryTextListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivSearchResult:
                // This sends the stored query, not the text currently in the box. Because
                // onQueryTextChange stores every non-empty change, the two normally match.
                callListCoachUsersApi(quer, false);
                break;

            case R.id.iv_backpressed:
                onBackPressed();
                break;

        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting empty text goes back to the main list. Returning false lets SearchView also
        // run its own default submit handling.
        if (query.length() > 0) {
            quer = query;
            callListCoachUsersApi(quer, false);
        } else {
            callListCoachUsersApi("main");
        }

        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Typing only records the text, and no request is sent until submit or an icon tap.
        // Erasing the box to empty reloads the main list at once. Returning true marks the change
        // as handled.
        if (query.length() > 0) {
            quer = query;
        } else {
            callListCoachUsersApi("main");
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
