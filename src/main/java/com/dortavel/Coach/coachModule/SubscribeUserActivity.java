/*
 * Lists a coach's users with a search box that filters the list. onCreate finds the views, creates
 * an empty list, attaches listeners, binds an adapter to that same list, and then sends a GET
 * request. The response is parsed with Gson into ResponseParser, active_users is copied into the
 * shared list, and the adapter is notified. Submitted or changed search text is passed to the
 * adapter's filter. The adapter has to exist before the request is made, because onSuccess calls
 * usersListAdapter.notifyDataSetChanged.
 */
package com.dortavel.Coach.coachModule;

import android.app.SearchManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class SubscribeUserActivity extends BaseActivity2 implements SearchView.OnQueryTextListener {

    private Context context;
    /**
     * The adapter shares this list object. onSuccess replaces its contents in place and never
     * reassigns the field, so the adapter sees the new data after notifyDataSetChanged.
     */
    private List<ActiveUsers> activeUsers;
    private UsersListAdapter1 usersListAdapter;
    private RecyclerView rvUsers;
    private SearchView et_search;
    private ImageView iv_backpressed;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_user);
        context = this;


        initViews();
        initilizeList();
        // Runs before the adapter is created, which is why both query callbacks check
        // usersListAdapter for null.
        setListeners();
        usersListAdapter = new UsersListAdapter1(context, activeUsers,false);
        rvUsers.setAdapter(usersListAdapter);

        callListCoachUsersApi();

    }

    private void initilizeList() {
        activeUsers = new ArrayList<>();
    }

    public void callListCoachUsersApi() {

        String userId = "0";
        // The URL is LIST_COACH_USERS with userId appended directly, which here gives the base URL
        // followed by "0".
        String url = RequestURL.LIST_COACH_USERS + userId;
        new ServiceAsync(context, "", url, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object output) {
                String output1 = (String) output;
                try {
                    // A null or blank body shows the data_not_available toast and leaves the
                    // current list unchanged.
                    if (output1 !=null && output1.toString().trim().length()>0){
                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(output1, ResponseParser.class);
                        if (responseParser != null) {

                            // The list is cleared even when active_users is null or empty, so in
                            // that case the list is left empty when the adapter is notified.
                            activeUsers.clear();
                            if (responseParser.active_users != null && responseParser.active_users.size()>0) {
                                activeUsers.addAll(responseParser.active_users);

                            }

                            if (responseParser.inactive_users!= null && responseParser.inactive_users.size()>0) {

                            }
                            usersListAdapter.notifyDataSetChanged();
                        }


                    }else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));

                }

            }

            @Override
            public void onFailed(Object output) {
                String output1 = (String) output;

                // The failure payload is cast to String and shown as-is as the toast text.
                CommonUtils.showToast(context, output1);

            }
        }).execute();

    }

    @Override
    protected void initViews() {

        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
         et_search = (SearchView) findViewById(R.id.et_search);
         iv_backpressed = (ImageView) findViewById(R.id.iv_backpressed);

        et_search.setQueryHint("Search user");
        et_search.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the width cap, so the SearchView can take all the width its
        // layout allows.
        et_search.setMaxWidth(Integer.MAX_VALUE);

        rvUsers = findViewById(R.id.rvUsers);
        rvUsers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

    }

    @Override
    protected void setListeners() {
        et_search.setOnQueryTextListener(this);
        // The activity itself acts as the click listener, and its onClick method below handles the
        // back button.
        iv_backpressed.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

       // The back button is the only id handled here. Any other view id falls through and does
       // nothing.
       switch (v.getId()){


           case R.id.iv_backpressed :

                onBackPressed();
               break;
       }

    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        if (usersListAdapter != null) {
            usersListAdapter.getFilter().filter(s);
        }
        // Returning false lets the SearchView also carry out its own default submit action after
        // the filter runs.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Filters on every keystroke. The null check covers text changes that arrive before
        // onCreate assigns the adapter.
        if (usersListAdapter != null)
            usersListAdapter.getFilter().filter(s);
        return true;
    }
}
