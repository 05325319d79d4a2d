/*
 * Lets the coach pick one member from the coach's user list and returns that member's id to the
 * caller. onCreate builds an empty list and binds it to UsersListAdapterToAdd, then fetches the
 * users through a ServiceAsync GET. The callback refills that same list in place and notifies the
 * adapter. A tap on a row comes back through onClickEdit, which sets result code 100 with a
 * "memberId" extra and finishes the activity.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.ActiveUsers;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AdapterClickListner3;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.webservices.ServiceAsync;
import com.dortavel.webservices.ServiceStatus;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class UserListActivityToAdd extends BaseActivity2 implements AdapterClickListner3 {
    private Context mContext;
    private RecyclerView rvUsers;
    private UsersListAdapterToAdd usersListAdapter;
    private List<ActiveUsers> activeUsers;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list_to_add);
        mContext = this;
        initViews();
        setListeners();
        // The order in onCreate matters: the list must exist before the adapter wraps it, and the
        // adapter must exist before the API call, whose callback notifies it.
        initialiseList();
        setAdapter();
        callListCoachUsersApi();
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(UserListActivityToAdd.this, "Add Members");
        rvUsers = findViewById(R.id.rvUsers);
    }

    @Override
    protected void setListeners() {
    }

    private void initialiseList() {
        activeUsers = new ArrayList<>();
    }

    private void setAdapter() {
        rvUsers.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // The adapter keeps this exact list instance, which is why the success callback uses clear
        // and addAll instead of assigning a new list.
        usersListAdapter = new UsersListAdapterToAdd(mContext, activeUsers,this);
        rvUsers.setNestedScrollingEnabled(false);
        rvUsers.setAdapter(usersListAdapter);
        rvUsers.setHasFixedSize(true);
    }

    public void callListCoachUsersApi() {
        String requestURL = RequestURL.LIST_COACH_USERS + "0";
        new ServiceAsync(mContext, "", requestURL, "GET", new ServiceStatus() {
            @Override
            public void onSuccess(Object result) {
                String response = (String) result;
                try {
                    // A null or blank body leaves the list untouched and shows data_not_available.
                    // A parsed body always clears the list first, so a null or empty active_users
                    // leaves an empty screen. Any exception during parsing shows
                    // something_went_wrong.
                    if (response != null && response.toString().trim().length() > 0) {
                        ResponseParser _jsonParser = new Gson().fromJson(response, ResponseParser.class);
                        if (_jsonParser != null) {
                            activeUsers.clear();
                            if (_jsonParser.active_users != null && _jsonParser.active_users.size() > 0) {
                                activeUsers.addAll(_jsonParser.active_users);
                            }
                            usersListAdapter.notifyDataSetChanged();
                        }
                    } else {
                        CommonUtils.showToast(UserListActivityToAdd.this.mContext, mContext.getString(R.string.data_not_available));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(UserListActivityToAdd.this.mContext, mContext.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailed(Object errormsg) {
                // The failure payload is cast to String and shown as is.
                String error_msg = (String) errormsg;
                CommonUtils.showToast(UserListActivityToAdd.this.mContext, error_msg);
            }
        }).execute();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onClickEdit(String type, String memberId) {
        // The type argument is ignored and only memberId travels back; the caller sees result code
        // 100 with a "memberId" extra.
        Intent intent = new Intent();
        intent.putExtra("memberId", memberId);
        setResult(100, intent);
        finish();
    }
}
