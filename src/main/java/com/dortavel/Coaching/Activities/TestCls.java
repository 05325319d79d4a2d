/*
 * Shows a horizontal, snapping list of images from the first knowledge post returned by a paged
 * endpoint. onCreate sets up the view, creates the two backing lists, binds a TestAdapter to the
 * image list and then queues one Volley GET. The response handler refills that same list object
 * and notifies the adapter, so the adapter must keep the reference it was given. Each request
 * carries a bearer token read from preferences.
 */
package com.dortavel.Coaching.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgeImages;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.snapRecycler.MultiSnapRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestCls extends BaseActivity2 {

    private Context context;
    private MultiSnapRecyclerView multiSnapRecyclerView;
    /**
     * pageNo and noOfItem are added to the endpoint as path segments, so with both at "1" the URL
     * ends in "1/1": page one, one item.
     */
    private String pageNo = "1";
    private String noOfItem = "1";
    private List<KnowledgePost> knowledge_posts;
    private List<KnowledgeImages> knowledgeImages;
    private TestAdapter testAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page_item3);
        context = this;
        initViews();
        // This must run before the adapter is built at 52, because the adapter receives
        // knowledgeImages itself and would otherwise get null.
        initilizeList();
        setListeners();
        // Later updates change this list in place with clear and addAll rather than replacing it,
        // so the adapter sees new data after notifyDataSetChanged.
        testAdapter = new TestAdapter(context, this, knowledgeImages);
        multiSnapRecyclerView.setAdapter(testAdapter);
        // callMainApi returns as soon as the request is queued, so mainFunction runs before any
        // data has arrived.
        callMainApi();
        mainFunction();
    }

    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
        knowledgeImages = new ArrayList<>();

    }

    @Override
    protected void initViews() {
        multiSnapRecyclerView = findViewById(R.id.multiSnapRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        multiSnapRecyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void setListeners() {

    }

    private void mainFunction() {

    }

    private void callMainApi() {

        String url = RequestURL.KNOWLEDGE_POST2 + pageNo + "/" + noOfItem;

        CommonUtils.printApiLog(context, url);
        // The dialog is dismissed at the start of onResponse; the error path hands the failure to
        // handleResponseFailure.
        CommonUtils.showProgressDialog(this.context);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new com.android.volley.Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                CommonUtils.printApiLog(context, response);
                CommonUtils.disMissProgressDialog(context);

                try {
                    // An empty or whitespace-only body shows the data_not_available toast.
                    // Malformed JSON makes Gson throw, which the catch below turns into a
                    // something_went_wrong toast.
                    if (response != null && response.toString().trim().length() > 0) {

                        Gson gson = new Gson();
                        ResponseParser responseParser = gson.fromJson(response, ResponseParser.class);

                        if (responseParser != null) {

                            // Clearing both lists first makes a repeated call replace the data
                            // instead of adding to it; with no posts, the adapter is still
                            // notified with an empty list.
                            knowledge_posts.clear();
                            knowledgeImages.clear();

                            if (responseParser.knowledge_posts != null && responseParser.knowledge_posts.size() > 0) {

                                knowledge_posts.addAll(responseParser.knowledge_posts);
                                // Only the first post's images feed the adapter. If that post's
                                // images is null, addAll throws and the catch shows the error
                                // toast.
                                knowledgeImages.addAll(knowledge_posts.get(0).images);

                            }


                            testAdapter.notifyDataSetChanged();

                        }

                    } else {
                        CommonUtils.showToast(context, context.getString(R.string.data_not_available));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonUtils.showToast(context, context.getString(R.string.something_went_wrong));
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                CommonUtils.handleResponseFailure(context, error);
            }
        }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // Volley calls getHeaders when it performs the request, so the token used is the
                // one stored at send time.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(context, "tokenAuth"));
                return headers;
            }
        };
        // This gives a 5000 ms first timeout and up to 2 retries with the default backoff
        // multiplier of 1, so the timeouts grow 5000, 10000, 20000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

}
