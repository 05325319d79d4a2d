/*
 * Shows a notification list: onCreate inflates the layout, sets the toolbar title and finds the
 * RecyclerView, then gives the list a vertical linear layout and a NotificationAdapter built from
 * the context alone. getAllNotification builds a GET request that carries the stored bearer token,
 * with a short timeout and two retries, and queues it on AppController's shared queue.
 */
package com.dortavel.Track.Activities;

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
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends BaseActivity2 {

    private Context context;
    private RecyclerView rlvItem;
    private NotificationAdapter notificationAdapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        // Must be set before setLyoutManager, which passes it to both the layout manager and the
        // adapter.
        context = this;
        initViews();
        // Runs after initViews because it uses rlvItem, which stays null until initViews finds it.
        setLyoutManager();
    }

    private void getAllNotification() {



        StringRequest postRequest = new StringRequest(Request.Method.GET, "",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {


                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {

            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The header is built from the "tokenAuth" preference when Volley asks for
                // headers, not when the request object is created.
                headers.put("Authorization", "Bearer "+ CommonUtils.getPreferencesString(context,"tokenAuth"));
                return headers;
            }

        };
        int socketTimeout = 5000;//5 seconds
        // 5000 ms first timeout and up to 2 retries. With Volley's default backoff multiplier of
        // 1, each retry adds the current timeout to itself, so the attempts wait 5000, 10000 and
        // 20000 ms.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        postRequest.setRetryPolicy(policy);
        // Queued on AppController's application-wide queue rather than on a queue owned by this
        // screen.
        AppController.getInstance().addToRequestQueue(postRequest);

    }

    private void setLyoutManager() {
        rlvItem.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        notificationAdapter = new NotificationAdapter(context);
        rlvItem.setAdapter(notificationAdapter);
    }

    @Override
    protected void initViews() {
        CommonUtils.setToolbar(NotificationActivity.this, "Notification");
        rlvItem = findViewById(R.id.rlvItem);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
}
