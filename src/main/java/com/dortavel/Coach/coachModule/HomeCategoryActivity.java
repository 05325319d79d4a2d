/*
 * Shows a vertical feed of knowledge posts for one category passed in the launching intent,
 * loading them page by page from the server with Volley. onCreate sets up the views and the list,
 * sends the request for page 1, then attaches the adapter. Each response appends its posts to the
 * shared knowledge_posts list and refreshes the adapter. A scroll listener asks for the next page
 * once the last row is in view, but only while loading is true, which only a response with is_last
 * "0" or a failed later page sets.
 */
package com.dortavel.Coach.coachModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseActivity2;
import com.dortavel.utils.CommonUtils;
import com.dortavel.utils.ExoPlayerRecyclerViewNeee;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCategoryActivity extends BaseActivity2 {
    private ExoPlayerRecyclerViewNeee rlvHomeData;
    private LinearLayoutManager linearLayoutManager;
    private List<KnowledgePost> knowledge_posts;
    /**
     * Number of the page last requested, starting at 1. It goes up by one before each
     * scroll-triggered request and back down by one when that request fails.
     */
    private int PageNo = 1;
    /**
     * True only after a response with is_last "0", and reset before each page request, so at most
     * one page request is in flight. After a failed request it is set again, so the next scroll to
     * the end asks for the failed page again.
     */
    private boolean loading;
    private int visibleItemCount = 0;
    private int totalItemCount = 0;
    private int pastVisiblesItems = 0;
    private Context mContext;
    private HomedataAdapterNewone homedataAdapter;
    /**
     * Category text from the intent, appended after "?" to every page URL once its whitespace is
     * escaped.
     */
    private String category= "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_content_act);
        // mContext must be set before initViews, which builds the LinearLayoutManager with it.
        // initilizeList must run before the first request and the adapter, since both use
        // knowledge_posts.
        mContext = this;
        initViews();
        getIntentData();
        initilizeList();
        setListeners();

        rlvHomeData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // load the next page once the end of the list is visible
                if (loading) {
                    // With 5 rows on screen, the first at position 35, and 40 items loaded, 5 + 35
                    // >= 40, so the next page is requested. Clearing loading first stops later
                    // scroll events from sending a second request before this one answers.
                    visibleItemCount = linearLayoutManager.getChildCount();
                    totalItemCount = linearLayoutManager.getItemCount();
                    pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                    if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                        loading = false;
                        PageNo = PageNo + 1;
                        CommonUtils.savePreferencesString(mContext, "1", String.valueOf(PageNo));
                        callMainApi();
                    }
                }
            }
        });
        // Volley delivers the response on the main thread, which cannot happen before onCreate
        // returns, so the adapter created below already exists when setData runs.
        callMainApi();
        rlvHomeData.getItemAnimator().setChangeDuration(0);
        rlvHomeData.setMediaObjects(knowledge_posts);
        homedataAdapter = new HomedataAdapterNewone(mContext, knowledge_posts, HomeCategoryActivity.this, initGlide());
        rlvHomeData.setMediaObjects(knowledge_posts);
        rlvHomeData.playVideo1();
        rlvHomeData.setAdapter(homedataAdapter);

    }
    private RequestManager initGlide() {

        RequestOptions options = new RequestOptions();

        return Glide.with(this)
                .setDefaultRequestOptions(options);
    }

    /**
     * Reads the category_data extra. callMainApi calls replaceAll on this value, so the launching
     * intent is expected to carry it.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        Log.e("data is ",intent.getStringExtra("category_data"));
        category = intent.getStringExtra("category_data");
    }

    @Override
    protected void initViews() {
        rlvHomeData = findViewById(R.id.ExoContentRecycler);

        rlvHomeData.setNestedScrollingEnabled(false);
        rlvHomeData.setItemAnimator(new DefaultItemAnimator());
        linearLayoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        rlvHomeData.setLayoutManager(linearLayoutManager);
        linearLayoutManager.setAutoMeasureEnabled(true);
        rlvHomeData.setNestedScrollingEnabled(false);
        rlvHomeData.setHasFixedSize(true);
        rlvHomeData.setItemViewCacheSize(40);
        rlvHomeData.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }
    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
    }

    private void callMainApi() {
        // With PageNo 2 and category "weight loss", the URL ends in 2/40?weight%20loss. The \s
        // pattern turns every whitespace character, tabs and newlines included, into %20.
        String url = RequestURL.KNOWLEDGE_POST2+PageNo+"/40?"+category.replaceAll("\\s","%20");
        CommonUtils.printApiLog(mContext, url);
        CommonUtils.showProgressDialog(mContext);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        CommonUtils.disMissProgressDialog(mContext);
                        try {
                            if ((response != null) && (response.toString().trim().length() > 0)) {
                                ResponseParser responseParser = new Gson().fromJson(response, ResponseParser.class);
                                if (responseParser != null) {
                                    if (responseParser.knowledge_posts!=null && responseParser.knowledge_posts.size()>0){
                                        knowledge_posts.addAll(responseParser.knowledge_posts);
                                    }
                                    // is_last "0" means more pages follow. Any other value leaves
                                    // loading false, so scrolling stops asking for pages. An empty
                                    // or blank body, or any exception here, also leaves it false.
                                    if (responseParser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
                                    }
                                    Log.e("size of the list is ","" +knowledge_posts.size());
                                    setData();
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(com.android.volley.VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                        // Only a later page is rolled back, and loading is set so the next scroll
                        // to the end asks for the failed page again. A failed page 1 leaves
                        // loading false, so scrolling never loads anything.
                        if (PageNo > 1) {
                            PageNo = PageNo - 1;
                            loading = true;
                        }
                    }
                }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Volley builds the headers when it sends the request, so the token is read from
                // preferences under tokenAuth at that moment, not when the request object is
                // created.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));

                return headers;
            }
        };
        // The first attempt times out after 5 seconds. Volley then retries up to two more times,
        // growing the timeout by the default backoff multiplier each time.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    private void setData() {
        homedataAdapter.notifyDataSetChanged();
    }
}
