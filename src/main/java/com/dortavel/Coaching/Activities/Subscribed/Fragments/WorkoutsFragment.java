/*
 * Fetches knowledge posts from the server page by page with Volley and shows them in a vertical
 * RecyclerView through HealthtipsAdapter, with a shimmer placeholder until a response or error
 * arrives. onCreateView binds the views, resets the lists to page 1, queues the first request
 * through callMainApi, and then attaches the adapter and a scroll listener that requests the next
 * page. Each response appends the parsed posts to the shared lists and sets the loading flag from
 * is_last; that flag gates the scroll listener. A failed later page rolls PageNo back so the same
 * page is asked for again. callApi is a separate public request that fills knowledgePostList, a
 * list not given to the adapter here.
 */
package com.dortavel.Coaching.Activities.Subscribed.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.facebook.shimmer.ShimmerFrameLayout;
import com.dortavel.R;
import com.dortavel.RequestURL;
import com.dortavel.parser.KnowledgePost;
import com.dortavel.parser.ResponseParser;
import com.dortavel.utils.AppController;
import com.dortavel.utils.BaseFragment2;
import com.dortavel.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutsFragment extends BaseFragment2 {
    /**
     * Set in onAttach, which runs before onCreateView, so initViews, initGlide and the request
     * callbacks can use it.
     */
    private Context mContext;
    private RecyclerView rlvfitnessjourney;
    private ShimmerFrameLayout shimmerViewContainer;
    private HealthtipsAdapter healthtipsAdapter;
    /**
     * Every page is appended to both this list and knowledge_postsSecond, but only
     * knowledge_postsSecond is handed to the adapter.
     */
    private List<KnowledgePost> knowledge_posts;
    private List<KnowledgePost> knowledge_postsSecond;
    private LinearLayoutManager linearLayoutManagerUser;
    /**
     * PageNo is the 1-based page number placed in the request URL; the other three values are
     * scratch values that the scroll listener refreshes on each downward scroll.
     */
    private int PageNo = 1, visibleItemCount=0, totalItemCount=0, pastVisiblesItems=0;
    /**
     * True means the server reported more pages and no next-page request is in flight; only then
     * does scrolling trigger a request.
     */
    private boolean loading = false;
    private String val;
    private List<KnowledgePost> knowledgePostList = new ArrayList<>();
    private String UrlKno="";
    private String itemInPage="40";
    /**
     * Category filter sent as category2; spaces become %20, so "Knowledge Post" is sent as
     * "Knowledge%20Post" while the comma stays as it is.
     */
    private String all="knowledge_post,Knowledge Post";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fitness_journey_frag, container, false);
        initViews(view);
        setListeners();
        // Must run before callMainApi and before the adapter is built, because the callbacks
        // append to these lists; it also resets paging to page 1 each time the view is recreated.
        initilizeList();
        Bundle mArgs = getArguments();
        String fromWhere = "";
        if (mArgs != null)
            fromWhere = mArgs.getString("fromWhere", "");

        // The request is queued before the adapter is assigned. Volley delivers responses on the
        // main thread, so onResponse cannot run until this method returns, and by then setData
        // finds the adapter set.
        callMainApi();
        healthtipsAdapter = new HealthtipsAdapter(mContext, knowledge_postsSecond, initGlide(), fromWhere);
        rlvfitnessjourney.setAdapter(healthtipsAdapter);
        rlvfitnessjourney.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Request the next page once the user scrolls down to the end of the list
                if (loading) {
                    // Only downward scrolls (positive dy) can ask for more.
                    if (dy > 0) {
                        visibleItemCount = linearLayoutManagerUser.getChildCount();
                        totalItemCount = linearLayoutManagerUser.getItemCount();
                        pastVisiblesItems = linearLayoutManagerUser.findFirstVisibleItemPosition();

                        // Example: 8 rows visible, the first visible at position 12, and 20 items
                        // loaded gives 8 + 12 = 20 >= 20, so page PageNo + 1 is requested.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Clearing the flag before the request keeps further scroll events
                            // from sending the same page again; a response with is_last "0", or a
                            // failed next-page request, sets it back to true.
                            loading = false;
                            PageNo = PageNo + 1;
                            callMainApi();
                        }
                    }
                }
            }
        });
        return view;
    }

    private void initilizeList() {
        knowledge_posts = new ArrayList<>();
        knowledge_postsSecond = new ArrayList<>();
        PageNo = 1;
    }

    private void callMainApi() {
        // Page size is fixed at 20. On page 2 the URL is KNOWLEDGE_POST2 followed by
        // "2/20?category2=knowledge_post,Knowledge%20Post&is_admin_approved=0,1".
        String mainUrl = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + "20" + "?category2="
                + all.replaceAll("\\s", "%20") + "&is_admin_approved=0,1";
        CommonUtils.printApiLog(mContext, mainUrl);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                mainUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        CommonUtils.printApiLog(mContext, response);
                        try {
                            // An empty or blank body only shows a toast; the lists and the loading
                            // flag stay as they were.
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                                if (parser != null) {
                                    if (parser.knowledge_posts != null && parser.knowledge_posts.size() > 0) {
                                        knowledge_posts.addAll(parser.knowledge_posts);
                                        knowledge_postsSecond.addAll(parser.knowledge_posts);
                                    }
                                    // If is_last is absent, this call throws, and the catch block
                                    // below shows the error toast while loading stays false, so
                                    // paging stops.
                                    if (parser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
                                    } else
                                        loading = false;

                                    // Refreshes the adapter even when the page brought no posts.
                                    setData();
                                }
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                            }

                            // The placeholder is hidden after any response, including the first
                            // page, whether or not it held data.
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A failed later page steps PageNo back and re-enables loading, so the
                        // next scroll to the end retries that same page. A failed first page
                        // leaves loading false, so scrolling never requests more.
                        if (PageNo > 1) {
                            PageNo = PageNo - 1;
                            loading = true;
                        }
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        CommonUtils.handleResponseFailure(mContext, error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                // The bearer token is read from the "tokenAuth" preference each time headers are
                // built.
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                return headers;
            }
        };

        // Timeout of 5000 ms with up to 2 retries, using Volley's default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);

    }

    /**
     * Redraws the whole list instead of only the appended range.
     */
    private void setData() {
        healthtipsAdapter.notifyDataSetChanged();
    }

    /**
     * Glide manager bound to mContext with empty default options; the adapter uses it to load
     * images.
     */
    private RequestManager initGlide() {
        RequestOptions options = new RequestOptions();
        return Glide.with(mContext)
                .setDefaultRequestOptions(options);

    }

    /**
     * Unlike callMainApi, this request has no is_admin_approved filter, puts results only in
     * knowledgePostList, never notifies the adapter, and only ever sets loading to true. It uses
     * whatever PageNo currently holds.
     */
    public void callApi() {
        String knowledgeUrl = RequestURL.KNOWLEDGE_POST2 + PageNo + "/" + "20" + "?category2=" + all.replaceAll("\\s", "%20");
        CommonUtils.printApiLog(mContext, knowledgeUrl);
        StringRequest stringRequest = new StringRequest(
                Request.Method.GET,
                knowledgeUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            if (response != null && response.toString().trim().length() > 0) {
                                ResponseParser parser = new Gson().fromJson(response, ResponseParser.class);
                                if (parser != null) {
                                    if (parser.is_last.equalsIgnoreCase("0")) {
                                        loading = true;
                                    }
                                    if (parser.knowledge_posts != null && parser.knowledge_posts.size() > 0) {
                                        knowledgePostList.addAll(parser.knowledge_posts);
                                    }
                                }
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            } else {
                                CommonUtils.showToast(mContext, mContext.getString(R.string.data_not_available));
                                shimmerViewContainer.stopShimmerAnimation();
                                shimmerViewContainer.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            CommonUtils.showToast(mContext, mContext.getString(R.string.something_went_wrong));
                            shimmerViewContainer.stopShimmerAnimation();
                            shimmerViewContainer.setVisibility(View.GONE);
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        CommonUtils.handleResponseFailure(mContext, error);
                        shimmerViewContainer.stopShimmerAnimation();
                        shimmerViewContainer.setVisibility(View.GONE);
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization", "Bearer " + CommonUtils.getPreferencesString(mContext, "tokenAuth"));
                // The progress dialog is dismissed when headers are requested, not when the
                // response arrives.
                CommonUtils.disMissProgressDialog(mContext);
                return headers;
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 2, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * No listeners are registered; onCreateView still calls this so the base-class flow stays the
     * same.
     */
    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initViews(View view) {
        rlvfitnessjourney = view.findViewById(R.id.rlvfitnessjourney);
        shimmerViewContainer = view.findViewById(R.id.shimmerViewContainer);
        // Vertical and not reversed; the scroll listener reads its counts and positions from this
        // manager.
        linearLayoutManagerUser = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rlvfitnessjourney.setLayoutManager(linearLayoutManagerUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the shimmer on every resume, even after a response has already set the
        // placeholder to GONE.
        shimmerViewContainer.startShimmerAnimation();
    }

    @Override
    public void onPause() {
        // Stops the animation before the base class pauses, so it does not keep running while the
        // fragment is off screen.
        shimmerViewContainer.stopShimmerAnimation();
        super.onPause();
    }
}
