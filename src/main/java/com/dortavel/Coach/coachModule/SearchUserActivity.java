/*
 * Lets the user search for a user by name and pick one from the results. Typing only records the
 * query and shows or hides the result list. A request goes out only when the search icon is
 * tapped, and it sends the last stored query. Each response replaces the contents of activeUsers
 * and attaches a new ClientListAdapter with this activity as its click listener. Tapping a result
 * writes that user's name and id, plus a flag, to preferences and closes the screen.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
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
import com.dortavel.utils.AdapterClickListener;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.flowLayout.FlowLayoutManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchUserActivity extends BaseActivity2 implements SearchView.OnQueryTextListener, AdapterClickListener {

    private SearchView sv_search;
    private RecyclerView rlvClientName;
    /**
     * The last query of two or more characters. The search icon sends this value, not necessarily
     * the box's current text.
     */
    private String quer = "";
    private Context context;
    private List<ActiveUsers> activeUsers;
    private ImageView ivSearchResult, iv_backpressed;
    private FlowLayoutManager flowLayoutManager;
    private ClientListAdapter clientListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_user_activity);
        context = SearchUserActivity.this;

        initViews();
        // Must run before setListeners, because any tap can reach callListCoachUsersApi or
        // onClick(int), and both use activeUsers.
        initilizeList();
        setListeners();
    }

    private void initilizeList() {
        activeUsers = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvClientName = findViewById(R.id.rlvClientName);
        ivSearchResult = findViewById(R.id.ivSearchResult);
        iv_backpressed = findViewById(R.id.iv_backpressed);
        // A flow layout set to one item per line, with auto-measure so the list sizes itself to
        // its rows.
        flowLayoutManager = new FlowLayoutManager().singleItemPerLine();
        flowLayoutManager.setAutoMeasureEnabled(true);
        rlvClientName.setLayoutManager(flowLayoutManager);
        sv_search = findViewById(R.id.et_search);
        sv_search.setQueryHint("Search user");
    }

    private void callListCoachUsersApi(String name) {
        String url;
        // The name is percent-encoded. Example: "ann lee" gives SEARCH_LIST_USER + "ann%20lee".
        url = RequestURL.SEARCH_LIST_USER + Uri.encode(name);
        // Logs the encoded URL that is about to be requested.
        CommonUtils.printApiLog(context, url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(context, response);
                try {
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                        if (responseParser != null) {
                            // An empty or absent active_users array clears the results.
                            activeUsers.clear();
                            if (responseParser.active_users != null && responseParser.active_users.size() > 0) {
                                activeUsers.addAll(responseParser.active_users);
                            }
                            // Attaches a new adapter for each response. It holds activeUsers, so
                            // the positions passed to onClick(int) index into this same list.
                            clientListAdapter = new ClientListAdapter(context, activeUsers, false, SearchUserActivity.this);
                            rlvClientName.setAdapter(clientListAdapter);
                        }
                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }
                } catch (Exception ex) {
                    // Parsing or binding failures are caught and shown as the generic error toast.
                    ex.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors, timeouts and HTTP error statuses go to the shared failure
                // handler.
                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        // Sets a 5000 ms first timeout and up to 2 retries. With the default backoff multiplier of
        // 1, the attempts get 5000, 10000 and 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    @Override
    protected void setListeners() {
        sv_search.setOnQueryTextListener(this);
        ivSearchResult.setOnClickListener(this);
        iv_backpressed.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivSearchResult:
                // Sends nothing until a query of two or more characters has been typed, because
                // quer starts empty.
                if (quer.length() > 0) {
                    callListCoachUsersApi(quer);
                }
                break;

            case R.id.iv_backpressed:
                onBackPressed();
                break;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // With zero or one character, the result list is hidden and quer keeps its old value. With
        // two or more, the text is stored and the list is shown, but no request is sent until the
        // search icon is tapped.
        if (query.length() > 1) {
            quer = query;
            rlvClientName.setVisibility(View.VISIBLE);
        } else
            rlvClientName.setVisibility(View.GONE);

        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Applies the same rule as on submit, on every keystroke. Example: typing "ann" and then
        // deleting back to "a" hides the list and leaves quer as "ann".
        if (newText.length() > 1) {
            quer = newText;
            rlvClientName.setVisibility(View.VISIBLE);
        } else
            rlvClientName.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onClick(int position) {
        // Stores first name, last name and user id joined by spaces, for example "Ann Lee 42". The
        // position must fall within activeUsers.
        CommonUtils.savePreferencesString(context, "u_id_ddd", activeUsers.get(position).first_name + " " + activeUsers.get(position).last_name + " " + activeUsers.get(position).user_id);
        CommonUtils.savePreferencesString(context, "u_id_d", activeUsers.get(position).user_id);
        // Marks that a result was chosen, alongside the two stored values.
        CommonUtils.savePreferencesBoolean(context, "is_after_result", true);
        Log.e("val are ", CommonUtils.getPreferencesString(context, "u_id_ddd"));
        // Closes the screen with the chosen user left in preferences.
        finish();
    }
}
