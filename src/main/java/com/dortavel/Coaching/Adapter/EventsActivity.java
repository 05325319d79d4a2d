/*
 * Events screen that fetches dashboard data from the server and lists its events in a vertical
 * RecyclerView. onCreate sets up the layout and toolbar and creates the empty list. It then binds
 * the adapter to that same list and only after that starts the request, so the response can append
 * into the list the adapter already holds and call notifyDataSetChanged. The request is a Volley
 * GET with a bearer token header, queued on the shared AppController queue. Network failures,
 * empty replies and replies that fail to parse end in a toast.
 */
package com.dortavel.Coaching.Adapter;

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
import com.dortavel.parser.EventsPage;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventsActivity extends BaseActivity2{
    private Context mContext;
    private RecyclerView rlvEventsList;
    private EventsPageAdapter eventsPageAdapter;
    private List<EventsPage> eventsPages;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_events);
        mContext = this;
        CommonUtils.setToolbar(this, "Events");
        initViews();
        // The list must exist before setAdapter, because the adapter keeps this reference and sees
        // later appends through it.
        initilizeList();
        setAdapter();
        setListeners();
        callMainApi();
    }

    private void setAdapter() {
        eventsPageAdapter=new EventsPageAdapter(mContext,eventsPages);
        rlvEventsList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
       rlvEventsList.setAdapter(eventsPageAdapter);
    }

    private void initilizeList() {
        eventsPages=new ArrayList<>();
    }

    @Override
    protected void initViews() {
        rlvEventsList=findViewById(R.id.rlvEventsList);

    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {

    }
    private void callMainApi() {
        // The screen reads the dashboard endpoint and uses only the events field of its reply.
        String sUrl = RequestURL.GET_DASHBORD_DATA;
        CommonUtils.printApiLog(mContext, sUrl);

        StringRequest request = new StringRequest(Request.Method.GET, sUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiResponse(mContext, response);
                        try {
                            // An empty or whitespace-only body skips parsing and shows the
                            // data-not-available toast.
                            if (response != null && response.toString().trim().length() > 0) {
                                Gson gson = new Gson();
                                ResponseParser responseParser = gson.fromJson(response.toString(), ResponseParser.class);
                                if (responseParser != null) {
                                    // Events are appended, not replaced. The list starts empty and
                                    // the request runs once per onCreate, so a single load adds
                                    // each event once.
                                    if (responseParser.events != null && responseParser.events.size() > 0)
                                    {

                                        eventsPages.addAll(responseParser.events);

                                    }
                                    // The adapter is notified even when no events arrived, so the
                                    // list then simply stays empty.
                                    eventsPageAdapter.notifyDataSetChanged();

                                }
                                changeUI();
                            } else
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));

                        } catch (Exception e) {

                            // Any exception from Gson or the adapter ends here and shows the
                            // generic toast instead of crashing.
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network, timeout and HTTP errors all show the same generic toast once the retry
                // policy is used up.
                CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                // The token is read from preference key tokenAuth each time headers are built,
                // giving for example "Bearer abc123".
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };
        // The first attempt waits 5000 ms. With 2 retries and a backoff multiplier of 1, the
        // timeout doubles each time, giving up to three attempts of 5000, 10000 and 20000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(request);
    }
    private void changeUI() {

    }
}
